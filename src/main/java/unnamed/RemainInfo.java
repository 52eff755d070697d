package unnamed;

/**
 * Free-time figures returned by the login call (seconds / coins). The inherited AuthHelper
 * fields hold the time kept from the old device id (sex), the time of the 360 account (user)
 * and whether this is the user's first login (phoneKnown); here: time over the limit, coins added.
 */
public class RemainInfo extends AuthHelper {

    public long overRemain;

    public long addScore;
}
