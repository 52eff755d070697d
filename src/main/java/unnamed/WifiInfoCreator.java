/*
 * Parcelable creator for WifiInfo3. createFromParcel and newArray forward to typed helpers that
 * call the Parcel constructor or allocate a WifiInfo3 array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {

    public WifiInfo3 create(Parcel source) {
        return new WifiInfo3(source);
    }

    public WifiInfo3[] createArray(int size) {
        return new WifiInfo3[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }
}
