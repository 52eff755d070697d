/*
 * Builds a dialog from a fixed layout with an optional title bar, a message or custom content
 * area, and up to two buttons. Callers set texts, colors, enabled flags and custom views through
 * the setters before the dialog is first created. onCreate then reads them once, through
 * setupTitle, setupContent and setupButtons in that order. After creation, only title text, title
 * color and button enabled state reach the live views; the other setters only change fields.
 * Button clicks go through ButtonClickRelay to one DialogInterface.OnClickListener, and the title
 * close button dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Custom Dialog
 */

public class CustomDialog extends Dialog {
    /**
     * 标题组件
     */
    protected FrameLayout titleContainer;
    /**
     * 标题视图
     */
    protected TextView titleView;
    /**
     * 副标题视图
     */
    protected TextView subtitleView;
    /**
     * 内容区容器
     */
    protected FrameLayout contentContainer;
    /**
     * 消息内容进行显示的视图
     */
    protected TextView messageView;
    /**
     * 按钮区容器
     */
    protected LinearLayout buttonContainer;
    /**
     * 确定按钮
     */
    protected Button positiveButton;
    /**
     * 取消按钮
     */
    protected Button negativeButton;
    /**
     * 按钮区分隔线
     */
    protected View buttonDivider;
    /**
     * 确定按钮上显示的文案
     */
    protected CharSequence positiveText;
    /**
     * 取消按钮上显示的文案
     */
    protected CharSequence negativeText;
    /**
     * 按钮点击事件处理
     */
    protected DialogInterface.OnClickListener buttonClickListener;
    /**
     * 标题文案
     */
    protected CharSequence titleText;
    /**
     * 副标题文案
     */
    protected CharSequence subtitleText;
    /**
     * 正文内容文案
     */
    protected CharSequence messageText;
    /**
     * 自定义的标题视图
     */
    protected View customTitleView;
    /**
     * 自定义的内容区视图
     */
    protected View customContentView;
    /** The dialog's whole laid-out view, set once the dialog is created. */
    public View contentView;

    /**
     * Kept here as well as in the copy that setOnCancelListener passes to the framework.
     */
    protected DialogInterface.OnCancelListener cancelListener;
    /**
     * Opaque dark gray in ARGB. It is applied to the default title only when a title text exists.
     */
    private int titleColor = 0xFF333333;
    protected boolean positiveEnabled = true;
    protected boolean negativeEnabled = true;
    protected boolean hasButtons = false;
    /**
     * CENTER_VERTICAL works as "not set": setupContent keeps the layout's own gravity unless this
     * holds another value.
     */
    protected int messageGravity = Gravity.CENTER_VERTICAL;
    protected int positiveTextColor = 0;
    protected int negativeTextColor = 0;
    /**
     * These flags let setupButtons tell an explicit color, including 0, from no color at all,
     * since 0 is also the default stored value.
     */
    protected boolean positiveColorSet = false;
    protected boolean negativeColorSet = false;

    /**
     * One shared listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener buttonHandler = new ButtonClickRelay(this);

    /**
     * Uses the app's dialog theme; the second constructor lets callers pass their own.
     */
    public CustomDialog(Context context) {
        super(context, com.qihoo.wifistore.R.style.Theme_Dialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener l) {
        buttonClickListener = l;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        cancelListener = l;
        super.setOnCancelListener(l);
    }

    /**
     * The layout must be inflated first, because the three setup steps look up views by id. The
     * decor view is stored so callers can reach the whole view tree.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qihoo.wifistore.R.layout.dialog_layout);
        contentView = getWindow().getDecorView();
        setupTitle();
        setupContent();
        setupButtons();
    }

    /**
     * With no custom title, an empty title text hides the whole title bar, subtitle included.
     * Otherwise the title, an optional subtitle and the close button are wired up. The close view
     * must exist in the layout, because its lookup result is used without a check.
     */
    protected void setupTitle() {
        titleContainer = (FrameLayout) findViewById(com.qihoo.wifistore.R.id.title_container);
        if (customTitleView == null) {
            if (TextUtils.isEmpty(titleText)) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleView = (TextView) titleContainer.findViewById(com.qihoo.wifistore.R.id.title);
                if (titleView != null && !TextUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                    titleView.setTextColor(titleColor);
                }
                subtitleView = (TextView) titleContainer.findViewById(com.qihoo.wifistore.R.id.subtitle);
                if (subtitleView != null) {
                    if (TextUtils.isEmpty(subtitleText)) {
                        subtitleView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setText(subtitleText);
                        subtitleView.setVisibility(View.VISIBLE);
                    }
                }
                titleContainer.findViewById(com.qihoo.wifistore.R.id.close).setOnClickListener(
                        new DismissClickListener2(this));
            }
        } else {
            // A custom title replaces every default child and titleView is not assigned, so
            // setTitle and setTitleColor then only update the stored fields.
            titleContainer.removeAllViews();
            ViewGroup.LayoutParams lp = customTitleView.getLayoutParams();
            // A custom title without layout params gets full width and the height of the
            // dialog_title_height dimension.
            if (lp == null) {
                int height = getContext().getResources().getDimensionPixelSize(com.qihoo.wifistore.R.dimen.dialog_title_height);
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            titleContainer.addView(customTitleView, lp);
        }
    }

    /**
     * Follows the same scheme as the title. An empty message hides the content area unless a
     * custom view is given. A custom view replaces all default children and leaves messageView
     * unassigned.
     */
    protected void setupContent() {
        contentContainer = (FrameLayout) findViewById(com.qihoo.wifistore.R.id.content_container);
        if (customContentView == null) {
            if (TextUtils.isEmpty(messageText)) {
                contentContainer.setVisibility(View.GONE);
            } else {
                messageView = (TextView) contentContainer.findViewById(com.qihoo.wifistore.R.id.message);
                messageView.setText(messageText);
                if (messageGravity != Gravity.CENTER_VERTICAL) {
                    messageView.setGravity(messageGravity);
                }
            }
        } else {
            contentContainer.removeAllViews();
            contentContainer.addView(customContentView);
        }
    }

    /**
     * Picks one of four layouts. With both labels, both buttons show with the default dividers.
     * With one label, that button shows alone, styled as a full-width blue button. With no label,
     * the button row is hidden and only the top divider shows. An empty or null label hides its
     * button.
     */
    protected void setupButtons() {
        Button btn = null;
        boolean hasPositive = false;
        // Stays true unless the negative label is empty and no positive label exists.
        boolean hasAnyButton = true;
        buttonContainer = (LinearLayout) findViewById(com.qihoo.wifistore.R.id.button_container);
        buttonDivider = findViewById(com.qihoo.wifistore.R.id.button_divider);
        positiveButton = (Button) buttonContainer.findViewById(android.R.id.button1);
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(buttonHandler);
            positiveButton.setEnabled(positiveEnabled);
            hasPositive = true;
        } else {
            positiveButton.setVisibility(View.GONE);
            // Here hasButtons records that the positive button is missing; further down it also
            // marks the single-button case.
            hasButtons = true;
        }
        if (positiveColorSet) {
            positiveButton.setTextColor(positiveTextColor);
        }
        negativeButton = (Button) buttonContainer.findViewById(android.R.id.button2);
        if (negativeColorSet) {
            negativeButton.setTextColor(negativeTextColor);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(buttonHandler);
            negativeButton.setEnabled(negativeEnabled);
            btn = hasButtons ? negativeButton : null;// 没有positive的时候，把negative按钮当成positive按钮来对待(只有negative的时候，btn不等于null)
        } else {
            negativeButton.setVisibility(View.GONE);
            // In the positive-only case the positive button becomes the lone styled button. When
            // both labels are missing, hasButtons is already true, so btn stays null.
            if (!hasButtons) {
                btn = positiveButton;
                hasButtons = true;
            }
            // This ends up false only when both labels are empty.
            hasAnyButton = hasPositive;
        }
        // Example: with both labels empty, hasAnyButton is false and the whole button row
        // collapses, leaving only the top divider.
        if (!hasAnyButton) {
            buttonContainer.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            View divider = findViewById(com.qihoo.wifistore.R.id.button_divider_top);
            divider.setVisibility(View.VISIBLE);
        } else {
            // With at least one button present, hasButtons true means exactly one button is
            // visible, so the split divider and the lower divider are hidden.
            if (hasButtons) {
                buttonDivider.setVisibility(View.GONE);
                View divider = findViewById(com.qihoo.wifistore.R.id.button_divider_top);
                divider.setVisibility(View.VISIBLE);
                View divider2 = findViewById(com.qihoo.wifistore.R.id.button_divider_split);
                divider2.setVisibility(View.GONE);
                if (hasAnyButton && btn != null) {
                    btn.setBackgroundResource(com.qihoo.wifistore.R.drawable.btn_blue_corner);
                    // This white text replaces any color set through setButtonTextColor for the
                    // lone button. Height is 44 dp and padding is 15 dp on each side, converted to
                    // pixels with the container's context.
                    btn.setTextColor(0xffffffff);
                    btn.getLayoutParams().height = (int) CommonUtil.dipToPx(buttonContainer.getContext(), 44f);
                    float margin = CommonUtil.dipToPx(buttonContainer.getContext(), 15f);
                    buttonContainer.setPadding((int) margin, (int) margin, (int) margin, (int) margin);
                }
            }
        }
    }

    /**
     * Labels are read only in setupButtons, so they must be set before the dialog is first
     * created.
     */
    public void setButton(int buttonId, int stringRes) {
        setButton(buttonId, getContext().getString(stringRes));
    }

    /**
     * Any id other than BUTTON_POSITIVE or BUTTON_NEGATIVE throws IllegalArgumentException.
     */
    public void setButton(int buttonId, CharSequence label) {
        if (buttonId == Dialog.BUTTON_POSITIVE) {
            positiveText = label;
        } else if (buttonId == Dialog.BUTTON_NEGATIVE) {
            negativeText = label;
        } else {
            throw new IllegalArgumentException("invalid which parameter");
        }
    }

    /**
     * Before creation the flag is stored and applied in setupButtons; after creation the live
     * button changes directly. Other ids are ignored.
     */
    public void setButtonEnabled(int buttonId, boolean enabled) {
        if (buttonId == Dialog.BUTTON_POSITIVE) {
            if (positiveButton != null) {
                positiveButton.setEnabled(enabled);
            } else {
                positiveEnabled = enabled;
            }
        } else if (buttonId == Dialog.BUTTON_NEGATIVE) {
            if (negativeButton != null) {
                negativeButton.setEnabled(enabled);
            } else {
                negativeEnabled = enabled;
            }
        }
    }

    @Override
    public void setTitle(int stringRes) {
        setTitle(getContext().getString(stringRes));
    }

    /**
     * Stores the text for setupTitle and also updates a default title that was already created.
     * Setting an empty title after creation does not hide the bar.
     */
    @Override
    public void setTitle(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Follows the same pattern as setTitle: it is stored for setupTitle and pushed to an existing
     * default title view.
     */
    public void setTitleColor(int color) {
        titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    /**
     * Read only in setupContent, so it has no effect once the dialog has been created.
     */
    public void setMessage(CharSequence text) {
        messageText = text;
    }

    /**
     * Read only in setupContent, where it replaces the default message area. It must be set before
     * creation to take effect.
     */
    public void setCustomContent(View view) {
        customContentView = view;
    }

    public View getCustomContent() {
        return customContentView;
    }

    /**
     * Any exception from showing is logged under the "dialog.show" tag instead of being thrown,
     * and the dialog then stays hidden.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            CallerLog.info("dialog.show", e != null ? e.toString() : "unknown error");
        }
    }

    /**
     * Applies only to the default message view, and only when set before creation.
     */
    public void setGravity(int gravity) {
        messageGravity = gravity;
    }

    /**
     * Marks the color as set, so setupButtons applies it even when it is 0. Ids other than
     * positive and negative are ignored.
     */
    public void setButtonTextColor(int whichButton, int color) {
        if (whichButton == Dialog.BUTTON_POSITIVE) {
            positiveTextColor = color;
            positiveColorSet = true;
        } else if (whichButton == Dialog.BUTTON_NEGATIVE) {
            negativeTextColor = color;
            negativeColorSet = true;
        }
    }
}
