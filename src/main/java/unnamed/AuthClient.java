package unnamed;

/** The app's own client key for the 360 account server (see AccountManager2). */
public class AuthClient extends AddAccountController {

    public AuthClient(String from, String signKey, String cryptKey) {
        super(from, signKey, cryptKey);
    }
}
