/*
 * Stand-in for a services library's safe-parcel format: each object and each field is
 * written as an id and a byte size, followed by its data.
 */
package nemesis;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the id and room for the size; gives the position where the data starts. */
    public static int beginHeader(Parcel parcel, int id) {
        // The id goes in as given; the services library packs a size marker into the id's high
        // bits.
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the data begun at start. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        endHeader(parcel, start);
    }
}
