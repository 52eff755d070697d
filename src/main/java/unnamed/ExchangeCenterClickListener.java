/*
 * Handles the dialog that connectWithPrompt shows when a carrier-matched network has zero or fewer
 * remaining minutes. Any button dismisses it, and the positive button opens ApiClient's exchange
 * URL in WebActivity with a fixed title.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;

class ExchangeCenterClickListener implements DialogInterface.OnClickListener
{
    final ExchangeCenterRunnable parent;

    ExchangeCenterClickListener(ExchangeCenterRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            WebActivity.launch(parent.context, ApiClient.getExchangeUrl(), "兑换中心", true, true, null);
        }
    }

}
