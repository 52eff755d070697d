/*
 * Base for a runnable request, holding its id, URL, listener, a logger and the owner and cancelled
 * flag that a client sets when registering it.
 */
package unnamed;

public abstract class AbstractRequest implements Runnable {
	
	/**
	 * Subclasses check this before notifying the listener; registration resets it to false.
	 */
	protected boolean cancelled;
	
	protected int id;
	
	protected String url;
	
	protected Logger logger = FileLogger2.getInstance();
	
	protected ResponseListener listener;
	
	protected RequestOwner owner;
	
	public AbstractRequest(final int id, final String url, final ResponseListener listener) {
		this.id = id;
		this.url = url;
		this.listener = listener;
	}
	
	public final int getId() {
		return id;
	}
	
	public final void setOwner(final RequestOwner owner) {
		this.owner = owner;
	}
}
