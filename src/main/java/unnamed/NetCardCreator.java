package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable creator of {@link NetCard}. */
public class NetCardCreator implements Parcelable.Creator<NetCard> {

    @Override
    public NetCard createFromParcel(Parcel source) {
        return new NetCard(source);
    }

    @Override
    public NetCard[] newArray(int size) {
        return new NetCard[size];
    }
}
