package unnamed;

import com.qihoo.wifistore.R;

/** View ids of the 360 account register pages (resource ids of the app). */
public class ResIds {

    public static final int add_accounts_dialog_error_cancel_btn = R.id.add_accounts_dialog_error_cancel_btn;
    public static final int add_accounts_dialog_error_ok_btn = R.id.add_accounts_dialog_error_ok_btn;
    public static final int add_accounts_dialog_error_title_icon = R.id.add_accounts_dialog_error_title_icon;
    public static final int qihoo_accounts_reg_down_sms_captcha_layout = R.id.qihoo_accounts_reg_down_sms_captcha_layout;
    public static final int qihoo_accounts_reg_down_sms_phone_layout = R.id.qihoo_accounts_reg_down_sms_phone_layout;
    public static final int qihoo_accounts_reg_down_sms_psw_layout = R.id.qihoo_accounts_reg_down_sms_psw_layout;
    public static final int register_down_sms_auto_read_lisence = R.id.register_down_sms_auto_read_lisence;
    public static final int register_down_sms_captcha_commit = R.id.register_down_sms_captcha_commit;
    public static final int register_down_sms_captcha_delete = R.id.register_down_sms_captcha_delete;
    public static final int register_down_sms_captcha_phone = R.id.register_down_sms_captcha_phone;
    public static final int register_down_sms_captcha_send_click = R.id.register_down_sms_captcha_send_click;
    public static final int register_down_sms_captcha_text = R.id.register_down_sms_captcha_text;
    public static final int register_down_sms_delete_password = R.id.register_down_sms_delete_password;
    public static final int register_down_sms_delete_tel = R.id.register_down_sms_delete_tel;
    public static final int register_down_sms_license = R.id.register_down_sms_license;
    public static final int register_down_sms_password_text = R.id.register_down_sms_password_text;
    public static final int register_down_sms_reg = R.id.register_down_sms_reg;
    public static final int register_down_sms_show_password = R.id.register_down_sms_show_password;
    public static final int register_down_sms_tel_text = R.id.register_down_sms_tel_text;
    public static final int register_email_button = R.id.register_email_button;
    public static final int register_email_submit = R.id.register_email_submit;
}
