/*
 * Drives the connection header above the access-point list from the connection manager's state.
 * While the view is attached, a registered listener forwards state changes to onStateChanged. That
 * method maps each state to one of three displays: idle hides the header; connecting shows a step
 * text with the current AP's icon, name and signal; connected shows a status badge and AP details,
 * and may open a web page, switch tab or post a portal popup. The fields lastApKey and
 * lastStatusCode carry state from one update to the next. Handler message 1010 is started,
 * restarted and cleared as the connection changes.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.view.RefreshListView;
import com.qihoo.wifistore.R;

import unnamed.WifiInfo3;
import unnamed.CheckResult;
import unnamed.WifiConnectionManager;
import unnamed.HeaderCallbackAdapter;
import unnamed.HeaderHandler;
import unnamed.HeaderLongClickListener;
import unnamed.IconManager;
import unnamed.Logger;
import unnamed.WifiStateListener;
import unnamed.NetworkUtil;
import unnamed.CommonUtil;
import unnamed.PopupPortalRunnable;
import unnamed.PreferenceUtils;
import unnamed.WifiNetwork;
import unnamed.WifiState;

/**
 * Extends the list's pull-to-refresh header and handles taps on its own status row. The context
 * must be a MainActivity, because initView casts it.
 */
public class FreeApListViewHeader extends RefreshListView.ListViewHeader implements View.OnClickListener {

	private static final String logTag = FreeApListViewHeader.class.getSimpleName();
	
	private ViewGroup headerView;
	private TextView apNameView; //AP名称
	private TextView apSubtitleView;  //AP 名称子标题，显示网速
	private ImageView apIconView;
	private TextView apTagView;  //AP 名称旁的标签
	private TextView connectStatusView;  //AP 当前状态
	private WifiConnectionManager connectManager;
	private View wifiStatusView;
	private MainActivity mainActivity;
	// 最后一次连接的AP key
	private String lastApKey = "";
	/**
	 * Check-result state from the previous connected update. It starts at -1, which none of the
	 * tested states use, so the first result always counts as a change.
	 */
	private int lastStatusCode = -1;
	/**
	 * True only while refreshState runs. This lets updateConnectStatus tell a forced refresh from
	 * a listener-driven update, and only a refresh may switch the tab.
	 */
	private boolean isRefreshing = false;
	private WifiStateListener connectionListener = new HeaderCallbackAdapter(this);
	/**
	 * Last signal level drawn, on a 0–100 scale. The icon is reset only when the newly computed
	 * level differs from this value.
	 */
	private int lastSignalLevel = 0;
	/**
	 * Carries message 1010. startOperatorTimer sends it; detach, showConnecting and a connection
	 * without a time card remove it.
	 */
	private Handler handler = new HeaderHandler(this);

	// 供外部回调类使用的访问方法
	public static WifiConnectionManager getConnectionManager(FreeApListViewHeader header) {
		return header.connectManager;
	}

	public static void dispatchStateChanged(FreeApListViewHeader header, WifiState state) {
		header.onStateChanged(state);
	}

	public static MainActivity getMainActivity(FreeApListViewHeader header) {
		return header.mainActivity;
	}

	public static void dispatchRefreshState(FreeApListViewHeader header) {
		header.refreshState();
	}

	public static void dispatchUpdateSignalIcon(FreeApListViewHeader header) {
		header.updateSignalIcon();
	}

	public static void dispatchShowConnected(FreeApListViewHeader header) {
		header.showConnected();
	}

	public static Handler getHandler(FreeApListViewHeader header) {
		return header.handler;
	}

	public static TextView getConnectStatusView(FreeApListViewHeader header) {
		return header.connectStatusView;
	}
	
	public FreeApListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeApListViewHeader(Context context) {
		super(context);
	}
	
	/**
	 * Orientation is set before the superclass init. The header starts idle, so it stays hidden
	 * until a state change arrives.
	 */
	@Override
	protected void initView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		super.initView(context);
		this.mainActivity = (MainActivity) getContext();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflating with a null parent drops the XML root's layout params, so the explicit
		// MATCH_PARENT/WRAP_CONTENT params below decide the size.
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ap_listview_header, null);
		addView(headerView, layoutParams);
		
		wifiStatusView = headerView.findViewById(R.id.viewWifiStatus);
		wifiStatusView.setOnClickListener(this);
		
		apIconView = (ImageView) headerView.findViewById(R.id.ap_icon);
		apNameView = (TextView) headerView.findViewById(R.id.ap_name);
		apSubtitleView = (TextView) headerView.findViewById(R.id.ap_iname);
		apTagView = (TextView) headerView.findViewById(R.id.ap_tag);
		connectStatusView = (TextView) headerView.findViewById(R.id.ap_connect_status);

		// peekInstance may return null, and the attach and detach hooks check for that case before
		// using the manager.
		connectManager = WifiConnectionManager.peekInstance();
		wifiStatusView.setOnLongClickListener(new HeaderLongClickListener(this));
		this.showIdle();
		// 小屏幕上限制AP名称的宽度
		if (CommonUtil.getScreenWidth(mainActivity) <= 480) {
			this.apNameView.setMaxWidth(CommonUtil.dpToPixels(
					120, mainActivity));
		}
	}

	/**
	 * Registering on attach and removing on detach keeps the listener from outliving the view.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(this.connectManager != null) {
			this.connectManager.addListener(connectionListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(this.connectManager != null) {
			this.connectManager.removeListener(connectionListener);
		}
		// Dropping pending 1010 messages stops the timer from updating a view that is no longer
		// shown.
		handler.removeMessages(1010);
	}

	/**
	 * Re-renders the manager's current state synchronously; isRefreshing is true only for the
	 * length of that call.
	 */
	private void refreshState() {
		isRefreshing = true;
		onStateChanged(this.connectManager.getState());
		isRefreshing = false;
	}
	
	/**
	 * Redraws the AP icon from signal strength, but only while connecting or connected. It also
	 * requires updateIcon to have tagged the icon true, meaning it shows the default icon; an AP's
	 * own icon is left alone.
	 */
	private void updateSignalIcon() {
		if(this.apIconView == null || this.connectManager == null || 
				(!this.connectManager.isConnected() && !this.connectManager.isConnecting())) {
			return;
		}
		Object obj = this.apIconView.getTag();
		if(obj == null || !(Boolean)obj) {
			return;
		}
		try {
			int signalLevel = 0;
			// The level is requested on a 0–100 scale (101 levels). If the AP gives nothing
			// positive, the system RSSI is converted on the same scale.
			if(connectManager.getCurrentAccessPoint() != null) {
				signalLevel = connectManager.getCurrentAccessPoint().getSignalLevel(101);
			}
			if(signalLevel <= 0) {
				// 退回到系统连接信息中的信号强度
				WifiInfo wifiInfo = this.connectManager.getWifiManager().getConnectionInfo();
				if(wifiInfo != null) {
					signalLevel = WifiNetwork.calculateLevel(wifiInfo.getRssi(), 101);
				}
			}
			if(lastSignalLevel != signalLevel) {
				// Level buckets: 0–49 gives id_default1, 50–80 gives id_default2, and anything
				// else (81–100, or a negative level) gives id_default. For example, a level of 65
				// picks id_default2.
				if(signalLevel >= 0 && signalLevel < 50) {
					this.apIconView.setImageResource(R.drawable.id_default1);
				}else if(signalLevel >= 50 && signalLevel <= 80) {
					this.apIconView.setImageResource(R.drawable.id_default2);
				}else {
					this.apIconView.setImageResource(R.drawable.id_default);
				}
				lastSignalLevel = signalLevel;
			}
		}catch(Exception ex) {
			Logger.debug(logTag, ex.toString());
		}
	}
	
	/**
	 * Null, and any state not listed below, is ignored, so the header keeps its current display.
	 */
	@SuppressWarnings("incomplete-switch")
	private void onStateChanged(WifiState state) {
		if(state == null) {
			return;
		}
		switch(state) {
		case DISABLED:
		case IDLE:
			this.showIdle();
			break;
		case WAITING_DISCONNECT_LAST:
		case OFFLINEING:
			this.showConnecting("下线中...");
			break;
		case WAITING_SERVER_CONFIRM:
			this.showConnecting("获取时长...");
			break;
		case CONNECTING:
			this.showConnecting("连接中...");
			break;
		case CONNECTING_AUTH:
			this.showConnecting("身份验证...");
			break;
		case CONNECTING_IPADDR:
			this.showConnecting("获取IP...");
			break;
		case LOGINING:
			this.showConnecting("登录中...");
			break;
		case CHECKING:
			this.showConnecting("安全检查...");
			break;
		case CONNECTED:
			this.showConnected();
			break;
		}
	}
	
	/**
	 * Hides the status row and the connecting bar, and clears lastApKey so the next connected
	 * update treats its AP as new and may pop up the portal.
	 */
	private void showIdle() {
		this.wifiStatusView.setVisibility(View.GONE);
		this.setConnectBarVisible(false);
		lastApKey = "";
		setProgress(null, 0);
		mainActivity.isOptionPanelOpen();
	}
	
	/**
	 * Cancels the timer and clears lastApKey, then shows the bar at progress 99. setStepText runs
	 * before the icon and name updates and hides the subtitle and tag, so details from a previous
	 * connection are not shown.
	 */
	private void showConnecting(String msg) {
		Logger.debug(logTag, "showConnecting: " + msg);
		handler.removeMessages(1010);
		lastApKey = "";
		this.wifiStatusView.setVisibility(View.VISIBLE);
		this.setConnectBarVisible(true);
		WifiNetwork ap = connectManager.getCurrentAccessPoint();
		setProgress(ap, 99);
		mainActivity.isOptionPanelOpen();
		setStepText(msg);
		updateIcon(ap);
		updateName(ap);
		updateSignalIcon();
	}
	
	private void showConnected() {
		Logger.debug(logTag, "showConnected.");
		if (!connectManager.isConnected()) { // a connect result without a connection: the attempt failed
			// Re-renders whatever state the manager reports now, instead of showing a connected
			// badge.
			refreshState();
			return;
		}
		this.wifiStatusView.setVisibility(View.VISIBLE);
		this.setConnectBarVisible(true);
		WifiNetwork ap = connectManager.getCurrentAccessPoint();
		CheckResult result = connectManager.getCurrentCheckResult();
		setProgress(ap, 0);
		updateIcon(ap);
		updateName(ap);
		updateSignalIcon();
		// Only in the branch below are a time card and a current MAC both present, so only that
		// case starts the 1010 timer; otherwise the timer is cancelled.
		updateConnectStatus(ap, result);
		if (connectManager.isNeedTimecard()
				&& WifiConnectionManager.peekInstance().getCurrentMac() != null) {
			startOperatorTimer();
		} else {
			handler.removeMessages(1010);
		}
	}
	
	/**
	 * Picks the badge from result.state, which must be non-null. State 1 (no internet) and state 2
	 * (login needed) use the orange style. State 0 uses blue, starting at 00:00 when a time card
	 * applies and showing plain connected text otherwise. Any other value gets a plain connected
	 * badge. Only state 0 also calls disableMobileData.
	 */
	private void updateConnectStatus(WifiNetwork ap, CheckResult result) {
		//当前AP已连接
		if(result.state == 1) {
			this.connectStatusView.setText("无法上网");
			this.connectStatusView.setBackgroundResource(R.drawable.text_orange_corner);
			this.connectStatusView.setTextColor(Color.WHITE);
			this.connectStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_connect_nointernet), null, null, null);
		}else if(result.state == 2) {
			this.connectStatusView.setText("需登录");
			this.connectStatusView.setBackgroundResource(R.drawable.text_orange_corner);
			this.connectStatusView.setTextColor(Color.WHITE);
			this.connectStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_connect_needlogin), null, null, null);
		}else if(result.state == 0) {
			if (connectManager.isNeedTimecard()
					&& WifiConnectionManager.peekInstance().getCurrentMac() != null) {
				this.connectStatusView.setText("00:00");
				this.connectStatusView.setBackgroundResource(R.drawable.text_blue_corner);
				this.connectStatusView.setTextColor(Color.WHITE);
				this.connectStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_connect_ok), null, null, null);
			}else {
				this.connectStatusView.setText("已连接");
				this.connectStatusView.setBackgroundResource(R.drawable.text_blue_corner);
				this.connectStatusView.setTextColor(Color.WHITE);
				this.connectStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_connect_ok), null, null, null);
			}
			disableMobileData();
		}else {
			this.connectStatusView.setText("已连接");
			this.connectStatusView.setBackgroundResource(R.drawable.text_blue_corner);
			this.connectStatusView.setTextColor(Color.WHITE);
			this.connectStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_connect_ok), null, null, null);
		}
		// Passing true makes whichever tag or subtitle gets filled in visible.
		updateApDetails(ap, true);
		WifiInfo3 apInfo = WifiConnectionManager.peekInstance().getCurrentApInfo();
		// During refreshState only, for AP info status 2, 3 or 5 with portal_show_360 off, the
		// method switches to tab 1. An intent carrying a tab extra, or one of the two listed
		// actions, keeps the current tab. Switching returns early, which skips the web page, the
		// popup and the lastStatusCode update.
		if(isRefreshing && apInfo != null && (apInfo.status == 2 || apInfo.status == 3 || apInfo.status == 5)) {
			if(this.mainActivity != null && !PreferenceUtils.getBoolean(mainActivity, "portal_show_360", true)) {
				boolean needChangeTab = true;
				Intent intent = mainActivity.getIntent();
				if(intent != null && intent.hasExtra("tab")) {
					needChangeTab = false;
				}else if(intent != null && intent.hasExtra("action")) {
					String action = intent.getStringExtra("action");
					if("com.qihoo.wifistore.ACTION_SHOW_PORTAL".equals(action) 
							|| "com.qihoo.wifistore.ACTION_SPEED_TEST".equals(action)) {
						needChangeTab = false;
					}
				}
				if(needChangeTab) {
					this.mainActivity.goToTab(1);
					return;
				}
			}
		}
		// 特定状态和合作方的AP直接打开网页
		if (apInfo != null && 4 == apInfo.status
			&& 10 == CommonUtil.parseInt(apInfo.shopPartnerId)) {
			// Opens the channel as a URL, with group or an empty string as the second argument,
			// and then carries on. The description branch instead switches to tab 1 and returns.
			if (!TextUtils.isEmpty(apInfo.channel)) {
				WebActivity.openUrl(mainActivity, apInfo.channel,
						(TextUtils.isEmpty(apInfo.group) ? "" : apInfo.group));
			} else {
				String pluginUrl = WifiConnectionManager.peekInstance().getCurrentAccessPoint().getDescription();
				if (!TextUtils.isEmpty(pluginUrl)) {
					WebActivity.openUrl(mainActivity, pluginUrl, "");
					this.mainActivity.goToTab(1);
					return;
				}
			}
		}
		// 仅在状态发生改变时通知主界面
		if (result.state !=lastStatusCode && mainActivity != null) {
			mainActivity.isOptionPanelOpen();
		}
		// 不同的AP才自动弹门户
		if(ap != null && !TextUtils.isEmpty(ap.getBssid()) && !ap.getBssid().equals(lastApKey)) {
			popupPortalIfNeeded(false);
			lastApKey = ap.getBssid();
		}
		// Recorded last, so the next update compares against this result; the early returns above
		// keep the previous value.
		lastStatusCode = result.state;
	}
	
	/**
	 * Turns mobile data off when switch_mobiledata is on or the pending-close flag is set. It then
	 * clears the flag, so a first-time close happens only once.
	 */
	private void disableMobileData() {
		// 按设置或待关闭标记关闭移动网络
		boolean isDisable = PreferenceUtils.getBoolean(mainActivity, "switch_mobiledata", false);
		boolean needCloseInFirstTime = PreferenceUtils.isNeedCloseMobileData();
		if (isDisable || needCloseInFirstTime) {
			NetworkUtil.setMobileDataEnabled(mainActivity, false);
			PreferenceUtils.setNeedCloseMobileData(false);
		}
	}
	
	/**
	 * Speed is the AP key parsed as a number. When that is not positive, it falls back to
	 * extra.speed × 1024; for example, extra.speed 1.5 gives 1536. Both views are cleared first,
	 * then at most one is filled, in priority order: tag text, special-AP label, formatted speed.
	 * The flag only decides whether the filled view is shown.
	 */
	public void updateApDetails(WifiNetwork ap, boolean ignoreSpeedOrTagInc) {
		double speed = 0.0;
		if(ap != null) {
			if (ap.getKey() != null) {
				speed = CommonUtil.parseDouble(ap.getKey());
			}
			if(speed <= 0.0 && ap.getExtra() != null) {
				speed = ap.getExtra().speed * 1024.0;
			}
		}
		this.apTagView.setText("");
		this.apTagView.setVisibility(View.GONE);
		this.apSubtitleView.setText("");
		this.apSubtitleView.setVisibility(View.GONE);
		if(ap != null && ap.getExtra() != null && !TextUtils.isEmpty(ap.getExtra().extra)) {
			this.apTagView.setText(ap.getExtra().extra);
			this.apTagView.setVisibility(ignoreSpeedOrTagInc ? View.VISIBLE : View.GONE);
		}else if(ap != null && IconManager.isSpecial(ap.getStateInfo())) {
			this.apSubtitleView.setText("专属免费");
			this.apSubtitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ap_safe), null, null, null);
			this.apSubtitleView.setVisibility(ignoreSpeedOrTagInc ? View.VISIBLE : View.GONE);
		}else if(speed > 0.0) {
			// Speed above zero means ap is non-null, since speed stays 0.0 when ap is null.
			this.apSubtitleView.setText(CommonUtil.formatSpeed((float)speed));
			if(ap.getExtra() != null && ap.getExtra().isSpecial) {
				this.apSubtitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ap_safe), null, null, null);
			}else {
				this.apSubtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			this.apSubtitleView.setVisibility(ignoreSpeedOrTagInc ? View.VISIBLE : View.GONE);
		}
		// A special AP also starts the operator timer, even when the details are refreshed from
		// outside the connected path.
		if(ap != null && IconManager.isSpecial(ap.getStateInfo())) {
			this.startOperatorTimer();
		}
	}

	/**
	 * Shows a connecting step as plain coloured text with no background or icon, and hides the
	 * subtitle and tag.
	 */
	private void setStepText(String text) {
		Logger.debug(logTag, "setStateStep: " + text);
		this.connectStatusView.setText(text);
		this.connectStatusView.setBackgroundColor(0);
		this.connectStatusView.setTextColor(-13782341);
		this.connectStatusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		this.apSubtitleView.setText("");
		this.apSubtitleView.setVisibility(View.GONE);
		this.apTagView.setText("");
		this.apTagView.setVisibility(View.GONE);
	}
	
	/**
	 * A true tag marks the icon as the default, signal-driven one that updateSignalIcon may
	 * redraw. The tag is reset to false first, so an AP with its own icon is never redrawn.
	 */
	private void updateIcon(WifiNetwork ap) {
		if(apIconView == null) {
			return;
		}
		apIconView.setTag(false);
		if(ap == null) {
			apIconView.setImageResource(R.drawable.id_default);
			apIconView.setTag(true);
		}else if(ap.getStateInfo().name.equals(IconManager.DEFAULT.name)){
			apIconView.setImageResource(R.drawable.id_default);
			apIconView.setTag(true);
		}else {
			apIconView.setImageResource(ap.getStateInfo().iconRes);
		}
	}
	
	/**
	 * Name priority: the HTML name of a special AP first, then the HTML provider name when the
	 * extra info's mac equals the AP's BSSID, and otherwise the SSID with quotes stripped.
	 */
	private void updateName(WifiNetwork ap) {
		if(this.apNameView == null || ap == null) {
			return;
		}
		WifiInfo3 apInfo = ap.getExtra();
		if(IconManager.isSpecial(ap.getStateInfo()) && !TextUtils.isEmpty(ap.getStateInfo().name)) {
			apNameView.setText(Html.fromHtml(ap.getStateInfo().name));
		}else if(apInfo != null && !TextUtils.isEmpty(apInfo.provider) && !TextUtils.isEmpty(ap.getBssid()) && ap.getBssid().equals(apInfo.mac)) {
			apNameView.setText(Html.fromHtml(apInfo.provider));
		}else {
			apNameView.setText(WifiNetwork.stripQuotes(ap.getSsid()));
		}
	}
	
	/**
	 * Changes the stored info only when the given AP is the current one, meaning its BSSID equals
	 * the info's mac. It sets status 5 and the shared group title, then writes the info back;
	 * status 5 is one of those that let a refresh switch tabs.
	 */
	public static void markShared(Context context, WifiNetwork ap) {
		if(context == null || ap == null || TextUtils.isEmpty(ap.getBssid())) {
			return;
		}
		WifiInfo3 apInfo = WifiConnectionManager.peekInstance().getCurrentApInfo();
		boolean isCurrentAp = apInfo != null && ap.getBssid().equals(apInfo.mac);
		if(isCurrentAp) {
			apInfo.status = 5;
			apInfo.group = context.getString(R.string.wifi_title_shared);
			WifiConnectionManager.peekInstance().setCurrentApInfo(apInfo);
		}
	}
	
	/**
	 * When connected, a tap calls the activity's option-panel method if an option fragment is
	 * active, and otherwise opens the fragment chosen by openPortalByState. When not connected, it
	 * opens the dialog for the current AP, if there is one.
	 */
	@Override
	public void onClick(View v) {
		if(v == wifiStatusView) {
			if(this.connectManager.getState() == WifiState.CONNECTED) {
				if(mainActivity.isOptionFragmentActive()) {
					mainActivity.isOptionPanelOpen();
				}else {
					openPortalByState();
				}
			}else {
				WifiNetwork ap = this.connectManager.getCurrentAccessPoint();
				if(ap != null) {
					mainActivity.getConnectFragment().showAccessPointDialog(ap);
				}
			}
		}
	}
	
	/**
	 * Acts only on tab 0, with the app in the foreground, auto_popup_portal_page on, an AP
	 * present, a live connection and no active option fragment. It then posts the popup after 1500
	 * ms when delay is set, otherwise after 200 ms.
	 */
	public void popupPortalIfNeeded(boolean delay) {
		if(mainActivity.getCurrentTab() != 0 || !CommonUtil.isAppInForeground(mainActivity)) {
			return;
		}
		WifiNetwork ap = this.connectManager.getCurrentAccessPoint();
		boolean autoView = PreferenceUtils.getBoolean(mainActivity, "auto_popup_portal_page", false);
		if(!autoView || ap == null || !connectManager.isConnected() || mainActivity.isOptionFragmentActive()) {
			return;
		}
		this.postDelayed(new PopupPortalRunnable(this), delay ? 1500L : 200L);
	}
	
	/**
	 * Result states 1 and 2 map to option fragments 208 and 207. Otherwise, a needed time card
	 * gives 300 and anything else gives 102.
	 */
	public void openPortalByState() {
		CheckResult result = connectManager.getCurrentCheckResult();
		if(result.state == 1) {
			mainActivity.showOptionFragment(208);
		}else if(result.state == 2) {
			mainActivity.showOptionFragment(207);
		}else if (connectManager.isNeedTimecard()) {
			mainActivity.showOptionFragment(300);
		}else {
			mainActivity.showOptionFragment(102);
		}
	}

	/**
	 * Removing before sending leaves a single pending 1010 message from this call, so repeated
	 * starts do not stack. Nothing happens when not connected.
	 */
	public void startOperatorTimer() {
		Logger.debug(logTag, "operatorTimerStart isConnected: " + connectManager.isConnected());
		if (connectManager.isConnected()) {
			handler.removeMessages(1010);
			handler.sendEmptyMessage(1010);
		}
	}

	/**
	 * Stops the timer and replaces the running time text with the connected label.
	 */
	public void showConnectedText() {
		handler.removeMessages(1010);
		connectStatusView.setText("已连接");
	}
	
	public View getWifiStatusView() {
		return this.wifiStatusView;
	}

	/**
	 * A value of 0 or a null AP hides the bar and resets it to 0; otherwise the bar is shown at
	 * the given value. Nothing happens if there is no connect fragment or bar.
	 */
	public void setProgress(WifiNetwork ap, int value) {
		ConnectingBarView connectingBar = null;
		if(mainActivity != null && mainActivity.getConnectFragment() != null) {
			connectingBar = mainActivity.getConnectFragment().getConnectingBar();
		}
		if(connectingBar != null) {
			if (value == 0 || ap == null) {
				connectingBar.setVisibility(View.GONE);
				connectingBar.setProgress(ap, 0);
			}else{
				connectingBar.setVisibility(View.VISIBLE);
				connectingBar.setProgress(ap, value);
			}
		}
	}

	/**
	 * Only views that currently hold text are toggled, so views emptied by updateApDetails stay
	 * hidden.
	 */
	public void setSubtitleVisibility(boolean isGone) {
		if(!TextUtils.isEmpty(apSubtitleView.getText())) {
			apSubtitleView.setVisibility(isGone ? View.GONE : View.VISIBLE);
		}
		if(!TextUtils.isEmpty(apTagView.getText())) {
			apTagView.setVisibility(isGone ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Toggles the connect fragment's top view, and skips it when the activity, fragment or view is
	 * missing.
	 */
	private void setConnectBarVisible(boolean isShow) {
		if(mainActivity != null && mainActivity.getConnectFragment() != null) {
			View barView = mainActivity.getConnectFragment().getTopView();
			if(barView != null) {
				barView.setVisibility(isShow ? View.VISIBLE : View.GONE);
			}
		}
	}
	
}
