/*
 * Runs a network check against one WifiNetwork and joins that network through WifiManager.
 * isConnecting starts a NetCheckManager, and its results come back through a
 * StrategyStateListener, which stores them in state and passes them to the ConnectResultListener.
 * isRetryable resolves a WifiConfiguration, then adds or updates it, enables it, saves and
 * reconnects, and writes the resulting id back to the access point. connect(), which destroy()
 * also calls, stops the check and drops the context, listener, access point and WifiManager. For
 * that reason isRetryable and getPassword must run before it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 接入策略基类
 *
 */
public abstract class BaseConnectStrategy implements ConnectableAccessPoint {

    private static String TAG = "NBAbstractConnectStrategy";

    protected WifiNetwork accessPoint; // 对接入点WiFi的一层封装
    /**
     * Last check result. It starts as CheckResult.DEFAULT, and StrategyStateListener replaces it
     * with a copy each time the check reports.
     */
    public CheckResult state; // 认证结果
    public WifiManager wifiManager; // WifiManager
    /**
     * Receives check results. Once connect() sets this to null, results still update state but are
     * no longer forwarded.
     */
    public ConnectResultListener listener; // 认证结果监听器
    private Context context;

    /**
     * Created once for each strategy, and getErrorInfo returns this same instance on every call.
     */
    private ConnectErrorInfo holder = new ConnectErrorInfo();

    /**
     * Built in the constructor around this strategy and handed to every NetCheckManager created
     * here, so every check reports into state and listener.
     */
    private CheckListener stateListener;

    /**
     * The check task from the latest isConnecting call. It is null before the first call and after
     * connect().
     */
    private NetCheckManager connectTask;

    public BaseConnectStrategy(Context context, WifiManager wifiManager, final ConnectResultListener listener, WifiNetwork accessPoint) {
        this.stateListener  = new StrategyStateListener(this);

        this.context = context;
        this.wifiManager = wifiManager;
        this.listener = listener;
        this.accessPoint = accessPoint;

        this.state = CheckResult.DEFAULT;
    }

    protected WifiManager getWifiManager() {
        return wifiManager;
    }

    @Override
    public boolean isConnecting() {
        // Each call builds a new check task and overwrites the field, so connect() and
        // getConnectTask only reach the latest one. The return value is always false, whatever the
        // check later reports.
        connectTask = new NetCheckManager(context, accessPoint, stateListener);
        connectTask.start();
        return false;
    }

    @Override
    public void connect() {
        // The task is null when isConnecting never ran or connect() already ran, so the stop is
        // skipped and a second call only sets the fields to null again.
        if (connectTask != null) {
            connectTask.stop();
        }

        connectTask = null;
        // The references are dropped only after the task is stopped. From here on isNeedPassword
        // answers false and getAccessPoint returns null, while getPassword and isRetryable read
        // accessPoint directly.
        context = null;
        listener = null;
        accessPoint = null;
        wifiManager = null;
    }

    // The operator strategies end their destroy() here: connect() above releases the check task and the references.
    public void destroy() {
        connect();
    }

    public ConnectErrorInfo getErrorInfo() {
        return holder;
    }

    @Override
    public String getPassword() {
        return accessPoint.getPassword();
    }

    // Operator flows connect on the user's request and do their own retries;
    // only DefaultConnectStrategy answers otherwise. Nothing reads these yet.
    @Override
    public boolean isAutoConnect() {
        return false;
    }

    @Override
    public boolean isNeedPassword() {
        // False both for open networks and once connect() has cleared the access point. For
        // example, a WPA network that has not been released gives true.
        return accessPoint != null && !accessPoint.isOpen();
    }

    @Override
    public boolean isSupportAutoRetry() {
        return false;
    }

    @Override
    public boolean isRetryable() {
        // The configuration is resolved in order: first the one the access point already carries,
        // then the saved network with its id, then a new one built from its security code. Each
        // step runs only when the step before gave null.
        WifiConfiguration configuration = null;
        if (accessPoint.hasConfiguration()) {
            configuration = accessPoint.getConfiguration();
        }

        if (configuration == null) {
            // -1 marks a network with no saved id. If an id is set but no saved entry matches it,
            // the configuration stays null without falling back to building one, so
            // addAndEnableNetwork returns -1.
            if (accessPoint.getNetworkId() != -1) {
                configuration = getNetworkById(accessPoint.getNetworkId());
            } else {
                configuration = buildConfiguration(accessPoint);
            }
        }

        // 设置状态为正常
        accessPoint.setConnectState(ConnectState.Normal);
        // The id, or -1 on any failure, replaces the access point's network id, so a later call
        // looks the network up by that id. The method itself always returns false.
        int networkId = addAndEnableNetwork(configuration);//添加使能网络 重连
        accessPoint.setNetworkId(networkId);
        return false;
    }

    /**
     * Returns -1 for a null configuration, or when adding, enabling, saving or reconnecting fails;
     * otherwise it returns the network id. For example, an add that gives 7 followed by a
     * successful enable, save and reconnect returns 7, while a failed saveConfiguration turns the
     * result into -1 and skips reconnect.
     */
    protected int addAndEnableNetwork(WifiConfiguration configuration) {
        int result = -1;
        if (configuration != null) {
            WifiManager manager = getWifiManager();
            int networkId = addOrUpdateNetwork(manager, configuration);//添加或更新这个网络
            if (networkId < 0) {
                Logger.log(TAG, "add network failed");
            } else {
                // Per WifiManager.enableNetwork, passing true asks the platform to connect to this
                // network and disable the other saved ones.
                boolean bEnable = manager.enableNetwork(networkId, true);//使能这个网络
                if (!bEnable) {
                    Logger.log(TAG, "enable network failed");
                    networkId = -1;
                } else {
                    Logger.log(TAG, "enable network " + networkId);
                    // reconnect runs only after a successful save, and the single flag carries a
                    // failure from either step into the -1 below.
                    boolean bReconnected = manager.saveConfiguration();
                    if (bReconnected) {
                        bReconnected = manager.reconnect();
                    }

                    if (!bReconnected) {
                        networkId = -1;
                    } else {
                        Logger.log(TAG, "reconnect " + networkId);
                    }
                }

                result = networkId;
            }
        }

        return result;
    }

    /**
     * Picks a priority and then updates or adds the configuration, returning the id the
     * WifiManager reports. A saved WPA-EAP configuration that misses the first branch is not
     * touched, and its own id is returned.
     */
    private int addOrUpdateNetwork(WifiManager manager, WifiConfiguration configuration) {
        int networkId = configuration.networkId;
        // buildConfiguration sets key management NONE for WEP as well as for open networks, so
        // both take this branch while the access point is not reported. Priority 0 is applied only
        // when the network is already saved; a new one is added with its priority untouched.
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE) && !accessPoint.isReported()) {
            if (networkId >= 0) {
                configuration.priority = 0;
                networkId = updateNetwork(manager, configuration);
            } else {
                networkId = manager.addNetwork(configuration);
            }
        } else if (networkId < 0 || !configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
            // 已保存的 WPA-EAP 网络保持不变
            configuration.priority = NetworkUtil2.nextPriority(manager);

            try {
                if (networkId >= 0) {
                    networkId = updateNetwork(manager, configuration);
                } else {
                    networkId = manager.addNetwork(configuration);
                }
            } catch (Throwable th) {

            }
        }

        // When the add or update throws, the swallowed exception leaves networkId at the
        // configuration's original value, and that value is returned.
        return networkId;
    }

    /**
     * Updates the network only when a saved entry with the same id exists and the update gives a
     * non-negative id. In every other case it adds the configuration as a new network, including a
     * negative id, an unavailable list or a thrown lookup. For example, id 4 missing from the
     * saved list leads to addNetwork.
     */
    private int updateNetwork(WifiManager manager, WifiConfiguration configuration) {
        int networkId = configuration.networkId;

        if (networkId >= 0) {
            try {
                List<WifiConfiguration> list = getWifiManager().getConfiguredNetworks();
                boolean bFind = false;
                if (list != null) {
                    for (WifiConfiguration item : list) {
                        if (item.networkId == networkId) {
                            bFind = true;
                            break;
                        }
                    }
                }

                if (bFind) { // 更新网络
                    networkId = manager.updateNetwork(configuration);

                    if (networkId >= 0) {
                        return networkId;
                    }
                }
            } catch (Throwable th) {

            }
        }

        return manager.addNetwork(configuration); // 添加
    }

    /**
     * Does a linear search of the saved networks. Returns null when the query throws, the list is
     * null, or no entry has the id.
     */
    private WifiConfiguration getNetworkById(int networkId) {
        List<WifiConfiguration> result = null;

        try {
            result = getWifiManager().getConfiguredNetworks();
        } catch (Throwable th) {

        }

        if (result != null) {
            for (WifiConfiguration item : result) {
                if (item.networkId == networkId) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * 不同加密方式的处理
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private WifiConfiguration buildConfiguration(WifiNetwork accessPoint) {
        // Builds a configuration for security codes 0 to 3 as labelled on the cases; any other
        // code yields null, which addAndEnableNetwork treats as failure. The SSID always passes
        // through WifiNetwork.quote.
        WifiConfiguration result = new WifiConfiguration();

        result.SSID = WifiNetwork.quote(accessPoint.getSsid());

        // Only the EAP case uses this value, as the identity. The secret for every case comes from
        // NetworkUtil2.getPassword.
        String userName = accessPoint.getUserPassword();

        String password = NetworkUtil2.getPassword(accessPoint);

        switch (accessPoint.getSecurityCode()) {
            // OPEN
            case 0: {
                result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                break;
            }

            // WEP
            case 1: {
                // Allows both open and shared-key authentication on top of key management NONE.
                result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                result.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                result.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

                if (!TextUtils.isEmpty(password)) {
                    int length = password.length();

                    // 十六进制密钥原样使用，其余按字符串加引号
                    if ((length == 10 || length == 26 || length == 58) &&
                            password.matches("[0-9A-Fa-f]*")) {
                        // For example, "A1B2C3D4E5" (10 hex digits) is stored as is, while "mykey"
                        // is wrapped in quotes. An empty password leaves wepKeys[0] unset.
                        result.wepKeys[0] = password;
                    } else {
                        result.wepKeys[0] = '"' + password + '"';
                    }
                }

                break;
            }

            // PSK
            case 2: {
                result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                if (!TextUtils.isEmpty(password)) {
                    // Only exactly 64 hex digits are stored bare. A 12-character passphrase is
                    // quoted, and so is a 64-character one containing a non-hex letter.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        result.preSharedKey = password;
                    } else {
                        result.preSharedKey = '"' + password + '"';
                    }
                }

                break;
            }

            // EAP
            case 3: {
                WifiEnterpriseConfig enterpriseConfiguration = null;

                // WifiEnterpriseConfig is used only from JELLY_BEAN_MR2 on. On older versions, or
                // if creating it throws, the reflection path below sets the same values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        enterpriseConfiguration = new WifiEnterpriseConfig();
                    } catch (Exception e) {
                    }
                }

                // Because WPA_EAP is set, addOrUpdateNetwork leaves a saved copy of this network
                // unchanged.
                result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

                if (enterpriseConfiguration != null) {
                    result.enterpriseConfig = enterpriseConfiguration;
                    // Sets PEAP with no phase 2 method, the user name as identity, no anonymous
                    // identity and the resolved password.
                    result.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                    result.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.NONE);
                    result.enterpriseConfig.setIdentity(userName);
                    result.enterpriseConfig.setAnonymousIdentity(null);

                    result.enterpriseConfig.setPassword(password);
                } else {
                    // 没有 WifiEnterpriseConfig 时通过反射设置 WifiConfiguration 的 EAP 字段
                    try {
                        // pre44 stays true unless WifiConfiguration has a nested EnterpriseField
                        // class. When it is true, the fields found below are assigned directly;
                        // otherwise each field holds an EnterpriseField object whose setValue
                        // receives the value.
                        boolean pre44 = true;
                        Class wifiEnterpriseFieldClass = null;
                        Field eapField = null;
                        Field phase2Field = null;
                        Field anonymousIdentityField = null;
                        Field caCertField = null;
                        Field privateKeyField = null;
                        Field identityField = null;
                        Field passwordField = null;
                        Field clientCertField = null;
                        Field keyIdField = null;
                        Field engineField = null;
                        Field engineIdField = null;

                        Class[] wifiConfigurationClasses = WifiConfiguration.class.getClasses();
                        for (Class wifiConfigurationClass : wifiConfigurationClasses) {
                            String name = wifiConfigurationClass.getName();

                            if (name.equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
                                wifiEnterpriseFieldClass = wifiConfigurationClass;
                                pre44 = false;

                                break;
                            }
                        }

                        // Public fields are matched by exact name, and any name that is not
                        // present leaves its variable null.
                        Field[] wifiConfigurationFields = WifiConfiguration.class.getFields();
                        for (Field wcConfigurationField : wifiConfigurationFields) {
                            String name = wcConfigurationField.getName();

                            if (name.equals("anonymous_identity")) {
                                anonymousIdentityField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("ca_cert")) {
                                caCertField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("client_cert")) {
                                clientCertField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("eap")) {
                                eapField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("identity")) {
                                identityField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("password")) {
                                passwordField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("phase2")) {
                                phase2Field = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("private_key")) {
                                privateKeyField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("key_id")) {
                                keyIdField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("engine_id")) {
                                engineIdField = wcConfigurationField;
                                continue;
                            }

                            if (name.equals("engine")) {
                                engineField = wcConfigurationField;
                                continue;
                            }
                        }

                        // If several public methods are named setValue, the last one in the array
                        // is kept.
                        Method setValueMethod = null;
                        if (!pre44) {
                            Method[] wifiEnterpriseFieldMethods = wifiEnterpriseFieldClass.getMethods();
                            for (Method wifiEnterpriseFieldMethod : wifiEnterpriseFieldMethods) {
                                if (wifiEnterpriseFieldMethod.getName().trim().equals("setValue")) {
                                    setValueMethod = wifiEnterpriseFieldMethod;
                                }
                            }
                        }

                        // Set EAP to PEAP
                        if (pre44) {
                            // In the direct path the fields are used without null checks, while
                            // the EnterpriseField path skips any that are missing. Any exception
                            // here jumps to the outer catch and keeps the values already set.
                            eapField.set(result, "PEAP");
                        } else {
                            if (eapField != null) {
                                setValueMethod.invoke(eapField.get(result), "PEAP");
                            }
                        }

                        // Clear phase2
                        if (pre44) {
                            phase2Field.set(result, "");
                        } else {
                            if (phase2Field != null) {
                                setValueMethod.invoke(phase2Field.get(result), "");
                            }
                        }

                        if (pre44) {
                            anonymousIdentityField.set(result, "");
                        } else {
                            if (anonymousIdentityField != null) {
                                setValueMethod.invoke(anonymousIdentityField.get(result), "");
                            }
                        }

                        if (pre44) {
                            caCertField.set(result, "");
                        } else {
                            if (caCertField != null) {
                                setValueMethod.invoke(caCertField.get(result), "");
                            }
                        }

                        if (pre44) {
                            privateKeyField.set(result, "");
                        } else {
                            if (privateKeyField != null) {
                                setValueMethod.invoke(privateKeyField.get(result), "");
                            }
                        }

                        // Set identity
                        if (pre44) {
                            identityField.set(result, userName);
                        } else {
                            if (identityField != null) {
                                setValueMethod.invoke(identityField.get(result), userName);
                            }
                        }

                        // Set password
                        if (pre44) {
                            passwordField.set(result, password);
                        } else {
                            if (passwordField != null) {
                                setValueMethod.invoke(passwordField.get(result), password);
                            }
                        }

                        // key_id, engine_id and engine are cleared only in the EnterpriseField
                        // path.
                        if (!pre44) {
                            if (keyIdField != null) {
                                setValueMethod.invoke(keyIdField.get(result), "");
                            }
                        }

                        if (!pre44) {
                            if (engineIdField != null) {
                                setValueMethod.invoke(engineIdField.get(result), "");
                            }
                        }

                        if (!pre44) {
                            if (engineField != null) {
                                setValueMethod.invoke(engineField.get(result), "");
                            }
                        }

                        if (pre44) {
                            clientCertField.set(result, "");
                        } else {
                            if (clientCertField != null) {
                                setValueMethod.invoke(clientCertField.get(result), "");
                            }
                        }

                        // This has its own try, so a missing adhocSSID or frequency field only
                        // prints a trace and keeps the EAP values set above.
                        try {
                            Field adhocField = WifiConfiguration.class.getField("adhocSSID");
                            Field frequencyField = WifiConfiguration.class.getField("frequency");
                            adhocField.setBoolean(result, false);
                            frequencyField.setInt(result, 2462);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            }

            default:
                // An unknown security code produces no configuration.
                result = null;
                break;
        }

        return result;
    }

    @Override
    public boolean isNeedDisconnect() {
        return false;
    }

    @Override
    public WifiNetwork getAccessPoint() {
        return accessPoint;
    }

    /**
     * Called by StrategyStateListener before it stores a check result whose state is non-zero. The
     * body is empty here and subclasses may override it.
     */
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Returns the task from the latest isConnecting call, or null before that call and after
     * connect().
     */
    public NetCheckManager getConnectTask() {
        return connectTask;
    }

}
