/*
 * Shows the connection card of the option panel and keeps its status line in step with the latest
 * security check result. When the view is created, it either shows a not-connected block with link
 * and disconnect buttons, or marks the list header as connected and queues message 1010 on its
 * handler. refreshData reloads the current access point info and redraws the status text and
 * footer, both at creation and on every resume. onDestroy drops the pending message and restarts
 * the header's operator timer, while static getters expose private fields to code outside the
 * class.
 */
package com.qihoo.freewifi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.PortalFooterViewOld;
import com.qihoo.wifistore.R;

import unnamed.CheckResult;
import unnamed.DisconnectClickListener;
import unnamed.TimerCardHandler;
import unnamed.TimerCardLinkListener;
import unnamed.UiStats;
import unnamed.WifiConnectionManager;
import unnamed.WifiInfo3;

public class OptionTimerCardFragment extends Fragment implements
		View.OnClickListener {
	private PortalFooterViewOld footerView;
	private MainActivity mainActivity = null;

	private Button stopButton = null;
	
	private TextView statusText;
	private TextView usingText = null;
	private TextView remainText = null;
	private WifiInfo3 cardInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no inflater or parent, no view is built and null is returned.
		if (inflater == null || container == null) {
			return null;
		}
		return inflater.inflate(R.layout.option_timer_card_fragment_layout,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.mainActivity = (MainActivity) this.getActivity();

		final View cardControlOptions = view
				.findViewById(R.id.ll_otcfl_show);
		// initViews runs before the branch, so the footer and the status fields are bound and
		// filled in both cases.
		initViews(view);
		// A null current mac is taken as having no connection, which swaps the card controls for
		// the not-connected block.
		if (WifiConnectionManager.peekInstance().getCurrentMac() == null) {
			view.findViewById(R.id.ll_oapfl_show)
					.setVisibility(View.VISIBLE);
			if (cardControlOptions != null) {
				cardControlOptions.setVisibility(View.GONE);
			}
			view.findViewById(R.id.btn_disconnect_show)
					.setOnClickListener(new TimerCardLinkListener(this));
			view.findViewById(R.id.btn_disconnect).setOnClickListener(
					new DisconnectClickListener(this));
		} else {
			// 获取列表头部
			if (null != mainActivity && null != mainActivity.getApListHeader()) {
				mainActivity.getApListHeader().showConnectedText();
			}
			// Clearing any queued 1010 first leaves at most one pending copy, even if the view is
			// created again.
			handler.removeMessages(1010);
			handler.sendEmptyMessage(1010);// 改变状态
		}
	}

	/**
	 * The handler is built with this fragment; onViewCreated queues message 1010 on it and
	 * onDestroy removes it.
	 */
	private Handler handler = new TimerCardHandler(this);

	/**
	 * 根据安全检查结果刷新状态文字
	 * */
	private void refreshStatus() {
		CheckResult result = WifiConnectionManager.peekInstance()
				.getCurrentCheckResult();
		// With no check result yet, the status text keeps whatever it already shows.
		if (result != null) {
			// State 3 skips the individual checks and always uses the free-access fallback text.
			if (result.state == 3) {
				statusText.setText(cardInfo != null
						&& !TextUtils.isEmpty(cardInfo.portalUrl) ? cardInfo.portalUrl
						: "恭喜您已免费上网");
			} else {
				// Counts failed checks; for example, a DNS failure plus an ARP failure give 2. In
				// every branch a non-empty portalUrl wins, and only the fallback differs: the safe
				// text appears only when the count is 0.
				int warningCount = 0;
				if (!result.isDnsOk()) {
					warningCount++;
				}
				if (!result.isArpOk()) {
					warningCount++;
				}
				if (!result.isFakeApOk()) {
					warningCount++;
				}
				if (!result.isPhishingOk()) {
					warningCount++;
				}
				if (!result.isEncryptionOk()) {
					warningCount++;
				}
				if(warningCount == 0){
					statusText.setText(cardInfo != null && !TextUtils.isEmpty(cardInfo.portalUrl) ? cardInfo.portalUrl : "恭喜您已安全上网");
				}else{
					statusText.setText(cardInfo != null && !TextUtils.isEmpty(cardInfo.portalUrl) ? cardInfo.portalUrl : "恭喜您已免费上网");
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the queued 1010 keeps the handler from acting on this fragment after it is
		// destroyed.
		handler.removeMessages(1010);

		// 获取列表头部
		if (null != mainActivity && null != mainActivity.getApListHeader()) {
			mainActivity.getApListHeader().startOperatorTimer();
		}
	}

	private void initViews(View parentView) {
		// 初始化控件
		this.footerView = (PortalFooterViewOld) parentView
				.findViewById(R.id.view_portalfooter);
		// The layout must contain the footer view, since it is cast and used here without a null
		// check.
		this.footerView.setFragment(this);
		statusText = (TextView) parentView.findViewById(R.id.status_safe);
		usingText = (TextView) parentView.findViewById(R.id.timecard_using_text);
		remainText = (TextView) parentView
				.findViewById(R.id.timecard_remain_text);
		stopButton = (Button) parentView.findViewById(R.id.btn_stop);
		this.stopButton.setOnClickListener(this);
		parentView.findViewById(R.id.btn_web).setOnClickListener(this);

		// This is called last because refreshStatus and the footer refresh read the fields bound
		// above.
		refreshData();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	private void refreshData() {
		// cardInfo is reloaded before refreshStatus because the status text prefers its portalUrl.
		cardInfo = WifiConnectionManager.peekInstance().getCurrentApInfo();

		this.refreshStatus(); // 刷新状态区域
		if (this.footerView != null) { // 刷新FOOTER
			this.footerView.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_stop:
			WifiConnectionManager.peekInstance().disconnect();
			this.mainActivity.isOptionPanelOpen();
			// Click statistics use group "102", with item 3 for stop and item 2 for the web
			// button.
			UiStats.recordClick("102", "3", "");
			break;
		case R.id.btn_web:
			this.mainActivity.isOptionPanelOpen();
			this.mainActivity.goToTab(1);
			UiStats.recordClick("102", "2", "");
			break;
		default:
			break;
		}
	}

	/**
	 * Static accessors hand private state to code outside the class that holds a reference to this
	 * fragment.
	 */
	public static MainActivity getMainActivity(OptionTimerCardFragment fragment) {
		return fragment.mainActivity;
	}

	public static Handler getHandler(OptionTimerCardFragment fragment) {
		return fragment.handler;
	}

	public static TextView getUsingText(OptionTimerCardFragment fragment) {
		return fragment.usingText;
	}

	public static TextView getRemainText(OptionTimerCardFragment fragment) {
		return fragment.remainText;
	}

}
