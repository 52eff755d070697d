/*
 * Rebuilds a DownloadTask2 from a Parcel by reading one string, parsing it as JSON and passing the
 * object to DownloadTask2.fromJson.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonObjectCreator implements Parcelable.Creator {
	@Override
	public DownloadTask2 createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public DownloadTask2[] newArray(int size) {
		return createArray(size);
	}

	public DownloadTask2 fromParcel(Parcel p) {
		DownloadTask2 downloadItem = null;

		try {
			downloadItem = DownloadTask2.fromJson(new JSONObject(p.readString()));
		} catch (JSONException e) {
			// Malformed text is printed and yields null rather than an exception.
			e.printStackTrace();
		}

		return downloadItem;
	}

	public DownloadTask2[] createArray(int i) {
		return new DownloadTask2[i];
	}
}
