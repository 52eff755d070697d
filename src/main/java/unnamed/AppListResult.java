package unnamed;

import com.qihoo.alliance.AppInfo;

import java.util.ArrayList;
import java.util.List;

/** The 360 alliance apps found on the device. */
public class AppListResult {
    public List<AppInfo> apps = new ArrayList<AppInfo>();
}
