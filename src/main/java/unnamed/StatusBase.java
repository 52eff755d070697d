package unnamed;

/** A result status: success flag, code and message. */
public class StatusBase {

    protected boolean isSuccess;
    protected int code;
    protected String message;

    public StatusBase() {
        this(false, 0, "");
    }

    public StatusBase(boolean isSuccess, int code, String message) {
        this.isSuccess = isSuccess;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{success=" + isSuccess + ", code=" + code + ", message=" + message + "}";
    }
}
