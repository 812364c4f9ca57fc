// Stand-in for a Play services API connection; the code only passes it on.
package com.google.android.gms.common.api.internal;

public class ApiConnection {
}
