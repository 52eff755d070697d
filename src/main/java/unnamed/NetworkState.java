/*
 * Enumerates three network states with no attached data.
 */
package unnamed;

public enum NetworkState {
	INIT, G3WLAN, WIFIIN;
}
