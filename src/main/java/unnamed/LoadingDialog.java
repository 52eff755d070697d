package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The accounts UI "working…" dialog. It stays up while an account request runs;
 * if the user backs out, or the request takes longer than the time-out, the
 * {@link DialogCallback} set with {@link #setCallback} is told via onDismiss(this)
 * (and closes the dialog). Without a callback there is no time-out.
 */
public class LoadingDialog extends Dialog {
    /** Time-out for an account request, in ms. */
    public static final long DEFAULT_TIMEOUT = 30000L;

    private final TextView messageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DialogCallback callback;
    private final long timeout = DEFAULT_TIMEOUT;
    private boolean notified;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyCallback();
        }
    };

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyCallback();
            }
        });
        if (message != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
        if (callback != null && isShowing() && timeout > 0) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeout);
        }
    }

    @Override
    public void show() {
        notified = false;
        super.show();
        handler.removeCallbacks(timeoutRunnable);
        if (timeout > 0 && callback != null) {
            handler.postDelayed(timeoutRunnable, timeout);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeoutRunnable);
        super.dismiss();
    }

    private void notifyCallback() {
        handler.removeCallbacks(timeoutRunnable);
        if (notified) {
            return;
        }
        notified = true;
        if (callback != null) {
            callback.onDismiss(this);
        }
    }
}
