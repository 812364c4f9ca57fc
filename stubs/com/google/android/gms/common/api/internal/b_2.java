// Stand-in for a Play services API call with result type R on client type A (obfuscated name).
package com.google.android.gms.common.api.internal;

public class b_2<R extends p4.g_2, A extends com.google.android.gms.common.api.a_2.b_2> {
}
