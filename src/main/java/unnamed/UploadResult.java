package unnamed;

/** The response header of the operator (ewalk) terminal server: return code, message, timestamp. */
public class UploadResult {

    private int code = -1;
    private String message;
    private String ticket;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
