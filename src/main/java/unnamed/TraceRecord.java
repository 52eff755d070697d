package unnamed;

import org.json.JSONObject;

/** A trace event whose data and end time are filled in when the traced action ends. */
public class TraceRecord extends CollectItem {

    private String endTime;

    public TraceRecord(String src, String key, long time, String tid) {
        super(src, key, time, tid);
    }

    public void setData(JSONObject data) {
        setParam(data);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getEtime() {
        return endTime != null ? endTime : super.getEtime();
    }

    @Override
    public String getEndTime() {
        return getEtime();
    }

    @Override
    public String toString() {
        return "TraceRecord{src=" + getSrc() + ", key=" + getKey() + ", tid=" + getTid()
                + ", stime=" + getStime() + ", etime=" + getEtime() + ", param=" + getParam() + "}";
    }
}
