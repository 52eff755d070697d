/*
 * Runnable that shows a short toast with a fixed message, for posting to a thread that has a
 * looper, such as the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
	private final Context context;
	private final String message;

	ToastRunnable(Context paramContext, String paramString) {
		this.context = paramContext;
		this.message = paramString;
	}

	@Override
	public void run() {
		Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
	}
}
