/*
 * Server-side Binder base: subclasses implement the three EasyService methods, and onTransact
 * unpacks each incoming call, checks the interface token, runs the method and writes the result.
 * asInterface returns the local object when the binder lives in the same process and otherwise
 * wraps it in EasyServiceProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EasyServiceStub extends Binder implements EasyService {
	
	static final java.lang.String DESCRIPTOR = "com.aspire.g3wlan.client.smart.IEasyService";
	/**
	 * Codes run consecutively from FIRST_CALL_TRANSACTION; the proxy sends these same constants,
	 * so both sides depend on this numbering.
	 */
	static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 2);
	
	public static EasyService asInterface(IBinder obj){
        // A null binder yields null rather than a proxy.
        if((obj == null)){
            return null;
        }
        IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
        if(((iin != null) && (iin instanceof EasyService))){
            return ((EasyService)iin);
        }
        return new EasyServiceProxy(obj);
    }
	
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getStatus: 
			data.enforceInterface(DESCRIPTOR);
			int state = getStatus();
			reply.writeNoException();
			reply.writeInt(state);
			return true;
		case TRANSACTION_connect: 
			data.enforceInterface(DESCRIPTOR);
			connect(data.readString());
			reply.writeNoException();
			return true;
		case TRANSACTION_disconnect: 
			data.enforceInterface(DESCRIPTOR);
			disconnect(data.readString());
			reply.writeNoException();
			return true;
		default: 
			// Unknown codes fall back to Binder's own handling, which reports them as not handled.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
