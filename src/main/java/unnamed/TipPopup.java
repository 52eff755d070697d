package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 浮在界面上的提示气泡，点击执行动作并关闭
 */
public class TipPopup implements View.OnClickListener {

    private final FragmentActivity activity;
    private final View parent;
    private final TextView textView;
    private final PopupWindow popupWindow;
    private View.OnClickListener actionListener;

    private TipPopup(FragmentActivity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
        this.textView = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());
        this.textView.setPadding(padding, padding, padding, padding);
        this.textView.setTextColor(Color.WHITE);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setBackgroundColor(0xE0333333);
        this.textView.setOnClickListener(this);
        this.popupWindow = new PopupWindow(this.textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static TipPopup create(FragmentActivity activity, View parent) {
        return new TipPopup(activity, parent);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setOnActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    /**
     * @param anchor  用来取得窗口的视图
     * @param gravity 在窗口中的位置
     */
    public void show(View anchor, int gravity, int x, int y) {
        if (this.activity.isFinishing()) {
            return;
        }
        View host = anchor != null ? anchor : this.parent;
        if (host == null || host.getWindowToken() == null) {
            return;
        }
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update();
            return;
        }
        try {
            this.popupWindow.showAtLocation(host, gravity, x, y);
        } catch (RuntimeException e) {
        }
    }

    public void dismiss() {
        if (this.popupWindow.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (RuntimeException e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (this.actionListener != null) {
            this.actionListener.onClick(v);
        }
    }
}
