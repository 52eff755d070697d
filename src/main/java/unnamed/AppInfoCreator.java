package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.alliance.AppInfo;

/** Parcel creator of com.qihoo.alliance.AppInfo. */
public class AppInfoCreator implements Parcelable.Creator<AppInfo> {

    @Override
    public AppInfo createFromParcel(Parcel in) {
        return new AppInfo(in, null);
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}
