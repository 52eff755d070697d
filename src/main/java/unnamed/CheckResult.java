/*
 * Holds the outcome of one network check: a connectivity state, a completion code, and a bitmask
 * in which each security step sets its own bit to flag a risk. The object crosses process or
 * component boundaries as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckResult implements Parcelable {
	public static final int CANCEL = -10;
	public static final int CHECKING = 0;
	/**
	 * OK and CHECKING share the value 0, so a 0 in state or result means whichever the step that
	 * wrote it intended.
	 */
	public static final int OK = 0;
	public static final int NO_INTERNET = 1;
	public static final int NEED_LOGIN = 2;
	
	/**
	 * Example: DNS and phishing risks give flags 0x01 | 0x08 = 0x09, so hasNoRisk() is false while
	 * isArpOk() stays true.
	 */
	public static final int DNS_BIT = 0x01;
	public static final int ARP_BIT = 0x02;
	public static final int FAKE_AP_BIT = 0x04;
	public static final int PHISHING_BIT = 0x08;
	public static final int ENCRYPTION_BIT = 0x10;
	
	/**
	 * -1 in state and result means nothing has been reported yet; reset() restores this.
	 */
	public int state = -1;
	public int flags;
	public int result = -1;

	public static CheckResult DEFAULT = new CheckResult();
	
	public boolean hasNoRisk() {
		return flags == 0;
	}
	public void reset() {
		state = -1;
		flags = 0;
		result = -1;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public CheckResult() {
	}
	public CheckResult(Parcel in) {
		readFromParcel(in);
	}
	public CheckResult copy() {
		CheckResult copy = new CheckResult();
		copy.state = this.state;
		copy.result = this.result;
		copy.flags = this.flags;
		return copy;
	}
	public boolean isDnsOk() {
		return (flags & DNS_BIT) == 0;
	}
	public boolean isArpOk() {
		return (flags & ARP_BIT) == 0;
	}
	public boolean isFakeApOk() {
		return (flags & FAKE_AP_BIT) == 0;
	}
	public boolean isPhishingOk() {
		return (flags & PHISHING_BIT) == 0;
	}
	public boolean isEncryptionOk() {
		return (flags & ENCRYPTION_BIT) == 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parameter named flags hides the field, hence this.flags; the write order state,
		// result, flags must match readFromParcel.
		dest.writeInt(state);
		dest.writeInt(result);
		dest.writeInt(this.flags);
	}
	public void readFromParcel(Parcel in) {
		state = in.readInt();
		result = in.readInt();
		flags = in.readInt();
	}
	public static Creator<CheckResult> CREATOR = new CheckResultCreator();
}
