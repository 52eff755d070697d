/*
 * Parcelable record of an app's name, version code and name, a timestamp and an SDK version
 * string. writeToParcel and readFromParcel must move the five fields in the same order and with
 * the same types, because a parcel is read back by position.
 */
package com.qihoo.alliance;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppInfoCreator;

public class AppInfo implements Parcelable {

    public String appName;
    public int versionCode;
    public String versionName;
    public long timeStamp;
    public String qSDKVersion;

    public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();

    public AppInfo() {

    }

    private AppInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Builds the object by reading all five fields from the parcel through the private
     * constructor.
     */
    public AppInfo(Parcel in, AppInfo info) {
        this(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeLong(timeStamp);
        dest.writeString(qSDKVersion);
    }

    /**
     * The order string, int, string, long, string must match writeToParcel exactly, or every later
     * field is read from the wrong offset.
     */
    private void readFromParcel(Parcel in) {
        appName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        timeStamp = in.readLong();
        qSDKVersion = in.readString();
    }

}
