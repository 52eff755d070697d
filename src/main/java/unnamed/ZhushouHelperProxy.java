/*
 * Client-side ZhushouHelper that forwards each call over an IBinder. Each method writes the
 * interface token and its arguments into a Parcel in a fixed order, calls transact with the
 * matching code from ZhushouHelperStub, then reads the remote exception marker and an int result.
 * The write order must match the read order in ZhushouHelperStub.onTransact, or the service reads
 * the wrong fields.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("unused")
class ZhushouHelperProxy implements ZhushouHelper {

  private IBinder mRemote;

  ZhushouHelperProxy(IBinder remote) {
    mRemote = remote;
  }

  @Override
  public IBinder asBinder() {
    return mRemote;
  }

  @Override
  public boolean startTask(int id, String title,
      String description, String downloadurl, String key,
      String cmd, String arg, boolean notify,
      boolean startDownload) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
      data.writeInt(id);
      data.writeString(title);
      data.writeString(description);
      data.writeString(downloadurl);
      data.writeString(key);
      data.writeString(cmd);
      data.writeString(arg);
      // Booleans travel as the ints 1 or 0, and the reply int turns back into a boolean by
      // comparison with 0.
      data.writeInt(notify ? 1 : 0);
      data.writeInt(startDownload ? 1 : 0);
      // Flags of 0 make this a blocking call that waits for the reply.
      mRemote.transact(ZhushouHelperStub.TRANSACTION_startTask, data, reply, 0);
      // Rethrows an exception that the service wrote into the reply before the result is read.
      reply.readException();
      return 0 != reply.readInt();
    } finally {
      // Both parcels come from a pool and are recycled in finally, even when transact or
      // readException throws.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public boolean queryPackage(String packageName) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    boolean result;
    try {
      data.writeInterfaceToken("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
      data.writeString(packageName);
      mRemote.transact(ZhushouHelperStub.TRANSACTION_queryPackage, data, reply, 0);
      reply.readException();
      result = (0 != reply.readInt());
    } finally {
      reply.recycle();
      data.recycle();
    }
    return result;
  }
}
