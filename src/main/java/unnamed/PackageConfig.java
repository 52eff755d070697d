/*
 * Process-wide holder of the speed-test configuration: a text string plus a list of app entries,
 * both parsed from JSON that is cached in shared preferences under speedtest_config. Callers
 * either reload the cached copy or save a fresh string, and both reparse it. They then ask
 * getAvailablePackage for the entry to offer.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageConfig {
    private static PackageConfig instance = null;
    private List<AdInfo> packages;
    private String joke;

    public static PackageConfig getInstance() {
        if (instance == null) {
            instance = new PackageConfig();
        }

        return instance;
    }

    private PackageConfig() {
        packages = new ArrayList<AdInfo>();
        joke = "";
    }


    public boolean loadCachedConfig() {
        String jsonString = PreferenceUtils.getString(Application.getInstance(), "speedtest_config", "");
        return parseConfig(jsonString);
    }

    /**
     * The string is stored before parsing, so text that fails to parse is cached anyway and fails
     * again on the next loadCachedConfig.
     */
    public void saveConfig(String jsonString) {
        PreferenceUtils.putString(Application.getInstance(), "speedtest_config", jsonString);

        parseConfig(jsonString);
    }

    /**
     * Returns true for any JSON object, even one with no package section; empty input returns
     * false. The joke is replaced first, and the list is cleared only when a package object is
     * present, so a config without one keeps the previous entries. A list element that is not an
     * object throws; the exception is swallowed and the method returns false, keeping the entries
     * added before it.
     */
    public boolean parseConfig(String jsonString) {
        boolean result = false;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject config = new JSONObject(jsonString);
                joke = config.optString("joke", "");
                JSONObject adObj = config.optJSONObject("package");
                if (adObj != null) {
                    packages.clear();
                    JSONArray list = adObj.optJSONArray("list");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject ad = (JSONObject)list.get(i);
                            if (ad != null) {
                                AdInfo adInfo = new AdInfo(this);
                                adInfo.iconUrl = ad.optString("img");
                                adInfo.appName = ad.optString("name");
                                adInfo.description = ad.optString("desc");
                                adInfo.buttonText = ad.optString("button_name");
                                adInfo.downloadUrl = ad.optString("down_url");
                                adInfo.title = ad.optString("text");
                                adInfo.packageName = ad.optString("packname");
                                adInfo.size = ad.optLong("size");
                                this.packages.add(adInfo);
                            }
                        }
                    }
                }

                result = true;
            } catch (Exception ex) {
            }
        }

        return result;
    }

    public String getJoke() {
        return joke;
    }

    /**
     * Picks the last entry that has a package name, is not installed on the device, and is larger
     * than 1048576 bytes (1 MiB). If none qualifies it falls back to the first entry, and on an
     * empty list it returns null.
     */
    public AdInfo getAvailablePackage() {
        AdInfo result = null;
        if (this.packages != null) {
            for (AdInfo adInfo : packages) {
                if (adInfo != null) {
                    if (!TextUtils.isEmpty(adInfo.packageName)) {
                        if (!CommonUtil.isPackageInstalled(Application.getInstance(), adInfo.packageName) && adInfo.size > 1048576) {
                            result = adInfo;
                        }
                    }
                }
            }

            if (result == null && this.packages.size() > 0) {
                result = this.packages.get(0);
            }
        }

        return result;
    }
}
