/*
 * Receiving end of AmResponse callbacks: subclasses implement onSuccess and onError, and
 * onTransact turns incoming Binder calls into those methods.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AmResponseStub extends Binder implements AmResponse {
    public AmResponseStub() {
        attachInterface(this, "com.qihoo360.accounts.IQihooAmResponse");
    }

    /**
     * If the binder is in this process and implements AmResponse, the local object is returned and
     * calls skip marshalling; otherwise it is wrapped in AmResponseProxy. A null binder gives
     * null.
     */
    public static AmResponse asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.qihoo360.accounts.IQihooAmResponse");
        if (iin == null || !(iin instanceof AmResponse)) {
            return new AmResponseProxy(obj);
        }
        return (AmResponse) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.qihoo360.accounts.IQihooAmResponse");
                // The int marker says whether a Bundle follows; 0 yields a null result.
                onSuccess(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                return true;
            case 2:
                data.enforceInterface("com.qihoo360.accounts.IQihooAmResponse");
                // Java evaluates arguments left to right, so they are read in the order written:
                // errCode, returnCode, then the message.
                onError(data.readInt(), data.readInt(), data.readString());
                return true;
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.qihoo360.accounts.IQihooAmResponse");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
