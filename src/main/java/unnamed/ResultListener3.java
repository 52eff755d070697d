package unnamed;

/** Receives the final result of the add-account (login / register) pages. */
public interface ResultListener3 {

    void handleToken(TokenInfo token);

    void handleError(int type, int error, String reason);
}
