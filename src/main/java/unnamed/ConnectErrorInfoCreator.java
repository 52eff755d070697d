/*
 * Untyped Parcelable.Creator that rebuilds ConnectErrorInfo through its Parcel constructor; the
 * two public helpers give the typed results the interface methods return.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectErrorInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ConnectErrorInfo createRecord(Parcel parcel) {
        return new ConnectErrorInfo(parcel);
    }

    public ConnectErrorInfo[] createArray(int size) {
        return new ConnectErrorInfo[size];
    }
}
