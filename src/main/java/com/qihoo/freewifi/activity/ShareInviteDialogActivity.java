/*
 * Shows a share/invite dialog and sends the user's chosen share channel to a matching share
 * helper. onCreate first loads cached invite values from the "invite" preferences. It then shows
 * the invite layout (QR code, score text, login button) when the launching intent's action is
 * "invite", or the generic share layout otherwise; both layouts wire the same channel buttons to
 * onClick. The static start methods build the launch intent with url, title, desc and from extras
 * and set its action to the share source. onClick rewrites those extras for the chosen channel,
 * replaces the action with the channel name and calls dispatchShare; login events reload invite
 * data and the QR code.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.wifistore.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountInfo;
import unnamed.AccountListener2;
import unnamed.AccountManager2;
import unnamed.ApiClient;
import unnamed.AsyncApiHelper;
import unnamed.ImageLoaderHelper;
import unnamed.InviteCloseClickListener;
import unnamed.InviteResultCallback;
import unnamed.InviteRuleClickListener;
import unnamed.InviteShareClickListener;
import unnamed.QqShare;
import unnamed.ShareInviteCancelListener;
import unnamed.ShareMode;
import unnamed.SmsShare;
import unnamed.UrlBuilder;
import unnamed.WeChatShare;
import unnamed.WeiboShareHelper;
import unnamed.YiXinShare;

public class ShareInviteDialogActivity extends Activity implements View.OnClickListener, AccountListener2 {

	/**
	 * Set in both layouts, so it is never left null once onCreate has run.
	 */
	TextView titleView;
	private TextView lidRightView;
	/**
	 * This view and the ones below it are only looked up in the invite layout and stay null in the
	 * generic share layout, which is why updateViews and onAccountLogin test them before use.
	 */
	private ImageView qrCodeView = null;
	private TextView inviteTipsView = null;
	private View buttonDivider = null;
	private View scoreContainer = null;
	private TextView loginButton = null;
	private TextView scoreInfoView = null;
	private TextView qrCodeTipsView = null;
	private View scoreRuleView = null;
	/**
	 * Built from ApiClient.apiUrl and the current user id, so it changes with the logged-in
	 * account and is rebuilt on login.
	 */
	private String qrCodeUrl = "";
	/**
	 * The three invite figures are kept as display strings; onCreate seeds them from preferences
	 * with defaults "0", "0" and "100", and the static setters let other classes replace them.
	 */
	private String inviteUserCount = "";
	private String inviteTotalScore = "";
	private String scorePerUser = "";
	/**
	 * Static so that startInviteDialog can read it before any dialog exists; onDestroy sets it to
	 * null, and every reader passes it through TextUtils.isEmpty, so null falls back to the
	 * default invite URL.
	 */
	private static String inviteApkUrl = "";
	/**
	 * Points at the dialog most recently created; onCreate sets it and onDestroy clears it.
	 */
	private static ShareInviteDialogActivity instance = null;

	/**
	 * These static accessors take the activity as an argument so other classes can read or write
	 * its private invite figures; each setter returns the value it stored.
	 */
	public static String getScorePerUser(ShareInviteDialogActivity activity) {
		return activity.scorePerUser;
	}

	public static String setInviteUserCount(ShareInviteDialogActivity activity, String inviteUserCount) {
		activity.inviteUserCount = inviteUserCount;
		return inviteUserCount;
	}

	public static String getInviteUserCount(ShareInviteDialogActivity activity) {
		return activity.inviteUserCount;
	}

	public static String setInviteTotalScore(ShareInviteDialogActivity activity, String inviteTotalScore) {
		activity.inviteTotalScore = inviteTotalScore;
		return inviteTotalScore;
	}

	/**
	 * Changes the URL that later invite shares put into their url and desc extras, even for a
	 * dialog that is not yet open.
	 */
	public static String setInviteApkUrl(String apkUrl) {
		inviteApkUrl = apkUrl;
		return apkUrl;
	}

	public static String getInviteApkUrl() {
		return inviteApkUrl;
	}

	public static String getInviteTotalScore(ShareInviteDialogActivity activity) {
		return activity.inviteTotalScore;
	}

	public static String setScorePerUser(ShareInviteDialogActivity activity, String scorePerUser) {
		activity.scorePerUser = scorePerUser;
		return scorePerUser;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// setFinishOnTouchOutside exists only from API 11, so older devices rely on onTouchEvent
		// to ignore outside touches instead.
		if (Build.VERSION.SDK_INT > 10) {
			setFinishOnTouchOutside(false);
		}
		// Cached values let the dialog show figures at once while loadInviteInfo fetches fresh
		// ones.
		SharedPreferences sp = getSharedPreferences("invite", MODE_PRIVATE);
		this.scorePerUser = sp.getString("invite_score_per_user", "100");
		inviteApkUrl = sp.getString("invite_apk_url", "");
		this.inviteUserCount = sp.getString("invite_user_count", "0");
		this.inviteTotalScore = sp.getString("invite_total_score", "0");
		Intent intent = getIntent();
		// Only the "invite" action gets the invite layout; "crack", "share" or any caller-given
		// action falls through to the generic share layout.
		if (intent != null && "invite".equals(intent.getAction())) {
			setContentView(R.layout.layout_invite_dialog);
			titleView = (TextView) findViewById(R.id.title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleView.setText("邀请好友免费上网");
			qrCodeView = (ImageView) findViewById(R.id.img2dcode);
			qrCodeTipsView = (TextView) findViewById(R.id.qrcode_tips);
			inviteTipsView = (TextView) findViewById(R.id.tv_invite_tips);
			loginButton = (TextView) findViewById(R.id.loginbtn);
			buttonDivider = findViewById(R.id.button_divider);
			scoreContainer = findViewById(R.id.scoreinfo_container);
			scoreInfoView = (TextView) findViewById(R.id.scoreinfo);
			lidRightView = (TextView) findViewById(R.id.tv_lid_right);
			scoreRuleView = findViewById(R.id.scoreinforule);
			scoreRuleView.setOnClickListener(new InviteRuleClickListener(this));
			loginButton.setOnClickListener(new InviteShareClickListener(this));

			if (qrCodeView != null) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The inviter id is the current user's id, so the QR code image is specific to the
				// logged-in account.
				params.add(new BasicNameValuePair("inviter_qid", AccountManager2.getInstance().getUserId()));

				qrCodeUrl = UrlBuilder.buildUrl(ApiClient.apiUrl, "User.getIviteQRcode", params, "UTF-8", false);
				// The image is only requested when the built URL passes FindFragment.isValidUrl;
				// otherwise the view keeps its layout content.
				if (FindFragment.isValidUrl(qrCodeUrl)) {
					ImageLoaderHelper.displayImage(qrCodeView, qrCodeUrl, R.drawable.qrcodeloading);
				}
			}
			// The request runs asynchronously, so updateViews first renders the cached preference
			// values.
			loadInviteInfo();
			updateViews();
		} else {
			// The generic layout hides both copy-link views, so that channel can only be reached
			// from the invite layout.
			setContentView(R.layout.layout_shareall_dialog);
			titleView = (TextView) findViewById(R.id.title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleView.setText("分享到");
			View closeView = findViewById(R.id.canelshare);
			closeView.setOnClickListener(new InviteCloseClickListener(this));
			findViewById(R.id.copylinkicon).setVisibility(View.GONE);
			findViewById(R.id.copylink).setVisibility(View.GONE);
		}

		// Each id below must exist in whichever layout was set, because findViewById would return
		// null and setOnClickListener would throw.
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.friends).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.weibo).setOnClickListener(this);
		findViewById(R.id.sms).setOnClickListener(this);
		findViewById(R.id.yixin).setOnClickListener(this);
		findViewById(R.id.copylink).setOnClickListener(this);
		findViewById(R.id.weixinicon).setOnClickListener(this);
		findViewById(R.id.friendsicon).setOnClickListener(this);
		findViewById(R.id.qqicon).setOnClickListener(this);
		findViewById(R.id.weiboicon).setOnClickListener(this);
		findViewById(R.id.smsicon).setOnClickListener(this);
		findViewById(R.id.yixinicon).setOnClickListener(this);
		findViewById(R.id.copylinkicon).setOnClickListener(this);
		View btnCancel = findViewById(R.id.close);
		btnCancel.setOnClickListener(new ShareInviteCancelListener(this));
		// Registered here and removed in onDestroy, so login events reach only a live dialog.
		AccountManager2.getInstance().addListener(this);
	}

	/**
	 * The callback receives this activity, so the result can update the dialog's fields when it
	 * arrives.
	 */
	private void loadInviteInfo() {
		AsyncApiHelper.inviteUser(new InviteResultCallback(this));
	}

	/**
	 * When logged in, the divider and score container are shown and the login button hidden; when
	 * logged out, the reverse. Both branches set the same score and tip text. For example, with
	 * inviteUserCount "3" and inviteTotalScore "300", Html.fromHtml renders the sentence with 3
	 * and 300 in orange.
	 */
	public void updateViews() {

		if (AccountManager2.getInstance().isLoggedIn()) {
			if (buttonDivider != null) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
			if (scoreContainer != null) {
				scoreContainer.setVisibility(View.VISIBLE);
			}
			if (loginButton != null) {
				loginButton.setVisibility(View.GONE);
			}
			if (scoreInfoView != null) {
				scoreInfoView.setText(Html.fromHtml("您已成功邀请 <font color=\"#ff7b05\">" + inviteUserCount + "</font> 人，获得 <font color=\"#ff7b05\">" + inviteTotalScore + "</font> 金币"));
				if (lidRightView != null) {
					lidRightView.setText("规则");
				}
			}

			if (inviteTipsView != null) {
				// The lid row is hidden in both login states.
				findViewById(R.id.ll_lid).setVisibility(View.GONE);
				inviteTipsView.setText(Html.fromHtml("每邀请 1 名新用户加入奖励 <font color=\"#ff7b05\">" + scorePerUser + "</font> 金币"));
			}
		} else {

			if (buttonDivider != null) {
				buttonDivider.setVisibility(View.GONE);
			}
			if (scoreContainer != null) {
				scoreContainer.setVisibility(View.GONE);
			}
			if (loginButton != null) {
				loginButton.setVisibility(View.VISIBLE);
			}
			if (scoreInfoView != null) {
				scoreInfoView.setText(Html.fromHtml("您已成功邀请 <font color=\"#ff7b05\">" + inviteUserCount + "</font> 人，获得 <font color=\"#ff7b05\">" + inviteTotalScore + "</font> 金币"));
				if (lidRightView != null) {
					lidRightView.setText("规则");
				}
			}
			findViewById(R.id.ll_lid).setVisibility(View.GONE);
			inviteTipsView.setText(Html.fromHtml("每邀请 1 名新用户加入奖励 <font color=\"#ff7b05\">" + scorePerUser + "</font> 金币"));
		}

	}

	/**
	 * Setting the action to "invite" is what makes onCreate pick the invite layout. When logged
	 * in, the URL is inviteApkUrl or the default invite URL if that is empty, and it also appears
	 * inside desc; when logged out, the default URL is always used and no title extra is added.
	 */
	public static void startInviteDialog(Activity activity) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		intent.setAction("invite");
		if (AccountManager2.getInstance().isLoggedIn()) {
			String shareUrl = TextUtils.isEmpty(inviteApkUrl) ? "http://share.example/invite" : inviteApkUrl;
			intent.putExtra("url", shareUrl);
			intent.putExtra("desc", "我一直用免费上网，到哪儿都能免费上网，省了不少流量，你也来用吧！从这儿" + shareUrl + " 下载就行！");
			intent.putExtra("title", "我在用免费上网，邀请你和我一起免费上网！");
			intent.putExtra("sharetypetoText", false);
			intent.putExtra("from", "invite");
		} else {
			intent.putExtra("url", "http://share.example/invite");
			intent.putExtra("desc", "我一直用免费上网，到哪儿都能免费上网，省了不少流量，你也来用吧！从这儿http://share.example/invite 下载就行！");
			intent.putExtra("sharetypetoText", false);
			intent.putExtra("from", "invite");
		}
		activity.startActivity(intent);
	}

	/**
	 * The "webview" extra makes the fill methods keep the caller's texts for most channels, and
	 * desc2 is sent instead of desc by the weixin and yixin channels. The action equals from, so
	 * passing "invite" also opens the invite layout.
	 */
	public static void startShareWebView(Activity activity, String title, String desc, String sharetext, String url, String shareType, String from) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("desc", desc);
		intent.putExtra("desc2", sharetext);
		intent.putExtra("sharetypetoText", false);
		intent.putExtra("from", from);
		intent.putExtra("webview", true);
		intent.setAction(from);
		activity.startActivity(intent);
	}

	/**
	 * The "crack" action selects the crack texts in fillWeiboExtras, fillQqExtras and
	 * fillCrackExtras when a channel is chosen.
	 */
	public static void startCrackShare(Activity activity) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		String desc = "我用免费上网挖到一个WiFi热点，网速还挺快！你也试试吧！从这儿" + "http://app.example/wajueji.html" + " 下载就行！";
		intent.putExtra("url", "http://app.example/wajueji.html");
		intent.putExtra("title", "挖掘机技术哪家强？免费上网挖掘功能告诉你！");
		intent.putExtra("desc", desc);
		intent.putExtra("from", "crack");
		intent.setAction("crack");
		activity.startActivity(intent);
	}

	/**
	 * Used for the friends channel with the "invite" source; it sets desc to an empty string, so
	 * the shared card carries only title and url.
	 */
	private void fillInviteExtras(Intent intent) {
		if (!intent.hasExtra("webview")) {
			if (AccountManager2.getInstance().isLoggedIn()) {
				String shareUrl = TextUtils.isEmpty(inviteApkUrl) ? "http://share.example/invite" : inviteApkUrl;
				intent.putExtra("url", shareUrl);
				intent.putExtra("title", "我在用免费上网，邀请你和我一起免费上网！");
				intent.putExtra("desc", "");
			} else {
				intent.putExtra("url", "http://share.example/invite");
				intent.putExtra("title", "我在用免费上网，邀请你和我一起免费上网！");
				intent.putExtra("desc", "");
			}
		}
	}

	/**
	 * Used for the friends channel with the "share" source; the url from the launch intent is
	 * kept.
	 */
	private void fillDeclareExtras(Intent intent) {
		if (!intent.hasExtra("webview")) {
			intent.putExtra("title", "我宣布，这个WiFi被我承包了");
			intent.putExtra("desc", "");
		}
	}

	/**
	 * Unlike the other friends helpers, this one ignores the "webview" extra and always overwrites
	 * title and desc.
	 */
	private void fillCrackExtras(Intent intent) {
		intent.putExtra("title", "我用免费上网挖到一个WiFi热点");
		intent.putExtra("desc", "");
	}

	/**
	 * Shared by the weixin, yixin, sms and copylink channels. It only acts for an "invite" source
	 * that is not a web view and has a logged-in user; in every other case the launch extras are
	 * sent as they are.
	 */
	private void fillInviteDescExtra(Intent intent) {
		if ("invite".equals(intent.getAction())) {
			if (!intent.hasExtra("webview")) {
				if (AccountManager2.getInstance().isLoggedIn()) {
					String shareUrl = TextUtils.isEmpty(inviteApkUrl) ? "http://share.example/invite" : inviteApkUrl;
					intent.putExtra("url", shareUrl);
					intent.putExtra("desc", "我一直用免费上网，到哪儿都能免费上网，省了不少流量，你也来用吧！从这儿" + shareUrl + " 下载就行");
				}
			}
		}
	}

	/**
	 * Weibo gets its own desc text with the link embedded. The "share" source builds its text from
	 * the "gold" extra read from this intent.
	 */
	private void fillWeiboExtras(Intent intent) {
		String shareUrl = TextUtils.isEmpty(inviteApkUrl) ? "http://share.example/invite" : inviteApkUrl;

		if ("invite".equals(intent.getAction())) {
			if (!intent.hasExtra("webview")) {
				intent.putExtra("url", shareUrl);
				intent.putExtra("desc", "对不起，我不是土豪，流量费伤不起！所以我选择@免费上网 ，走到哪儿都能让我免费上网。如果你不是土\n豪，请点击：" + shareUrl);
			}
		} else if ("crack".equals(intent.getAction())) {
			intent.putExtra("url", "http://app.example/wajueji.html");
			intent.putExtra("desc", "我用@免费上网 居然挖到一免费热点，网速还挺快！\n你也试试吧！请点击：http://app.example/wajueji.html");
		} else if ("share".equals(intent.getAction())) {
			if (!intent.hasExtra("webview")) {
				intent.putExtra("url", "http://app.example/");
				intent.putExtra("desc", "我用@免费上网 分享了一热点，赚了" + intent.getStringExtra("gold") + "金币，你也快\n来用吧！请点击：http://app.example/");
			}
		}

	}

	/**
	 * Besides title and desc, this sets "pic", which dispatchShare passes to QqShare as the
	 * thumbnail URL.
	 */
	private void fillQqExtras(Intent intent) {
		if ("invite".equals(intent.getAction())) {
			if (!intent.hasExtra("webview")) {
				if (AccountManager2.getInstance().isLoggedIn()) {
					String shareUrl = TextUtils.isEmpty(inviteApkUrl) ? "http://share.example/invite" : inviteApkUrl;
					intent.putExtra("url", shareUrl);
					intent.putExtra("title", "邀请你一起免费上网");
					intent.putExtra("desc", "我一直用免费上网，到哪儿都能免费\n上网，你也来用吧！");
					intent.putExtra("pic", "http://img.example/invite.png");
				} else {
					intent.putExtra("url", "http://share.example/invite");
					intent.putExtra("title", "邀请你一起免费上网");
					intent.putExtra("desc", "我一直用免费上网，到哪儿都能免费\n上网，你也来用吧！");
					intent.putExtra("pic", "http://img.example/invite.png");
				}
			}
		} else if ("share".equals(intent.getAction())) {
			if (!intent.hasExtra("webview")) {
				intent.putExtra("title", "这个WiFi被我承包了");
				intent.putExtra("desc", "我用免费上网赚了" + intent.getStringExtra("gold") + "金币，你也快来\n用吧！");
				intent.putExtra("pic", "http://img.example/share.png");
			}
		} else if ("crack".equals(intent.getAction())) {
			intent.putExtra("title", "我居然真挖到一免费热点");
			intent.putExtra("desc", "我用免费上网挖到一免费热点，你也\n试试吧！");
			intent.putExtra("pic", "http://img.example/share.png");

		}
	}

	/**
	 * Works on the intent returned by getIntent, so the extras and action set here stay on the
	 * activity. Each fill method reads the source action ("invite", "share" or "crack"), so it
	 * must run before setAction overwrites the action with the channel name that dispatchShare
	 * switches on.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.weixinicon:
		case R.id.weixin:
			fillInviteDescExtra(intent);
			intent.setAction("weixin");
			break;
		case R.id.friendsicon:
		case R.id.friends:
			if ("invite".equals(intent.getAction())) {
				fillInviteExtras(intent);
			} else if ("share".equals(intent.getAction())) {
				fillDeclareExtras(intent);
			} else if ("crack".equals(intent.getAction())) {
				fillCrackExtras(intent);
			}

			intent.setAction("friends");
			break;
		case R.id.qqicon:
		case R.id.qq:
			fillQqExtras(intent);
			intent.setAction("qq");
			break;
		case R.id.weiboicon:
		case R.id.weibo:
			fillWeiboExtras(intent);
			intent.setAction("weibo");
			break;
		case R.id.yixinicon:
		case R.id.yixin:
			fillInviteDescExtra(intent);
			intent.setAction("yixin");
			break;
		case R.id.smsicon:
		case R.id.sms:
			fillInviteDescExtra(intent);
			intent.setAction("sms");
			break;
		case R.id.copylinkicon:
		case R.id.copylink:
			fillInviteDescExtra(intent);
			intent.setAction("copylink");
			break;
		}

		dispatchShare(this, intent);
		// Weibo keeps the activity alive so its result can arrive in onActivityResult, which then
		// finishes the dialog.
		if (v.getId() != R.id.weibo && v.getId() != R.id.weiboicon) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result is only forwarded when a Weibo helper already exists, so no new helper is
		// created just to receive it; the dialog finishes either way.
		if (WeiboShareHelper.isInstanceCreated()) {
			WeiboShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
		}
		finish();
	}

	/**
	 * Static so another activity can share with a prepared intent whose action names the channel;
	 * an action matching no channel does nothing. Weixin and yixin prefer desc2 when present,
	 * friends sends title, desc and url as a webpage, Weibo and SMS send only desc, and copylink
	 * copies only url.
	 */
	public static void dispatchShare(Activity activity, Intent intent) {
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		String desc = intent.getStringExtra("desc");
		String from = intent.getStringExtra("from");
		String thumbUrl = intent.getStringExtra("pic");
		if (intent.getAction() != null && "weixin".equals(intent.getAction())) {
			if (intent.hasExtra("desc2")) {
				WeChatShare.getInstance().shareText(activity, intent.getStringExtra("desc2"), 0);
			} else {
				WeChatShare.getInstance().shareText(activity, desc, 0);
			}
		} else if (intent.getAction() != null && "friends".equals(intent.getAction())) {
			WeChatShare.getInstance().shareWebpageWithThumb(ShareMode.NORMAL, title, desc, url, activity, 1, from);
		} else if (intent.getAction() != null && "qq".equals(intent.getAction())) {
			// Exceptions from the QQ helper are caught and printed, so a failed QQ share does not
			// crash the dialog.
			try {
				new QqShare(activity).share(thumbUrl, title, url, desc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getAction() != null && "weibo".equals(intent.getAction())) {
			WeiboShareHelper.getInstance(activity).shareStatus(desc, activity);
		} else if (intent.getAction() != null && "yixin".equals(intent.getAction())) {
			if (intent.hasExtra("desc2")) {
				new YiXinShare(activity).shareText(intent.getStringExtra("desc2"), desc);
			} else {
				new YiXinShare(activity).shareText(title, desc);
			}
		} else if (intent.getAction() != null && "sms".equals(intent.getAction())) {
			new SmsShare(activity, null).shareText(activity, desc);
		} else if (intent.getAction() != null && "copylink".equals(intent.getAction())) {
			copyToClipboard(activity, url);
		}
	}

	/**
	 * Above API 11 the android.content clipboard is used, and API 11 and below take the older
	 * android.text class; the toast is shown in both cases.
	 */
	@SuppressLint("NewApi")
	private static void copyToClipboard(Context context, String text) {
		if (Build.VERSION.SDK_INT > 11) {
			android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);

		} else {
			android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);

		}
		Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();
	}

	/**
	 * On devices below API 11, a press outside the window is consumed and returns true, so it does
	 * not reach the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (Build.VERSION.SDK_INT < 11 && event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(this, event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}

	}

	/**
	 * Event coordinates are relative to the window, so anything beyond its edges plus the touch
	 * slop counts as outside. For example, with slop 16 and a decor width of 600, x = -20 and x =
	 * 620 are outside, while x = 610 is inside.
	 */
	private boolean isOutsideTouch(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		final int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		final View decor = activity.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop)) || (y > (decor.getHeight() + slop));
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before the static fields are cleared, so the account manager
		// stops calling back into this instance.
		AccountManager2.getInstance().removeListener(this);
		super.onDestroy();
		instance = null;
		// Later invite shares fall back to the default URL until onCreate reads the preference
		// again or setInviteApkUrl is called.
		inviteApkUrl = null;
	}

	/**
	 * After a login, invite data is reloaded and the QR code is rebuilt with the new user id;
	 * unlike onCreate, this path does not check the URL with isValidUrl.
	 */
	@Override
	public void onAccountLogin(AccountInfo accountInfo, boolean isLoggedIn) {
		loadInviteInfo();
		if (qrCodeView != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("inviter_qid", AccountManager2.getInstance().getUserId()));

			qrCodeUrl = UrlBuilder.buildUrl(ApiClient.apiUrl, "User.getIviteQRcode", params, "UTF-8", false);
			ImageLoaderHelper.displayImage(qrCodeView, qrCodeUrl, R.drawable.qrcodeloading);
		}
	}

	/**
	 * Logout, account change and message events are received but leave the dialog unchanged.
	 */
	@Override
	public void onAccountLogout() {
	}

	@Override
	public void onAccountChanged(AccountInfo accountInfo) {
	}

	@Override
	public void onAccountMessage(String message) {
	}

}
