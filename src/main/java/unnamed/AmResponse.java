/*
 * Callback for a request's outcome: a result Bundle on success, or two codes and a message on
 * error.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AmResponse extends IInterface {
    void onError(int errCode, int returnCode, String result) throws RemoteException;

    void onSuccess(Bundle result) throws RemoteException;
}
