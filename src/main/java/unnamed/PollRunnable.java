/*
 * Runnable posted on SmsRegisterManager's handler to poll the server after the registration SMS
 * has been sent. Each run starts a new PollTask; PollTask and SmsSentReceiver repost this same
 * runnable after a delay.
 */
package unnamed;

class PollRunnable implements Runnable
{
	final SmsRegisterManager owner;
	
	
PollRunnable(SmsRegisterManager o) {
		owner = o;
	}

	
	@Override
	public void run() {
		// The request is built only on the first run and reused after that, so it keeps the sign
		// that was current at that moment.
		if(owner.request == null) {
			owner.request = new CheckMobileSmsRegRequest(owner.context, owner.config, owner.sign);
		}
		PollTask t = new PollTask(owner, owner.context, owner.request);
		t.execute();
	}
}
