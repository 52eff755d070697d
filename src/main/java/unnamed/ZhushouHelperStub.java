/*
 * Service-side base for ZhushouHelper: subclasses implement startTask and queryPackage, and
 * onTransact unpacks incoming parcels, calls those methods and writes the result back. asInterface
 * turns an IBinder into a ZhushouHelper: it returns a local object when the binder offers one and
 * otherwise wraps the binder in ZhushouHelperProxy. The proxy uses the transaction codes defined
 * here, so both sides must agree on them and on the argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ZhushouHelperStub extends Binder implements
    ZhushouHelper {

  public static ZhushouHelper asInterface(IBinder obj) {
    // A null binder gives null.
    if (obj == null) {
      return null;
    }

    IInterface iin = obj
        .queryLocalInterface("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
    // A local implementation under the same descriptor is used directly, with no parcel
    // marshalling.
    if (iin != null && iin instanceof ZhushouHelper) {
      return (ZhushouHelper) iin;
    }

    return new ZhushouHelperProxy(obj);
  }

  /**
   * The codes start at FIRST_CALL_TRANSACTION, so startTask is that value plus 0 and queryPackage
   * is that value plus 1.
   */
  static final int TRANSACTION_startTask = (IBinder.FIRST_CALL_TRANSACTION + 0);
  static final int TRANSACTION_queryPackage = (IBinder.FIRST_CALL_TRANSACTION + 1);

  @Override
  public boolean onTransact(int code, Parcel data,
      Parcel reply, int flags) throws RemoteException {

    switch (code) {
      case TRANSACTION_startTask: {
        // enforceInterface checks that the caller's token matches the descriptor before any
        // argument is read.
        data
            .enforceInterface("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");

        // Arguments are read in exactly the order ZhushouHelperProxy.startTask writes them.
        int id = data.readInt();
        String title = data.readString();
        String description = data.readString();
        String downloadurl = data.readString();
        String key = data.readString();
        String cmd = data.readString();
        String arg = data.readString();
        boolean notify = (0 != data.readInt());
        boolean startDownload = (0 != data.readInt());
        boolean result = startTask(id, title, description, downloadurl,
            key, cmd, arg, notify, startDownload);
        // The no-exception marker must come before the result, because the proxy calls
        // readException before readInt.
        reply.writeNoException();
        reply.writeInt((result ? 1 : 0));
        return true;
      }
      case TRANSACTION_queryPackage: {
        data
            .enforceInterface("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");

        String packageName = data.readString();
        boolean result = queryPackage(packageName);
        reply.writeNoException();
        reply.writeInt((result ? 1 : 0));
        return true;
      }
      // Answers the descriptor query with the interface name.
      case INTERFACE_TRANSACTION: {
        reply
            .writeString("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
        return true;
      }
    }
    // Unknown codes fall through to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
}
