/*
 * Tests TripleStringParcel's safe-parcel layout: an object header that gives where the object
 * ends, then one header per field with its id and size. Writing leaves null fields out, and
 * reading through CREATOR takes fields in any order, skips ids it does not know, lets a repeated
 * id overwrite the earlier value, and throws IllegalStateException for headers it cannot trust.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import app.parcel.triple.TripleStringParcel;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripleStringParcelTest {

    @Test
    public void roundTripsLeavingNullFieldsOut() {
        Parcel parcel = Parcel.obtain();
        new TripleStringParcel("a", null, "c").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reads the object header and returns where the object ends, here the end of the data.
        int end = SafeParcelReader.beginObjectHeader(parcel);
        assertEquals(parcel.dataSize(), end);
        int first = SafeParcelReader.readHeader(parcel);
        // Jumps past field 1's value using the size in its header.
        SafeParcelReader.skipUnknownField(parcel, first);
        // The null second field is not written: the third comes next.
        assertEquals(3, SafeParcelReader.getFieldId(SafeParcelReader.readHeader(parcel)));

        parcel.setDataPosition(0);
        // Rewinds so CREATOR reads the same bytes from the object header.
        TripleStringParcel read = TripleStringParcel.CREATOR.createFromParcel(parcel);
        assertEquals("a", read.first);
        assertNull(read.second);
        assertEquals("c", read.third);
        assertEquals(2, TripleStringParcel.CREATOR.newArray(2).length);
        parcel.recycle();
    }

    @Test
    public void readsFieldsInAnyOrderAndSkipsUnknownOnes() {
        TripleStringParcel read = read(parcel -> {
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeString(parcel, 3, "c", false);
            // The high 16 bits hold the size, 8 bytes for the long written next, and the low 16
            // bits the id; 9 is not a field of this class.
            parcel.writeInt((8 << 16) | 9); // unknown field 9, size in the short header
            parcel.writeLong(42L);
            // Id 7 is unknown too and is skipped by its size.
            SafeParcelWriter.writeString(parcel, 7, "unknown", false);
            SafeParcelWriter.writeString(parcel, 1, "a", false);
            // With the last argument true a null still gets a header, and it reads back as null.
            SafeParcelWriter.writeString(parcel, 2, null, true);
            // A second field 1 after the first; this later value wins.
            SafeParcelWriter.writeString(parcel, 1, "last", false);
            SafeParcelWriter.finishObjectHeader(parcel, start);
        });
        assertEquals("last", read.first);
        assertNull(read.second);
        assertEquals("c", read.third);
    }

    @Test
    public void refusesBadHeaders() {
        // Not an object header.
        assertRefused(parcel -> {
            // 0x1234 is not the object header id, so reading stops there.
            parcel.writeInt(0xFFFF0000 | 0x1234);
            parcel.writeInt(0);
        });
        // The object ends past the data.
        assertRefused(parcel -> {
            parcel.writeInt(0xFFFF0000 | 0x4F45);
            // A size of 100 bytes runs far past the data written.
            parcel.writeInt(100);
        });
        // The object's size cuts its last field short.
        assertRefused(parcel -> {
            parcel.writeInt(0xFFFF0000 | 0x4F45);
            // Four bytes cannot hold field 1's header and string, so the field crosses the
            // object's end.
            parcel.writeInt(4);
            SafeParcelWriter.writeString(parcel, 1, "a", false);
        });
    }

    private static void assertRefused(Consumer<Parcel> writer) {
        assertThrows(IllegalStateException.class, () -> read(writer));
    }

    /**
     * Writes with the given writer, rewinds, reads, and recycles the parcel even when reading
     * throws.
     */
    private static TripleStringParcel read(Consumer<Parcel> writer) {
        Parcel parcel = Parcel.obtain();
        try {
            writer.accept(parcel);
            parcel.setDataPosition(0);
            return TripleStringParcel.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
