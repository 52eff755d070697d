// Stand-in for the 360 accounts UI SDK "choose a logged-in account" activity; not the real SDK.
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Account;
import unnamed.SelectAccountCloseClickListener;
import unnamed.SelectAccountConfirmClickListener;
import unnamed.SelectAccountSwitchClickListener;

/**
 * Lists the 360 accounts handed over in the "accounts" extra (from the SSO
 * service); tapping one calls onAccountSelected, "换个帐号" calls initViews,
 * "注册新帐号" calls initData, "关闭" closes. The SDK's own handling of a chosen
 * account (SSO sign-in) is not part of this build: the base onAccountSelected
 * does nothing, subclasses do the work.
 */
public class SelectAccountActivity extends Activity {

    protected Dialog loadingDialog;
    private final List<Account> accounts = new ArrayList<Account>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readAccounts();
        setContentView(buildContent());
    }

    private void readAccounts() {
        accounts.clear();
        if (getIntent() == null) {
            return;
        }
        getIntent().setExtrasClassLoader(Account.class.getClassLoader());
        Parcelable[] extra = getIntent().getParcelableArrayExtra("accounts");
        if (extra != null) {
            for (Parcelable p : extra) {
                if (p instanceof Account) {
                    accounts.add((Account) p);
                }
            }
        }
    }

    private View buildContent() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("选择360帐号登录");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        List<String> names = new ArrayList<String>();
        for (Account account : accounts) {
            names.add(account.getAccount());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAccountSelected(accounts.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button other = new Button(this);
        other.setText("换个帐号");
        other.setOnClickListener(new SelectAccountSwitchClickListener(this));
        root.addView(other);
        Button register = new Button(this);
        register.setText("注册新帐号");
        register.setOnClickListener(new SelectAccountConfirmClickListener(this));
        root.addView(register);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new SelectAccountCloseClickListener(this));
        root.addView(close);
        return root;
    }

    /** Closes the loading dialog, if any. */
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** Client authentication values (from / sign key / crypt key) of the app. */
    protected Bundle getExtraBundle() {
        return new Bundle();
    }

    /** Another account: subclasses open their login page. */
    public void initViews() {
    }

    /** A new account: subclasses open their register page. */
    public void initData() {
    }

    /** An account was chosen: subclasses sign in with it. */
    protected void onAccountSelected(Account account) {
    }
}
