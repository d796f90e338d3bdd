/*
 * Carries a single Intent across a Parcel, written as field 1 of a framed block.
 */
package nemesis;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class IntentHolder extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<IntentHolder> CREATOR = new ParcelCreator(27);
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // endHeader needs beginHeader's return value to close the block, so all field writes go
        // between the two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.intent, flags);
        ParcelWriter.endHeader(parcel, header);
    }
}
