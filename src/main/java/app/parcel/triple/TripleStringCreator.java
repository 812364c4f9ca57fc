/*
 * Rebuilds a TripleStringParcel from the safe-parcel data written by its writeToParcel. Fields are
 * read by id until the object's end offset, so their order does not matter. Unknown ids are
 * skipped, and any string whose field is absent stays null.
 */
package app.parcel.triple;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SafeParcelReader;

public final class TripleStringCreator implements Parcelable.Creator<TripleStringParcel> {

    @Override
    public final TripleStringParcel createFromParcel(Parcel parcel) {
        String first = null;
        int end = SafeParcelReader.beginObjectHeader(parcel);

        String third = null;
        String second = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readString(parcel, header);
                    break;
                case 3:
                    third = SafeParcelReader.readString(parcel, header);
                    break;
                default:
                    // Skipping moves past the field's data, so the loop lands on the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Closes the object at the end offset taken from its header.
        SafeParcelReader.finishObjectHeader(parcel, end);
        return new TripleStringParcel(first, second, third);
    }

    @Override
    public final TripleStringParcel[] newArray(int size) {
        return new TripleStringParcel[size];
    }
}
