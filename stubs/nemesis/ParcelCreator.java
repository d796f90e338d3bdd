/*
 * Stand-in for a services library's safe-parcel format: each object and each field is
 * written as an id and a byte size, followed by its data; this creator reads back an IntentHolder (kind 27)
 * as ParcelWriter wrote it.
 */
package nemesis;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The object id is read and ignored here; the services library's reader rejects a header
        // that is not its object id.
        parcel.readInt();
        int end = parcel.readInt() + parcel.dataPosition();
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            if (id == 1) {
                intent = Intent.CREATOR.createFromParcel(parcel);
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new IntentHolder(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentHolder[size];
    }
}
