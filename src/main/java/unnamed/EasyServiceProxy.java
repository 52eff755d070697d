/*
 * Client-side proxy that turns each EasyService call into a Binder transaction on the remote
 * object. Every call writes the interface token, then any string argument, sends the matching
 * transaction code from EasyServiceStub, rethrows any exception the other side reported, and
 * recycles both parcels in finally.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class EasyServiceProxy implements EasyService {
	
	private IBinder remote;
	
	EasyServiceProxy(IBinder remote){
        this.remote = remote;
    }
	
	public final IBinder asBinder() {
		return remote;
	}

	public final int getStatus() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(EasyServiceStub.DESCRIPTOR);
            // Flag 0 makes this a blocking two-way call, so reply is filled when transact returns.
            remote.transact(EasyServiceStub.TRANSACTION_getStatus, data, reply, 0);
            // Must come before readInt because the stub writes the no-exception marker ahead of
            // the status value.
            reply.readException();
            return reply.readInt();
        }finally {
            reply.recycle();
            data.recycle();
        }
	}

	public final void connect(String args) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(EasyServiceStub.DESCRIPTOR);
            data.writeString(args);
            remote.transact(EasyServiceStub.TRANSACTION_connect, data, reply, 0);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }
	}

	public final void disconnect(String args) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(EasyServiceStub.DESCRIPTOR);
            data.writeString(args);
            remote.transact(EasyServiceStub.TRANSACTION_disconnect, data, reply, 0);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }
	}
}
