// Stand-in for the Play services GoogleApi (obfuscated name): keeps the calls enqueued on it.
package com.google.android.gms.common.api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.b_2;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<b_2<?, ?>> enqueued = new ArrayList<>();
    private final Looper looper;

    public c_2(Looper looper) {
        this.looper = looper;
    }

    /** Enqueues a call and returns it. */
    public <A extends a_2.b_2, T extends b_2<? extends p4.g_2, A>> T o(T apiCall) {
        this.enqueued.add(apiCall);
        return apiCall;
    }

    /** The looper the calls run on. */
    public Looper v() {
        return this.looper;
    }
}
