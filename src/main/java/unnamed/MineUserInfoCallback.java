/*
 * On success with a non-empty key, starts the score query task and redraws the fragment right away
 * without waiting for the reply. On failure, shows a toast with the message.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineUserInfoCallback implements SecurityInfoListener {

    final MineFragment fragment;

    public MineUserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String secretKey) {
        if (!TextUtils.isEmpty(secretKey)) {
            // The reply goes to ScoreQueryCallback, which updates the cached score and reaches
            // this callback's fragment through its owner field.
            AsyncApiHelper.completeTask("3c2990cafa34fac74321b9435e42e559",
                    new ScoreQueryCallback(MineUserInfoCallback.this));

            fragment.refreshView();
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(fragment.getActivity(), "请求失败 " + message, Toast.LENGTH_SHORT).show();
    }
}
