package unnamed;

import android.content.Context;

/**
 * Small modal "please wait" dialog: a spinner with one line of text, a {@link LoadingDialog}
 * with no callback (so with no time-out).
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public static LoadingDialog2 create(Context context) {
        return new LoadingDialog2(context);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }
}
