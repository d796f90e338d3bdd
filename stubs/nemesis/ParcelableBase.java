/*
 * Stand-in for a services library's safe-parcel format: each object and each field is
 * written as an id and a byte size, followed by its data; this is the base of such an object.
 */
package nemesis;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
