/*
 * Parses one page of task entries from a JSON object: the total and page numbers, plus a list of
 * TaskItem built from a JSON array, with text fields decoded through TextCodec.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskPage {
	public List<TaskItem> items;
	public int total = 0;

	public int page = 1;

	public TaskPage(JSONObject jo) {
		try {
			this.total = jo.optInt("", 0);
			this.page = jo.optInt("", 1);
			JSONArray arrArr = jo.optJSONArray("");

			// With no array or an empty one, items stays null rather than becoming an empty list,
			// so callers must check for null.
			if (arrArr == null || arrArr.length() <= 0) {
				return;
			}

			this.items = new ArrayList<TaskItem>();
			
			// Any parsing exception silently ends the loop; items keeps the entries added before
			// it.
			for (int i = 0; i < arrArr.length(); i++) {
				JSONObject joAll = arrArr.getJSONObject(i);
				if (joAll != null) {
					TaskItem item = new TaskItem();
					item.title = TextCodec.decodeText(joAll.optString(""));
					item.summary = TextCodec.decodeText(joAll.optString(""));
					item.value = joAll.optInt("");
					item.fields = TextCodec
							.splitFields(joAll.optString(""));
					this.items.add(item);
				}
			}
		} catch (Exception e) {
		}
	}
}
