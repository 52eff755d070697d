package unnamed;

/**
 * What the last login brought (AccountManager2.authHelper, shown by MineFragment):
 * sex = free time kept from this device (s), user = free time of the account (s),
 * phoneKnown = this was the user's first login. RemainInfo carries the raw figures.
 */
public class AuthHelper {
    public long sex;
    public long user;
    public boolean phoneKnown;
}
