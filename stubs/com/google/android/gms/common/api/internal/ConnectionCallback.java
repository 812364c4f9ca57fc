// Stand-in for a Play services connection callback; the code only passes it on.
package com.google.android.gms.common.api.internal;

public interface ConnectionCallback {
}
