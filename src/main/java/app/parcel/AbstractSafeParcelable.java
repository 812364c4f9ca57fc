package app.parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written with SafeParcelWriter; none of them holds file descriptors.
 */
public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
