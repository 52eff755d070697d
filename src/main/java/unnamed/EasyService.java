/*
 * Binder interface with three remote calls: read an integer status, and connect or disconnect with
 * a string argument.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface EasyService extends IInterface {
	
	public int getStatus() throws RemoteException;
	
	public void connect(String args) throws RemoteException;
	
	public void disconnect(String args) throws RemoteException;
}
