package unnamed;

import com.qihoo.freewifi.fragment.FindFragment;

/**
 * 首页下载失败：保留现有缓存，只记日志
 */
public class FindEmptyListener implements ErrorCallback {

    final FindFragment fragment;

    public FindEmptyListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        CallerLog.debug("FindFragment", "request home page failed: " + error);
    }
}
