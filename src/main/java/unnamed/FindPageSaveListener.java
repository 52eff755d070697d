package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.fragment.FindFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存下载的大厅首页到 home/index.html，下次直接加载本地文件（md5 相符时）
 */
public class FindPageSaveListener implements SuccessCallback<String> {

    static final String HOME_INDEX_PATH = "home/index.html";

    final FindFragment fragment;
    final String md5;

    public FindPageSaveListener(FindFragment fragment, String md5) {
        this.fragment = fragment;
        this.md5 = md5;
    }

    @Override
    public void onSuccess(String html) {
        Context context = this.fragment.getActivity();
        if (context == null || TextUtils.isEmpty(html)) {
            return;
        }
        FileOutputStream out = null;
        try {
            File indexFile = ApkFileStorage.getInstance().getFile(context, HOME_INDEX_PATH);
            File parent = indexFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(indexFile);
            out.write(html.getBytes("UTF-8"));
            out.close();
            out = null;
            String fileMd5 = Md5Util4.md5OfFile(indexFile);
            if (!TextUtils.isEmpty(this.md5) && !this.md5.equalsIgnoreCase(fileMd5)) {
                CallerLog.debug("FindFragment", "home page md5 mismatch: " + fileMd5 + " != " + this.md5);
            }
            PreferenceUtils.putString(context, PreferenceUtils.homeMd5Key, fileMd5);
            PreferenceUtils.putString(context, PreferenceUtils.homeCacheKey, this.md5 == null ? "" : this.md5);
        } catch (Exception e) {
            CallerLog.debug("FindFragment", "save home page failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
