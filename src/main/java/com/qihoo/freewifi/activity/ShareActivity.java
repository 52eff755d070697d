package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.wifistore.R;

import unnamed.ApiResponse;
import unnamed.AsyncApiHelper;
import unnamed.CommonUtil;
import unnamed.LoadingDialog2;
import unnamed.PasswordSource;
import unnamed.ShareActivityObserver;
import unnamed.ShareDismissListener;
import unnamed.ShareResultCallback;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;
import unnamed.WifiStateListener;

/**
 * 分享当前连接的WiFi密码：用户输入密码，先用这个密码重新连接验证，
 * 连上后上传(Wifi.share)，成功后得金币。
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /** Wifi.share 的 type：分享密码 */
    static final int SHARE_TYPE_PASSWORD = 1;

    public EditText passwordInput;
    private WifiNetwork accessPoint;
    private boolean verifying = false;
    private LoadingDialog2 loadingDialog;
    private WifiConnectionManager manager;
    private final WifiStateListener observer = new ShareActivityObserver(this);

    public static WifiNetwork getAccessPoint(ShareActivity activity) {
        return activity.accessPoint;
    }

    public static boolean isVerifying(ShareActivity activity) {
        return activity.verifying;
    }

    public static void setVerifying(ShareActivity activity, boolean verifying) {
        activity.verifying = verifying;
    }

    public static void setLoadingDialog(ShareActivity activity, LoadingDialog2 dialog) {
        activity.loadingDialog = dialog;
    }

    public static void dismissLoadingDialogFrom(ShareActivity activity) {
        activity.dismissLoading();
    }

    public static void shareAccessPointFrom(ShareActivity activity, WifiNetwork accessPoint) {
        activity.shareAccessPoint(accessPoint);
    }

    public static void onShareSuccessFrom(ShareActivity activity, String scoreAdd, String todayScore, String wifiId) {
        activity.onShareSuccess(scoreAdd, todayScore, wifiId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setHeaderTitle("分享WiFi");

        this.manager = WifiConnectionManager.peekInstance();
        WifiNetwork current = this.manager != null && this.manager.isConnected()
                ? this.manager.getCurrentAccessPoint() : null;
        if (current == null) {
            Toast.makeText(this, "请先连接要分享的WiFi", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.accessPoint = current.copy();

        ((TextView) findViewById(R.id.share_ssid)).setText("WiFi名称：" + WifiNetwork.stripQuotes(this.accessPoint.getSsid()));
        this.passwordInput = (EditText) findViewById(R.id.share_password);
        ((CheckBox) findViewById(R.id.share_show_password))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        passwordInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                                .getInstance() : PasswordTransformationMethod.getInstance());
                        passwordInput.setSelection(passwordInput.getText().length());
                    }
                });
        findViewById(R.id.share_submit).setOnClickListener(this);
        this.manager.addListener(this.observer);
    }

    @Override
    protected void onDestroy() {
        if (this.manager != null) {
            this.manager.removeListener(this.observer);
        }
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (this.verifying || this.accessPoint == null) {
            return;
        }
        String password = this.passwordInput.getText().toString();
        if (TextUtils.isEmpty(password) && !this.accessPoint.isOpen()) {
            Toast.makeText(this, "请输入WiFi密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 先用输入的密码重新连接，连上说明密码正确（见 ShareActivityObserver）
        this.accessPoint.setUserPassword(password);
        this.accessPoint.setPassword(password, PasswordSource.INPUT);
        this.verifying = true;
        showLoading("正在验证密码…");
        this.manager.connect(this.accessPoint);
    }

    private void shareAccessPoint(WifiNetwork ap) {
        if (ap == null) {
            return;
        }
        if (ap != this.accessPoint && this.accessPoint != null) {
            ap.setPassword(this.accessPoint.getPassword(), PasswordSource.INPUT);
        }
        showLoading("正在分享…");
        AsyncApiHelper.shareWifi(ap, SHARE_TYPE_PASSWORD, new ShareResultCallback(this));
    }

    private void onShareSuccess(String scoreAdd, String todayScore, String wifiId) {
        dismissLoading();
        this.verifying = false;
        FreeApListViewHeader.markShared(this, this.accessPoint);
        if (CommonUtil.parseInt(scoreAdd) > 0) {
            ScoreResultActivity.startScoreResult(this, scoreAdd);
        } else {
            Toast.makeText(this, "分享成功，感谢你的分享", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    public void onShareError(int errno, String errmsg, ApiResponse response) {
        dismissLoading();
        this.verifying = false;
        String message;
        if (errno == 5011) {
            message = "这个WiFi已经有人分享过了";
            FreeApListViewHeader.markShared(this, this.accessPoint);
        } else if (!TextUtils.isEmpty(errmsg)) {
            message = errmsg;
        } else {
            message = "分享失败，请稍后重试";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog2.create(this);
            this.loadingDialog.setOnDismissListener(new ShareDismissListener(this));
        }
        this.loadingDialog.setMessage(message);
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (this.loadingDialog != null) {
            LoadingDialog2 dialog = this.loadingDialog;
            this.loadingDialog = null;
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
