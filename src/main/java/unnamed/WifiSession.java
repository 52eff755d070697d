/*
 * Process-wide holder, created lazily on the first getInstance call, for the current connection's
 * SSID, AC name and IP, user IP, NAS id and coordinates. WifiLoginHelper sets the SSID and reads
 * the user IP from it. isInKnownList checks a name against KnownSsids.ssids.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class WifiSession {

	private String ssid;
	private String acName;
	private String userIp;
	private String acIp;
	private String nasid;
	/**
	 * The coordinates stay 0.0 until set.
	 */
	private double longitude;
	private double latitude;
	private static WifiSession instance;

	public static WifiSession getInstance() {
		if (instance == null) {
			instance = new WifiSession();
		}
		return instance;
	}

	/**
	 * Lower-cases ssid before the lookup, so only lower-case entries in KnownSsids.ssids can
	 * match; null gives false.
	 */
	public static boolean isInKnownList(String ssid) {
		if (ssid == null) {
			return false;
		}
		List list = Arrays.asList(KnownSsids.ssids);
		return list.contains(ssid.toLowerCase());
	}

	public final String getSsid() {
		return ssid;
	}

	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public final String getAcName() {
		return acName;
	}

	public final void setAcName(String acName) {
		this.acName = acName;
	}

	public final String getUserIp() {
		return userIp;
	}

	public final void setUserIp(String userIp) {
		this.userIp = userIp;
	}

	public final String getAcIp() {
		return acIp;
	}

	public final void setAcIp(String acIp) {
		this.acIp = acIp;
	}

	public final String getNasid() {
		return nasid;
	}

	public final void setNasid(String nasid) {
		this.nasid = nasid;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
