package unnamed;

/** An error of an open-API call or of its web auth page: code, message and detail (e.g. the URL). */
public class ApiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public ApiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
