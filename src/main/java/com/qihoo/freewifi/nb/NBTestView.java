/*
 * A text view that shows the current Wi-Fi connection state as a short label. On creation it reads
 * the state from a shared manager and registers a listener; updateState lets that listener redraw
 * the label when the state changes.
 */
package com.qihoo.freewifi.nb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.NBTestViewListener;
import unnamed.PreferenceManager;
import unnamed.WifiEventListener;
import unnamed.WifiState;

public class NBTestView extends TextView {

	private PreferenceManager stateManager;
	private Context context;

	public NBTestView(Context context) {
		super(context);
		this.init(context);
	}

	public NBTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.stateManager = PreferenceManager.getInstance(this.context);
		this.setStateText(stateManager.getState());
		// stateListener is already set here, because field initializers run before the constructor
		// body calls init.
		stateManager.addListener(stateListener);
	}

	private void setStateText(WifiState wifiState) {
		switch (wifiState) {
		case DISABLED:
			setText("WiFi未开启");
			break;
		case IDLE:
			setText("未连接");
			break;
		// This state and OFFLINEING share the same label.
		case WAITING_DISCONNECT_LAST:
			setText("下线中");
			break;
		case WAITING_SERVER_CONFIRM:
			setText("取卡中");
			break;
		case CONNECTING:
			setText("连接中");
			break;
		case CONNECTING_AUTH:
			setText("正在验证");
			break;
		case CONNECTING_IPADDR:
			setText("获取IP");
			break;
		case LOGINING:
			setText("登录中");
			break;
		case CHECKING:
			setText("安全检查中");
			break;
		case CONNECTED:
			setText("已上网");
			break;
		case OFFLINEING:
			setText("下线中");
			break;
		// Any state not listed leaves the text unchanged.
		default:
			break;
		}
	}

	private WifiEventListener stateListener = new NBTestViewListener(this);

	public static void updateState(NBTestView view, WifiState newState) {
		view.setStateText(newState); // 刷新连接状态STATE
	}
}
