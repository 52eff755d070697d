/*
 * Message filter that accepts a ResponseMessage only when the base filter also accepts it and its
 * request id equals the id given at construction. A null expected id rejects every message.
 */
package unnamed;

final class ResponseIdFilter extends ClassMatchFilter
{
  final FilterContext owner;
  private String expectedId = null;
  
  public ResponseIdFilter(FilterContext paramFilterContext, String paramString)
  {
    super(ResponseMessage.class);
    owner = paramFilterContext;
    expectedId = paramString;
  }
  
  public final boolean matches(Message2 message)
  {
    boolean bool = true;
    if ((super.matches(message)) && ((message instanceof ResponseMessage)))
    {
      ResponseMessage localResponseMessage = (ResponseMessage)message;
      if (expectedId != null && expectedId.equals(localResponseMessage.getRequestId())) {
        return bool;
      }
    }
    return false;
  }
}
