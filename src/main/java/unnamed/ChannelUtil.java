package unnamed;

import android.content.Context;

/** The app's distribution channel (manifest meta-data, see AppConfig). */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return AppConfig.getChannel(context);
    }
}
