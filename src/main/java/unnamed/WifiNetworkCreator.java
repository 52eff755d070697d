/*
 * Parcelable factory behind WifiNetwork.CREATOR: each instance is rebuilt by the Parcel
 * constructor in writeToParcel's field order, and newArray allocates an array of empty slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiNetworkCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {

        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {

        return newItemArray(size);
    }

    public WifiNetwork readItem(Parcel source) {
        return new WifiNetwork(source);
    }

    public WifiNetwork[] newItemArray(int size) {
        return new WifiNetwork[size];
    }

}
