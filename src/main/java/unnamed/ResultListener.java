/*
 * Receives batches of Record messages tagged with the client's address, and errors raised while
 * polling.
 */
package unnamed;

import java.util.List;

public interface ResultListener {
	
	public void onMessages(String addr, List<Record> messages);
	public void onError(Throwable e);
}
