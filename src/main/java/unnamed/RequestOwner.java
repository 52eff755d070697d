package unnamed;

/** The client that runs a request ({@link HttpClientBase}); requests keep it as their owner. */
public interface RequestOwner {
}
