package unnamed;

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
}
