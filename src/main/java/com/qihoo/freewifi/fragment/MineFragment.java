/*
 * Shows the user's profile panel: avatar, nickname, account line, coin balance, remaining
 * free-WiFi time, shared-network count, daily check-in row, and message and share entries. Taps
 * either open other screens or start the account login flow. onViewCreated binds the views and
 * branches on login state: when logged in it requests account info and applies the cached check-in
 * config, otherwise it loads personal-center data. refreshView redraws from the account stored in
 * AccountManager2 and runs on resume, when the page becomes visible, and after account messages.
 * Every listener and the broadcast receiver registered here is removed in onDestroy.
 */
package com.qihoo.freewifi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.MessageActivity;
import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.freewifi.activity.SettingActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.TimeCardActivity;
import com.qihoo.freewifi.view.CircleImageView;
import com.qihoo.freewifi.widget.LabbyItemView;
import com.qihoo.freewifi.widget.MineItemView;
import com.qihoo.freewifi.widget.ViewHeader;
import com.qihoo.wifistore.R;

import unnamed.AccountInfo;
import unnamed.AccountListener2;
import unnamed.AccountManager2;
import unnamed.AsyncApiHelper;
import unnamed.CallerLog;
import unnamed.ConfigListener;
import unnamed.ConfigManager;
import unnamed.DialogHelper;
import unnamed.ImageLoaderHelper;
import unnamed.MineLoginClickListener;
import unnamed.MineNoopClickListener;
import unnamed.MineRefreshReceiver;
import unnamed.ScoreCheckinCallback;
import unnamed.MineUserInfoCallback;
import unnamed.MineTimeCardCallback;
import unnamed.MineTimeCardQueryCallback;
import unnamed.MineRefreshCallback;
import unnamed.DialogDismissListener;
import unnamed.LoadingViewListener;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtils;
import unnamed.ScoreState;
import unnamed.ServerConfig;
import unnamed.StateListener;
import unnamed.TimecardUtils;
import unnamed.WifiMessageManager;
import unnamed.CommonUtil;

/**
 * Handles clicks for every view it binds except the exchange and test buttons, and listens for
 * account and config events so that login, logout, account changes and score-state changes trigger
 * a redraw or refresh.
 */
public class MineFragment extends Fragment implements View.OnClickListener, AccountListener2, ConfigListener {

    /**
     * Set to the default drawable when the view is created, then replaced in refreshView by the
     * account's avatar URL when that URL is non-empty.
     */
    public CircleImageView avatar;
    /**
     * Added to WifiMessageManager in onCreate and removed in onDestroy; the LoadingViewListener is
     * constructed with this fragment.
     */
    private StateListener accountListener = new LoadingViewListener(this);
    private Button accountButton, bindButton, userButton,exchangeButton,signButton;
    private ViewHeader header;
    private TextView loginTip,checkInTip;
    private LabbyItemView goldItem,timeItem;
    /**
     * Snapshot taken in refreshView. onClick tests this field, not a fresh lookup, to choose
     * between opening a screen and starting login, so it reflects the state at the last redraw.
     */
    private AccountInfo account;
    private BroadcastReceiver inviteReceiver = null;
    /**
     * Guards unregisterInviteReceiver so the receiver is unregistered at most once per
     * registration, since unregistering an unregistered receiver throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    private LabbyItemView captureItem;
    private MineItemView messageItem;
    private MineItemView shareItem;

    // Accessors used by the helper classes.
    public static TextView getCheckInTip(MineFragment fragment) {
        return fragment.checkInTip;
    }

    public static Button getSignButton(MineFragment fragment) {
        return fragment.signButton;
    }

    public static Button getExchangeButton(MineFragment fragment) {
        return fragment.exchangeButton;
    }

    public static MineItemView getMessageItem(MineFragment fragment) {
        return fragment.messageItem;
    }

    /**
     * Routes through refreshAfterMessage: it reloads the account, toasts the message, then
     * redraws.
     */
    public static void showMessage(MineFragment fragment, String message) {
        fragment.refreshAfterMessage(message);
    }

    public static void updateCheckInFor(MineFragment fragment, ServerConfig config) {
        fragment.updateCheckIn(config);
    }
    /**
     * userCenter is the tappable profile row; refreshView shows goItem only when the account has a
     * bound phone.
     */
    private View userCenter,goItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mine_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        accountButton = (Button) view.findViewById(R.id.btn_account);
        bindButton = (Button) view.findViewById(R.id.btn_account_bind);
        loginTip = (TextView) view.findViewById(R.id.tv_login_tip);

        header = (ViewHeader) view.findViewById(R.id.viewHeaderMine);
        header.setLeftText("我的");
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLeftView().getLayoutParams();
        // Converts 10 dp to pixels for the left title's margin. The cast assumes the left view
        // sits in a LinearLayout; any other parent would throw ClassCastException.
        lp.setMargins((int) CommonUtil.dipToPx(getActivity(), 10), 0, 0, 0);
        header.getLeftView().setLayoutParams(lp);
        // Clears and hides the icon view before setRightIcon assigns the mine drawable.
        header.getRightIconView().setImageBitmap(null);
        header.getRightIconView().setVisibility(View.GONE);
        header.setRightIcon(R.drawable.nav_icon_mine);
        header.getRightView().setBackgroundResource(R.drawable.bg_nav_button);
        header.getRightView().setOnClickListener(this);

        goldItem = (LabbyItemView) view.findViewById(R.id.viv_gold);
        goldItem.setOnClickListener(this);
        goldItem.setIcon(R.drawable.icon_mine_gold);
        goldItem.setTitle("金币");

        timeItem = (LabbyItemView) view.findViewById(R.id.viv_time);
        timeItem.setOnClickListener(this);
        timeItem.setIcon(R.drawable.icon_mine_time);
        timeItem.setTitle("免费WiFi时长");
        
        captureItem = (LabbyItemView) view.findViewById(R.id.viv_capture);
        captureItem.setOnClickListener(this);
        captureItem.setIcon(R.drawable.icon_mine_capture);
        captureItem.setTitle("分享的WiFi");
        // Empty text when no account is stored; otherwise the "" + prefix turns the numeric
        // shared-WiFi count into a String.
        captureItem.getSubtitleRightView().setText(AccountManager2.getInstance().loadAccount() == null?"":"" + AccountManager2.getInstance().loadAccount().getSharedWifiCount());

        signButton = (Button) view.findViewById(R.id.hiv_sign);
        checkInTip = (TextView) view.findViewById(R.id.tv_check_tip);
        // Placeholder text; updateCheckIn or refreshView replaces it once login state and server
        // config are known.
        checkInTip.setText(R.string.labby_title_checkin);

        signButton.setOnClickListener(this);
        
        messageItem = (MineItemView) view.findViewById(R.id.mine_message);
        messageItem.setIcon(R.drawable.icon_mymessage);
        messageItem.setTitle("消息");
        messageItem.setOnClickListener(this);

        shareItem = (MineItemView) view.findViewById(R.id.mine_share);
        shareItem.setOnClickListener(this);
        shareItem.setIcon(R.drawable.mine_icon_share);
        shareItem.setTitle(R.string.wifi_share_to_friend);

        exchangeButton = (Button) view.findViewById(R.id.exchange_btn);
        // The exchange button uses its own MineLoginClickListener rather than this fragment's
        // onClick.
        exchangeButton.setOnClickListener(new MineLoginClickListener(this));

        userButton = (Button) view.findViewById(R.id.user);
        
        // The test button stays hidden but still receives a listener that is constructed with this
        // fragment.
        view.findViewById(R.id.TestButton).setVisibility(View.GONE);
        view.findViewById(R.id.TestButton).setOnClickListener(new MineNoopClickListener(this));

        avatar.setOnClickListener(this);

        accountButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        
        avatar.setImageResource(R.drawable.default_avatar);

        userCenter = view.findViewById(R.id.user_center);
        goItem = view.findViewById(R.id.item_go);
        userCenter.setOnClickListener(this);

        // Logged in: a non-forced (throttled) account refresh, a security-info request when the
        // phone isn't bound, then the cached server config applied to the check-in row. This
        // assumes loadAccount() is non-null whenever isLoggedIn() is true.
        if (AccountManager2.getInstance().isLoggedIn()) {
            requestAccountInfo(false);

            if (!AccountManager2.getInstance().loadAccount().isPhoneBound()){
                login();
            }

            updateCheckIn(ConfigManager.getInstance().getServerConfig());
        }else{
            // Logged out: only the personal-center data is fetched.
            loadData();
        }
        
        // Registration comes after all views are bound, so callbacks reaching them through the
        // static accessors find them set.
        registerInviteReceiver();
        AccountManager2.getInstance().addListener(this);
        ConfigManager.getInstance().addListener(this);
    }

    public void refreshView() {
        // Shows the red mark on the message entry when WifiMessageManager reports more than zero
        // new messages.
        messageItem.getMarkView().setVisibility(
                WifiMessageManager.getInstance().getNewMessageCount() > 0 ? View.VISIBLE : View.GONE);
        
        account = AccountManager2.getInstance().loadAccount();

        // Three display states: an account without a bound phone gets the orange bind prompt and
        // the verify button, a bound account gets its account name in grey, and no account gets
        // the login button.
        if (account != null) {
            if (!account.isPhoneBound()) {
                userButton.setText(account.getNickname());
                loginTip.setVisibility(View.VISIBLE);
                // Color.rgb(0xff, 0x7b, 0x05) is the same orange as the #ff7b05 used in the
                // logged-out HTML hints.
                loginTip.setTextColor(Color.rgb(0xff, 0x7b, 0x05));
                loginTip.setText(R.string.account_login_bind_tip);
                loginTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bind_yellow,0,0,0);
                accountButton.setVisibility(View.GONE);
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setText("认证");
                goItem.setVisibility(View.GONE);
            } else {
                userButton.setText(account.getNickname());
                loginTip.setVisibility(View.VISIBLE);
                loginTip.setText("帐号: " + account.getAccountName());
                // 0xff888999 is an ARGB int with full alpha, so the grey is drawn opaque.
                loginTip.setTextColor(0xff888999);
                loginTip.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                accountButton.setVisibility(View.GONE);
                bindButton.setVisibility(View.GONE);
                goItem.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(account.getAvatarUrl())) {
                ImageLoaderHelper.displayImage(avatar, account.getAvatarUrl(), R.drawable.default_avatar);
            } else {
                avatar.setImageResource(R.drawable.default_avatar);
            }

            CallerLog.debug("MineFragment", "coin = " + account.getScore());
            goldItem.getSubtitleRightView().setText(formatCoin(account.getScore()));

            // Index 0 is always shown and index 1 is appended when it is non-empty, so the array
            // must hold at least two entries.
            String times[] = TimecardUtils.getRemainParts();
            timeItem.getSubtitleRightView().setText(times[0]);
            
            if(!TextUtils.isEmpty(times[1]))
            	timeItem.getSubtitleRightView().setText(times[0] + times[1]);
        } else {
            accountButton.setText("登录");
            avatar.setImageResource(R.drawable.default_avatar);
            userButton.setText("登录得奖励");
            loginTip.setVisibility(View.GONE);

            // The check-in row shows the orange first-login reward hint in place of the check-in
            // text while nobody is logged in.
            checkInTip.setText(Html.fromHtml("<font color=\"#ff7b05\">首次登录得【100金币】快快领取~</font>"));

            goldItem.getSubtitleRightView().setText("0");

            accountButton.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.GONE);
            goItem.setVisibility(View.GONE);
            
            timeItem.getSubtitleRightView().setText("");
            goldItem.getSubtitleRightView().setText("");

            // Logged out, the exchange button is hidden; updateCheckIn can show it again once a
            // config with sign-in data arrives while logged in.
            exchangeButton.setVisibility(View.GONE);
        }
        
        // getActivity() is null once the fragment is detached, so the invite-reward subtitle is
        // skipped then. The amount comes from the "invite" preferences, defaulting to "100" when
        // the key is absent.
        if(getActivity() != null){
            SharedPreferences p = getActivity().getSharedPreferences("invite", Context.MODE_PRIVATE);
            if(p != null){
            	shareItem.getSubtitleView().setText("奖励" + p.getString("invite_score_per_user", "100") + "金币");
            	shareItem.getSubtitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Below 99999 the number is shown in full; otherwise it is divided by 10000 with integer
     * truncation and the suffix is added. For example, 99998 shows as "99998" and 123456 shows as
     * "12" plus the suffix.
     */
    private String formatCoin(long coin) {
        if (coin < 99999) {
            return String.valueOf(coin);
        } else {
            return String.valueOf(coin / 10000) + "万";
        }
    }

    /**
     * Checks run in this order: network connectivity, then login state, then that an account, a
     * server config and its signIn block exist with done == 0. Only then is the sign-in request
     * sent; any other logged-in case shows the retry toast.
     */
    public void checkIn() {
    	if (!NetworkUtil.isConnected(getActivity())) {
    		Toast.makeText(getActivity(), "请检查网络是否已连接", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
        if (AccountManager2.getInstance().isLoggedIn()) {
        	if(AccountManager2.getInstance().loadAccount() != null && ConfigManager.getInstance().getServerConfig() != null && ConfigManager.getInstance().getServerConfig().signIn != null && ConfigManager.getInstance().getServerConfig().signIn.done == 0) {
        		// Saves the current tip text as the view's tag before it is replaced with progress
        		// text. Disabling the sign button blocks repeat requests while
        		// ScoreCheckinCallback is pending.
        		checkInTip.setTag(checkInTip.getText().toString());
                checkInTip.setText("签到中...");
                signButton.setClickable(false);
                AsyncApiHelper.signIn(new ScoreCheckinCallback(this));
        	}else
        		Toast.makeText(getActivity(), "网络不稳定,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Not logged in: checking in opens the add-account flow instead.
            AccountManager2.getInstance().openAddAccount(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            refreshView();
            requestAccountInfo(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before any view exists, and removed in onDestroy.
        WifiMessageManager.getInstance().addListener(accountListener);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and detaches from all three managers before the superclass
        // teardown, so no callback reaches this fragment after it is destroyed.
        unregisterInviteReceiver();
        
        AccountManager2.getInstance().removeListener(this);
        WifiMessageManager.getInstance().removeListener(accountListener);
        ConfigManager.getInstance().removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Kept outside the else-if chain below; signButton matches none of those views, so a sign
        // tap does nothing more.
        if(v == signButton){
        	checkIn();
        }
        
        // The time, captured-WiFi and gold entries each need an account: with none stored at the
        // last redraw, they open the add-account flow instead.
        if (v == timeItem) {
            if (account != null)
                startActivity(new Intent(getActivity(), TimeCardActivity.class));
            else
                AccountManager2.getInstance().openAddAccount(getActivity());
        } else if (v == messageItem) {
            // Clears the "have_new_message" preference before opening the message list.
            PreferenceUtils.putBoolean(getActivity(), "have_new_message", false);
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else if (v == header.getRightView()) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (v == shareItem) {
            ShareInviteDialogActivity.startInviteDialog(getActivity());
        } else if (v == captureItem) {
            if (account != null)
                startActivity(new Intent(getActivity(),MyWifiManorActivity.class));
            else
                AccountManager2.getInstance().openAddAccount(getActivity());
        } else if (v == goldItem){
            if (account != null)
                startActivity(new Intent(getActivity(),MyScoreActivity.class));
            else
                AccountManager2.getInstance().openAddAccount(getActivity());
        }else if (v == accountButton || v == avatar || v==userCenter) {
            if(account == null)
                AccountManager2.getInstance().openAddAccount(getActivity());
            else
                AccountManager2.getInstance().openProfile((Context) getActivity());
        } else if (v == bindButton) {
            AccountManager2.getInstance().openLoginPage(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled request code acts only on RESULT_OK. Any other combination, including a
        // cancelled handled code, goes to the superclass.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            AccountManager2.getInstance().openAddAccount(getActivity());
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            AccountManager2.getInstance().fetchSecurityInfo(getActivity(), new MineUserInfoCallback(this));
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            ShareInviteDialogActivity.dispatchShare(getActivity(), data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void requestAccountInfo(boolean force) {
        // force = false lets AccountManager2 throttle the request. Login, account changes and
        // score-state changes pass true.
        AccountManager2.getInstance().refreshAccountInfoThrottled(new MineTimeCardCallback(this), force);
    }

    private void refreshAfterMessage(String message) {
        // Reloads before redrawing so refreshView reads the updated account.
        AccountManager2.getInstance().reloadAccount();

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

        refreshView();
    }

    private void loadData() {
        // Called from onViewCreated only when no one is logged in.
        AsyncApiHelper.getPersonalCenter(new MineTimeCardQueryCallback(this));
    }

    private void login() {
        // Requests the account's security info and hands the result to MineRefreshCallback. Called
        // when a logged-in account has no bound phone, and on first login.
        AccountManager2.getInstance().fetchSecurityInfo(getActivity(), new MineRefreshCallback(this));
    }

    public void showHintDialog() {
        DialogHelper.createHintDialog(getActivity(), new DialogDismissListener(this)).show();
    }

    private void registerInviteReceiver() {
        // Unregistering first means a second call doesn't leave the earlier receiver registered.
        // Registering on the application context keeps it alive until onDestroy removes it.
        unregisterInviteReceiver();
        inviteReceiver = new MineRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qihoo.freewifi.invite_score_per_user");
        Application.getInstance().registerReceiver(inviteReceiver, filter);
        receiverRegistered = true;
    }

    private void unregisterInviteReceiver() {
        // inviteReceiver is kept after unregistering; the flag alone stops a second unregister.
        if (inviteReceiver != null && receiverRegistered) {
            Application.getInstance().unregisterReceiver(inviteReceiver);
            receiverRegistered = false;
        }
    }
    
    /**
     * Four cases: with no config or no login, the tip and sign button are set from login state
     * alone. With a config, a missing signIn block hides the sign button and shows exchange. done
     * < 1 offers today's check-in. done >= 1 shows the streak. For example, done = 0 with
     * nextScore "5" shows the earn-5 text, while a nextScore parsing to 0 or less keeps the
     * default tip.
     */
    private void updateCheckIn(ServerConfig config) {
        if (config == null || !AccountManager2.getInstance().isLoggedIn()) {

        	// Logged in with a null config, the default tip and a clickable sign button are shown;
        	// checkIn still refuses until a config with signIn arrives.
        	if(!AccountManager2.getInstance().isLoggedIn()){
        		checkInTip.setText(Html.fromHtml("<font color=\"#ff7b05\">首次登录得【100金币】快快领取~</font>"));
        		signButton.setVisibility(View.GONE);
        	}else{
        		checkInTip.setText(R.string.labby_title_checkin);
        		signButton.setVisibility(View.VISIBLE);
        		signButton.setClickable(true);
        	}
            
            exchangeButton.setVisibility(View.GONE);
            captureItem.getSubtitleRightView().setText("");
        } else {
        	
        	// Only the colour and button change here; the tip keeps whatever text it had.
        	if(config.signIn == null){
        		checkInTip.setTextColor(0xff888999);
            	
            	signButton.setClickable(false);
        		signButton.setVisibility(View.GONE);

                exchangeButton.setVisibility(View.VISIBLE);
        	}else if (config.signIn.done < 1) {
                signButton.setClickable(true);
        		signButton.setVisibility(View.VISIBLE);

                if(CommonUtil.parseInt(config.signIn.nextScore) <=0)
                	checkInTip.setText(R.string.labby_title_checkin);
                else
                	checkInTip.setText("今日签到，可赚取 " + config.signIn.nextScore + " 金币");
                
                checkInTip.setTextColor(0xff888999);
                

                exchangeButton.setVisibility(View.GONE);
            } else {
                checkInTip.setTextColor(0xff888999);
            	
            	signButton.setClickable(false);
        		signButton.setVisibility(View.GONE);

                // Hides the sign button and shows the streak day count with tomorrow's reward.
                checkInTip.setText("已连签 " + config.signIn.day + " 天，明日签到送 " + config.signIn.nextScore + " 金币");
                exchangeButton.setVisibility(View.VISIBLE);
            }
            // Assumes config.userInfo is non-null whenever config is.
            captureItem.getSubtitleRightView().setText(config.userInfo.displayText);
        }
    }

    @Override
    public void onError(int id, String reason) {
    }

    @Override
    public void onAccountLogin(AccountInfo account, boolean firstLogin) {
        // Integer division by 3600 is above zero only when the value is at least 3600. For
        // example, 3599 gives 0 and 7200 gives 2, so both authHelper.sex and authHelper.user must
        // reach 3600 for the dialog to appear.
        if (AccountManager2.getInstance().authHelper != null
                && AccountManager2.getInstance().authHelper.sex / 3600 > 0
                && AccountManager2.getInstance().authHelper.user / 3600 > 0) {
            showHintDialog();
        }

        // While logged in, a null config resets the row to the default tip with a clickable sign
        // button.
        updateCheckIn(null);

        requestAccountInfo(true);

        if (firstLogin)
            login();

        // When authHelper reports phoneKnown and the fragment is attached, the score screen opens
        // with "first_login" set to true.
        if (AccountManager2.getInstance().authHelper != null && AccountManager2.getInstance().authHelper.phoneKnown && getActivity() != null) {
            Intent intent = new Intent(getActivity(), MyScoreActivity.class);
            intent.putExtra("first_login", true);
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void onAccountChanged(AccountInfo account) {
        requestAccountInfo(true);
    }

    @Override
    public void onAccountMessage(String message) {
        refreshView();
    }

    @Override
    public void onAccountLogout() {
        // The config is applied after logout, so updateCheckIn takes its logged-out branch and
        // shows the first-login hint. The cast assumes the host is a non-null MainActivity.
        updateCheckIn(ConfigManager.getInstance().getServerConfig());
        ((MainActivity)getActivity()).setViewVisible(R.id.icon_mine_mark,false);
    }

    @Override
    public void onStatusChanged(ScoreState state) {
        // A score-state change forces an account refresh so the balance shown is re-fetched.
        requestAccountInfo(true);
    }
}
