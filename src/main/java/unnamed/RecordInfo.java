package unnamed;

/**
 * Plain data holder: every field is public, and this class sets none of them.
 */
public class RecordInfo {
	public String id;
	public int type;
	public String date;
	public String icon;
	public String name;
	public int cost;
	public long time;
	public String desc;
	public String bonus;
	// user info fields: qid, sex, duration, remain, wifi_num, new_message, score,
	// display_name, image_url (see UserInfoCallback)
	public String label;
	public int count;
	public String detail;
	public String iconUrl;
	public String actionUrl;
	public int level;
	public long timestamp;
	public String extraA;
	public String extraB;
}
