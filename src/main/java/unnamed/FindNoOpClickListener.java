package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

/**
 * 大厅加载失败页上的按钮：不做任何事（重新加载由网页自己的 reload 触发）
 */
public class FindNoOpClickListener implements View.OnClickListener {

    final FindFragment fragment;

    public FindNoOpClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
