/*
 * Gives the app one shared access point to the Wi-Fi service. getInstance lazily creates the
 * instance, and attachServiceManager must store a service before service-backed methods do any
 * work; until then they log a warning and return IDLE, DEFAULT, an empty list, false or null, or
 * do nothing. Service events come back through ServiceCallbackForwarder, queue on handler and
 * reach MainMessageHandler, which calls the on* methods that fan out to each registered
 * WifiStateListener. connectWithPrompt chooses between a login prompt, an exchange prompt, a
 * confirmation dialog and a direct connect, and posts any dialog to the main looper.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单例，转发对后台WiFi服务的调用，并把服务回调分发给已注册的{@link WifiStateListener}
 */
public class WifiConnectionManager
{
    /**
     * Passed to registerCallback in attachServiceManager. It reads handler only when a callback
     * arrives, so it does not need handler at construction.
     */
    private NBManagerCallbackStub callback = new ServiceCallbackForwarder(this);

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * instance (the first getInstance caller), and service events are delivered on that thread. It
     * is package-private so ServiceCallbackForwarder can post to it.
     */
    Handler handler = new MainMessageHandler(this);

    private static WifiConnectionManager sInstance;
    private Context context;
    /**
     * Set from serviceManager.getService() in attachServiceManager. It is null before that and
     * after a null attach, and every service-backed method checks it first.
     */
    private INBManager service;
    private WifiManager wifiManager;
    /**
     * Listeners are notified in the order they were added, and addListener keeps duplicates out.
     */
    private ArrayList<WifiStateListener> listeners = new ArrayList<>();
    /**
     * Target for the start, pause, resume, stop and log-switch calls. It is null until attached.
     */
    private WifiService2 serviceManager;

    /**
     * Creates the instance with the first caller's context. Later calls ignore their context and
     * return the same instance, and that stored context is later used for preferences and toasts.
     */
    public static WifiConnectionManager getInstance(Context context)
    {
        if (sInstance == null) {
            sInstance = new WifiConnectionManager(context);
        }
        return sInstance;
    }

    /**
     * 获取已创建的实例
     *
     * @return 可能为null
     */
    public static WifiConnectionManager peekInstance()
    {
        return sInstance;
    }

    WifiConnectionManager(Context context)
    {
        this.context = context;
        // The WifiManager is looked up once here and is only handed out by getWifiManager.
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The steps run in order: start the manager, fetch its service, register callback before
     * calling scan(), then notifyReady last so listeners told they are ready find service set.
     * Passing null clears both fields. A RemoteException at any step keeps the fields assigned so
     * far and skips notifyReady.
     */
    void attachServiceManager(WifiService2 serviceManager)
    {
        try {
            if (serviceManager != null) {
                this.serviceManager = serviceManager;
                this.serviceManager.start();
                this.service = serviceManager.getService();
                this.service.registerCallback(this.callback);
                if (this.service.isEnabled()) {
                    this.service.scan();
                }
                this.notifyReady();
            }
            else {
                this.serviceManager = null;
                this.service = null;
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These on* methods are called by MainMessageHandler on the handler's thread, and each fans
     * one event out to the listeners.
     */
    void onStateChanged(WifiState state)
    {
        this.notifyStateChanged(state);
    }

    void onNetworkEvent(int event)
    {
        this.notifyNetworkEvent(event);
    }

    final void onConnecting()
    {
        this.notifyConnecting();
    }

    void onConnectResult(WifiNetwork accessPoint, ConnectErrorInfo result)
    {
        this.notifyConnectResult(accessPoint, result);
    }

    /**
     * 连接
     */
    public void connect(WifiNetwork accessPoint)
    {
        // Connects right away with position 4, skipping the login, remaining-time and signal
        // checks of connectWithPrompt.
        if (service == null) {
            CallerLog.warn("WifiManager", "connect while service is null");
            return;
        }
        if (accessPoint == null) {
            CallerLog.warn("WifiManager", "connect while accessPoint is null");
            return;
        }
        accessPoint.position = 4;
        saveAndConnect(accessPoint);
    }

    /**
     * Needs a non-null context because the prompts use it to show dialogs and to launch screens
     * from their buttons.
     */
    public void connectWithPrompt(Context context, WifiNetwork accessPoint)
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "connect while service is null");
            return;
        }
        if (accessPoint == null) {
            CallerLog.warn("WifiManager", "connect while accessPoint is null");
            return;
        }
        if (context == null) {
            CallerLog.warn("WifiManager", "connect while context is null");
            return;
        }
        // The checks run in order and the first match wins. A blocked or carrier-matched network
        // without a login gets the login prompt. A carrier-matched network with zero or fewer
        // remaining minutes gets the exchange prompt. Otherwise a saved network with weak signal
        // gets a confirmation dialog, and anything else connects directly. Example: a logged-in
        // user on a carrier network with 0 minutes left skips the first branch and lands in the
        // second.
        if ((accessPoint.isBlocked() || IconManager.matchesCarrier(accessPoint))
                && !AccountManager2.getInstance().isLoggedIn()) {
            // Posting to the main looper puts the dialog on the UI thread whatever thread calls
            // this, and the method returns before the dialog appears.
            new Handler(Looper.getMainLooper()).post(new ConnectPromptRunnable(this, context));
        }
        else if (IconManager.matchesCarrier(accessPoint) && TimecardUtils.getRemainMinutes() <= 0L) { // 剩余时长不足，提示去兑换中心
            new Handler(Looper.getMainLooper()).post(new ExchangeCenterRunnable(this, context));
        }
        else {
            // 已保存配置 且 信号小于50%
            if (accessPoint.hasConfiguration() && accessPoint.getSignalLevel(101) < 50) {
                // --确认框--
                new Handler(Looper.getMainLooper()).post(new ConnectConfirmRunnable(this, context, accessPoint));
            }
            else {
                connectDirect(accessPoint);
            }
        }
    }

    public void connectByKey(Context context, String mac, String ssid, String password)
    {
        WifiNetwork accessPoint = null;
        // Searches the free list, current network included, first by BSSID and only then by SSID;
        // the first match in list order wins. mac and ssid must be non-null or equals throws. When
        // no service is attached the list is empty, so the MAC is reported.
        List<WifiNetwork> list = getFreeList(true);
        for (WifiNetwork ah : list) {
            if (mac.equals(ah.getBssid())) {
                accessPoint = ah;
                break;
            }
        }
        if (accessPoint == null) {
            for (WifiNetwork ah : list) {
                if (ssid.equals(ah.getSsid())) {
                    accessPoint = ah;
                    break;
                }
            }
        }
        // A match that is carrier-matched is treated like no match, so the MAC is reported instead
        // of connecting.
        if (accessPoint != null && !IconManager.matchesCarrier(accessPoint)) { // 匹配成功，且为免费WIFI
            // Set before connectWithPrompt, so connectDirect, which only replaces -1, keeps this
            // value.
            accessPoint.position = 3;
            connectWithPrompt(context, accessPoint);
        }
        else {
            reportMacAsync(mac);
        }
    }

    /**
     * Reached from the confirmation dialog and from the no-dialog path of connectWithPrompt. A
     * null point is ignored, and position defaults to 1 only while still -1. If the service was
     * detached by the time the dialog is confirmed, saveAndConnect catches and prints the
     * resulting exception.
     */
    void connectDirect(WifiNetwork accessPoint)
    {
        if (accessPoint != null) {
            if (-1 == accessPoint.position) {
                accessPoint.position = 1;
            }
            saveAndConnect(accessPoint);
        }
    }

    /**
     * 保存并连接
     */
    private void saveAndConnect(WifiNetwork accessPoint)
    {
        // The preference is written before the service call, so it is kept even when connect
        // throws.
        PreferenceUtils.putString(context, "user_connect_wifi_ssid", accessPoint.getBssid());
        try {
            this.service.connect(accessPoint);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开
     */
    public void disconnect()
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "disconnect while service is null");
            return;
        }
        try {
            service.disconnect();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结合实际状态校准状态
     */
    public void checkState()
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "checkState while service is null");
            return;
        }
        try {
            service.checkState();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态
     */
    public WifiState getState()
    {
        WifiState state;
        if (service == null) {
            CallerLog.warn("WifiManager", "getState while service is null");
            state = WifiState.IDLE;
        }
        else {
            try {
                // The int is decoded as a WifiState ordinal, the same encoding
                // WifiServiceImpl.getState produces, so both sides need the same enum order.
                int d = this.service.getState();
                state = WifiState.values()[d];
            }
            catch (RemoteException e) {
                e.printStackTrace();
                state = WifiState.IDLE;
            }
        }
        return state;
    }

    /**
     * 获取当前ap
     */
    public WifiNetwork getCurrentAccessPoint()
    {
        // Any Throwable yields null, so callers cannot tell a failure from having no current
        // network.
        WifiNetwork accessPoint = null;
        if (service == null) {
            CallerLog.warn("WifiManager", "getCurrentAccessPoint while service is null");
        }
        else {
            try {
                accessPoint = service.getCurrentAccessPoint();
            }
            catch (Throwable e) {
            }
        }
        return accessPoint;
    }

    public WifiInfo3 getCurrentApInfo()
    {
        WifiNetwork ap = getCurrentAccessPoint();
        return ap != null ? ap.getExtra() : null;
    }

    public void setCurrentApInfo(WifiInfo3 wifiInfo3)
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "setCurrentAPInfo while service is null");
            return;
        }

        try {
            service.setCurrentApInfo(wifiInfo3);
        }
        catch (Throwable e) {
        }
    }

    public void refreshApInfo()
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "refreshAPInfo while service is null");
            return;
        }

        try {
            service.refreshApInfo();
        }
        catch (Throwable e) {

        }
    }

    /**
     * 获取当前checkResult
     */
    public CheckResult getCurrentCheckResult()
    {
        CheckResult result;
        if (service == null) {
            CallerLog.warn("WifiManager", "getCurrentCheckResult while service is null");
            result = CheckResult.DEFAULT;
        }
        else {
            try {
                // Any Throwable falls back to CheckResult.DEFAULT, the same value returned when
                // there is no service.
                result = service.getCurrentCheckResult();
            }
            catch (Throwable e) {
                result = CheckResult.DEFAULT;
            }
        }
        return result;
    }

    /**
     * 获取空闲列表
     */
    public List<WifiNetwork> getFreeList(boolean needCurrentAp)
    {
        // Collections.EMPTY_LIST is immutable, so a caller that adds to the result when the
        // service is missing or failing gets UnsupportedOperationException.
        List<WifiNetwork> list;
        if (service == null) {
            CallerLog.warn("WifiManager", "getFreeList while service is null");
            list = Collections.EMPTY_LIST;
        }
        else {
            try {
                list = service.getFreeList(needCurrentAp);
            }
            catch (Throwable e) {
                list = Collections.EMPTY_LIST;
            }
        }
        return list;
    }

    /**
     * 获取其他列表
     */
    public List<WifiNetwork> getOtherList(boolean needCurrentAp)
    {
        List<WifiNetwork> list;
        if (service == null) {
            CallerLog.warn("WifiManager", "getOtherList while service is null");
            list = Collections.EMPTY_LIST;
        }
        else {
            try {
                list = service.getOtherList(needCurrentAp);
            }
            catch (Throwable e) {
                list = Collections.EMPTY_LIST;
            }
        }
        return list;
    }

    /**
     * wifi开关
     */
    public boolean setWifiEnabled(boolean enabled)
    {
        // A SecurityException shows a toast on the stored context, and the method returns false,
        // as it also does after a RemoteException.
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "setWifiEnabled while service is null");
        }
        else {
            try {
                result = service.setWifiEnabled(enabled);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
            catch (SecurityException e) {
                CommonUtil.showToast(context, "程序WiFi权限被禁用，需要开启");
            }
        }
        return result;
    }

    /**
     * 更新
     */
    public void updateAccessPoint(WifiNetwork accessPoint)
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "updateAccessPoint while service is null");
            return;
        }
        try {
            service.updateAccessPoint(accessPoint);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描network
     */
    public void scan()
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "scan while service is null");
            return;
        }
        try {
            service.scan();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入黑名单
     */
    public boolean addToBlacklist(String bssid)
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "addToBlacklist while service is null");
        }
        else {
            try {
                result = service.addToBlacklist(bssid);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 移除黑名单
     */
    public boolean removeFromBlacklist(String bssid)
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "removeFromBlacklist while service is null");
        }
        else {
            try {
                result = service.removeFromBlacklist(bssid);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 移除网络
     */
    public boolean removeNetwork(int networkId)
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "removeNetwork while service is null");
        }
        else {
            try {
                result = service.removeNetwork(networkId);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 禁用network
     */
    public boolean disableNetwork(int networkId)
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "disableNetwork while service is null");
        }
        else {
            try {
                result = service.disableNetwork(networkId);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 是否可用
     */
    public boolean isEnabled()
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "isEnabled while service is null");
        }
        else {
            try {
                result = service.isEnabled();
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 是否已连接
     */
    public boolean isConnected()
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "isConnected while service is null");
        }
        else {
            try {
                // Like the other is* queries here, a false result can mean not connected, no
                // service or a failed call, so false is not a confirmed state.
                result = service.isConnected();
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 是否正在连接
     */
    public boolean isConnecting()
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "isConnecting while service is null");
        }
        else {
            try {
                result = service.isConnecting();
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 是否需要打卡
     */
    public boolean isNeedTimecard()
    {
        boolean result = false;
        if (service == null) {
            CallerLog.warn("WifiManager", "isNeedTimecard while service is null");
        }
        else {
            try {
                result = service.isNeedTimecard();
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 添加回调监听器
     */
    public void addListener(WifiStateListener listener)
    {
        // A listener added after a service is attached gets onReady at once, because notifyReady
        // has already run. One added before that hears it from attachServiceManager. A listener
        // already present is neither added again nor told again.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);

            if (this.service != null) {
                listener.onReady();
            }
        }
    }

    /**
     * 移除回调监听器
     */
    public void removeListener(WifiStateListener listener)
    {
        // Do not call this from inside a listener callback: the notify loops walk this list with a
        // for-each, and changing it mid-loop can make the iterator throw
        // ConcurrentModificationException.
        this.listeners.remove(listener);
    }

    private void notifyConnectResult(WifiNetwork accessPoint, ConnectErrorInfo result)
    {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onConnectResult(accessPoint, result);
            }
        }
    }

    public void notifyConnecting()
    {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onConnecting();
            }
        }
    }

    public void notifyScanFinished()
    {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onScanFinished();
            }
        }
    }

    private void notifyNetworkEvent(int event)
    {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onNetworkEvent(event);
            }
        }
    }

    private void notifyStateChanged(WifiState state)
    {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    private void notifyReady()
    {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onReady();
            }
        }
    }

    /**
     * This and the other service-manager methods below do nothing until attachServiceManager has
     * stored a non-null manager.
     */
    public void startService()
    {
        try {
            if (serviceManager != null) {
                serviceManager.start();
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setServiceLogEnabled(boolean enabled)
    {
        try {
            if (serviceManager != null) {
                serviceManager.setServiceLogEnabled(enabled);
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no service is attached and when the call fails.
     */
    public String getCurrentMac()
    {
        try {
            if (service != null) {
                return service.getCurrentMac();
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RemoteException is swallowed without printing here and in resumeService.
     */
    public void pauseService()
    {
        try {
            if (serviceManager != null) {
                serviceManager.pause();
            }
        }
        catch (RemoteException e) {
        }
    }

    public void resumeService()
    {
        try {
            if (serviceManager != null) {
                serviceManager.resume();
            }
        }
        catch (RemoteException e) {
        }
    }

    public void stopService()
    {
        try {
            if (serviceManager != null) {
                serviceManager.stop();
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no service, isNeedTimecard logs and returns false, so nothing is disconnected.
     */
    public void disconnectIfNeeded()
    {
        // 如果需要打卡，断开连接
        if (isNeedTimecard()) {
            disconnect();
        }
    }

    public void deletePassword(WifiNetwork ap)
    {
        if (service == null) {
            CallerLog.warn("WifiManager", "deletePassword while service is null");
            return;
        }
        try {
            service.deletePassword(ap);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the system WifiManager fetched in the constructor, and does not depend on a service
     * being attached.
     */
    public WifiManager getWifiManager()
    {
        return this.wifiManager;
    }

    /**
     * Starts a new thread for each call so reporting does not block the caller, and nothing waits
     * for it.
     */
    private void reportMacAsync(final String mac)
    {
        new Thread(new MacReportRunnable(this, mac)).start();
    }

}
