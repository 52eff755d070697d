// Stand-in for the AMap (Gaode) location SDK error class; not the real SDK.
package com.amap.api.location.core;

/** Error of a location request; error code 0 means the fix is valid. */
public class AMapLocException extends Exception {

    public static final int ERROR_CODE_NONE = 0;
    public static final int ERROR_CODE_UNKNOWN = 31;

    private final int errorCode;
    private final String errorMessage;

    public AMapLocException() {
        this(ERROR_CODE_NONE, "success");
    }

    public AMapLocException(String message) {
        this(ERROR_CODE_UNKNOWN, message);
    }

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
