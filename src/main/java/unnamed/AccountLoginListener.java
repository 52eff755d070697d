package unnamed;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

/** Keeps the score shown on the "my score" page up to date with the signed-in account. */
public class AccountLoginListener implements AccountListener2 {
    final MyScoreActivity activity;

    public AccountLoginListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountLogin(AccountInfo info, boolean newLogin) {
        showScore(info);
    }

    @Override
    public void onAccountChanged(AccountInfo info) {
        showScore(info);
    }

    @Override
    public void onAccountLogout() {
    }

    @Override
    public void onAccountMessage(String message) {
    }

    private void showScore(AccountInfo info) {
        if (info != null) {
            MyScoreActivity.getAccountView(activity).setText(String.valueOf(info.getScore()));
        }
    }
}
