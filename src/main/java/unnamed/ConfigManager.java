/*
 * App-wide holder of the user's ScoreState and ServerConfig that passes updates on to registered
 * ConfigListeners. fetchConfig sends two requests. The lobby info reply arrives in this object's
 * own onSuccess or onError. The account refresh goes through RefreshAccountCallback. Adding,
 * removing and notifying listeners are synchronized on the instance, but status and serverConfig
 * are read and written without locking.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;

import java.util.ArrayList;

public class ConfigManager implements ApiCallback {

	private static ConfigManager instance = null;

	private ArrayList<ConfigListener> listeners;

	ScoreState status = new ScoreState();
	ServerConfig serverConfig = new ServerConfig();
	boolean ready = false;

	public static ConfigManager getInstance() {
		// Created lazily on first call.
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public ServerConfig getServerConfig() {
		return serverConfig;
	}

	public void setServerConfig(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
	}

	/**
	 * A listener already present by equals is not added again. The list is created on first add.
	 */
	public synchronized void addListener(ConfigListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<ConfigListener>();
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(ConfigListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public synchronized void notifyStatusChanged(ScoreState status) {
		if (listeners != null) {
			// Listeners are called in registration order while the lock is held.
			for (ConfigListener listener : listeners) {
				listener.onStatusChanged(status);
			}
		}
	}

	public synchronized void notifyError(int errno, String errmsg) {
		if (listeners != null) {
			for (ConfigListener listener : listeners) {
				listener.onError(errno, errmsg);
			}
		}
	}

	public ScoreState getStatus() {
		return status;
	}

	/**
	 * Sets success, stores amount in code, then notifies listeners with the same shared status
	 * object.
	 */
	public void markSuccess(int amount) {
		status.success = true;
		status.code = amount;
		notifyStatusChanged(status);
	}

	/**
	 * Remaining time is updated only when an account is loaded; verifyAccount runs either way.
	 */
	public void refreshAfterAction(int score) {
		if (AccountManager2.getInstance().loadAccount() != null) {
			AccountManager2.getInstance().updateRemainTime(score);
		}

		AccountManager2.getInstance().verifyAccount();
	}

	public void updateStatusFlags(int score, int flag) {
		// A flag of 1 sets the flag and any other value clears it. A negative score skips the time
		// update: e.g. (-1, 1) only sets the flag and verifies the account.
		status.flag = flag == 1;
		if (score >= 0 && AccountManager2.getInstance().loadAccount() != null) {
			AccountManager2.getInstance().updateRemainTime(score);
		}

		AccountManager2.getInstance().verifyAccount();
	}

	public void fetchConfig() {
		AsyncApiHelper.getLobbyInfo("", "", new LobbyInfoCallback(this));

		fetchStatus();
	}

	/** The lobby info of fetchConfig: LobbyInfoCallback has put the parsed ScoreState in extra. */
	@Override
	public void onSuccess(ApiResponse response) {
		// If extra is not a ScoreState, the old status is kept and listeners are still notified
		// with it.
		if (response.extra instanceof ScoreState) {
			status = (ScoreState) response.extra;
		}
		notifyStatusChanged(status);
	}

	@Override
	public void onError(int errno, String errmsg) {
		notifyError(errno, errmsg);
	}

	public void fetchStatus() {
		AccountManager2.getInstance().refreshAccountInfoThrottled(
				new RefreshAccountCallback(this), false);
	}
	
	public void openExchange(Context context) {
		// Falls back to the built-in exchange page when the configured URL is missing, empty or
		// not http(s); the scheme check ignores case. E.g. the default "0" from ExchangeConfig
		// opens ApiClient.getExchangeUrl().
		if (serverConfig == null || serverConfig.exchange == null || TextUtils.isEmpty(serverConfig.exchange.exchangeUrl) || 
				(!serverConfig.exchange.exchangeUrl.toLowerCase().startsWith("http://") && 
						!serverConfig.exchange.exchangeUrl.toLowerCase().startsWith("https://"))) {
			WebActivity.launch(context, ApiClient.getExchangeUrl(), "金币兑换", true, true, null);
			return ;
		}
		
		WebActivity.launch(context, serverConfig.exchange.exchangeUrl, "金币兑换", true, true, null);
	}
}
