/*
 * Authenticates by first testing connectivity and, if that is not already open, running the
 * token-and-allowance flow. authenticate starts ConnectivityTestTask2. Its status 0 posts 101, and
 * its other outcomes call requestToken, whose TokenLoginCallback posts 101 or 102. ConnectHandler
 * then reports the result to the listener on the main thread. The handler, the task reference and
 * the access point are the state these classes share.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class TreeBearConnectStrategy extends BaseConnectStrategy implements ConnectStrategy
{

    private final String logTag = "TreeBearConnectStrategy";

    /**
     * These values match the literal codes that ConnectHandler and TokenLoginCallback use.
     */
    private final int msgAuthSuccess = 101, msgAuthFailed = 102, msgConnectivityOk = 103;

    private final int errAuthFailed = -100001, errAuthParse = -100002;

    ConnectivityTestTask2 connectivityTestTask;

    private Context context = null;

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public boolean isAvailable()
    {
        return true;
    }

    public TreeBearConnectStrategy(Context context, WifiManager manager,
                                   ConnectResultListener listener, WifiNetwork target)
    {
        super(context, manager, listener, target);
        this.context = context;
    }

    @Override
    public boolean authenticate()
    {
        startConnectivityTest();
        // Returns false because the outcome arrives later through the listener.
        return false;
    }

    final void requestToken()
    {
        TokenLoginCallback callback = new TokenLoginCallback(this);
        TreeBearApi.requestToken(context, buildCacheKey(), callback);
    }

    private String buildCacheKey()
    {
        String key = AccountManager2.getInstance().loadAccount().getUserId();
        // The allowance info is the account source name, an underscore and the user id, for
        // example "PHONE_42". loadAccount() is called twice and must return a non-null account
        // both times.
        return AccountManager2.getInstance().loadAccount().getSource().name + "_" + key;
    }

    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread posted the
     * message.
     */
    Handler handler = new ConnectHandler(this, Looper.getMainLooper());

    @Override
    public boolean isVpn()
    {
        return false;
    }

    @Override
    public String getAuthUrl()
    {
        return null;
    }

    @Override
    public void reset()
    {
        // Calls the ConnectStrategy interface default explicitly and then clears the stored
        // TreeBearUrl preference.
        ConnectStrategy.super.reset();
        PreferenceUtils.putString(context, "TreeBearUrl", "");
    }

    private void cancelConnectivityTest()
    {
        if (connectivityTestTask != null)
        {
            // cancel(true) may interrupt the test, and that task's onCancelled still calls
            // requestToken.
            connectivityTestTask.cancel(true);
            connectivityTestTask = null;
        }
    }

    @SuppressLint("NewApi")
    private void startConnectivityTest()
    {
        cancelConnectivityTest();
        connectivityTestTask = new ConnectivityTestTask2(this);
        // Above API 10, the thread-pool executor lets the test run alongside other AsyncTasks
        // rather than queueing behind them on the serial default.
        if (Build.VERSION.SDK_INT > 10)
        {
            connectivityTestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            connectivityTestTask.execute();
        }
    }

}
