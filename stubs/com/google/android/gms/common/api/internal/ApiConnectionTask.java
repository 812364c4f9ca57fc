// Stand-in for a Play services task run on an API connection, with its type.
package com.google.android.gms.common.api.internal;

public abstract class ApiConnectionTask {
    public ApiConnectionTask(int type) {
    }
}
