/*
 * Parcelable creator for Account: it rebuilds an Account from a Parcel through Account's Parcel
 * constructor and allocates Account arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator
		{
			@Override
			public Account createFromParcel(Parcel source) {
				return new Account(source);
			}
			@Override
			public Account[] newArray(int size) {
				return new Account[size];
			}
		}
