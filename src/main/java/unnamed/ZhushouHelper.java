/*
 * Declares the binder interface for two remote calls, one starting a task and one querying a
 * package; each returns a boolean and can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ZhushouHelper extends IInterface {

  boolean startTask(int id, String title, String description,
      String downloadurl, String key, String cmd, String arg, boolean notify,
      boolean startDownload) throws RemoteException;

  boolean queryPackage(String packageName) throws RemoteException;
}
