/*
 * Keeps a MyScoreActivity's score text in step with the account: only onAccountChanged acts,
 * writing the changed account's score as decimal text, while login, message and logout events are
 * ignored.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

public class MyScoreUpdateListener implements AccountListener2 {
    final MyScoreActivity activity;

    public MyScoreUpdateListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountLogin(AccountInfo info, boolean fromManual) {
    }

    @Override
    public void onAccountChanged(AccountInfo info) {
        MyScoreActivity.getAccountView(activity).setText(String.valueOf(info.getScore()));
    }

    @Override
    public void onAccountMessage(String message) {
    }

    @Override
    public void onAccountLogout() {
    }
}
