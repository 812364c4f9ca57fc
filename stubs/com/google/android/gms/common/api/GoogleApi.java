// Stand-in for the Play services GoogleApi: keeps the calls enqueued on it.
package com.google.android.gms.common.api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.ArrayList;
import java.util.List;

public class GoogleApi {
    public final List<BaseImplementation.ApiMethodImpl<?, ?>> enqueued = new ArrayList<>();
    private final Looper looper;

    public GoogleApi(Looper looper) {
        this.looper = looper;
    }

    /** Enqueues a call (a write) and returns it. */
    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T doWrite(T apiCall) {
        this.enqueued.add(apiCall);
        return apiCall;
    }

    /** The looper the calls run on. */
    public Looper getLooper() {
        return this.looper;
    }
}
