// Stand-in for the Play services client settings; the code only passes it on.
package com.google.android.gms.common.internal;

public class ClientSettings {
}
