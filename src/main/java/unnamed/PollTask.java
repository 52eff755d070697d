/*
 * Polls whether an SMS registration has completed. It parses a RegisterResponse and, on success,
 * fills the manager's TokenInfo and reports it. While the SMS has not been seen, it reposts the
 * manager's retryTask. Retries continue only within a fixed window measured from the time the SMS
 * was confirmed sent.
 */
package unnamed;

import android.content.Context;

class PollTask extends CookieRequestBase
{
	final SmsRegisterManager owner;

public PollTask(SmsRegisterManager o, Context inContext, RequestSpec inRequest) {
		super(inContext, inRequest);
		owner = o;
	}
	

	@Override
	protected void onSuccess(String result) {
		RegisterResponse resp = new RegisterResponse();
		// A reply that does not parse is treated as "not yet" and retried, not reported as an
		// error.
		if (resp.parse(result)) {
			if (resp.data == null) {
				//haven't receive sms, so retry
				scheduleRetry();
				return;
			}
			// userInfo is filled before the outcome is known, so it is also replaced on the error
			// and retry branches.
			owner.userInfo = new TokenInfo();
			if (resp.data != null) {
				// The mobile number is stored both as appId and as secMobile.
				owner.userInfo.appId = resp.data.mobile;
				owner.userInfo.qid =   resp.data.qid;
				owner.userInfo.q = resp.data.q;
				owner.userInfo.t = resp.data.t;
				owner.userInfo.secMobile = resp.data.mobile;
			}
			// Only the exact string "yes" counts as finished; the listener is then told once, and
			// no further poll is scheduled.
			if ("yes".equals(resp.data.isRegSucc)) {
				//finish
				if (owner.listener != null) {
					owner.listener.onTokenInfo(owner.userInfo);
				}
			} else if (1020302 == resp.data.errno) {
				scheduleRetry();
			} else {
				int errNo = resp.data.errno;
				String errMsg = resp.data.errMsg;
				String appId = resp.data.mobile;
				// Other errnos end polling with category 10000, passing the server message and
				// mobile number.
				owner.listener.onResult(10000, errNo, errMsg, appId);
				return;
			}
		} else {
			scheduleRetry();
		}
	}
	
	@Override
	public void onError(int code) {
		// Transport failures end polling with category 10001 and the code from the base request
		// class.
		owner.listener.onResult(10001, code, null, null);
	}
	

	/**
	 * Polls every 5000 ms until 35000 ms have passed since lastSendTime. For example, a check at
	 * 33 s schedules one more poll near 38 s, and that poll then reports timeout 10002/20006.
	 */
	private void scheduleRetry() {
		if (System.currentTimeMillis() - owner.lastSendTime < 35000L) {
			owner.handler.postDelayed(owner.retryTask, 5000L);
		} else {
			owner.listener.onResult(10002, 20006, null, null);
		}
	}
}
