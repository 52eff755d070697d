package unnamed;

import org.json.JSONObject;

/**
 * One trace event of the "statistics" table (_id, src, tid, qid, key, result,
 * stime, etime, param), uploaded in batches with Tool.trace.
 * src: "1" operator login, "2" access point, "4" UI; qid: the signed-in user.
 */
public class CollectItem {

    private int id;
    private String src;
    private String tid;
    private String qid;
    private String key;
    private String result;
    private String stime;
    private String etime;
    private String param;

    /** A new event that happened at the given time (ms). */
    public CollectItem(String src, String key, long time, String tid) {
        this.src = src;
        this.key = key;
        this.tid = tid;
        this.qid = currentQid();
        this.result = "";
        this.stime = String.valueOf(time);
        this.etime = String.valueOf(time);
        this.param = "";
    }

    /** An event read back from the table. */
    public CollectItem(int id, String src, String tid, String qid, String key, String result,
            String stime, String etime, String param) {
        this.id = id;
        this.src = src;
        this.tid = tid;
        this.qid = qid;
        this.key = key;
        this.result = result;
        this.stime = stime;
        this.etime = etime;
        this.param = param;
    }

    /** The signed-in user ("0" when nobody is signed in). */
    private static String currentQid() {
        try {
            return AccountManager2.getInstance().getUserId();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public int getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getSource() {
        return src;
    }

    public String getTid() {
        return tid;
    }

    public String getQid() {
        return qid;
    }

    public String getKey() {
        return key;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStime() {
        return stime;
    }

    public String getStartTime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getEndTime() {
        return etime;
    }

    public String getParam() {
        return param;
    }

    public void setParam(JSONObject json) {
        this.param = json == null ? "" : json.toString();
    }

    /** Extra details (ssid, bssid, ...) travel in the param column. */
    public void setExtra(JSONObject json) {
        setParam(json);
    }
}
