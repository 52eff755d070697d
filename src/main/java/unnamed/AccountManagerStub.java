/*
 * A Binder stub that turns incoming transactions for the IAccountManager interface into calls on
 * the abstract methods a subclass supplies. The constructor, asInterface, the
 * INTERFACE_TRANSACTION reply and every enforceInterface check all use the same descriptor string,
 * and they must stay identical for local lookup and header checks to succeed. asInterface hands
 * back the object itself when the binder lives in this process, and otherwise wraps the binder in
 * an AccountManagerProxy. onTransact picks a case by transaction code and reads the arguments in
 * the fixed order the sender wrote them. It then calls the implementation and writes the
 * no-exception header before any result.
 */
package unnamed;

/**
 * The Class AccountManagerStub.
 * 
 */
public abstract class AccountManagerStub extends android.os.Binder implements
        IAccountManager {
    
    /**
     * Instantiates a new account manager stub.
     */
    public AccountManagerStub() {
        // Registering this object under the descriptor makes queryLocalInterface on this binder
        // return it within the same process, which lets asInterface skip building a proxy.
        this.attachInterface(this, "com.qihoo360.accounts.IQihooAccountManager");
    }
    
    /**
     * Cast an IBinder object into an IAccountManager interface, generating a proxy if needed.
     * 
     * @param obj the obj
     * @return the account manager
     */
    public static IAccountManager asInterface(
            android.os.IBinder obj) {
        // A null binder yields null rather than a proxy wrapping nothing.
        if ((obj == null)) {
            return null;
        }
        // The lookup is non-null only when the binder is a local object attached under this exact
        // descriptor, and the instanceof test also rules out a local object of some other
        // interface.
        android.os.IInterface iin = obj.queryLocalInterface("com.qihoo360.accounts.IQihooAccountManager");
        if (((iin != null) && (iin instanceof IAccountManager))) {
            return ((IAccountManager) iin);
        }
        // Any other binder is treated as remote, so every call on the returned object goes through
        // AccountManagerProxy.
        return new AccountManagerProxy(obj);
    }
    
    @Override
    public android.os.IBinder asBinder() {
        // Returning this lets the stub itself be written into a Parcel as a binder.
        return this;
    }
    
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        // Each case reads its arguments in exactly the order and with exactly the types the caller
        // wrote them. Reordering a read here without the same change on the writing side shifts
        // every later field and misreads it.
        switch (code) {
            // Answering with the descriptor needs no header check, because this query is how a
            // peer learns which interface the binder implements.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.qihoo360.accounts.IQihooAccountManager");
                return true;
            }
            case TRANSACTION_registerCallback: {
                // The interface token at the head of data must equal the descriptor, and a parcel
                // whose token names another interface is refused before any argument is read.
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                java.lang.String _arg0;
                _arg0 = data.readString();
                AmResponse _arg1;
                // The callback arrives as a raw binder and is converted with
                // AmResponseStub.asInterface, so a callback in the same process is called
                // directly.
                _arg1 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                this.registerCallback(_arg0, _arg1);
                // The no-exception marker has to come first, because the reader checks for an
                // exception before it reads anything else from the reply.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_listAccounts: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                java.lang.String _arg0;
                _arg0 = data.readString();
                AmResponse _arg1;
                _arg1 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                Account[] _result = this.listAccounts(_arg0, _arg1);
                reply.writeNoException();
                // PARCELABLE_WRITE_RETURN_VALUE marks each Account as being written as a return
                // value, and the array is written after the no-exception header.
                reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_startAction: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                android.os.Bundle _arg0;
                // A leading int flags whether the Bundle is present: 0 means null and nothing
                // follows, while any other value means a full Bundle follows and is read next.
                if ((0 != data.readInt())) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                java.lang.String _arg1;
                _arg1 = data.readString();
                AmResponse _arg2;
                _arg2 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                this.startAction(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_verifyAccount: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                Account _arg0;
                // Account uses the same presence flag as the Bundle above, so a caller that sends
                // a null Account writes only a 0.
                if ((0 != data.readInt())) {
                    _arg0 = Account.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                java.lang.String _arg1;
                _arg1 = data.readString();
                AmResponse _arg2;
                _arg2 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                boolean _result = this.verifyAccount(_arg0, _arg1, _arg2);
                reply.writeNoException();
                // The boolean result travels as an int, 1 for true and 0 for false, so the reader
                // compares it against 0.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isAccountValid: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                Account _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = Account.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                java.lang.String _arg1;
                _arg1 = data.readString();
                AmResponse _arg2;
                _arg2 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                boolean _result = this.isAccountValid(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_updateAccount: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                Account _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = Account.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                java.lang.String _arg1;
                _arg1 = data.readString();
                AmResponse _arg2;
                _arg2 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                this.updateAccount(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_requestData: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                Account _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = Account.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                AmResponse _arg3;
                _arg3 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                // requestData's String result is written after the no-exception header, and a null
                // result is carried as a null string.
                java.lang.String _result = this.requestData(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_submitRequest: {
                data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
                Account _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = Account.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                java.lang.String _arg3;
                _arg3 = data.readString();
                AmResponse _arg4;
                _arg4 = AmResponseStub
                        .asInterface(data.readStrongBinder());
                this.submitRequest(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not matched above, including any unknown code, are passed to Binder.onTransact.
        return super.onTransact(code, data, reply, flags);
    }
    
    /**
     * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, from 0 for registerCallback
     * up to 7 for submitRequest. Renumbering one means the sender's codes must change as well, or
     * calls land in the wrong case.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    
    static final int TRANSACTION_listAccounts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    
    static final int TRANSACTION_startAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    
    static final int TRANSACTION_verifyAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    
    static final int TRANSACTION_isAccountValid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    
    static final int TRANSACTION_updateAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    
    static final int TRANSACTION_requestData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    
    static final int TRANSACTION_submitRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
}
