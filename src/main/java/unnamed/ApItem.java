package unnamed;

/**
 * One access point of "my Wi-Fi manor" (Hold.lists): the APs the user holds,
 * what they earned and how many users connected.
 * status/state/invalid: 0 valid, 1 invalid, 2 invalid and can be given up.
 */
public class ApItem {
    public String id;
    public String ssid;
    /** Name shown in the list. */
    public String name;
    public int connectUserCount;
    public int userCount;
    public int revenue;
    public int invalid;
    public int status;
    public int state;
}
