/*
 * Client side of a Binder interface to an account service. Each method packs its arguments into a
 * Parcel, sends them with a fixed transaction code from 1 to 8, and unpacks the reply. Every call
 * writes the interface descriptor first, then the arguments in an order the service must read back
 * identically, and ends with the optional AmResponse callback as a binder. Both Parcels are
 * obtained per call and recycled in finally. readException rethrows a remote failure before any
 * result is read.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AccountManagerProxy implements IAccountManager {
    /**
     * The service binder that receives every transaction; asBinder hands it back.
     */
    private IBinder remote;

    AccountManagerProxy(IBinder ib) {
        this.remote = ib;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void registerCallback(String pkg, AmResponse callback) throws RemoteException {
        // Code 1 sends the package name and the callback. A null callback goes as a null binder,
        // and only a possible exception is read back.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            _data.writeString(pkg);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Account[] listAccounts(String pkg, AmResponse callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            _data.writeString(pkg);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 2. The reply holds a typed array rebuilt through Account.CREATOR; it is null if
            // the service wrote a null array.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.createTypedArray(Account.CREATOR);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void startAction(Bundle params, String pkg, AmResponse callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            // A leading 1 or 0 tells the receiver whether a Bundle follows. The same marker
            // precedes each nullable Account below.
            if (params != null) {
                _data.writeInt(1);
                params.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(pkg);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean verifyAccount(Account account, String pkg, AmResponse callback) throws RemoteException {
        // _result starts true, and only a zero reply int turns it false, so any nonzero value
        // reads as true.
        boolean _result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                _data.writeInt(1);
                account.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(pkg);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isAccountValid(Account account, String pkg, AmResponse callback) throws RemoteException {
        // Same wire layout as verifyAccount, under code 5.
        boolean _result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                _data.writeInt(1);
                account.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(pkg);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void updateAccount(Account account, String pkg, AmResponse callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                _data.writeInt(1);
                account.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(pkg);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String requestData(Account account, String property, String substance, AmResponse callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                _data.writeInt(1);
                account.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(property);
            _data.writeString(substance);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void submitRequest(Account account, String property, String substance, String params, AmResponse callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                _data.writeInt(1);
                account.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(property);
            _data.writeString(substance);
            _data.writeString(params);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
