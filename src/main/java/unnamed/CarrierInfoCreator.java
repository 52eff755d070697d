/*
 * Parcel factory for SecurityType, used as its CREATOR; the untyped Creator methods delegate to
 * typed helpers that rebuild one instance or allocate an empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class CarrierInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return newInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SecurityType newInstance(Parcel source) {
        return new SecurityType(source);
    }

    public SecurityType[] createArray(int size) {
        return new SecurityType[size];
    }

}
