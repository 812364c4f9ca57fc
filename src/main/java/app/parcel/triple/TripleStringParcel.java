/*
 * Holds three final strings and writes them as safe-parcel fields 1, 2 and 3 inside one object
 * header. TripleStringCreator reads the same ids back, so the ids in both classes must stay in
 * step.
 */
package app.parcel.triple;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;

public final class TripleStringParcel extends AbstractSafeParcelable {
    public final String first;
    public final String second;
    public final String third;

    public TripleStringParcel(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling.
     */
    public static final Parcelable.Creator<TripleStringParcel> CREATOR = new TripleStringCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header start is kept so that finishObjectHeader can fill in the object's length
        // after the fields.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.first, false);
        SafeParcelWriter.writeString(dest, 2, this.second, false);
        SafeParcelWriter.writeString(dest, 3, this.third, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
