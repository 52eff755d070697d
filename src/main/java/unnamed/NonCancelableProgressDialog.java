/*
 * A ProgressDialog that the user cannot dismiss with back or by touching outside it; the code must
 * close it itself.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class NonCancelableProgressDialog extends ProgressDialog {

    public NonCancelableProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
