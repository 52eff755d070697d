/*
 * Models one Wi-Fi access point. It is built either from a scan result or from the current
 * connection's WifiInfo, then enriched by mergeFromRecord from a stored record and by mergeExtra
 * from extra info, either of which may replace the password and its source. It moves between
 * components as a Parcelable, so writeToParcel and readFromParcel must list fields in the same
 * order. updateScore turns signal, reuse count and extra info into a score that
 * WifiNetworkComparator uses, after the priority flag, to order lists. compareWith is a separate
 * order that puts the connected network first.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.List;

/**
 * 
 * Wifi网络基本信息对象.
 * 
 */
public class WifiNetwork implements Parcelable, Comparable {
	/** 日志标签 */
	private static final String TAG = WifiNetwork.class.getSimpleName();

	/** 无密码 */
	public static final int SECURITY_NONE = 0x00;

	/** WEP密码 */
	public static final int SECURITY_WEP = 0x01;

	/** PSK密码 */
	public static final int SECURITY_PSK = 0x02;

	/** 企业密码 */
	public static final int SECURITY_EAP = 0x03;

	/**
	 * Shared comparator returned by getSortOrder; it ranks by priority and score first, so scores
	 * need to be refreshed with updateScore before sorting.
	 */
	private static final Comparator<WifiNetwork> SORT_ORDER = new WifiNetworkComparator();

	/** 序列化接口. */
	public static Creator<WifiNetwork> CREATOR = new WifiNetworkCreator();

	/** 是否已保存 */
	private boolean saved;
	/** 已连接网络的唯一ID */
	private int networkId;
	/** SSID */
	String ssid = "";
	/** 用户输入的密码 */
	private String userPassword = "";
	/** 所关联的网络配置. @see WifiConfiguration */
	private WifiConfiguration configuration;
	/** 有否网络配置. */
	private boolean hasConfiguration;
	/** BSSID */
	private String bssid = "";
	/** 安全编号 */
	private int securityCode = SECURITY_NONE;
	/** 信号强度 */
	int rssi = Integer.MAX_VALUE;
	/** wifi信号 */
	private WifiInfo wifiInfo;
	/** network状态 */
	private DetailedState detailedState;
	/** 连接速度 */
	private int linkSpeed = -1;
	/** 密码是否已验证 */
	private boolean validated;
	/** 连接的联系密码 */
	private String password = "";
	/** 密码来源 **/
	private PasswordSource passwordSource;
	/** 是否已报告 */
	private boolean reported;
	/** 是否启用 */
	private boolean enabled = true;
	/** 是否是黑名单 */
	private boolean blocked;
	/** 能被重复使用数 */
	private int quality;
	/** ap的协议、加密方式、频率等信息 */
	private String key = "";
	/** 安全类型 **/
	private SecurityType stateInfo = IconManager.DEFAULT;
	/** 安全信息 */
	private WifiInfo3 extraInfo;
	/**
	 * Result of the last connection attempt; writeToParcel calls ordinal() on it, so it must not
	 * be null when the object is parcelled.
	 */
	private ConnectState connectState = ConnectState.Normal;

	/**
	 * Free text carried through copy and the parcel; it starts empty rather than null.
	 */
	private String description = "";

	/** PSK加密类型(WPA/WPA2) */
	private SecurityType2 securityType;
	/**
	 * Neither copy nor the parcel methods carry this value, so a copied or unparcelled instance
	 * starts at 0.
	 */
	public long lastSeen = 0;

	/**
	 * Checked by the comparator before score: a network with priority true sorts ahead of one
	 * without, whatever their scores; recordAttempt clears it.
	 */
	public boolean priority = false;
	/**
	 * Set by updateScore and reset to 0 by recordAttempt; copy keeps it but the parcel does not,
	 * so an unparcelled instance has score 0.
	 */
	public int score = 0;
	/**wps是否开启*/
	private boolean wpsSupported;
	/** 置顶网络 */
	private boolean pinned;
	/** 该网络的位置 */
	public int position = -1;

	/**
	 * Counts calls to recordAttempt; any value above 0 makes updateScore leave score at 0.
	 */
	public int connectAttempts = 0;

	/**
	 * Delegates to compareWith, the connected-first order, which differs from SORT_ORDER's
	 * priority-and-score order.
	 */
	@Override
	public int compareTo(Object o) {
		return compareWith((WifiNetwork) o);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Leaves every field at its declared default; the other constructors chain here and then fill
	 * fields from a single source.
	 */
	private WifiNetwork() {
	}

	private WifiNetwork(ScanResult scanResult) {
		this();
		updateFromScan(scanResult);
	}

	/**
	 * 从Parcel中读取.
	 * 
	 * @param parcel
	 */
	public WifiNetwork(Parcel parcel) {
		this();
		readFromParcel(parcel);
	}

	/**
	 * If wifiInfo is null, updateFromWifiInfo returns early and the object keeps its defaults:
	 * empty ssid, rssi Integer.MAX_VALUE and networkId 0.
	 */
	private WifiNetwork(List<ScanResult> results, WifiInfo wifiInfo,
			DetailedState detailedState) {
		this();

		updateFromWifiInfo(results, wifiInfo, detailedState);
	}

	/**
	 * updateFromScan sets networkId to -1, so a scanned network only matches another in equals by
	 * BSSID until an id is assigned.
	 */
	public static WifiNetwork fromScanResult(ScanResult scanResult) {
		return new WifiNetwork(scanResult);
	}

	/**
	 * results supply the security code through NetworkUtil2.findSecurityCode, looked up by the
	 * connection's SSID.
	 */
	public static WifiNetwork fromWifiInfo(List<ScanResult> results,
			WifiInfo info, DetailedState detailedState) {
		return new WifiNetwork(results, info, detailedState);
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * 序列化接口.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// Field order here is the wire format and must match readFromParcel step for step; both
		// enums are written by name with UNKNOWN standing in for null, while connectState goes by
		// ordinal.
		parcel.writeByte((byte) (saved ? 1 : 0));
		parcel.writeString(key);
		parcel.writeString(ssid);
		parcel.writeString(bssid);
		parcel.writeInt(securityCode);
		parcel.writeInt(networkId);
		parcel.writeInt(quality);
		parcel.writeInt(rssi);
		parcel.writeString(securityType != null ? securityType.name()
				: SecurityType2.UNKNOWN.name());
		parcel.writeInt(linkSpeed);
		parcel.writeString(userPassword);
		parcel.writeString(password);
		parcel.writeString(passwordSource != null ? passwordSource.name()
				: PasswordSource.UNKNOWN.name());
		parcel.writeByte((byte) (validated ? 1 : 0));
		parcel.writeByte((byte) (wpsSupported ? 1 : 0));
		// stateInfo is written unconditionally, so it must not be null; its own writeToParcel
		// defines the nested layout that SecurityType.CREATOR reads back.
		stateInfo.writeToParcel(parcel, 0);
		parcel.writeByte((byte) (enabled ? 1 : 0));
		parcel.writeByte((byte) (pinned ? 1 : 0));
		parcel.writeInt(connectState.ordinal());
		parcel.writeInt(reported ? 1 : 0);
		parcel.writeInt(blocked ? 1 : 0);
		parcel.writeString(description);
		parcel.writeByte((byte) (hasConfiguration ? 1 : 0));
		parcel.writeByte((byte) (priority ? 1 : 0));
		// a placeholder with signal -99 marks "no extra info" in the parcel
		WifiInfo3 extra = extraInfo;
		// The placeholder is created only for writing; the extraInfo field itself stays null.
		if (extra == null) {
			extra = new WifiInfo3();
			extra.signal = -99;
		}
		extra.writeToParcel(parcel, 0);
		parcel.writeInt(position);
		parcel.writeInt(connectAttempts);
	}

	public void readFromParcel(Parcel parcel) {
		// Each read must mirror the matching write in writeToParcel; a missing or extra read
		// shifts every later field.
		saved = parcel.readByte() == 1;
		key = parcel.readString();
		ssid = parcel.readString();
		bssid = parcel.readString();
		securityCode = parcel.readInt();
		networkId = parcel.readInt();
		quality = parcel.readInt();
		rssi = parcel.readInt();
		// valueOf throws for a name that is not a constant; writeToParcel avoids that by writing
		// UNKNOWN in place of null.
		securityType = SecurityType2.valueOf(parcel.readString());
		linkSpeed = parcel.readInt();
		userPassword = parcel.readString();
		password = parcel.readString();
		passwordSource = PasswordSource.valueOf(parcel.readString());
		validated = parcel.readByte() == 1;
		wpsSupported = parcel.readByte() == 1;
		stateInfo = SecurityType.CREATOR.createFromParcel(parcel);
		enabled = parcel.readByte() == 1;
		pinned = parcel.readByte() == 1;
		// Indexes values() by the stored ordinal, so the constants of ConnectState must keep their
		// order.
		connectState = ConnectState.values()[parcel.readInt()];
		reported = parcel.readByte() == 1;
		blocked = parcel.readByte() == 1;
		description = parcel.readString();
		hasConfiguration = parcel.readByte() == 1;
		priority = parcel.readByte() == 1;
		extraInfo = WifiInfo3.CREATOR.createFromParcel(parcel);
		// Turns the -99 placeholder back into null; any extra info whose signal really is -99 is
		// also read back as null.
		if (extraInfo.signal == -99) {
			extraInfo = null;
		}
		position = parcel.readInt();
		connectAttempts = parcel.readInt();
	}

	/**
	 * Indexes a string-array resource by the code, so the array must follow the order
	 * SECURITY_NONE 0 to SECURITY_EAP 3; a code outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getSecurityName(Context context, int securityCode) {
		return context.getResources().getStringArray(com.qihoo.wifistore.R.array.security_array)[securityCode];
	}

	/**
	 * Checks PSK first, then EAP or 802.1X, and falls back to WEP only when wepKeys[0] is set; a
	 * config allowing WPA_PSK yields SECURITY_PSK even if a WEP key is present.
	 */
	public static int securityCodeOf(WifiConfiguration config) {
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
			return SECURITY_PSK;
		}
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP)
				|| config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
			return SECURITY_EAP;
		}
		return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
	}

	/**
	 * Matches substrings of the capabilities string in the order WEP, PSK, EAP;
	 * "[WPA2-PSK-CCMP][ESS]" contains PSK and gives SECURITY_PSK, while "[ESS]" matches none and
	 * gives SECURITY_NONE.
	 */
	public static int scanSecurityCode(ScanResult scanResult) {
		if (scanResult.capabilities.contains("WEP")) {
			return SECURITY_WEP;
		} else if (scanResult.capabilities.contains("PSK")) {
			return SECURITY_PSK;
		} else if (scanResult.capabilities.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;
	}

	/**
	 * "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" contains both markers and yields WPA_WPA2; "WPA2-PSK" does
	 * not contain "WPA-PSK" as a substring, so a WPA2-only string yields WPA2.
	 */
	private static SecurityType2 getSecurityType(ScanResult scanResult) {
		boolean wpa = scanResult.capabilities.contains("WPA-PSK");
		boolean wpa2 = scanResult.capabilities.contains("WPA2-PSK");

		if (wpa2 && wpa) {
			return SecurityType2.WPA_WPA2;
		} else if (wpa2) {
			return SecurityType2.WPA2;
		} else if (wpa) {
			return SecurityType2.WPA;
		} else {
			return SecurityType2.UNKNOWN;
		}
	}

	/**
	 * Ignores a null record or one for another SSID; validated can only be switched on here, a
	 * non-empty stored password replaces the current one with source DATABASE, and quality, key
	 * and saved are overwritten unconditionally.
	 */
	public void mergeFromRecord(AccessPoint2 record) {
		if ((record == null) || !ssid.equals(record.ssid)) {
			return;
		}
		validated |= record.shared == 1;
		if (!TextUtils.isEmpty(record.password)) {
			this.password = record.password;
			this.passwordSource = PasswordSource.DATABASE;
		}
		this.quality = record.connectTimes;
		this.key = record.speed;
		this.saved = record.sharedByMe == 1;
	}

	/**
	 * A null info leaves the network untouched; otherwise extraInfo is created on demand before
	 * merging.
	 */
	public void mergeExtra(WifiInfo3 info) {
		if (info != null) {
			if (extraInfo == null) {
				extraInfo = new WifiInfo3();
			}

			// A shopPartnerId of 10 marks the network blocked and reported, sets stateInfo to
			// IconManager.SHUREN and leaves the password as it was.
			boolean partnerWifi = CommonUtil.parseInt(info.shopPartnerId) == 10;
			if (partnerWifi) {
				setBlocked(true);
				setReported(true);
				setStateInfo(IconManager.SHUREN);

				extraInfo.mergeFrom(info);
			} else {
				extraInfo.mergeFrom(info);

				// Passwords from CRACK or INPUT are kept; any other source is replaced when info
				// has the same SSID and a non-empty password, and otherwise is reset to empty,
				// UNKNOWN and not validated, so a DATABASE password is cleared when info carries
				// none.
				if (passwordSource != PasswordSource.CRACK
						&& passwordSource != PasswordSource.INPUT) {
					if (ssid.equals(info.ssid)
							&& !TextUtils.isEmpty(info.password)) {
						password = info.password;
						passwordSource = PasswordSource.SHARED;
						validated = true;
					} else {
						password = "";
						passwordSource = PasswordSource.UNKNOWN;
						validated = false;
					}
				}
			}
		}
	}

	/**
	 * A null configuration is ignored, so unlike setKey2 this cannot clear an existing
	 * configuration; networkId is taken from the configuration.
	 */
	public void setConfiguration(WifiConfiguration configuration) {
		if (configuration == null) {
			return;
		}
		this.configuration = configuration;
		this.hasConfiguration = configuration != null;
		networkId = configuration.networkId;
	}

	/**
	 * stateInfo and extraInfo get their own copies while configuration is shared by reference;
	 * wifiInfo and detailedState are not carried over, so the copy ranks as not connected in
	 * compareWith.
	 */
	public WifiNetwork copy() {
		WifiNetwork network = new WifiNetwork();
		network.saved = saved;
		network.key = key;
		network.ssid = ssid;
		network.bssid = bssid;
		network.securityCode = securityCode;
		network.networkId = networkId;
		network.quality = quality;
		network.rssi = rssi;
		network.securityType = securityType;
		network.linkSpeed = linkSpeed;
		network.userPassword = userPassword;
		network.password = password;
		network.passwordSource = passwordSource;
		network.validated = validated;
		network.wpsSupported = wpsSupported;
		network.reported = reported;
		network.enabled = enabled;
		network.pinned = pinned;
		network.connectState = connectState;
		network.blocked = blocked;
		network.description = description;
		network.priority = priority;
		network.score = score;
		network.configuration = configuration;
		network.hasConfiguration = hasConfiguration;
		network.stateInfo = stateInfo.copy();
		if (extraInfo != null) {
			network.extraInfo = extraInfo.copy();
		}
		network.position = position;
		network.connectAttempts = connectAttempts;
		return network;
	}

	void updateFromScan(ScanResult scanResult) {
		// stripQuotes removes one surrounding pair of quotes, keeping ssid in the unquoted form
		// compared in mergeFromRecord and mergeExtra.
		this.ssid = scanResult.SSID == null ? "" : stripQuotes(scanResult.SSID);
		this.bssid = scanResult.BSSID;
		this.securityCode = scanSecurityCode(scanResult);

		// WPS is never reported for EAP networks; securityType is only refreshed for PSK, so
		// otherwise any earlier value stays.
		wpsSupported = securityCode != SECURITY_EAP
				&& scanResult.capabilities.contains("WPS");
		if (securityCode == SECURITY_PSK) {
			securityType = getSecurityType(scanResult);
		}

		networkId = -1;
		this.rssi = scanResult.level;

		// stateInfo is derived last, from the object after ssid, security and rssi are filled in.
		stateInfo = IconManager.fromConnection(this);
	}

	public void updateFromWifiInfo(List<ScanResult> results, WifiInfo wifiInfo,
			DetailedState detailedState) {
		// A null wifiInfo leaves every field unchanged.
		if (wifiInfo == null) {
			return;
		}
		this.ssid = wifiInfo.getSSID() == null ? "" : stripQuotes(wifiInfo
				.getSSID());
		this.bssid = wifiInfo.getBSSID();
		this.linkSpeed = wifiInfo.getLinkSpeed();
		this.securityCode = NetworkUtil2.findSecurityCode(results, ssid);
		this.networkId = wifiInfo.getNetworkId();
		this.rssi = wifiInfo.getRssi();

		// Keeping wifiInfo makes getSignalLevel use its live RSSI and makes compareWith rank this
		// network ahead of those without it.
		this.wifiInfo = wifiInfo;
		this.detailedState = detailedState;
		stateInfo = IconManager.fromConnection(this);
	}

	public static Comparator<WifiNetwork> getSortOrder() {
		return SORT_ORDER;
	}

	public SecurityType getStateInfo() {
		return stateInfo;
	}

	public void setStateInfo(SecurityType stateInfo) {
		this.stateInfo = stateInfo;
	}

	public String getSsid() {
		return ssid;
	}

	public WifiInfo3 getExtra() {
		return extraInfo;
	}

	public void setExtra(WifiInfo3 extra) {
		this.extraInfo = extra;
	}

	public WifiConfiguration getConfiguration() {
		return configuration;
	}

	public boolean hasConfiguration() {
		return hasConfiguration;
	}

	/**
	 * Unlike setConfiguration, this accepts null to clear the configuration and leaves networkId
	 * alone.
	 */
	public void setKey2(WifiConfiguration configuration) {
		this.configuration = configuration;
		this.hasConfiguration = configuration != null;
	}

	/**
	 * equals treats -1 as no id, so after a reset the network only matches by BSSID.
	 */
	public void resetNetworkId() {
		networkId = -1;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public String getBssid() {
		return bssid;
	}

	public boolean isValidated() {
		return validated;
	}

	public void setReported(boolean reported) {
		this.reported = reported;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isReported() {
		return reported;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public int getSecurityCode() {
		return securityCode;
	}

	public void setConnectState(ConnectState connectState) {
		this.connectState = connectState;
	}

	public ConnectState getState() {
		return connectState;
	}

	/** 运营商或合作方热点，由本应用完成门户登录. */
	public boolean supportsPortalLogin() {
		return IconManager.isSpecial(stateInfo);
	}

	/** 连接前需要登录账号(同 WifiConnectionManager.connectWithPrompt). */
	public boolean requiresAccount() {
		return blocked || IconManager.matchesCarrier(this);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getPassword() {
		return password;
	}

	public PasswordSource getPasswordSource() {
		return passwordSource;
	}

	public void setPassword(String password, PasswordSource passwordSource) {
		this.password = password;
		this.passwordSource = passwordSource;
	}

	/**
	 * Divider 101 gives levels 0 to 100; rssi -80 gives level 44 and returns true, -70 gives 66
	 * and returns false, and a network with no reading has level 0 and returns true.
	 */
	public boolean isNearby() {
		return getSignalLevel(101) < 50;
	}

	public int getRssi() {
		return rssi;
	}

	/**
	 * RSSI window mapped linearly onto levels; readings at or below -100 dBm give 0 and at or
	 * above -55 dBm give the top level.
	 */
	static final int MIN_RSSI = -100;
	static final int MAX_RSSI = -55;

	/**
	 * Result lies in 0 to divider-1; rssi -77 with divider 101 gives 23 * 100 / 45 = 51.1,
	 * truncated to 51.
	 */
	public static int calculateLevel(int rssi, int divider) {
		if (rssi <= MIN_RSSI) {
			return 0;
		} else if (rssi >= MAX_RSSI) {
			return divider - 1; /* Max */
		} else {
			int inputRange = (MAX_RSSI - MIN_RSSI);
			int outputRange = divider - 1;
			return (int) ((float) (rssi - MIN_RSSI) * outputRange / inputRange);
		}
	}

	/** 信号等级.*/
	public int getSignalLevel(int divider) {
		int level = 0;
		// Prefers the live RSSI of the connected network; Integer.MAX_VALUE marks a network with
		// no reading, which keeps level 0.
		int rssi1 = wifiInfo != null ? wifiInfo.getRssi() : rssi;
		if (rssi1 != Integer.MAX_VALUE) {
			try {
				level = calculateLevel(rssi1, divider);
			} catch (Exception ex) {
				CallerLog.info(TAG, "calculateSignalLevel divider is null");
				level = divider - 1;
			}

			// Any level outside 0 to 100 becomes 0; with divider 101 the range is exactly 0 to
			// 100.
			if (level < 0 || level > 100) {
				level = 0;
			}
		}
		return level;
	}

	/**
	 * Score 0 and priority false push the network down in SORT_ORDER, and the positive count stops
	 * updateScore from raising the score again.
	 */
	public void recordAttempt() {
		connectAttempts++;
		score = 0;
		priority = false;
	}

	public int getQuality() {
		return quality;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isOpen() {
		return securityCode == SECURITY_NONE;
	}

	/**
	 * True when any one holds: a saved configuration, no security, a validated password, or a
	 * reported network.
	 */
	public boolean isUsable() {
		return hasConfiguration || isOpen() || validated || reported;
	}

	/**
	 * Since && binds tighter than ||, this is true when any of four holds: a configuration on a
	 * secured network, an open network matching a carrier, a validated password on a secured
	 * network, or a reported network.
	 */
	public boolean needsAttention() {
		return hasConfiguration && !isOpen() || IconManager.matchesCarrier(this)
				&& isOpen() || validated && !isOpen() || reported;
	}

	/**
	 * Removes one pair of quotes only when both ends are quotes; "\"Home\"" becomes Home, while
	 * "\"Home" and a lone quote come back unchanged.
	 */
	public static String stripQuotes(String ssid) {
		if (TextUtils.isEmpty(ssid)) {
			return "";
		}
		int length = ssid.length();
		// remove quotes
		if ((length > 1) && (ssid.charAt(0) == '"')
				&& (ssid.charAt(length - 1) == '"')) {
			return ssid.substring(1, length - 1);
		}
		return ssid;
	}

	/**
	 * String concatenation turns a null ssid into the text null between quotes.
	 */
	public static String quote(String ssid) {
		return '"' + ssid + '"';
	}

	/**
	 * Two networks match on an equal non-null BSSID, or else on the same networkId other than -1;
	 * SSID is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof WifiNetwork)) {
			return false;
		}
		WifiNetwork network = (WifiNetwork) o;

		boolean b = getBssid() != null && getBssid().equals(network.getBssid())
				|| getNetworkId() != -1 && getNetworkId() == network.getNetworkId();
		return b;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append("{ ").append(bssid).append(' ')
				.append(ssid != null ? ssid : "null").append(' ');
		text.append(",networkId:").append(networkId).append(' ');
		text.append(",rssi:").append(rssi);
		text.append(" }");
		return text.toString();
	}

	/**
	 * Orders the connected network first, then networks with an RSSI reading, then higher quality,
	 * then stronger signal, then SSID ignoring case.
	 */
	public int compareWith(WifiNetwork network) {
		boolean b2 = network.wifiInfo != null;
		/** 小于 */
		if (this.wifiInfo != null && !b2) {
			return -1;
		}
		/** 大于 */
		if (this.wifiInfo == null && b2) {
			return 1;
		}

		b2 = network.rssi != Integer.MAX_VALUE;
		/** 小于 */
		if (this.rssi != Integer.MAX_VALUE && !b2) {
			return -1;
		}
		/** 大于 */
		if (this.rssi == Integer.MAX_VALUE && b2) {
			return 1;
		}

		/** 小于 */
		if (this.quality > network.quality) {
			return -1;
		}
		/** 大于 */
		if (this.quality < network.quality) {
			return 1;
		}

		/** 相等比较.负数、0、正数 */
		int i = WifiManager.compareSignalLevel(network.rssi, this.rssi);
		if (i != 0) {
			return i;
		}
		return this.ssid.compareToIgnoreCase(network.ssid);
	}

	static int subtract(int first, int second) {
		return first - second;
	}

	/**
	 * 已上报、开放或已知密码的网络返回true(用于预排序).
	 */
	public static boolean isPasswordRequired(WifiNetwork network) {
		// Reported networks and major-carrier types return true at once; otherwise only a secured
		// network that is validated or has a configuration returns true, so an open network that
		// is neither reported nor a carrier returns false.
		if (network.isReported()
				|| IconManager.isMajorCarrier(network.getStateInfo())) {
			return true;
		}

		boolean hasPassword = network.getSecurityCode() != SECURITY_NONE;
		return hasPassword
				&& (network.isValidated() || network.hasConfiguration());
	}

	/**
	 * Signal level 70, quality 3, extra connectTimes "5", speed 250, isSpecial false, rank 0, on a
	 * secured configured network: 20 + 6 + 5, then (int)(31 + 2.5) = 33, minus 100 is -67, plus 10
	 * gives -57.
	 */
	public void updateScore() {
		score = 0;

		// Any recorded attempt keeps the score at 0.
		if (connectAttempts > 0) {
			return;
		}

		score += getSignalLevel(101) - 50;
		score += quality * 2;

		if (extraInfo != null) {
			score += CommonUtil.parseInt(extraInfo.connectTimes);
			score = (int) (score + extraInfo.speed / 100d);
			// Extra info that is not special costs 100 points, so such a network falls well behind
			// one without extra info and a similar signal.
			score += extraInfo.isSpecial ? 0 : -100;
			score += extraInfo.rank;
		}
		score += getSecurityCode() != SECURITY_NONE && hasConfiguration ? 10
				: 0;
	}

}
