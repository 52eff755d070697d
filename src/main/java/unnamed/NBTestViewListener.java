/*
 * Wi-Fi event listener that forwards only state changes to NBTestView.updateState; the connect,
 * disconnect, connect-result and raw state events are ignored.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBTestView;

public class NBTestViewListener implements WifiEventListener {
	final NBTestView view;

	public NBTestViewListener(NBTestView view) {
		this.view = view;
	}

    @Override
    public void onWifiState(int c) {}
	
	@Override
	public void onStateChanged(WifiState state) {
		NBTestView.updateState(view, state);
	}

	@Override
	public void onConnected() {
		
	}

	@Override
	public void onDisconnected() {
		
	}
	
	@Override
	public void onConnectResult(WifiNetwork wifi, ConnectErrorInfo error) {
		
	}

}
