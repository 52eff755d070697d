package unnamed;

/** A message that answers a request: carries the id of that request. */
public interface ResponseMessage {

    String getRequestId();
}
