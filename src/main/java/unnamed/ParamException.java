package unnamed;

/** A required parameter of an account request is missing or empty. */
public class ParamException extends RuntimeException {

    public ParamException(String message) {
        super(message);
    }
}
