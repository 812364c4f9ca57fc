// Stand-in for a Play services task run on an API connection, with its type (obfuscated name).
package com.google.android.gms.common.api.internal;

public abstract class d1_2 {
    public d1_2(int type) {
    }
}
