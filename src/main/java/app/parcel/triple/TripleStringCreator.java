package app.parcel.triple;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SafeParcelReader;

public final class TripleStringCreator implements Parcelable.Creator<TripleStringParcel> {

    @Override
    public final TripleStringParcel createFromParcel(Parcel parcel) {
        String str1 = null;
        // The return value is the end position of this object's data. The loop reads fields until
        // it reaches that position.
        int length = SafeParcelReader.beginObjectHeader(parcel);

        String str3 = null;
        String str2 = null;
        // Fields may come in any order. A missing id leaves its string null, and a repeated id
        // keeps the last value read.
        while(parcel.dataPosition() < length) {
            int fieldId = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    str1 = SafeParcelReader.readString(parcel, fieldId);
                    break;
                case 2:
                    str2 = SafeParcelReader.readString(parcel, fieldId);
                    break;
                case 3:
                    str3 = SafeParcelReader.readString(parcel, fieldId);
                    break;
                default:
                    // Unknown ids are skipped, so data carrying extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, fieldId);
            }
        }

        SafeParcelReader.finishObjectHeader(parcel, length);
        return new TripleStringParcel(str1, str2, str3);
    }

    @Override
    public final TripleStringParcel[] newArray(int size) {
        return new TripleStringParcel[size];
    }
}
