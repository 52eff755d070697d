/*
 * Forwards AmResponse callbacks across Binder in the layout AmResponseStub.onTransact decodes.
 * Code 1 carries onSuccess with a 1/0 marker and an optional Bundle; code 2 carries onError's two
 * ints and its string. Both calls pass flag 1, FLAG_ONEWAY, with no reply Parcel, so they return
 * without waiting for the receiver and get no exception back from it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AmResponseProxy implements AmResponse {
    private IBinder remote;

    AmResponseProxy(IBinder ib) {
        this.remote = ib;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onSuccess(Bundle result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAmResponse");
            if (result != null) {
                _data.writeInt(1);
                result.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(1, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onError(int errCode, int returnCode, String result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAmResponse");
            _data.writeInt(errCode);
            _data.writeInt(returnCode);
            _data.writeString(result);
            this.remote.transact(2, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }
}
