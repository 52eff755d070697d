package unnamed;

import java.util.ArrayList;

/** Result of loading a list of free APs from the server. */
public interface WifiListCallback {

    void onListLoaded(ArrayList<WifiInfo3> wifiList);

    void onListFailed(String message);
}
