/*
 * Lets the user edit one account field, chosen by the "item" int extra: 1 is the nickname, 2 and 3
 * are account handles sent under the "weibo" and "weixin" keys, and 4 swaps in a password layout.
 * A tap on submit goes through SubmitClickListener, which calls the static submit bridge to reach
 * submitByItemType. The request callbacks are handed this activity and use the other static
 * bridges to show toasts, reach the loading dialog and finish with RESULT_OK. Each submit shows
 * the loading dialog before its request starts.
 */
package com.qihoo.freewifi.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.wifistore.R;

import unnamed.AccountManager2;
import unnamed.AsyncApiHelper;
import unnamed.LoadingDialog2;
import unnamed.NicknameSubmitCallback;
import unnamed.SubmitClickListener;
import unnamed.VerifyCodeManager;
import unnamed.WeiboSubmitCallback;
import unnamed.WeixinSubmitCallback;

public class AccountItemEditActivity extends BaseActivity {

    /**
     * Static bridges let the listener and callback classes reach private members of a given
     * instance.
     */
    public static void submit(AccountItemEditActivity activity) {
        activity.submitByItemType();
    }

    public static void showResultToast(AccountItemEditActivity activity, String msg) {
        activity.showSubmitResult(msg);
    }

    public static LoadingDialog2 getLoadingDialog(AccountItemEditActivity activity) {
        return activity.loadingDialog;
    }

    public static void onModifySuccessCallback(AccountItemEditActivity activity) {
        activity.onModifySuccess();
    }

	private EditText inputEdit;
    private Button submitButton;
    /**
     * 0 means the extra is missing, and onCreate then finishes at once.
     */
    private int itemType = 0;
    /**
     * Overwritten by getStringExtra in onCreate, so it can become null when no "origin" extra is
     * passed.
     */
    private String originValue = "";
    private LoadingDialog2 loadingDialog = null;
    
    private View normalLayout;
    private View passwordLayout;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit1;
    private EditText newPasswordEdit2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_item_edit);

		// The assignment inside the condition stores the extra before it is tested. Returning here
		// skips every view lookup, so all view fields stay null for this instance.
		if (getIntent() == null || (itemType = getIntent().getIntExtra("item", 0)) == 0) {
			finish();
			return;
		}
		
		normalLayout = findViewById(R.id.layout_normal);
		passwordLayout = findViewById(R.id.layout_password);
		oldPasswordEdit = (EditText) findViewById(R.id.edit_password_old);
		newPasswordEdit1 = (EditText) findViewById(R.id.edit_password_new1);
		newPasswordEdit2 = (EditText) findViewById(R.id.edit_password_new2);
		
		originValue = getIntent().getStringExtra("origin");
		inputEdit = (EditText) findViewById(R.id.edit_input);
		submitButton = (Button) findViewById(R.id.submit);

		// Values outside 1–4 keep the layout's default title and hint.
		if (itemType == 1) {
			setHeaderTitle("编辑昵称");
			inputEdit.setHint("请输入昵称");
		} else if (itemType == 2) {
			setHeaderTitle("输入新浪微博帐号");
			inputEdit.setHint("请输入新浪微博帐号");
		} else if (itemType == 3) {
			setHeaderTitle("输入微信帐号");
			inputEdit.setHint("请输入微信帐号");
		} else if (itemType == 4) {
			setHeaderTitle("修改密码");
			normalLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
		}
		
		// Prefills the field and moves the cursor to the end; for "abc" the selection becomes 3.
		if (!TextUtils.isEmpty(originValue)) {
			inputEdit.setText(originValue);
			if (inputEdit.getText().toString() != null) {
			    inputEdit.setSelection(inputEdit.getText().toString().length());
			}
		}
		// Created after the views, with one message used for all submit types.
		loadingDialog = LoadingDialog2.create(this);
        loadingDialog.setMessage("正在提交...");
        
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Only types 1 to 3 send a request; any other value does nothing on submit.
	 */
	private void submitByItemType() {
		switch (itemType) {
        case 1:
            submitNickname();
            break;

        case 2:
            submitWeibo();
            break;

        case 3:
            submitWeixin();
            break;
        
        default:
            break;
        }
	}
	
	/**
	 * This input is not trimmed, so text made only of spaces passes the emptiness check and is
	 * sent as is.
	 */
	private void submitWeixin() {
        String input = inputEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入微信帐号", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        AsyncApiHelper.setUserInfo("weixin", input, new WeixinSubmitCallback(this));
            
	}

    private void submitWeibo() {
        String weibo = inputEdit.getText().toString();
        if (TextUtils.isEmpty(weibo)) {
            Toast.makeText(this, "请输入新浪微博帐号", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        AsyncApiHelper.setUserInfo("weibo", weibo, new WeiboSubmitCallback(this));
        
    }

    /**
     * The nickname is trimmed first, so " bob " is sent as "bob" and "   " is rejected as empty.
     * It goes through VerifyCodeManager with the stored user token and secret, and
     * NicknameSubmitCallback receives the trimmed value.
     */
    private void submitNickname() {
        String nickname = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        VerifyCodeManager nicknameVerifyTask = new VerifyCodeManager(this, AccountManager2.getInstance().getClient(),
                getMainLooper(), new NicknameSubmitCallback(this, nickname));
        nicknameVerifyTask.verifyCode(AccountManager2.getInstance().getUserToken(),
                AccountManager2.getInstance().getUserSecret(), nickname);
    }

    /**
     * A null or empty result shows the generic network-failure text; otherwise the given text is
     * shown unchanged.
     */
    private void showSubmitResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * RESULT_OK tells the caller, such as AccountProfileActivity, that the field changed before
     * this screen closes.
     */
    private void onModifySuccess() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
    
}
