/*
 * Builds the coin page. onCreate fills in a fixed set of reward rows, registers a share-success
 * receiver and an account listener, then passes the three task keys to AsyncApiHelper.checkTasks.
 * The public static accessors let separate callback classes read the balance view, the task keys
 * and the rows, store the task status map, and trigger refreshRewardItems or reorderItemToBottom.
 * An intent with action "pushcall" and a "do" extra jumps straight to rating, following or
 * sharing. The receiver and listener added in onCreate are removed in onDestroy, so each
 * registration must stay paired with its removal.
 */
package com.qihoo.freewifi.account.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.widget.ScoreOptionItem;
import com.qihoo.wifistore.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AccountListener2;
import unnamed.AccountLoginListener;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AccountManager2;
import unnamed.AsyncApiHelper;
import unnamed.LobbyCallback;
import unnamed.NetworkUtil;
import unnamed.ScoreCallback;
import unnamed.ScoreTaskCallback;
import unnamed.ScoreTextCallback;
import unnamed.ShareMode;
import unnamed.ShareSuccessReceiver;
import unnamed.WeChatShare;

/**
 * 我的账户－金币页
 * 
 */
public class MyScoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shows the coin balance. onCreate sets it from the cached account, and callbacks can update
	 * it through getAccountView.
	 */
	private TextView mTvAccount;
	private ScoreOptionItem mItemLottery;//幸运抽奖
	private ScoreOptionItem mItemRegister;//每日签到
	private ScoreOptionItem mItemRate;//给我们好评
	private ScoreOptionItem mItemCapture;//赚取收益
	private ScoreOptionItem mItemPublic;//关注公共号
	private ScoreOptionItem mItemBindPhone;//手机认证
	private ScoreOptionItem mItemFriend;//分享朋友圈
	private ScoreOptionItem mItemInvite;//邀请好友
        /**
         * Parent layout of the rows. Its child order decides which rows show first, and both
         * addNewbieGiftItem and reorderItemToBottom change that order.
         */
        private LinearLayout container;
	//签到、分享朋友圈等任务的key
        private String[] keys = new String[] {"f1c8ec723723b818e7073261a7700f59", 
    	                      "9334e8c2c29bd3f2e2b173c4887724ec",  "2aca987716a51f79e5d4ab1d597c1d43"};
	/**
	 * Text copied to the clipboard by followWeixin before the share helper opens the messaging
	 * app.
	 */
	private String UGC_ID = "freewifi-360";//公共号
	private ShareSuccessReceiver shareReceiver;
	/**
	 * Set only through setStatusMap, so it stays null until a callback stores a map; code reading
	 * it through getStatusMap must handle null.
	 */
	private Map<String, String> outStatusMap;//任务状态map
	private AccountListener2 loginListener2 = new AccountLoginListener(this);
	private ApiCallback signListener = new ScoreCallback(this);
	/**
	 * True only when the launching intent carries first_login=true. While it is true, the gift row
	 * goes first and reorderItemToBottom does not change the row order.
	 */
	private boolean bNewbieFlag=false; //新人的标志。

	//供外部回调类访问
	public static TextView getAccountView(MyScoreActivity activity) {
		return activity.mTvAccount;
	}

	/**
	 * Stores the map and returns the same reference, so a callback can assign the map and use it
	 * in one expression.
	 */
	public static Map setStatusMap(MyScoreActivity activity, Map map) {
		activity.outStatusMap = map;
		return map;
	}

	public static void moveItemToBottom(MyScoreActivity activity, ScoreOptionItem item) {
		activity.reorderItemToBottom(item);
	}

	/**
	 * Forwards to the private refresh, which does nothing when the map is null and uses default
	 * rewards when json is null.
	 */
	public static void updateRewardItems(MyScoreActivity activity, Map map, JSONObject json) {
		activity.refreshRewardItems(map, json);
	}

	public static String[] getTaskKeys(MyScoreActivity activity) {
		return activity.keys;
	}

	public static Map getStatusMap(MyScoreActivity activity) {
		return activity.outStatusMap;
	}

	public static ScoreOptionItem getRegisterItem(MyScoreActivity activity) {
		return activity.mItemRegister;
	}

	public static ApiCallback getSignListener(MyScoreActivity activity) {
		return activity.signListener;
	}

	public static ScoreOptionItem getFriendItem(MyScoreActivity activity) {
		return activity.mItemFriend;
	}

	public static ScoreOptionItem getBindPhoneItem(MyScoreActivity activity) {
		return activity.mItemBindPhone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myscore);
		setTitleText(getString(R.string.my_coin));
		// This must be read before addNewbieGiftItem and any reorderItemToBottom call below,
		// because both branch on the flag.
		bNewbieFlag=getIntent()!=null && getIntent().hasExtra("first_login") &&getIntent().getBooleanExtra("first_login",false);
		container=(LinearLayout)findViewById(R.id.container);
		mTvAccount = (TextView)findViewById(R.id.tv_am_account);
		mItemFriend = (ScoreOptionItem)findViewById(R.id.scoreItemFriend);
		mItemRate = (ScoreOptionItem)findViewById(R.id.scoreItemAppraise);
		mItemLottery = (ScoreOptionItem)findViewById(R.id.scoreItemLottery);
		mItemRegister = (ScoreOptionItem)findViewById(R.id.scoreItemRegister);
		mItemCapture = (ScoreOptionItem)findViewById(R.id.scoreItemCapture);
		mItemPublic = (ScoreOptionItem)findViewById(R.id.scoreItemPublic);
		mItemBindPhone = (ScoreOptionItem)findViewById(R.id.scoreItemBindPhone);
		mItemInvite = (ScoreOptionItem)findViewById(R.id.scoreItemInvite);

		mItemRate.getTitleView().setText("给我们好评");
		mItemRate.getDescView().setText("好评有机会获得金币");
		mItemRate.getRewardView().setVisibility(View.GONE);
		mItemRate.getIconView().setVisibility(View.VISIBLE);
		mItemRate.getIconView().setImageResource(R.drawable.icon_account_appraise);
		mItemRate.getTipView().setText("");
		mItemRate.setOnClickListener(this);
		
		mItemPublic.getTitleView().setText("关注微信公共帐号");
		mItemPublic.getDescView().setText("小伙伴们都在这里哦,赶快归队吧");
		mItemPublic.getRewardView().setVisibility(View.GONE);
		mItemPublic.getIconView().setVisibility(View.VISIBLE);
		mItemPublic.getIconView().setImageResource(R.drawable.icon_account_weixin);
		mItemPublic.getTipView().setText("");
		mItemPublic.setOnClickListener(this);

		mItemCapture.getTitleView().setText("分享WiFi");
		mItemCapture.getDescView().setText("多领多赚,每日最高可获得1000金币");
		mItemCapture.getRewardView().setText("1000");
		mItemCapture.getTipView().setText("");
		mItemCapture.getRewardView().setTextSize(14);
		mItemCapture.setOnClickListener(this);

		mItemInvite.getTitleView().setText("邀请好友赚金币");
		mItemInvite.getDescView().setText("每成功邀请1名好友，奖励100金币");
		mItemInvite.getRewardView().setText("100");
		mItemInvite.getTipView().setText("");
		mItemInvite.getRewardView().setTextSize(14);
		mItemInvite.setOnClickListener(this);

		mItemLottery.getTitleView().setText("幸运大抽奖");
		mItemLottery.getTipView().setText("");
		mItemLottery.getDescView().setText("百分百中奖，大奖中不停");
		mItemLottery.getRewardView().setText("300");
		mItemLottery.setOnClickListener(this);
        mItemLottery.getRewardView().setTextSize(14);

		mItemBindPhone.getTitleView().setText("认证手机号");
		mItemBindPhone.getTipView().setText("");
		mItemBindPhone.getDescView().setText("该帐号尚未认证，认证后可领取100金币");
		mItemBindPhone.getRewardView().setText("100");
		mItemBindPhone.setOnClickListener(this);
		mItemBindPhone.getRewardView().setTextSize(14);
		// If the account already has a bound phone, the row is marked done, moved down and hidden;
		// with no loaded account it stays visible.
		if(AccountManager2.getInstance().loadAccount()!=null&&AccountManager2.getInstance().loadAccount().isPhoneBound()){
			reorderItemToBottom(mItemBindPhone);
			mItemBindPhone.getDescView().setText("已认证");
			mItemBindPhone.setVisibility(View.GONE);
		}

		mItemFriend.getTitleView().setText("分享朋友圈");
		mItemFriend.getTipView().setText("");
		mItemFriend.getDescView().setText("奔走相告，传递惊喜");
		mItemFriend.getRewardView().setText("10");
		mItemFriend.setOnClickListener(this);

		mItemRegister.getTitleView().setText("签到奖励金币");
		mItemRegister.getTipView().setText("");
		mItemRegister.getDescView().setText("每日成功签到即可获得");
		mItemRegister.getRewardView().setText("30");
		mItemRegister.setOnClickListener(this);

		//分享成功广播
		shareReceiver = new ShareSuccessReceiver(this);
		// Registered here and unregistered in onDestroy. Only broadcasts with exactly this action
		// string reach the receiver.
		IntentFilter filter = new IntentFilter("share_success_action");
		registerReceiver(shareReceiver, filter );
		
		// Called after bNewbieFlag is set, so the gift row lands at index 0 on a first login.
		addNewbieGiftItem();

    		// With action "pushcall", the "do" extra picks a shortcut: "rate" opens the store and
    		// finishes, "follow" copies the id and opens the app, and "share" shares only when
    		// logged in. A pushcall without "do" closes the page.
    		String data = getIntent().getAction();
    		if(!TextUtils.isEmpty(data)){
    			if(data.equals("pushcall")){
    			    //来源于push弹窗按钮点击
    				String pushAction = getIntent().getStringExtra("do");
    				if(!TextUtils.isEmpty(pushAction)){
    					if("rate".equals(pushAction)){
    						openMarketRating();
	    					finish();
    					}else if ("follow".equals(pushAction)) {
    						followWeixin();
						}else if(AccountManager2.getInstance().isLoggedIn()==false){
							Toast.makeText(this,"亲，需登录后才能赚分享金币哦~",Toast.LENGTH_SHORT).show();
    					}else if("share".equals(pushAction)){
							shareToFriends();
						}
    				}else{
    					finish();
    				}
    			}
    		}
		// Runs on every launch, including the finishing branches above. The callback receives the
		// intent action along with the three task keys.
		AsyncApiHelper.checkTasks(keys, new ScoreTaskCallback(this,data));
		if(AccountManager2.getInstance().loadAccount()!=null){
		    // Shows the cached score right away; verifyAccount below runs afterwards.
		    mTvAccount.setText(String.valueOf(AccountManager2.getInstance().loadAccount().getScore()));
		}
		// This listener is removed in onDestroy. It is added before verifyAccount, so it is
		// already in place when verification starts.
		AccountManager2.getInstance().addListener(loginListener2);
		AccountManager2.getInstance().verifyAccount();
	}

    //刷新状态Item
    private void refreshRewardItems(Map<String, String> taskStatusMap,
	    JSONObject json) {
	// A null map leaves every row untouched.
	if (taskStatusMap != null) {
	    String signstr = taskStatusMap.get("f1c8ec723723b818e7073261a7700f59");
	    // A positive numeric status for the first key keeps the row active. Its reward comes from
	    // the json "reward" field (optString gives empty text when the field is missing), or falls
	    // back to 30 when json is null.
	    if (signstr != null && TextUtils.isDigitsOnly(signstr) && Integer.valueOf(signstr)>0) {
		mItemRegister.getTitleView().setText("签到奖励金币");
		mItemRegister.getTipView().setText("");
		if (json != null) {
		    mItemRegister.getRewardView().setText(json.optString("reward"));
		    mItemRegister.getDescView().setText("签到奖励" + json.optString("reward") + "金币");
		 } else {
		    mItemRegister.getRewardView().setText("30");
		    mItemRegister.getDescView().setText("签到奖励30金币");
		 }
		} else {
		// Otherwise, when "reward" is a non-empty digit string, the row shows it as tomorrow's
		// reward: "50" gives "明天奖励50金币". In every other case it shows 30, and the row is then
		// marked done and moved down.
		mItemRegister.getTitleView().setText("签到奖励金币");
		if(json!=null)
		  {
		    String reward=json.optString("reward");
		    if(!TextUtils.isEmpty(reward) && TextUtils.isDigitsOnly(reward) )
			{
			Integer iReward= Integer.valueOf(reward);
			mItemRegister.getRewardView().setText(reward);
			mItemRegister.getDescView().setText("明天奖励" + iReward + "金币");
			}
		    else {
			mItemRegister.getRewardView().setText("30");
			mItemRegister.getDescView().setText("签到奖励30金币");
		     }
		}else {
		    mItemRegister.getRewardView().setText("30");
		    mItemRegister.getDescView().setText("签到奖励30金币");
		    }
		reorderItemToBottom(mItemRegister);
	    }
	     // For the second key, a positive status leaves the row in place with fixed texts. Any
	     // other value, including a missing entry, marks the row done and moves it to the bottom.
	     String sharestr = taskStatusMap.get("9334e8c2c29bd3f2e2b173c4887724ec");
	     if (sharestr != null && TextUtils.isDigitsOnly(sharestr) && Integer.valueOf(sharestr)>0)
	     {
		 mItemFriend.getTitleView().setText("分享朋友圈");
		 mItemFriend.getTipView().setText("");
		 mItemFriend.getDescView().setText("奔走相告，传递惊喜");
		 mItemFriend.getRewardView().setText("10");
	     }else {
		 mItemFriend.getRewardView().setText("10");
		 mItemFriend.getTitleView().setText("分享朋友圈");
		 mItemFriend.getDescView().setText("奔走相告，传递惊喜");
		 reorderItemToBottom(mItemFriend);
	     }
	}
    }

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked row; ids outside these cases do nothing.
		switch (v.getId()) {
			case R.id.scoreItemRegister: {
			    signIn();
			}
			break;
			case R.id.scoreItemLottery: {
			    WebActivity.launch(this, ApiClient.getLotteryUrl(), "幸运抽奖", true, true, null);
			}
			break;
			case R.id.scoreItemCapture: {
			    WebActivity.openUrl(this, "http://freewifi.360.cn/earn_score.html", "如何赚收益");
			}
			break;
			case R.id.scoreItemBindPhone:{
				//绑定手机
				AccountManager2.getInstance().openLoginPage(this);
			}break;
			case R.id.scoreItemFriend:
			{
				shareToFriends();
				break;
			}
			case R.id.scoreItemInvite:
			{
				ShareInviteDialogActivity.startInviteDialog(this);
				break;
			}
			case R.id.scoreItemPublic:{
				followWeixin();
			}break;
			case R.id.scoreItemAppraise:{
				rateApp();
			}break;
		}
	}
	//分享到朋友圈
	private void shareToFriends(){
		// Shares a fixed title, description and page link in ScoreMode.SCORE; sharing is confirmed
		// through the receiver registered in onCreate.
		WeChatShare.getInstance().shareWebpage(ShareMode.SCORE, "我在用免费上网，邀请你和我一起免费上网！", "我一直用免费上网,到哪儿都能免费上网,你也来用吧！", "http://freewifi.360.cn/", this);
	}

	/**
	 * Order of steps: copy the id, open the app, then show a long toast.
	 */
	private void followWeixin(){
    	copyToClipboard(UGC_ID);
    	WeChatShare.getInstance().openWeChat(this);
    	Toast.makeText(this, R.string.weixin_toast, Toast.LENGTH_LONG).show();
	}

	@SuppressLint("NewApi")
	private void copyToClipboard(String text){
		// Above API 11 this uses android.content.ClipboardManager, otherwise the older
		// android.text one; both take the text through setText.
		if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                }
	}

	//签到
	public void signIn(){
	    // Logged-out users are sent to add an account. Logged-in users need a network connection
	    // and a loaded account, otherwise no sign-in request is sent.
	    if(AccountManager2.getInstance().isLoggedIn()) {
		if (!NetworkUtil.isConnected(this)) {
		    Toast.makeText(this, "请确保网络已连接上", Toast.LENGTH_SHORT).show();
		    return;
		}
	        if(AccountManager2.getInstance().loadAccount()!=null){
		    AsyncApiHelper.signIn(new LobbyCallback(this));
		} 
	    }else{
		AccountManager2.getInstance().openAddAccount(MyScoreActivity.this);
	    }
	}

    private void rateApp(){
    	// Scans every installed package for one specific store package. If it is found, the market
    	// intent is pinned to that store; otherwise the system picks any handler. Any exception,
    	// such as having no handler, shows the install toast.
    	List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
    	boolean huanjiInstalled = false;
		for(int i=0;i<packageInfos.size();i++){
			if(packageInfos.get(i).packageName.equals("com.qihoo.appstore")){
				huanjiInstalled = true;
			}
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + "com.qihoo.wifistore"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(huanjiInstalled){  //如果安装360手机助手
				intent.setPackage("com.qihoo.appstore");
			}
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "请先安装360手机助手", Toast.LENGTH_SHORT).show();
		}
    }

	@Override
    protected void onDestroy() {
	// Undoes both registrations from onCreate; a receiver left registered would leak the destroyed
	// activity.
	if (shareReceiver != null) {
	    this.unregisterReceiver(shareReceiver);
	}
	if (loginListener2 != null) {
	    AccountManager2.getInstance().removeListener(loginListener2);
	}
	super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Request 101 with RESULT_OK goes on to fetch security info. Request 109 with RESULT_OK
	    // hands the returned data to the invite dialog for sharing. Other results only reach the
	    // superclass.
	    if (101 == requestCode && resultCode == RESULT_OK) {
		startLogin();
	    } else if(requestCode==109 && resultCode==RESULT_OK){
		ShareInviteDialogActivity.dispatchShare(this, data);
	    }
    }

    private void startLogin() {
		AccountManager2.getInstance().fetchSecurityInfo(this, new ScoreTextCallback(this));
    }

    //打开应用市场评价
	private void openMarketRating(){
		// Same package scan and market intent as rateApp. It is used by the push "rate" shortcut,
		// after which onCreate finishes the page.
		List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
		boolean huanjiInstalled = false;
		for(int i=0;i<packageInfos.size();i++){
			if(packageInfos.get(i).packageName.equals("com.qihoo.appstore")){
				huanjiInstalled = true;
			}
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + "com.qihoo.wifistore"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(huanjiInstalled){  //如果安装360手机助手
				intent.setPackage("com.qihoo.appstore");
			}
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "请先安装360手机助手", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void addNewbieGiftItem()
	{
		// The gift row is always added and always marked done. It goes in at index 0 on a first
		// login and is appended last otherwise.
		ScoreOptionItem item=new ScoreOptionItem(this);
		item.getTitleView().setText("新手大礼包，首次登录赠送");
		item.getTipView().setText("");
		item.getDescView().setText("已领取100金币");
		item.getRewardView().setText("100");
		item.setOnClickListener(this);
		item.markDone();
		if(bNewbieFlag)
			container.addView(item,0);
		else
			container.addView(item);
	}
	
	private void reorderItemToBottom(final ScoreOptionItem item)
	{
		// Marks the row done every time. Only outside the newbie flow is the row removed and
		// re-added, which puts it after every other child: rows A,B,C with A moved become B,C,A.
		item.markDone();
		if(!bNewbieFlag)
		  {
			container.removeView(item);
			container.addView(item);
		  }
	}
}
