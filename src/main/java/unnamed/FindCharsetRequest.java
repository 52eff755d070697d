package unnamed;

import com.qihoo.freewifi.fragment.FindFragment;

/**
 * 下载大厅首页HTML，按响应头里的字符集解码
 */
public class FindCharsetRequest extends BaseRequest {

    public FindCharsetRequest(FindFragment fragment, int method, String url, FindPageSaveListener listener,
            FindEmptyListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
