package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountWebActivity;

/** Small helpers shared by the account (login / register / find password) pages. */
public class AccountUiUtils {

    private static final String PREFS = "qihoo_accounts_ui";
    private static final String KEY_ACCOUNT = "last_account";
    private static final String KEY_PASSWORD = "last_password";
    private static final String KEY_EMAIL = "last_email";

    // ---- input checks: show the problem and say whether the input may be sent

    public static boolean checkPhone(Context context, String phone) {
        int r = PhoneEmailPasswordValidator.checkPhoneNumber(phone);
        if (r == 0) {
            return true;
        }
        toast(context, r == 3 ? "手机号码格式不正确" : "请输入手机号码");
        return false;
    }

    public static boolean checkPassword(Context context, String password) {
        int r = PhoneEmailPasswordValidator.checkPasswordStrength(password);
        switch (r) {
            case 0:
                return true;
            case 1:
            case 2:
                toast(context, "请输入密码");
                break;
            case 3:
                toast(context, "密码太短，请输入6-20位密码");
                break;
            case 4:
                toast(context, "密码太长，请输入6-20位密码");
                break;
            case 5:
                toast(context, "密码不能包含中文");
                break;
            default:
                toast(context, "密码过于简单，请重新输入");
                break;
        }
        return false;
    }

    public static boolean checkCaptcha(Context context, String captcha) {
        if (TextUtils.isEmpty(captcha) || TextUtils.isEmpty(captcha.trim())) {
            toast(context, "请输入验证码");
            return false;
        }
        return true;
    }

    // ---- soft keyboard and focus

    public static void showKeyboard(Context context, EditText edit) {
        showSoftInput(context, edit);
    }

    public static void hideKeyboard(Context context, EditText edit) {
        hideSoftInput(context, edit);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void focusView(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /** Puts the cursor at the end of the text. */
    public static void clearFocus(EditText edit) {
        if (edit != null) {
            edit.setSelection(edit.getText().length());
        }
    }

    public static void clearInput(Context context, EditText edit) {
        if (edit != null) {
            edit.setText("");
        }
    }

    public static void resetButton(Context context, Button button) {
        if (button != null) {
            button.setEnabled(true);
            button.setText("发送验证码");
        }
    }

    // ---- dialogs

    /** kind: 1 login, 2 register, 3 captcha commit, 4 send sms, 5 email activation. */
    public static LoadingDialog showLoadingDialog(Context context, int kind) {
        LoadingDialog dialog = new LoadingDialog(context, loadingText(kind));
        dialog.show();
        return dialog;
    }

    private static String loadingText(int kind) {
        switch (kind) {
            case 1:
                return "正在登录...";
            case 2:
                return "正在注册...";
            case 3:
                return "正在提交...";
            case 4:
                return "正在发送...";
            case 5:
                return "正在查询激活状态...";
            default:
                return "请稍候...";
        }
    }

    public static void closeLoadingDialog(Context context, Dialog dialog) {
        dismissDialog(context, dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public static void dismissDialog(Context context, Dialog dialog) {
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        dismissDialog(dialog);
    }

    /** Shows the message for an account error as a toast. */
    public static void showError(Context context, int page, int type, int code, String reason) {
        toast(context, errorMessage(type, code, reason));
    }

    /** Shows the message for an account error in a dialog with one OK button. */
    public static Dialog showErrorDialog(Context context, View owner, int page, int type, int code, String reason) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(errorMessage(type, code, reason))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    static String errorMessage(int type, int code, String reason) {
        switch (code) {
            case 20100:
                return "网络异常，连接服务器时出错";
            case 20012:
                return "证书错误(手机当前时间错误，请调整手机时间)";
            case 20015:
                return "用户名不能为空";
            case 20108:
                return "激活邮件已发送到" + (TextUtils.isEmpty(reason) ? "您的邮箱" : reason) + "，请登录邮箱激活账号";
            case 201010:
                return "请先阅读并同意用户协议";
            case 201013:
                return "手机号" + (reason == null ? "" : reason) + "已注册，请直接登录";
            default:
                break;
        }
        if (!TextUtils.isEmpty(reason)) {
            return reason;
        }
        return type == 10001 ? "网络异常，请稍后再试" : "操作失败(" + code + ")";
    }

    private static void toast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- remembered input

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_ACCOUNT, account).commit();
    }

    public static String getSavedAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, "");
    }

    public static void savePassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).commit();
    }

    public static String getSavedPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public static void saveEmail(Context context, String email) {
        prefs(context).edit().putString(KEY_EMAIL, email).commit();
    }

    /** The e-mail being registered: the saved one, else the saved account if it is an address. */
    public static String getEmail(Context context) {
        String email = prefs(context).getString(KEY_EMAIL, "");
        if (TextUtils.isEmpty(email)) {
            String account = getSavedAccount(context);
            if (PhoneEmailPasswordValidator.checkEmail(account) == 0) {
                email = account;
            }
        }
        return email;
    }

    /** Remembers the account that just signed in in the page's account store. */
    public static void notifyToken(AddAccountUi ui, Context context, TokenInfo token) {
        if (ui == null || token == null) {
            return;
        }
        LocalAccountStore store = ui.getModel();
        if (store != null) {
            store.save(context, token.toAccountInfo());
        }
    }

    /** Opens a non-360 link of an account web page in the system browser. */
    public static void openExternalUrl(AccountWebActivity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
