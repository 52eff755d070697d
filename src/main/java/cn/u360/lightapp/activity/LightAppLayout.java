package cn.u360.lightapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.u360.lightapp.activity.layout.TabPagerView;
import cn.u360.lightapp.download.DownloadService;
import cn.u360.lightapp.pager.ViewPagerAdapter;
import cn.u360.lightapp.ui.OnlineWebView;

import java.io.File;
import java.util.List;

import unnamed.DimenConfig;
import unnamed.ImageHelper;
import unnamed.LightAppWebCallback;
import unnamed.PackageFinishReceiver;
import unnamed.SdkEnvironment;
import unnamed.SdkRuntime;
import unnamed.SoftDbManager;
import unnamed.TabUrls;

public class LightAppLayout extends LinearLayout {
	public static final String DEFAULT_CHANNEL = "adsdk";
	public static String channelSymbol = DEFAULT_CHANNEL;
	public static final String ACTION_PACKAGE_FINISHED = "cn.u360.lightapp.PACKAGE_FINISH";

	private BroadcastReceiver receiver = null;
	ViewPagerAdapter pagerAdapter = null;
	public TabPagerView pagerLayout = null;
	public AppDetailLayout detailLayout = null;

	private String url = "";

	private LightAppLayout(Context context) {
		super(context);

		try {
			SdkRuntime.getInstance().init(context);
		} catch (Exception ex) {
		}
	}

	public LightAppLayout(Context context, String channel) {
		this(context);
		channelSymbol = "qch_np_" + channel;
	}

	public LightAppLayout(Context context, String channel, String softId) {
		this(context, channel, softId, "");
	}

	public LightAppLayout(Context context, String channel, String softId, String subfrom) {
		this(context);

		if (TextUtils.isEmpty(subfrom)) {
			channelSymbol = "qch_np_" + channel;
		} else {
			channelSymbol = "qch_np_" + channel + "_subfrom_" + subfrom;
		}

		if (!TextUtils.isEmpty(softId)) {
			if (softId.contains("http:")) {
				url = softId;
			} else {
				url = "http://u.lightapp.example/layout_sdk/content.php?flag=lite&s=" + channelSymbol + "&soft_id=" + softId;
			}
		}
	}

	private void registerReceiver2() {
		if (receiver == null) {
			receiver = new PackageFinishReceiver(this);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_PACKAGE_FINISHED);
		getContext().registerReceiver(receiver, intentFilter);
	}

	private void unregisterReceiver2() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private void startDownloadService() {
		Intent i = new Intent(getContext(), DownloadService.class);
		i.putExtra("op", 1);
		getContext().startService(i);
	}

	public static void createFolders() {
		File file = new File("sdcard/u360/apk/");
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File("sdcard/u360/icon/");
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File("sdcard/u360/upgrade/");
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public View addWebview(int index) {
		OnlineWebView webView = new OnlineWebView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webView.setMinimumWidth(DimenConfig.getmWebviewMinW());
		webView.setMinimumHeight(DimenConfig.getmWebviewMinH());
		webView.setId(index);
		switch (index) {
		case 32768:
			webView.setUrl(TabUrls.FIRST);
			break;
		case 32769:
			webView.setUrl(TabUrls.SECOND);
			break;
		case 32770:
			webView.setUrl(TabUrls.THIRD);
			break;
		case 32771:
			webView.setUrl(TabUrls.FOURTH);
			break;
		default:
			break;
		}
		webView.setCallback(new LightAppWebCallback(this));
		return webView;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (detailLayout == getChildAt(0))) {
			// 详情页
			addView(pagerLayout);
			removeView(detailLayout);
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void initDetailView() {
		if (!TextUtils.isEmpty(url)) {
			addView(new AppDetailLayout(getContext(), url));
		}
	}

	public void initView() {
		pagerLayout = new TabPagerView(getContext());
		addView(pagerLayout);

		pagerAdapter = new ViewPagerAdapter();
		pagerAdapter.addView2(addWebview(32768));
		pagerAdapter.addView2(addWebview(32769));
		pagerAdapter.addView2(addWebview(32770));
		pagerAdapter.addView2(addWebview(32771));
		pagerLayout.setPagerAdapter(pagerAdapter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		SdkEnvironment.init(getContext().getApplicationContext());
		ImageHelper.getInstance().init(getContext().getApplicationContext());
		SoftDbManager.getInstance().init(getContext().getApplicationContext());
		createFolders();

		registerReceiver2();
		startDownloadService();

		if (TextUtils.isEmpty(url)) {
			initView();
		} else {
			initDetailView();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		unregisterReceiver2();

		if (pagerAdapter != null) {
			List views = pagerAdapter.views;
			if (views != null) {
				for (Object obj : views) {
					View view = (View) obj;
					if (view == null) {
						continue;
					}
					if (view instanceof OnlineWebView) {
						OnlineWebView webView = (OnlineWebView) view;
						webView.destroy();
					}
				}
				views.clear();
			}

			pagerAdapter = null;
		}

		super.onDetachedFromWindow();
	}
}
