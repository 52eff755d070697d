/*
 * Parcelable factory that rebuilds a CheckResult through its Parcel constructor, which reads the
 * fields back in write order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckResultCreator implements Parcelable.Creator<CheckResult> {

	@Override
	public CheckResult createFromParcel(Parcel in) {
		return new CheckResult(in);
	}

	@Override
	public CheckResult[] newArray(int size) {
		return new CheckResult[size];
	}

}
