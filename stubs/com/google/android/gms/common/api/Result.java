// Stand-in for the Play services result type of an API call.
package com.google.android.gms.common.api;

public interface Result {
}
