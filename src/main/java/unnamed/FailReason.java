package unnamed;

/** Why an {@link ImageLoader} request failed: the underlying error (may be null). */
public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "FailReason[" + cause + "]";
    }
}
