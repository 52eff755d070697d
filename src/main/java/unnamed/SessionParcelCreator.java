/*
 * Parcelable creator that rebuilds NetCard objects through NetCard's Parcel constructor and
 * allocates NetCard arrays for typed array reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return newSession(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSessionArray(size);
    }

    public NetCard newSession(Parcel in) {
        return new NetCard(in);
    }

    public NetCard[] newSessionArray(int size) {
        return new NetCard[size];
    }
}
