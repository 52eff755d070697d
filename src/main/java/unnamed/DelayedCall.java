/*
 * Runnable that, when run, calls the hint manager's showNow with the context, text and code
 * captured at construction, so a hint can be posted for later display.
 */
package unnamed;

import android.content.Context;

class DelayedCall implements Runnable {
    final HintManager owner;
    final Context context;
    final String text;
    final int code;

    DelayedCall(HintManager owner, Context context, String text, int code)
    {
        this.owner = owner;
        this.context = context;
        this.text = text;
        this.code = code;
    }

    @Override
    public void run()
    {
        owner.showNow(context, text, code);
    }
}
