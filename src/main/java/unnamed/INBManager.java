package unnamed;

import android.os.RemoteException;

import java.util.List;

/**
 * Interface of the Wi-Fi service core ("NB manager"), implemented by {@link WifiServiceImpl}
 * inside WifiService and called by {@link WifiConnectionManager} through the bound service.
 * Calls are declared AIDL-style (RemoteException), but the service is used in-process.
 */
public interface INBManager {

    void registerCallback(NBManagerCallback callback) throws RemoteException;

    void unregisterCallback(NBManagerCallback callback) throws RemoteException;

    void checkState() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean setWifiEnabled(boolean enabled) throws RemoteException;

    void scan() throws RemoteException;

    void connect(WifiNetwork accessPoint) throws RemoteException;

    void disconnect() throws RemoteException;

    int getState() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    boolean isNeedTimecard() throws RemoteException;

    WifiNetwork getCurrentAccessPoint() throws RemoteException;

    String getCurrentMac() throws RemoteException;

    CheckResult getCurrentCheckResult() throws RemoteException;

    void setCurrentApInfo(WifiInfo3 wifiInfo3) throws RemoteException;

    void refreshApInfo() throws RemoteException;

    List<WifiNetwork> getFreeList(boolean needCurrentAp) throws RemoteException;

    List<WifiNetwork> getOtherList(boolean needCurrentAp) throws RemoteException;

    List<WifiNetwork> getSavedList(boolean needCurrentAp) throws RemoteException;

    void updateAccessPoint(WifiNetwork accessPoint) throws RemoteException;

    void deletePassword(WifiNetwork accessPoint) throws RemoteException;

    void removeAccessPoint(WifiNetwork accessPoint) throws RemoteException;

    boolean addToBlacklist(String bssid) throws RemoteException;

    boolean removeFromBlacklist(String bssid) throws RemoteException;

    boolean removeNetwork(int netId) throws RemoteException;

    boolean disableNetwork(int netId) throws RemoteException;
}
