// Stand-in for the 360 search (m.haosou.com) suggestion endpoint, for tests and the start runner; not the real server.
package hotspot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Answers {@code GET m.haosou.com/suggest/mso?kw=WORD&...} with the hot words of the {@link Store} that
 * contain WORD (any case), in the shape SuggestResponseListener reads:
 * {"errno":"0","msg":"","data":{"":[{"word":...},...]}} (the array's key is empty in the app's code).
 * HotspotServer registers it; other paths of the host fall through to the built-in routes.
 */
public class SearchSuggest implements HotspotServer.Handler {
    public static final String HOST = "m.haosou.com";
    private final Store store;

    SearchSuggest(Store store) { this.store = store; }

    @Override
    public HotspotServer.Resp handle(HotspotServer.Req req) {
        if (!"/suggest/mso".equals(req.path)) return null;
        String kw = req.p("kw") == null ? "" : req.p("kw");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (String s : store.hotwords) {
                if (!s.toLowerCase().contains(kw.toLowerCase())) continue;
                JsonObject w = new JsonObject();
                w.addProperty("word", s);
                list.add(w);
            }
        }
        JsonObject data = new JsonObject();
        data.add("", list);
        JsonObject o = new JsonObject();
        o.addProperty("errno", "0");
        o.addProperty("msg", "");
        o.add("data", data);
        return HotspotServer.Resp.of(200, "application/json; charset=utf-8", o.toString());
    }
}
