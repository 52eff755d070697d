/*
 * Checked exception carrying an int code along with its message. HttpRequest2 sets the code to the
 * HTTP status or to its own 201xx code, and the request tasks copy it into their result status.
 */
package unnamed;

public class RequestException extends Exception
{
  private static final long serialVersionUID = 7698630310529292336L;
  private final int code;

  public RequestException(int code, String msg)
  {
    super(msg);
    this.code = code;
  }

  public RequestException(int code, String msg, Throwable cause)
  {
    super(msg, cause);
    this.code = code;
  }

  public int getCode()
  {
    return this.code;
  }
}
