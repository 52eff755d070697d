/*
 * Holds the details the app keeps about one access point: identity, credentials, location, status
 * flags, and shop and server display fields. All of them are public fields with empty-string, zero
 * or false defaults, except isEnabled, which defaults to true. It crosses component boundaries as
 * a Parcelable, so writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, and WifiInfoCreator rebuilds instances through that constructor. fromEntry builds an
 * instance from a WifiNetwork, and mergeFrom fills empty fields in this object from another
 * without replacing values already set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WifiInfo3 implements Parcelable {

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and
     * WifiInfoCreator calls the Parcel constructor.
     */
    public static Creator<WifiInfo3> CREATOR = new WifiInfoCreator();

    public String mac = "";
    public String ssid = "";
    public String latitude = "";
    public String longitude = "";
    public String encType = "";
    public String password = "";
    public String bssid = "";
    public boolean isPrivate = false;
    public boolean isConnected = false;
    /**
     * Defaults to true, and mergeFrom ORs it. So an object created here stays enabled after any
     * merge.
     */
    public boolean isEnabled = true;
    public boolean isVerified = false;
    public boolean isReported = false;
    public double speed = 0d;
    public String connectTimes = "";
    public int signal = 0;
    public String provider = "";
    public String region = "";
    public String city = "";
    public String district = "";
    public boolean hasPassword = false;
    /**
     * "0" acts as the empty marker for score; mergeFrom replaces it only when it is exactly "0".
     */
    public String score = "0";
    public String tag = "";
    public int level = 0;
    public int rank = 0;
    public int status = 0;
    public String portalUrl = "";
    public String userId = "";
    public String group = "";
    public String channel = "";
    public boolean isSpecial = false;
    public String shopName = "";
    public String shopAddress = "";
    public String shopPhone = "";
    public String shopUrl = "";
    public String shopImage = "";
    public String shopPartnerId = "";
    public String extra = "";
    // Server details of the current access point (map point, share button, notification).
    public String id = "";
    public String name = "";
    public String alias = "";
    public String address = "";
    public String iconUrl = "";
    public String sharedCount = "";
    public String bizType = "";
    public String notifyText = "";
    public String floatButtonText = "";
    public String couponUrl = "";
    public int notifyType = 0;

    public WifiInfo3() {
    }

    // userId and level are not parceled
    public WifiInfo3(Parcel src) {
        // Reads must follow writeToParcel's order exactly. Reading one field out of turn shifts
        // every later value into the wrong field. Booleans travel as ints, and any nonzero value
        // reads as true.
        mac = src.readString();
        ssid = src.readString();
        latitude = src.readString();
        longitude = src.readString();
        password = src.readString();
        bssid = src.readString();
        isPrivate = src.readInt() != 0;
        isConnected = src.readInt() != 0;
        isEnabled = src.readInt() != 0;
        isReported = src.readInt() != 0;
        isVerified = src.readInt() != 0;
        speed = src.readDouble();
        connectTimes = src.readString();
        encType = src.readString();
        hasPassword = src.readInt() != 0;
        score = src.readString();
        tag = src.readString();
        signal = src.readInt();
        provider = src.readString();
        region = src.readString();
        city = src.readString();
        district = src.readString();

        status = src.readInt();
        portalUrl = src.readString();

        group = src.readString();
        channel = src.readString();

        isSpecial = src.readInt() != 0;
        shopName = src.readString();
        shopAddress = src.readString();
        shopPhone = src.readString();
        shopUrl = src.readString();
        shopImage = src.readString();
        shopPartnerId = src.readString();
        extra = src.readString();
        rank = src.readInt();
        id = src.readString();
        name = src.readString();
        alias = src.readString();
        address = src.readString();
        iconUrl = src.readString();
        sharedCount = src.readString();
        bizType = src.readString();
        notifyText = src.readString();
        floatButtonText = src.readString();
        couponUrl = src.readString();
        notifyType = src.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the Parcel constructor reads back, so add or move fields
        // in both places together.
        dest.writeString(mac);
        dest.writeString(ssid);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(password);
        dest.writeString(bssid);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeInt(isConnected ? 1 : 0);
        dest.writeInt(isEnabled ? 1 : 0);
        dest.writeInt(isReported ? 1 : 0);
        dest.writeInt(isVerified ? 1 : 0);
        dest.writeDouble(speed);
        dest.writeString(connectTimes);
        dest.writeString(encType);
        dest.writeInt(hasPassword ? 1 : 0);
        dest.writeString(score);
        dest.writeString(tag);
        dest.writeInt(signal);
        dest.writeString(provider);
        dest.writeString(region);
        dest.writeString(city);
        dest.writeString(district);

        dest.writeInt(status);
        dest.writeString(portalUrl);

        dest.writeString(group);
        dest.writeString(channel);

        dest.writeInt(isSpecial ? 1 : 0);
        dest.writeString(shopName);
        dest.writeString(shopAddress);
        dest.writeString(shopPhone);
        dest.writeString(shopUrl);
        dest.writeString(shopImage);
        dest.writeString(shopPartnerId);
        dest.writeString(extra);
        dest.writeInt(rank);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(address);
        dest.writeString(iconUrl);
        dest.writeString(sharedCount);
        dest.writeString(bizType);
        dest.writeString(notifyText);
        dest.writeString(floatButtonText);
        dest.writeString(couponUrl);
        dest.writeInt(notifyType);
    }

    @Override
    public String toString() {
        return "mac: " + mac + " ssid: " + ssid + " password:" + password
                + " lat: " + latitude + " lon: " + longitude + " speed: "
                + speed + " connect times: " + connectTimes + " shopPartnerID: " + shopPartnerId;
    }

    /**
     * Merges the entry's extra record first. Because the new object is empty, this copies all of
     * the extra's non-empty strings, its booleans and its larger numbers. signal is then reset to
     * 0, and ssid, mac and password are overwritten from the entry. The entry's BSSID lands in
     * mac, while bssid keeps the extra's value. A null extra makes the merge do nothing.
     */
    public static WifiInfo3 fromEntry(WifiNetwork entry) {
        WifiInfo3 item = new WifiInfo3();
        item.mergeFrom(entry.getExtra());
        item.signal = 0;
        item.ssid = entry.getSsid();
        item.mac = entry.getBssid();
        item.password = entry.getPassword();
        return item;
    }

    /**
     * Copies field by field into a new object; string fields share the same immutable String
     * instances.
     */
    public WifiInfo3 copy() {
        WifiInfo3 item = new WifiInfo3();
        item.mac = mac;
        item.ssid = ssid;
        item.latitude = latitude;
        item.longitude = longitude;
        item.password = password;
        item.bssid = bssid;
        item.isPrivate = isPrivate;
        item.isConnected = isConnected;
        item.isEnabled = isEnabled;
        item.isReported = isReported;
        item.isVerified = isVerified;
        item.speed = speed;
        item.connectTimes = connectTimes;
        item.encType = encType;
        item.hasPassword = hasPassword;
        item.score = score;
        item.tag = tag;
        item.signal = signal;
        item.provider = provider;
        item.region = region;
        item.city = city;
        item.district = district;

        item.status = status;
        item.portalUrl = portalUrl;

        item.group = group;
        item.channel = channel;

        item.isSpecial = isSpecial;
        item.shopName = shopName;
        item.shopAddress = shopAddress;
        item.shopPhone = shopPhone;
        item.shopUrl = shopUrl;
        item.shopImage = shopImage;
        item.shopPartnerId = shopPartnerId;
        item.extra = extra;
        item.rank = rank;
        item.id = id;
        item.name = name;
        item.alias = alias;
        item.address = address;
        item.iconUrl = iconUrl;
        item.sharedCount = sharedCount;
        item.bizType = bizType;
        item.notifyText = notifyText;
        item.floatButtonText = floatButtonText;
        item.couponUrl = couponUrl;
        item.notifyType = notifyType;
        return item;
    }

    /**
     * Fills this object from other without replacing anything already set. Strings are taken only
     * when this one is empty, booleans are ORed, and level, speed, signal, rank and status keep
     * the larger value. For example, ssid "" with other.ssid "Cafe" gives "Cafe", signal 40 with
     * 70 gives 70, and isPrivate false with true gives true. A null other leaves everything
     * unchanged.
     */
    public void mergeFrom(WifiInfo3 other) {
        if (other != null) {
            mac = TextUtils.isEmpty(mac) ? other.mac : mac;
            ssid = TextUtils.isEmpty(ssid) ? other.ssid : ssid;
            latitude = TextUtils.isEmpty(latitude) ? other.latitude : latitude;
            longitude = TextUtils.isEmpty(longitude) ? other.longitude
                    : longitude;
            encType = TextUtils.isEmpty(encType) ? other.encType : encType;
            password = TextUtils.isEmpty(password) ? other.password : password;
            bssid = TextUtils.isEmpty(bssid) ? other.bssid : bssid;
            connectTimes = TextUtils.isEmpty(connectTimes) ? other.connectTimes
                    : connectTimes;
            tag = TextUtils.isEmpty(tag) ? other.tag : tag;

            isPrivate |= other.isPrivate;
            isConnected |= other.isConnected;
            isEnabled |= other.isEnabled;
            isVerified |= other.isVerified;
            isReported |= other.isReported;
            hasPassword |= other.hasPassword;
            isSpecial |= other.isSpecial;

            level = Math.max(level, other.level);
            speed = Math.max(speed, other.speed);
            signal = Math.max(signal, other.signal);
            rank = Math.max(rank, other.rank);

            provider = TextUtils.isEmpty(provider) ? other.provider : provider;
            region = TextUtils.isEmpty(region) ? other.region : region;
            city = TextUtils.isEmpty(city) ? other.city : city;
            district = TextUtils.isEmpty(district) ? other.district : district;

            status = Math.max(status, other.status);
            portalUrl = TextUtils.isEmpty(portalUrl) ? other.portalUrl
                    : portalUrl;

            userId = TextUtils.isEmpty(userId) ? other.userId : userId;
            group = TextUtils.isEmpty(group) ? other.group : group;
            channel = TextUtils.isEmpty(channel) ? other.channel : channel;
            shopName = TextUtils.isEmpty(shopName) ? other.shopName : shopName;
            shopAddress = TextUtils.isEmpty(shopAddress) ? other.shopAddress
                    : shopAddress;
            shopPhone = TextUtils.isEmpty(shopPhone) ? other.shopPhone
                    : shopPhone;
            shopUrl = TextUtils.isEmpty(shopUrl) ? other.shopUrl : shopUrl;
            shopImage = TextUtils.isEmpty(shopImage) ? other.shopImage
                    : shopImage;
            shopPartnerId = TextUtils.isEmpty(shopPartnerId) ? other.shopPartnerId
                    : shopPartnerId;
            extra = TextUtils.isEmpty(extra) ? other.extra : extra;
            id = TextUtils.isEmpty(id) ? other.id : id;
            name = TextUtils.isEmpty(name) ? other.name : name;
            alias = TextUtils.isEmpty(alias) ? other.alias : alias;
            address = TextUtils.isEmpty(address) ? other.address : address;
            iconUrl = TextUtils.isEmpty(iconUrl) ? other.iconUrl : iconUrl;
            sharedCount = TextUtils.isEmpty(sharedCount) ? other.sharedCount : sharedCount;
            bizType = TextUtils.isEmpty(bizType) ? other.bizType : bizType;
            notifyText = TextUtils.isEmpty(notifyText) ? other.notifyText : notifyText;
            floatButtonText = TextUtils.isEmpty(floatButtonText) ? other.floatButtonText : floatButtonText;
            couponUrl = TextUtils.isEmpty(couponUrl) ? other.couponUrl : couponUrl;
            // notifyType uses 0 as its empty marker, so it is taken from other only while this one
            // is 0.
            notifyType = notifyType == 0 ? other.notifyType : notifyType;

            // score is compared to "0" rather than tested for emptiness, so an empty score is kept
            // and not replaced.
            if ("0".equals(score)) {
                score = other.score;
            }
        }
    }

    /**
     * True only when shopPartnerId parses to the number 10; for example, "10" gives true and "1"
     * gives false.
     */
    public boolean isShopPartner() {
        return 10 == CommonUtil.parseInt(shopPartnerId);
    }
}
