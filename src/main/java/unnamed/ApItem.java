package unnamed;

/**
 * One access point of "my Wi-Fi manor" (Hold.lists): the APs the user holds,
 * what they earned and how many users connected.
 * invalid: 0 valid, 1 invalid, 2 invalid and can be given up.
 */
public class ApItem {
    public String id;
    /** Shown as the name in the list. */
    public String ssid;
    public int connectUserCount;
    public int revenue;
    public int invalid;
}
