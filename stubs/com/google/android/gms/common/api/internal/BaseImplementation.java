// Stand-in for the Play services BaseImplementation: only its API call type is used.
package com.google.android.gms.common.api.internal;

public class BaseImplementation {

    /** An API call with result type R on client type A. */
    public static class ApiMethodImpl<R extends com.google.android.gms.common.api.Result, A extends com.google.android.gms.common.api.Api.AnyClient> {
    }
}
