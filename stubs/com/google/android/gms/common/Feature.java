// Stand-in for a Play services feature descriptor; the code only passes it on.
package com.google.android.gms.common;

public class Feature {
}
