package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/** Result of the nickname change: on success the stored account gets the new nickname and the page closes. */
public class NicknameSubmitCallback extends AccountItemEditSaveCallback {

    public NicknameSubmitCallback(AccountItemEditActivity activity, String nickname) {
        super(activity, nickname);
    }
}
