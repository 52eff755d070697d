package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder other 360 apps get from the shared accounts service: it lets
 * them list, add, update and remove the accounts kept by AccountManager.
 * Calls: 1 getAccounts(pkg), 2 addAccount(account, pkg), 3 updateAccount(account, pkg),
 * 4 removeAccount(account), 5 removeAccountsByName(pkg).
 */
public class AccountBinder extends Binder {

    public static final String DESCRIPTOR = "com.qihoo360.accounts.IAccountService";

    public static final int GET_ACCOUNTS = FIRST_CALL_TRANSACTION;
    public static final int ADD_ACCOUNT = FIRST_CALL_TRANSACTION + 1;
    public static final int UPDATE_ACCOUNT = FIRST_CALL_TRANSACTION + 2;
    public static final int REMOVE_ACCOUNT = FIRST_CALL_TRANSACTION + 3;
    public static final int REMOVE_ACCOUNTS_BY_NAME = FIRST_CALL_TRANSACTION + 4;

    private final Context context;
    private AccountManager manager;

    public AccountBinder(Context context, AccountManager manager) {
        this.context = context;
        this.manager = manager;
        attachInterface(null, DESCRIPTOR);
    }

    /** The service stops: no more calls are served. */
    public synchronized void release() {
        manager = null;
    }

    private synchronized AccountManager manager() {
        return manager;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < GET_ACCOUNTS || code > REMOVE_ACCOUNTS_BY_NAME) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        AccountManager m = manager();
        switch (code) {
            case GET_ACCOUNTS: {
                String pkg = data.readString();
                Account[] accounts = m == null ? new Account[0] : m.getAccounts(pkg);
                reply.writeNoException();
                reply.writeTypedArray(accounts, 0);
                return true;
            }
            case ADD_ACCOUNT:
            case UPDATE_ACCOUNT: {
                Account account = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                String pkg = data.readString();
                boolean ok = m != null && (code == ADD_ACCOUNT ? m.addAccount(account, pkg) : m.updateAccount(account, pkg));
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
            case REMOVE_ACCOUNT: {
                Account account = data.readInt() != 0 ? Account.CREATOR.createFromParcel(data) : null;
                boolean ok = m != null && m.removeAccount(account);
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
            default: {
                String pkg = data.readString();
                boolean ok = m != null && m.removeAccountsByName(pkg);
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
        }
    }
}
