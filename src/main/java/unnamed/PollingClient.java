/*
 * Keeps a SocketClient connection open and runs a PollingTask on its own thread, which receives
 * packets and hands them to a ResultListener. connect and startPolling set the connected and
 * polling flags, and the task reads them directly to decide whether to keep looping. A failed
 * connect clears both flags, which ends the loop. startPolling opens the connection and only then
 * starts the thread.
 */
package unnamed;

import java.net.UnknownHostException;
import java.util.List;

public class PollingClient implements ResultListener{

	String address;
	SocketClient 		client;
	Boolean				connected;
	Boolean				polling;
	private Integer     retries;
	private Integer     port;
	private Thread		thread;

	public PollingClient(String addr, int port){
		address = addr;
		connected = false;
		polling = false;
		retries = 0;
		this.port = port;
		client = new SocketClient(address, this.port);
	}
	
	/**
	 * addr must contain '@'. The text between the first '@' and any next one becomes the client's
	 * address, while the address field keeps the full string passed to the listener. The timeout
	 * is cast to short, so values above 32767 wrap.
	 */
	public PollingClient(String addr, int port, int timeout){
		this(addr, port);
		String[] parts = addr.split("@");
		client.setTimeout((short) timeout);
		client.setAddress(parts[1]);
	}
	
	/**
	 * Both flags are set true before the attempt and reset on any failure, so a failed reconnect
	 * from PollingTask stops its loop. Returns 0 on success, -1 on failure.
	 */
	public synchronized int connect(String addr){
		int rc = 0;
		connected = true; polling = true;
		try{
			client.connect(addr);
		} catch(UnknownHostException ex){
			connected = false;
			polling = false;
			rc = -1;
		} catch (Throwable ex){
			connected = false;
			polling = false;
			rc = -1;
		}
		return rc;
	}
	
	public synchronized int startPolling(ResultListener rl){
		int rc = 0;
		rc = this.connect(null);
		if(rc != -1) {
			thread = new Thread(new PollingTask(this, rl));
			thread.start();
			rc = 0;
		} else {
			rc = -1;
		}	
				
		return rc;
	}

	public Boolean isConnected(){
		return connected;
	}

	@Override
	public void onMessages(String addr, List<Record> messages) {
		for(Record r: messages){
			
		}
	}

	@Override
	public void onError(Throwable e) {
		
	}
}
