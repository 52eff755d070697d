/*
 * Builds and shows alert dialogs through one shared CustomDialog held in the static field dialog.
 * Every public factory first calls prepareDialog, which dismisses the dialog the field holds if it
 * is showing and then puts a new instance in the field. The factory then sets title, message,
 * buttons and the caller's button listener, may force a window type, and, except createHintDialog,
 * calls show(). Some factories wire the R.id.close view after show(). The small listener classes
 * read DialogHelper.dialog when they fire, so they act on the current dialog rather than the one
 * they were attached to. Each factory returns the same object the field now holds.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.wifistore.R;

public class DialogHelper {
    /**
     * Replaced on every factory call and read by the click, key and dismiss listeners when they
     * fire. Nothing guards it against concurrent access, so calls belong on the UI thread, where
     * Android dialog work runs anyway.
     */
    static CustomDialog dialog;

    /**
     * Resets shared state before each factory. Because a new CustomDialog is always built for the
     * given context, buttons, gravity, window type and listeners set by an earlier call never
     * carry over; anything a factory leaves unset starts from CustomDialog's defaults.
     */
    private static void prepareDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            // Any throw from dismiss() is swallowed, for example when the old window's Activity is
            // already gone, so a stale dialog cannot stop the new one from being created.
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }
        }
        
        // The field is cleared whether or not the old dialog was showing, so the null check below
        // always passes and a new instance is made on every call.
        dialog = null;

        if (dialog == null) {
            dialog = new CustomDialog(context);
        }

        if (dialog != null) {
            // Clears any cancel listener left from construction and installs the back-key handler.
            // CancelKeyListener returns false, so the dialog's own key handling still runs after
            // it.
            dialog.setOnCancelListener(null);
            dialog.setOnKeyListener(new CancelKeyListener());
        }
    }

    /**
     * Two-button dialog whose clicks go to onClickListener through setOnButtonClickListener. No
     * window type is set, so the dialog keeps CustomDialog's default window.
     */
    public static CustomDialog showEmptyDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showHtmlMessageDialog(Context context, String details, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        // details is parsed by Html.fromHtml, so tags in it become styled spans. The positive
        // label is also a parsed Spanned rather than a plain string.
        dialog.setMessage(Html.fromHtml("" + details + ""));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, Html.fromHtml(""));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showTitledDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setMessage(message + "");
        dialog.setTitle("" + message);

        // The window type changes only when the CommonUtil check is false; when the check is true
        // the dialog keeps its default type. The type is set before show() because a window's type
        // is read when the window is added.
        if (!CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // The two button labels are literal Chinese text, while other factories take their labels
        // from string resources.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "连接");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * onClickListener handles the dialog buttons. onClickListener2, if non-null, handles the close
     * view inside contentView. With null, the close view keeps whatever listener CustomDialog gave
     * it.
     */
    public static CustomDialog showDialogWithCloseButton(Context context, String message, DialogInterface.OnClickListener onClickListener,
            View.OnClickListener onClickListener2) {

        prepareDialog(context);
        dialog.setMessage("" + message + "");
        dialog.setTitle("" + message);

        // Two-way window-type rule used by several factories: when the CommonUtil check is true
        // the literal type 999999 is passed, otherwise TYPE_SYSTEM_ALERT. TYPE_SYSTEM_ALERT makes
        // the dialog a system overlay, which needs the SYSTEM_ALERT_WINDOW permission.
        if (CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(999999);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();

        // The close view is looked up after show(), like every other factory here that wires
        // R.id.close.
        if (onClickListener2 != null) {
            dialog.contentView.findViewById(R.id.close).setOnClickListener(onClickListener2);
        }
        return dialog;
    }

    /**
     * The title and message are literal text, the button labels come from string resources, and no
     * window type is set.
     */
    public static CustomDialog showNoInternetDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("没有可用的网络");
        dialog.setMessage("当前没有可用的WiFi，是否打开移动数据联网？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, R.string.map_dlg_no_internet_search);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.map_dlg_no_internet_later);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button dialog. Only the positive button is set, so the negative one stays at a fresh
     * CustomDialog's default.
     */
    public static CustomDialog showOneButtonDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setMessage("");
        dialog.setTitle("");

        if (CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(999999);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();

        return dialog;
    }

    /**
     * Same settings as showOneButtonDialog, except that the window type stays at its default when
     * the CommonUtil check is true instead of becoming 999999.
     */
    public static CustomDialog showPlainDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setMessage("");
        dialog.setTitle("");

        if (!CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * The caller's message is set as plain text, unlike showHtmlMessageDialog. The window type
     * follows the 999999 / TYPE_SYSTEM_ALERT rule.
     */
    public static CustomDialog showMessageDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage(message);

        if (CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(999999);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same settings as showEmptyDialog, but the negative button is configured before the positive
     * one.
     */
    public static CustomDialog showNegativeFirstDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same calls as showEmptyDialog apart from the order of setMessage and setTitle.
     */
    public static CustomDialog showBlankDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setMessage("");
        dialog.setTitle("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * The message is supplied by the caller; the update and cancel labels come from resources, and
     * both button clicks reach onClickListener.
     */
    public static CustomDialog showUpdateDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, R.string.update);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.cancel);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * The title and both labels come from resources, and the content is centred with setGravity.
     * The negative label reuses map_dlg_location_fail_search.
     */
    public static CustomDialog showHolderListDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle(R.string.holderlist_dlg_holder);
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, R.string.holderlist_dlg_holder_ok);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.map_dlg_location_fail_search);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Like showHolderListDialog but without a positive button, so the negative button is the only
     * one this factory configures.
     */
    public static CustomDialog showHolderCancelDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle(R.string.holderlist_dlg_holder);
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.map_dlg_location_fail_search);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showCenteredDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        // Here the window type is set before the title and buttons. Any point before show() works,
        // because the type only has to be in place when the window is added.
        if (!CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去登录");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Same structure as showCenteredDialog with a different positive label; the window type is set
     * between the title and the message.
     */
    public static CustomDialog showCenteredPlainDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");

        if (!CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去兑换");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showUsageTimeDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        // durations are kept in seconds and shown in hours
        String message = String.format("",
                UsageTimeManager.getInstance().getCurrent().getLabel(),
                Long.valueOf(UsageTimeManager.getInstance().timeLimit.lowerSeconds / 3600L),
                Long.valueOf(UsageTimeManager.getInstance().timeLimit.upperSeconds / 3600L));
        // The hour values come from integer division of the seconds fields, so 5400 seconds gives
        // 1 and 3599 gives 0. Html.fromHtml turns the formatted string into styled text. LEFT
        // gravity aligns it differently from the centred factories.
        dialog.setMessage(Html.fromHtml(message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.LEFT);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showDeleteDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, R.string.del);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.cancel);
        // Only the positive button's text colour changes. The top byte 0xFF makes that colour
        // fully opaque.
        dialog.setButtonTextColor(AlertDialog.BUTTON_POSITIVE, 0xFFFF7B05);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same settings as showPlainDialog.
     */
    public static CustomDialog showSimpleDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setMessage("");
        dialog.setTitle("");

        if (!CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same settings as showEmptyDialog, plus centred gravity.
     */
    public static CustomDialog showCenteredConfirmDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showCenteredDialogWithClose(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);

        // Same window-type rule as showCenteredDialog: TYPE_SYSTEM_ALERT only when the CommonUtil
        // check is false.
        if (!CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);

        dialog.setGravity(Gravity.CENTER);
        dialog.show();

        // The close view cancels through CancelOnClickListener, which reads DialogHelper.dialog at
        // click time. Using cancel() rather than dismiss() means any cancel listener set on the
        // dialog also runs.
        dialog.contentView.findViewById(R.id.close).setOnClickListener(new CancelOnClickListener());
        return dialog;
    }

    public static CustomDialog showWindowCloseDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);

        // Differs from showCenteredDialogWithClose only in this window-type rule (999999 when the
        // check is true) and in the close listener class, which cancels the same way.
        if (CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(999999);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);

        dialog.setGravity(Gravity.CENTER);
        dialog.show();

        dialog.contentView.findViewById(R.id.close).setOnClickListener(new CloseOnClickListener());
        return dialog;
    }

    public static CustomDialog showHtmlCloseDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);

        if (CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(999999);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        // The positive label is passed through Html.fromHtml, while the negative label is plain
        // text.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, Html.fromHtml(""));
        dialog.setOnButtonClickListener(onClickListener);

        dialog.setGravity(Gravity.CENTER);
        dialog.show();

        // DismissOnClickListener calls cancel() on the current dialog, not dismiss(), despite its
        // name.
        dialog.contentView.findViewById(R.id.close).setOnClickListener(new DismissOnClickListener());
        return dialog;
    }

    public static CustomDialog showCloseListenerDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();

        // The close view closes nothing itself. NegativeClickListener only reports BUTTON_NEGATIVE
        // to onClickListener, so the caller decides whether to dismiss. onClickListener must be
        // non-null or this click throws.
        dialog.contentView.findViewById(R.id.close).setOnClickListener(new NegativeClickListener(onClickListener));
        return dialog;
    }

    /**
     * Only a positive button is set. The close view reports BUTTON_POSITIVE, and every dismissal
     * reports BUTTON_NEUTRAL.
     */
    public static CustomDialog showDismissDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();

        dialog.contentView.findViewById(R.id.close).setOnClickListener(new PositiveClickListener(onClickListener));
        // Installed after show(). Trace: tapping close calls onClick(dialog, BUTTON_POSITIVE); if
        // the caller then dismisses, onClick(dialog, BUTTON_NEUTRAL) follows, so the caller gets
        // two calls. A later factory call dismisses this dialog in prepareDialog, which also
        // produces the neutral call.
        dialog.setOnDismissListener(new DismissForwardListener(onClickListener));
        return dialog;
    }

    public static CustomDialog showStyledDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");

        // The title colour is read from resources through the context passed in.
        dialog.setTitleColor(context.getResources().getColor(R.color.blue));
        dialog.setMessage("");

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");

        dialog.setGravity(Gravity.CENTER);
        dialog.setOnButtonClickListener(onClickListener);

        dialog.show();
        // The restyling runs after show() and looks views up on the dialog itself rather than
        // contentView. The top divider is shown, and the split and bottom dividers are set GONE,
        // which also frees their space.
        dialog.findViewById(R.id.button_divider_top).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.button_divider_split).setVisibility(View.GONE);
        dialog.findViewById(R.id.button_divider).setVisibility(View.GONE);

        LinearLayout vg = (LinearLayout) dialog.findViewById(R.id.button_container);
        // The 44dp button height is converted once and shared by both buttons; the int cast
        // truncates the float result.
        int buttonSize = (int) CommonUtil.dipToPx(vg.getContext(), 44);

        // button2 gets the filled blue background with opaque white text and is stretched to the
        // container width.
        Button btn = (Button) dialog.findViewById(android.R.id.button2);
        btn.setBackgroundResource(R.drawable.btn_blue_corner);
        btn.setTextColor(0xFFFFFFFF);
        btn.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        btn.getLayoutParams().height = buttonSize;

        // btn is reused for button1, which gets the grey hollow background and the same width and
        // height.
        btn = (Button) dialog.findViewById(android.R.id.button1);
        btn.setBackgroundResource(R.drawable.btn_grey_hollow_corner);
        btn.setTextColor(0xFF888999);
        btn.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        btn.getLayoutParams().height = buttonSize;

        // This cast reads button1's params because btn was reassigned, so only button1 gets the
        // 10dp top margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
        params.setMargins(0, (int) CommonUtil.dipToPx(vg.getContext(), 10), 0, 0);

        float padding = CommonUtil.dipToPx(vg.getContext(), 15);
        // Equal 15dp padding goes on all four sides, and the vertical orientation stacks the
        // buttons in the container.
        vg.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        vg.setOrientation(LinearLayout.VERTICAL);
        return dialog;
    }
    
    /**
     * Same settings as showCenteredDialogWithClose without wiring the close view, so that view
     * keeps CustomDialog's own behaviour.
     */
    public static CustomDialog showCenteredNoCloseDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);

        if (!CommonUtil.isXiaomiV6OrLater()) {
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setOnButtonClickListener(onClickListener);

        dialog.setGravity(Gravity.CENTER);
        dialog.show();

        return dialog;
    }

    /** 登录后提示：本机原有的免费时长已并入账号(由调用方show). */
    public static CustomDialog createHintDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        // prepareDialog still dismisses any showing dialog, so calling this hides the current
        // dialog before the caller shows the new one.
        prepareDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("本机原有的免费时长已合并到当前账号");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "知道了");
        dialog.setOnButtonClickListener(onClickListener);
        return dialog;
    }

    /**
     * Single positive button with literal labels. No window type is set, so the dialog keeps its
     * default.
     */
    public static CustomDialog showCoinTipDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("领取金币");
        dialog.setMessage("连接此WiFi可领取金币");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "领取");
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Login and cancel labels come from resources. The form matches showLoginDialog apart from the
     * message text.
     */
    public static CustomDialog showPortalTipDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("登录后才能领取金币，是否现在登录？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, R.string.login);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.cancel);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showLoginDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        dialog.setMessage("该WiFi需要登录账号后才能使用，是否现在登录？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, R.string.login);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.cancel);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showLogoutDialog(Context context, String account, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);
        dialog.setTitle("");
        // account is concatenated as is, so a null account shows as the text null.
        dialog.setMessage("确定退出账号 " + account + " 吗？");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "退出");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, R.string.cancel);
        dialog.setOnButtonClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same settings as showHtmlCloseDialog except for the close view's listener class,
     * DialogCancelListener.
     */
    public static CustomDialog showHtmlNeutralDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        prepareDialog(context);

        if (CommonUtil.isXiaomiV6OrLater()) {
            dialog.getWindow().setType(999999);
        } else {
        	dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, Html.fromHtml(""));
        dialog.setOnButtonClickListener(onClickListener);

        dialog.setGravity(Gravity.CENTER);
        dialog.show();

        dialog.contentView.findViewById(R.id.close).setOnClickListener(new DialogCancelListener());
        return dialog;
    }
}
