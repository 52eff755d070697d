package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts from any thread. */
public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, duration).show();
    }
}
