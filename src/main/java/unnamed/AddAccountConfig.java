package unnamed;

/**
 * What the add-account (login/register) page offers, passed to it as intent
 * extras "add_email", "add_email_type", "add_mobile_type".
 */
public class AddAccountConfig {
    /** Whether an e-mail address may be used. */
    public static boolean addEmail = true;
    /** E-mail accounts: 1 = register and activate by e-mail link. */
    public static int addEmailType = 1;
    /** Mobile accounts: 1 = register with the SMS code sent to the phone. */
    public static int addMobileType = 1;
}
