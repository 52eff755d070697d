/*
 * Handler for the speed-test screen that acts on three message codes: a byte-count update, a gauge
 * sweep angle, and the package-saved notice sent by MemoryFileSaver.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.File;

public class SpeedTestHandler extends Handler {
    final SpeedTestActivityNew activity;
    public SpeedTestHandler(SpeedTestActivityNew activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 102:
                // msg.obj must be a Long, or the cast throws.
                SpeedTestActivityNew.updateSpeedBytes(activity, ((Long)msg.obj).longValue(), true);
                break;
            case 103:
                // Sweep updates that arrive after the test has finished are dropped.
                if (!SpeedTestActivityNew.isTestFinished())
                    SpeedTestActivityNew.getPointer(activity).setsecondSweepAngle(msg.arg1);
                break;

            case 104:
                if (SpeedTestActivityNew.getCurrentAppInfo(activity) != null && SpeedTestActivityNew.getAppItemView(activity)!=null ) {
                    // Installs at once only when the item view is shown and its button is
                    // disabled; an archive that fails validation shows a short toast instead.
                    if (SpeedTestActivityNew.getAppItemView(activity).isShown() && !SpeedTestActivityNew.getAppItemView(activity).getButton().isEnabled()) {
                        boolean isValidArchive = PackageUtils.isValidArchive(activity, SpeedTestActivityNew.getCurrentAppInfo(activity).apkPath);
                        if (!isValidArchive) {
                            Toast.makeText(activity, "哎呀，安装失败了，再试一次吧", Toast.LENGTH_SHORT).show();
                        } else {
                            PackageUtils.installApk(activity, new File(SpeedTestActivityNew.getCurrentAppInfo(activity).apkPath));
                        }
                    }
                    // Whatever the outcome above, the button is tagged with the saved path,
                    // re-enabled, and given the entry's button text.
                    SpeedTestActivityNew.getAppItemView(activity).getButton().setTag(SpeedTestActivityNew.getCurrentAppInfo(activity).apkPath);
                    SpeedTestActivityNew.getAppItemView(activity).getButton().setEnabled(true);
                    SpeedTestActivityNew.getAppItemView(activity).getButton().setText(SpeedTestActivityNew.getCurrentAppInfo(activity).buttonText);
                }
        }
    }
}
