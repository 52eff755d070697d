/*
 * StatusBase values for a fixed set of outcomes: success (code 0), network failure (-2) and
 * unknown failure (999). Each takes its message text from Messages for the same code.
 */
package unnamed;

public final class ErrorCode extends StatusBase {

	public static ErrorCode SUCCESS = new ErrorCode(true, 0, Messages.getMessage(0));
	public static ErrorCode ERROR_NETWORK = new ErrorCode(false, -2, Messages.getMessage(-2));
	public static ErrorCode ERROR_UNKNOWN = new ErrorCode(false, 999, Messages.getMessage(999));

	private ErrorCode(boolean isSuccess, int code, String message) {
		super(isSuccess, code, message);
	}

	public ErrorCode() {
		super();
	}
}
