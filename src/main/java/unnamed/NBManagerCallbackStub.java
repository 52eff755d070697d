package unnamed;

/** Base class for in-process {@link NBManagerCallback} implementations. */
public abstract class NBManagerCallbackStub implements NBManagerCallback {

    @Override
    public abstract void onCodeChanged(int code);

    @Override
    public abstract void onError(int code);

    @Override
    public abstract void onStart();

    @Override
    public abstract void onStop();

    @Override
    public abstract void onRecordReady(WifiNetwork network, ConnectErrorInfo errorInfo);
}
