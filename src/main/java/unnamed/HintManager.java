/*
 * Shows short text toasts from any thread through one shared instance and tracks gravity changes
 * made on the held toast. Calls from other threads are posted to the main looper. setGravity marks
 * gravity as changed, showing a toast then marks a reset as pending, and the next getInstance call
 * with both marks set restores the stored gravity and offsets and clears both flags.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

public class HintManager {
	private static Toast toast;
	private static volatile HintManager instance = null;
	private static boolean pendingReset = false;
	private static boolean gravityChanged = false;
	private static int gravity;
	private static int xOffset;
	private static int yOffset;

	private HintManager() {
	}

	private static void resetGravity() {
		if (toast != null) {
			toast.setGravity(gravity, xOffset, yOffset);
		}
		Logger.debug("test", "reset");
	}

	/**
	 * Uses double-checked locking on a volatile field so that only one instance is created. Each
	 * call can also apply a pending gravity reset.
	 */
	public final static HintManager getInstance() {
		if (instance == null) {
			synchronized (HintManager.class) {
				if (instance == null) {
					instance = new HintManager();
				}
			}
		}
		if (gravityChanged && pendingReset) {
			resetGravity();
			gravityChanged = false;
			pendingReset = false;
		}
		return instance;
	}

	private Toast getToast(Context context) {
		if (toast != null) {
			TextView view = (TextView) toast.getView().findViewById(16908299);
		}
		return toast;
	}

	public final void showText(Context context, String text) {
		// Duration 0 is Toast.LENGTH_SHORT.
		showOnMainThread(context, text, 0);
	}

	public final void showResId(Context context, int resId) {
		showText(context, context.getString(resId));
	}

	public final void setGravity(int tgravity, int x, int y) {
		// Does nothing while no toast is held, so the changed flag is set only when gravity was
		// really applied.
		if (toast != null) {
			toast.setGravity(tgravity, x, y);
			gravityChanged = true;
		}
	}

	private final void showOnMainThread(Context context, String text, int duration) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			showNow(context, text, duration);
		} else {
			// Android only allows toasts from a looper thread, so work from other threads goes
			// through a Handler on the main looper.
			new Handler(Looper.getMainLooper()).post(new DelayedCall(this, context, text, duration));
		}
	}

	final void showNow(Context context, String text, int duration) {
		try {
			// If getToast returns null or any toast call throws, the catch below shows a new
			// Toast.makeText instead.
			Toast toast = getToast(context);
			toast.setText(text);
			toast.setDuration(duration);
			toast.show();
		} catch (Exception e) {
			Toast.makeText(context, text, duration).show();
		}
		if (gravityChanged) {
			// The reset is deferred until after the changed gravity has been shown once.
			pendingReset = true;
		}
	}
}
