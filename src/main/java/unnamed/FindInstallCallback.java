package unnamed;

import android.content.Context;

import com.qihoo.freewifi.fragment.FindFragment;

import java.io.File;

/**
 * 大厅下载的视频客户端交给360手机助手安装；助手没有接受时改用系统安装界面。
 * 安装结束后解除与助手服务的绑定。
 */
public class FindInstallCallback implements InstallHelper.InstallCallback {

    final FindFragment fragment;
    final String filePath;

    public FindInstallCallback(FindFragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void onInstallResult(String path, boolean accepted) {
        if (!accepted) {
            Context context = this.fragment.getActivity();
            if (context != null) {
                try {
                    PackageUtils.installApk(context, new File(this.filePath));
                } catch (Throwable th) {
                }
            }
        }
        InstallHelper.getInstance().release();
    }
}
