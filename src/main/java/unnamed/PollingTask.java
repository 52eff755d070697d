/*
 * Loop run on PollingClient's thread for as long as the owner stays connected. It receives a
 * packet, acknowledges and delivers op 3 messages, and reconnects to the given address for ops 7
 * and 9. A receive timeout sends a heartbeat instead. Any other error goes to the listener,
 * followed by a 2 ms pause and a reconnect; if that reconnect fails, connected turns false and the
 * loop ends.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

class PollingTask implements Runnable {
	
	final PollingClient owner;
	final ResultListener listener;
		
	PollingTask(PollingClient owner, ResultListener listener){
		this.owner = owner;
		this.listener = listener;
	}
			
	@Override
	public void run() {
		
		while(this.owner.connected){
			try{								
				if(this.owner.polling){
					// A missing or non-numeric op makes parseInt throw NumberFormatException,
					// which lands in the catch-all handler below. Ops not listed are ignored.
					Packet p = this.owner.client.receive(30);
					// op 3 carries messages, ops 7 and 9 redirect to another address
					switch(Integer.parseInt(p.get("op"))){
					case 3:
						List<Record> messages = p.getEntries();
						String ack = p.get("ack");
						// The ack goes out before the listener runs, so an exception thrown by the
						// listener does not prevent acknowledgement.
						this.owner.client.ack(ack);
						listener.onMessages(this.owner.address, messages);
						break;
					case 7:
					case 9:
						this.owner.connect(p.get("addr"));
						break;
					}
				}
			} catch (SocketTimeoutException e){
				try {
					this.owner.client.heartbeat();
				} catch (IOException e1) {
					e1.printStackTrace();
					listener.onError(e1);
					try {
						Thread.sleep(2);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}					
					this.owner.connect(null);
				}
			} catch (Throwable e){
				listener.onError(e);
				try {
					Thread.sleep(2);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}				
				this.owner.connect(null);
			}
		}	
	}
}
