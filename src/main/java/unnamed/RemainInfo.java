package unnamed;

/**
 * Free-time figures returned by the login call (seconds / coins): time kept from
 * the old device id, time over the limit, time of the 360 account, coins added,
 * and whether this is the user's first login.
 */
public class RemainInfo extends AuthHelper {

    public long keepRemain;

    public long overRemain;

    public long qidRemain;

    public long addScore;

    public boolean isFirst;
}
