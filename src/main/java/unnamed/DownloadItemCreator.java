/*
 * Rebuilds a TaskInfo from a Parcel by reading one string, parsing it as JSON and handing it to
 * TaskInfo.fromJson, the reverse of TaskInfo.writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadItemCreator implements Parcelable.Creator {
	@Override
	public TaskInfo createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public TaskInfo[] newArray(int size) {
		return createArray(size);
	}

	public TaskInfo fromParcel(Parcel p) {
		TaskInfo downloadItem = null;

		String json = p.readString();

		try {
			JSONObject j = new JSONObject(json);
			downloadItem = TaskInfo.fromJson(j);
		} catch (JSONException e) {
			// A parse failure is only printed, so the method returns null instead of throwing.
			e.printStackTrace();
		}

		return downloadItem;
	}

	public TaskInfo[] createArray(int i) {
		return new TaskInfo[i];
	}
}
