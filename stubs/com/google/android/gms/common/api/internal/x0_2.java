// Stand-in for a Play services connection callback (obfuscated name); the code only passes it on.
package com.google.android.gms.common.api.internal;

public interface x0_2 {
}
