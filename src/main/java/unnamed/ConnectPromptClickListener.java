/*
 * Handles the prompt dialog shown when a network needs a logged-in account. Every button dismisses
 * the dialog, and only the positive one opens the add-account screen with the runnable's context.
 */
package unnamed;

import android.content.DialogInterface;

class ConnectPromptClickListener implements DialogInterface.OnClickListener
{
    final ConnectPromptRunnable parent;

    ConnectPromptClickListener(ConnectPromptRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 跳转登录
            AccountManager2.getInstance().openAddAccount(this.parent.context);
        }
    }

}
