/*
 * Registers an account by SMS: it sends a text that holds a hash of the password, a per-attempt
 * sign and the app id, then polls the server until the registration shows up. The flow runs
 * register, then sendSms, then SmsSentReceiver, which on a confirmed send records lastSendTime and
 * posts retryTask. Each poll run starts a PollTask, which reports through listener or reposts
 * retryTask. These classes share the package-private fields here. context, config, password and
 * handler are inherited from BaseManager.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SmsRegisterManager extends BaseManager
{
	/**
	 * Destination number for the registration SMS.
	 */
	final private static String smsNum = "10690133603";
	/**
	 * Registered only while a send is pending; unregistered after the result broadcast, or when
	 * the send throws.
	 */
	SmsSentReceiver receiver = null;
	CheckMobileSmsRegRequest request = null;
	/**
	 * Set on each register call and read when the poll request is first built.
	 */
	String sign = null;
	/**
	 * Set when the send is confirmed; PollTask measures its 35000 ms window from this value.
	 */
	long lastSendTime = 0;
	private boolean simReady = false;
	TokenInfo userInfo = null;
	/**
	 * A single instance, so each repost schedules the same runnable.
	 */
	final Runnable retryTask = new PollRunnable(this);	
	final BindCallback listener;
	
	
	
public SmsRegisterManager(Context inContext, AddAccountController config, BindCallback inListener) {
		super(inContext, config);
		listener = inListener;
		// DualSimUtils is initialised before it is queried about dual-SIM support.
		DualSimUtils.init(inContext);
		simReady = DualSimUtils.isDualEnabled(inContext);
	}
	
	
/**
 * The null check throws before the overload runs; a null slot selects the default SmsManager.
 */
public void register(String password) {
	if (password == null) {
		throw new ParamException("Parameter 'Password' not set before call register");
	}
	register(password, (SimSlot)null);
}


/**
 * An empty password throws ParamException; a missing network or missing support is reported to the
 * listener instead, with category 10002.
 */
public void register(String password, SimSlot slot) {
		if (TextUtils.isEmpty(password)) {
			throw new ParamException("password is empty");
		}
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			if(listener != null) {
				listener.onResult(10002, 20100, null, null);
			}
			return;
		}
		if (!SupportCheck.isSupported()) {
			if(listener != null) {
				listener.onResult(10002, 20012, null, null);
			}
			return;
		}
		this.password = password;

		// If the device id can't be read, it stays empty and the sign is made from the time alone.
		String imei = "";
		try {
			TelephonyManager telephonyManager =
					(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					imei = telephonyManager.getDeviceId();
		} catch(Throwable tr) {}
		// The current time is part of the sign, so each call gets a new sign even on the same
		// device.
		this.sign = Md5Util2.md5(Long.toString(System.currentTimeMillis()) + imei);
		String text = buildSmsContent(this.password, this.sign);
		sendSms(smsNum, text, slot);
	}
	
	
	/**
	 * Produces "<md5 of password>##<sign>##<appId>##no", with "auto" in place of the hash when the
	 * password is null or empty.
	 */
	private String buildSmsContent(String password, String sign) {
		StringBuffer sb = new StringBuffer();
		if(password != null && !"".equals(password)) {
			sb.append(Md5Util2.md5(password));
		} else {
			sb.append("auto");
		}
		sb.append("##").append(sign).append("##").append(this.config.appId).append("##").append("no");
		return sb.toString();
	}
	
	
	private void sendSms(String toNum, String text, SimSlot slot) {
		// The receiver is registered once per pending send, and its filter matches the action of
		// the sentItn below.
		if(receiver == null) {
			receiver = new SmsSentReceiver(this);
			IntentFilter filter = receiver.createFilter();
			context.registerReceiver(receiver, filter);
		}
		Intent sentItn = new Intent("SENT_SMS_ACTION");
		// The result of the send comes back as a broadcast on this PendingIntent, which
		// SmsSentReceiver handles.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentItn, 0); 
		if(slot == null) {
			try {
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendTextMessage(toNum, null, text, sentPI, null);
			} catch (Exception e) {
				if(receiver != null) {
					this.context.unregisterReceiver(receiver);
					receiver = null;
				}
				if(listener != null) {
					listener.onResult(10002, 20005, null, null);
				}
			}
		} else {
			// With a slot, the send goes through DualSimUtils with the same PendingIntent.
			DualSimUtils.sendSms(context, toNum, text, sentPI, slot);
		}
	}
}
