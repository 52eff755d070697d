// Stand-in for the hotspot app API (intf.php methods), its carrier-card, heartbeat, update, feedback, web and file hosts, for tests and the start runner; not the real server.
package hotspot;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import hotspot.HotspotServer.Req;
import hotspot.HotspotServer.Resp;
import hotspot.Store.Ap;
import hotspot.Store.Card;
import hotspot.Store.Session;
import hotspot.Store.User;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import unnamed.CryptoUtils;

/**
 * Routes of {@link HotspotServer}: s1..s10.checkhost.example/.../check.css -> "200"; login.360.cn -> {@link #account}; www.baidu.com -> a page
 * with news.baidu.com; /intf.php (any host: api, gateway, client, stat.hotspot.example, api.service.example)
 * and wlan.10086.cn/wlanisv/intf.service -> the app API {"errno","errmsg","data"}; beat.hotspot.example/h/ and
 * /d/ -> heartbeat (header access_time); update.hotspot.example/update.php -> update check;
 * care.help.example/care/upload -> feedback; web.hotspot.example/activity/... -> the welcome-image config; the session page
 * that User.getConfig names -> 404 (what it holds is not known); an intf.php method not served -> errno 1006; Store.files paths on
 * any host (Range/ETag); any .png/.jpg/.gif path -> a generated PNG; everything else -> a small HTML page.
 * Encrypted fields use the app's own unnamed.CryptoUtils (DES keyed by the method name).
 */
class Api {
    static final String WEB = "http://web.hotspot.example/";
    private static final Gson GSON = new Gson();
    private final Store store;

    Api(Store store) { this.store = store; }

    Resp route(Req req) throws Exception {
        String h = req.host, p = req.path;
        if (h.endsWith(".checkhost.example") && p.endsWith("/check.css")) return Resp.of(200, "text/css", "200");
        if (h.equals("www.baidu.com") || h.equals("news.baidu.com"))
            return html("百度一下", "<a href=\"http://news.baidu.com\">新闻 news.baidu.com</a>");
        if (h.equals("www.apple.com")) return Resp.of(200, "text/html", "<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>");
        if (h.equals("login.360.cn")) return account(req);
        if (p.endsWith("/intf.php") || p.endsWith("/intf.service")) {
            synchronized (store) { return call(req); }
        }
        synchronized (store) {
            if (h.equals("beat.hotspot.example") && (p.startsWith("/h") || p.startsWith("/d"))) return heartbeat(req);
            if (p.endsWith("/update.php")) return update(req);
            if (p.equals("/care/upload")) return feedback(req);
            if (p.equals("/session/renew")) return Resp.of(404, "text/plain", "no such page");
            byte[] file = store.files.get(p);
            if (file != null) return file(req, file);
        }
        if (p.matches("(?i).*\\.(png|jpe?g|gif)$")) return Resp.of(200, "image/png", png(Store.md5(h + p), 48));
        if (p.endsWith(".apk")) return Resp.of(404, "text/plain", "no such file");
        synchronized (store) { return page(req); }
    }

    // ---------------------------------------------------------------- intf.php

    private Resp call(Req req) {
        String m = req.p("method");
        req.apiMethod = m;
        if (m == null) return reply(1004, "缺少method", new JsonObject());
        if (store.sessionExpired && !m.equals("User.getConfig")) return reply(1002, "会话已过期", new JsonObject());
        JsonElement in = null;
        String enc = req.p("params");
        if (enc != null && !enc.isEmpty()) {
            String plain = CryptoUtils.decrypt(enc, m);
            if (plain == null || plain.isEmpty()) return reply(1003, "参数解密失败", new JsonObject());
            req.json = plain;
            in = JsonParser.parseString(plain);
            if (in.isJsonObject()) for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet())
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        User u = user(req);
        JsonObject d = new JsonObject();
        switch (m) {
            case "User.getConfig":
                store.sessionExpired = false;
                d.addProperty("url", "http://gateway.hotspot.example/session/renew?qid=" + u.qid);
                return ok(d);
            case "User.getInfo":
                d.addProperty("qid", u.qid); d.addProperty("sex", u.sex); d.addProperty("duration", u.timecardDuration);
                d.addProperty("remain", u.remainFreeTime); d.addProperty("wifi_num", shared(u)); d.addProperty("new_message", u.unread());
                d.addProperty("score", u.score); d.addProperty("display_name", u.nickname); d.addProperty("image_url", u.avatarUrl);
                return ok(d);
            case "User.personalCenter": return ok(personalCenter(u));
            case "User.setinfo": {
                boolean set = false;
                for (String k : new String[] {"sex", "weixin", "weibo", "nickname", "phone"}) {
                    String v = req.p(k);
                    if (v == null) continue;
                    set = true;
                    if (k.equals("sex")) { if (!v.equals("1") && !v.equals("2")) return reply(1004, "性别参数错误", d); u.sex = v; }
                    else if (k.equals("weixin")) u.weixin = v; else if (k.equals("weibo")) u.weibo = v;
                    else if (k.equals("nickname")) u.nickname = v; else u.phone = v;
                }
                return set ? ok(d) : reply(1004, "没有要修改的资料", d);
            }
            case "User.active":
                u.active = true;
                d.addProperty("qid", u.qid);
                return ok(d);
            case "User.useTime": {
                long t = Math.max(0, parseLong(req.p("time")));
                u.usedTime += t;
                u.remainFreeTime = Math.max(0, u.remainFreeTime - t);
                d.addProperty("remain", u.remainFreeTime);
                return ok(d);
            }
            case "User.signin": {
                if (store.today().equals(u.lastSignin)) return reply(1010, "今天已经签过到了", d);
                u.signinDay = store.yesterday().equals(u.lastSignin) ? u.signinDay + 1 : 1;
                u.lastSignin = store.today();
                int add = signinReward(u.signinDay);
                u.score += add;
                d.addProperty("score_add", add); d.addProperty("next_score", signinReward(u.signinDay + 1));
                d.addProperty("day", u.signinDay); d.addProperty("score", u.score);
                return ok(d);
            }
            case "Task.check": {
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (!e.getKey().equals("tid") && !e.getKey().startsWith("tid[")) continue;
                    String tid = e.getValue();
                    if (tid.equals(Store.TASK_SIGNIN)) d.addProperty(tid, store.today().equals(u.lastSignin) ? "1" : "0");
                    else if (tid.equals(Store.TASK_SHARE)) d.addProperty(tid, u.tasksDone.contains(tid + "@" + store.today()) ? "1" : "0");
                    else if (tid.equals(Store.TASK_THIRD) || tid.equals(Store.TASK_BIND_PHONE)) d.addProperty(tid, u.tasksDone.contains(tid) ? "1" : "0");
                }
                JsonObject s = new JsonObject();
                s.addProperty("reward", signinReward(store.today().equals(u.lastSignin) ? u.signinDay + 1
                        : store.yesterday().equals(u.lastSignin) ? u.signinDay + 1 : 1));
                d.add("signin", s);
                return ok(d);
            }
            case "Task.complete": {
                String tid = req.p("tid") == null ? "" : req.p("tid");
                int add;
                String key = tid;
                if (tid.isEmpty()) add = 0;
                else if (tid.equals(Store.TASK_SHARE)) { add = 10; key = tid + "@" + store.today(); }
                else if (tid.equals(Store.TASK_BIND_PHONE)) add = 50;
                else if (tid.equals(Store.TASK_THIRD)) add = 20;
                else return reply(1004, "任务不存在", d);
                if (!tid.isEmpty() && !u.tasksDone.add(key)) return reply(1011, "任务已完成", d);
                u.score += add;
                d.addProperty("score", add); d.addProperty("total", u.score);
                return ok(d);
            }
            case "User.invite":
                store.files.computeIfAbsent("/files/FreeWiFi.apk", k -> Store.bytes(128 * 1024, 5));
                d.addProperty("apk_url", "http://update.hotspot.example/files/FreeWiFi.apk?inviter=" + u.qid);
                d.addProperty("user_count", u.invited); d.addProperty("total_score", u.invited * Store.INVITE_SCORE);
                d.addProperty("score_per_user", Store.INVITE_SCORE);
                return ok(d);
            case "User.getIviteQRcode":
                return Resp.of(200, "image/png", png(Store.md5("invite:" + req.p("inviter_qid")), 25));
            case "Tool.jumpByUrl": {
                String url = req.p("url");
                return url == null || url.isEmpty() ? Resp.of(404, "text/plain", "no url") : Resp.of(302, "text/html", "").header("Location", url);
            }
            case "Find.addScore": {
                String pk = req.p("packname");
                boolean known = false;
                for (Map<String, Object> p : store.packages) known |= String.valueOf(p.get("packname")).equals(pk);
                if (!known) return ok(new com.google.gson.JsonPrimitive("-1"));
                if (!u.findPackages.add(pk)) return ok(new com.google.gson.JsonPrimitive("-2"));
                u.score += Store.FIND_SCORE;
                return ok(new com.google.gson.JsonPrimitive(String.valueOf(Store.FIND_SCORE)));
            }
            case "Message.getNewList": {
                JsonArray list = new JsonArray();
                for (Store.Message msg : u.messages) {
                    if (msg.read) continue;
                    msg.read = true;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", msg.id); o.addProperty("description", msg.description); o.addProperty("m2", req.p("m2"));
                    o.addProperty("title", msg.title); o.addProperty("content", msg.content); o.addProperty("mtype", msg.mtype);
                    o.addProperty("createtime", msg.createtime); o.addProperty("detail_html", msg.detailHtml);
                    list.add(o);
                }
                d.addProperty("count", list.size());
                d.add("list", list);
                return ok(d);
            }
            case "Dd.view": store.msgViews.add(req.p("msgid")); return ok(d);
            case "Dd.trigger": store.msgTriggers.add(req.p("msgid")); return ok(d);
            case "Lobby.info": return ok(lobbyInfo(u));
            case "Lobby.main":
                d.addProperty("have_message", u.unread());
                d.addProperty("have_lobby_message", store.broadcast.isEmpty() ? 0 : 1);
                d.add("broadcast", GSON.toJsonTree(store.broadcast));
                d.add("ad", GSON.toJsonTree(store.ad));
                return ok(d);
            case "Hold.lists": {
                JsonArray list = new JsonArray();
                for (Ap a : store.aps.values()) {
                    if (!a.sharer.equals(u.qid) || a.cancelled) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.id); o.addProperty("ssid", a.ssid); o.addProperty("connect_user_count", a.hot);
                    o.addProperty("revenue", a.revenue); o.addProperty("invalid", a.reports.size() >= 3 ? 1 : 0);
                    list.add(o);
                }
                d.add("list", list);
                return ok(d);
            }
            case "Hold.cancel":
                for (Ap a : store.aps.values()) if (a.id.equals(req.p("id")) && a.sharer.equals(u.qid) && !a.cancelled) {
                    a.cancelled = true;
                    return ok(d);
                }
                return reply(1004, "没有这个WiFi", d);
            case "Internet.getInfo": {
                JsonArray words = new JsonArray();
                for (String w : store.hotwords) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", w); o.addProperty("url", "http://m.haosou.com/s?q=" + w);
                    words.add(o);
                }
                JsonObject hot = new JsonObject();
                hot.add("list", words);
                d.add("hot", hot);
                d.add("hotwords", words);
                if (!store.weather.isEmpty()) d.add("weather", GSON.toJsonTree(store.weather));
                d.addProperty("md5", Store.md5(internetIndex()));
                return ok(d);
            }
            case "Speed.getConfig": {
                d.addProperty("joke", store.joke);
                JsonObject pk = new JsonObject();
                pk.add("list", GSON.toJsonTree(store.packages));
                d.add("package", pk);
                return ok(d);
            }
            case "Speed.setResult": {
                store.speedResults.add(new LinkedHashMap<>(req.params));
                Ap a = store.aps.get(lc(req.p("mac")));
                if (a != null) a.speeds.add(parseDouble(req.p("speed")));
                return ok(d);
            }
            case "Tool.trace":
                if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) store.traces.add(flat(e.getAsJsonObject()));
                return ok(d);
            case "Wifi.getNearbyList": return ok(nearby(req));
            case "Wifi.info": return ok(wifiInfo(req, u));
            case "Wifi.password": return ok(passwords(in));
            case "Wifi.share": return wifiShare(req, u);
            case "Wifi.report": {
                store.reports.add(new LinkedHashMap<>(req.params));
                Ap a = store.aps.get(lc(req.p("mac")));
                if (a != null) a.reports.add(String.valueOf(req.p("reason")));
                return ok(d);
            }
            case "Wifi.feedback":
                if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) {
                    Map<String, String> f = flat(e.getAsJsonObject());
                    store.failures.add(f);
                    Ap a = store.aps.get(lc(f.get("mac")));
                    // a shared password that fails to connect counts against the AP (3 reports: status 2, invalid)
                    if (a != null && !a.pwd.isEmpty() && a.pwd.equals(f.get("err_pwd"))) a.reports.add("connect failed: " + f.get("fail_reason"));
                }
                return ok(d);
            case "Score.addByWifiInfo": {
                Ap a = store.aps.get(lc(req.p("mac")));
                if (a == null || a.cancelled || a.pwd.isEmpty()) return ok(new com.google.gson.JsonPrimitive(-1));
                if (u.rewardedMacs.contains(a.mac)) return reply(5011, "已经领取过了", d);
                if (!store.today().equals(a.rewardDay)) { a.rewardDay = store.today(); a.rewardsToday = 0; }
                if (a.rewardsToday >= Store.AP_REWARDS_PER_DAY) return ok(new com.google.gson.JsonPrimitive(-3));
                a.rewardsToday++;
                u.rewardedMacs.add(a.mac);
                u.score += Store.AP_REWARD;
                return ok(new com.google.gson.JsonPrimitive(Store.AP_REWARD));
            }
            case "Notice.get": {
                byte[] db = store.hqDb();
                store.files.put("/files/hq.db", db);
                store.download.put("md5", Store.md5(db));
                d.add("download", GSON.toJsonTree(store.download));
                d.add("notice", GSON.toJsonTree(store.notice));
                d.add("control", GSON.toJsonTree(store.control));
                return ok(d);
            }
            case "Notice.reportView":
            case "Notice.reportHit":
                store.hqReports.add(m);
                return ok(d);
            case "Card.get": return cardGet(req, u);
            case "Card.notice": {
                Session s = store.sessions.get(req.p("t"));
                if (s == null) return reply(3003, "会话无效", d);
                String res = String.valueOf(req.p("res"));
                s.notices.add(res);
                if (!res.equals("1001")) { s.status = "failed"; release(s); return ok(d); }
                s.status = "online";
                s.started = System.currentTimeMillis();
                d.addProperty("rate", 300); d.addProperty("ct", 900); d.addProperty("t", s.t);
                return ok(d);
            }
            case "Card.getTidByM2": // the tid of this device's ChinaNet card session, once the login is noticed (Card.notice 1001)
                for (Session s : store.sessions.values()) if (s.qid.equals(u.qid) && s.ssid.equalsIgnoreCase("ChinaNet") && s.status.equals("online")) {
                    d.addProperty("t", s.t); d.addProperty("rate", 300); d.addProperty("ct", 900);
                    return ok(d);
                }
                return reply(3003, "会话无效", d);
            case "Card.discon": {
                Session s = store.sessions.get(req.p("t"));
                if (s == null) return reply(3003, "会话无效", d);
                if (s.status.equals("online")) {
                    long used = (System.currentTimeMillis() - s.started) / 1000;
                    User owner = store.user(s.qid);
                    owner.usedTime += used;
                    owner.remainFreeTime = Math.max(0, owner.remainFreeTime - used);
                }
                s.status = "offline";
                release(s);
                return ok(d);
            }
            default:
                return reply(1006, "未知接口 " + m, d);
        }
    }

    private User user(Req req) {
        String qid = req.cookies.containsKey("Q") ? store.tokens.get(req.cookies.get("Q")) : null;
        if (qid == null) {
            String q = req.cookies.containsKey("qid") ? req.cookies.get("qid") : req.p("qid");
            if (q != null && !q.isEmpty() && !q.equals("0")) qid = q;
        }
        if (qid == null) {
            String m2 = req.p("m2") == null ? "" : req.p("m2");
            qid = store.deviceQid.get(m2);
            if (qid == null) { qid = String.valueOf(store.nextQid++); store.deviceQid.put(m2, qid); }
        }
        store.lastQid = qid;
        return store.user(qid);
    }

    private int shared(User u) {
        int n = 0;
        for (Ap a : store.aps.values()) if (a.sharer.equals(u.qid) && !a.cancelled) n++;
        return n;
    }

    static int signinReward(int day) { return 5 + 5 * Math.min(Math.max(day, 1), 7); }

    private JsonObject personalCenter(User u) {
        JsonObject d = new JsonObject(), ui = new JsonObject(), si = new JsonObject(), lucky = new JsonObject(), lc = new JsonObject();
        ui.addProperty("nickname", u.nickname); ui.addProperty("avatar_url", u.avatarUrl); ui.addProperty("sex", u.sex);
        ui.addProperty("wifi_num", shared(u)); ui.addProperty("score", u.score); ui.addProperty("new_message_count", u.unread());
        ui.addProperty("timecard_duration", u.timecardDuration); ui.addProperty("remain_free_time", u.remainFreeTime);
        ui.addProperty("timecard_remain", Math.max(0, u.timecardDuration - u.usedTime)); ui.addProperty("phone", u.phone);
        ui.addProperty("display_text", shared(u));
        boolean done = store.today().equals(u.lastSignin);
        si.addProperty("day", u.signinDay); si.addProperty("done", done ? 1 : 0);
        si.addProperty("next_score", signinReward(done || store.yesterday().equals(u.lastSignin) ? u.signinDay + 1 : 1));
        lucky.addProperty("done", 0); lucky.addProperty("score", 10);
        lc.add("lottery", item("1", "hint", "幸运抽奖", WEB + "lottery"));
        lc.add("exchange", item("2", "hint", "金币兑换", WEB + "exchange"));
        lc.add("invite", item("3", "hint", "邀请好友得" + Store.INVITE_SCORE + "金币", WEB + "invite"));
        d.add("user_info", ui); d.add("sign_in", si); d.add("lucky", lucky); d.add("lobby_config", lc);
        return d;
    }

    private JsonObject lobbyInfo(User u) {
        JsonObject d = new JsonObject(), si = new JsonObject(), lucky = new JsonObject();
        d.add("banner", GSON.toJsonTree(store.banners));
        boolean done = store.today().equals(u.lastSignin);
        si.addProperty("done", done ? 1 : 0);
        si.addProperty("reward", signinReward(done || store.yesterday().equals(u.lastSignin) ? u.signinDay + 1 : 1));
        si.addProperty("score", u.score); si.addProperty("day", u.signinDay);
        lucky.addProperty("done", 0); lucky.addProperty("cost", 10);
        d.add("signin", si); d.add("lucky", lucky);
        d.add("lottery", item("1", "desc", "幸运抽奖", WEB + "lottery"));
        d.add("exchange", item("2", "desc", "金币兑换", WEB + "exchange"));
        d.add("software", item("3", "desc", "装软件赚金币", WEB + "software"));
        d.add("playgame", item("4", "desc", "玩游戏赚金币", WEB + "playgame"));
        d.add("video", item("5", "desc", "看视频", "http://m.video.haosou.com/?src=360freewifi"));
        return d;
    }

    private static JsonObject item(String id, String textKey, String text, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id); o.addProperty(textKey, text); o.addProperty("url", url);
        return o;
    }

    private JsonObject nearby(Req req) {
        double lat = parseDouble(req.p("lat")), lng = parseDouble(req.p("lng")), dis = parseDouble(req.p("dis"));
        if (dis <= 0) dis = 1000;
        JsonArray list = new JsonArray();
        for (Ap a : store.aps.values()) {
            if (a.cancelled || a.pwd.isEmpty() || distance(lat, lng, parseDouble(a.lat), parseDouble(a.lng)) > dis) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ssid", a.ssid); o.addProperty("mac", a.mac); o.addProperty("lat", a.lat); o.addProperty("lng", a.lng);
            o.addProperty("alt", a.encType); o.addProperty("pwd", a.pwd); o.addProperty("display_name", a.displayName);
            o.addProperty("display_icon", a.displayIcon); o.addProperty("qid", a.sharer);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("list", CryptoUtils.encrypt(list.toString(), "Wifi.getNearbyList"));
        return d;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dl = (lat2 - lat1) * r, dn = (lng2 - lng1) * r;
        double a = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject wifiInfo(Req req, User u) {
        Ap a = store.aps.get(lc(req.p("mac")));
        JsonObject d = new JsonObject(), info = new JsonObject();
        if (a != null && "app".equals(req.p("ctype")) && !a.sharer.isEmpty() && !a.sharer.equals(u.qid)) {
            a.hot++;
            a.revenue++;
            store.user(a.sharer).score++;
        }
        boolean known = a != null && !a.cancelled && !a.pwd.isEmpty();
        info.addProperty("wifi_id", a != null ? a.id : "");
        info.addProperty("ispublic", a != null && a.isPublic ? 1 : 0);
        info.addProperty("isphishing", a != null && a.isPhishing ? 1 : 0);
        info.addProperty("isfake", a != null && a.isFake ? 1 : 0);
        info.addProperty("isdnswell", a == null || !a.isDnsHijacked ? 1 : 0);
        info.addProperty("ishot", a != null && a.hot >= 10 ? 1 : 0);
        info.addProperty("share_enable", known ? 0 : 1);
        info.addProperty("qid", known ? a.sharer : "");
        info.addProperty("avgspeed", a != null ? String.valueOf(a.avgSpeed()) : "0");
        info.addProperty("display_name", a != null ? a.displayName : "");
        info.addProperty("display_icon", a != null ? a.displayIcon : "");
        info.addProperty("display_avatar", "");
        info.addProperty("display_portal", "");
        d.addProperty("info", CryptoUtils.encrypt(info.toString(), "Wifi.info"));
        if (a != null && a.notice != null) d.add("notice", GSON.toJsonTree(a.notice));
        String last = req.p("msgid");
        while (!store.pushes.isEmpty()) {
            Map<String, Object> push = store.pushes.remove(0);
            if (String.valueOf(push.get("msgid")).equals(last)) continue;
            d.addProperty("msg", CryptoUtils.encrypt(GSON.toJson(push), "PUSH_DECRYPT_KEY_PLACEHOLDER"));
            break;
        }
        return d;
    }

    private JsonObject passwords(JsonElement in) {
        JsonArray list = new JsonArray();
        if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            Ap a = store.aps.get(lc(q.has("mac") ? q.get("mac").getAsString() : ""));
            if (a == null || a.cancelled || a.pwd.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mac", a.mac); o.addProperty("pwd", a.pwd); o.addProperty("ssid", a.ssid);
            o.addProperty("avgspeed", String.valueOf(a.avgSpeed())); o.addProperty("hot", String.valueOf(a.hot));
            o.addProperty("status", a.reports.size() >= 3 ? 2 : 1); o.addProperty("display_name", a.displayName);
            o.addProperty("display_icon", a.displayIcon); o.addProperty("display_avatar", "");
            o.addProperty("lat", a.lat); o.addProperty("lng", a.lng); o.addProperty("address", "");
            o.addProperty("is_safe", a.isPhishing || a.isFake ? "0" : "1"); o.addProperty("priority", a.hot);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("list", CryptoUtils.encrypt(list.toString(), "Wifi.password"));
        return d;
    }

    private Resp wifiShare(Req req, User u) {
        JsonObject d = new JsonObject();
        String mac = lc(req.p("mac")), pwd = req.p("pwd");
        if (mac.isEmpty() || req.p("ssid") == null) return reply(1004, "缺少WiFi信息", d);
        Ap a = store.aps.get(mac);
        boolean fresh = a == null || a.pwd.isEmpty() || a.cancelled || !a.pwd.equals(pwd == null ? "" : pwd);
        int add = 0;
        if (fresh) {
            boolean rewarded = a == null || a.pwd.isEmpty() || a.cancelled;
            a = store.addAp(mac, req.p("ssid"), pwd, u.qid);
            if (req.p("lat") != null) { a.lat = req.p("lat"); a.lng = req.p("lng"); }
            if (rewarded) { add = Store.SHARE_SCORE; u.score += add; }
        }
        d.addProperty("score_add", add); d.addProperty("today_score", add); d.addProperty("wifi_id", a.id);
        return ok(d);
    }

    private Resp cardGet(Req req, User u) {
        JsonObject d = new JsonObject();
        String ssid = req.p("ssid");
        if (ssid == null || ssid.isEmpty()) return reply(1004, "缺少ssid", d);
        if (u.remainFreeTime <= 0 && u.timecardDuration - u.usedTime <= 0) return reply(3002, "免费时长已用完", d);
        Card card = null;
        for (Card c : store.cards) if (c.ssid.equalsIgnoreCase(ssid) && !c.inUse) { card = c; break; }
        if (card == null) return reply(3001, "暂无可用的账号", d);
        Session s = newSession(u, card.ssid, card.account);
        card.inUse = true;
        long remain = u.remainFreeTime + Math.max(0, u.timecardDuration - u.usedTime);
        JsonObject extra = new JsonObject();
        extra.addProperty("remain_time", remain); extra.addProperty("is_prompt", remain < 1800 ? 1 : 0); extra.addProperty("md", remain);
        JsonObject c = new JsonObject();
        c.addProperty("wlan_account", card.account); c.addProperty("link_mode", card.linkMode);
        c.addProperty("passwd", CryptoUtils.encrypt(card.password, card.account)); c.addProperty("en_passwd", com.evtatix.tools.Utils.encrypt(card.password, false));
        c.addProperty("auth_area", card.authArea); c.addProperty("t", s.t); c.addProperty("status", "1");
        c.addProperty("ssid", card.ssid); c.addProperty("cache_seconds", "60");
        JsonArray arr = new JsonArray();
        arr.add(c);
        d.addProperty("extra", extra.toString());
        d.addProperty("cardinfo", CryptoUtils.encrypt(arr.toString(), "Card.get"));
        return ok(d);
    }

    private Session newSession(User u, String ssid, String account) {
        Session s = new Session();
        s.t = Store.md5(u.qid + ":" + account + ":" + System.nanoTime() + ":" + store.seq++).substring(0, 16);
        s.ssid = ssid; s.account = account; s.qid = u.qid;
        store.sessions.put(s.t, s);
        return s;
    }

    private void release(Session s) {
        for (Card c : store.cards) if (c.account.equals(s.account) && c.ssid.equals(s.ssid)) c.inUse = false;
    }

    // ---------------------------------------------------------------- login.360.cn

    /**
     * The 360 accounts server, a sign-in service that is not rebuilt: it holds no account and signs no one in.
     * A call with Q/T cookies, which it never issued, is refused as a lost login (errno 1042, as LoginTask
     * reads it); any other call (send an SMS code, register, log in) is refused as not available.
     */
    private Resp account(Req req) {
        if (req.cookies.containsKey("Q")) return reply(1042, "登录状态已失效", new JsonObject());
        return reply(1006, "360帐号服务在此版本中不可用", new JsonObject());
    }

    // ---------------------------------------------------------------- other hosts

    private Resp heartbeat(Req req) {
        Session s = store.sessions.get(req.p("t"));
        if (s == null || !s.status.equals("online")) return Resp.of(403, "text/plain", "unknown session");
        s.heartbeats++;
        return Resp.of(200, "text/plain", "ok").header("access_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private Resp update(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", "0");
        o.addProperty("errmsg", "");
        JsonArray data = new JsonArray();
        if (store.updateVersionCode > 0 && store.updateVersionCode > parseLong(req.p("vc"))) {
            String path = "/files/FreeWiFi_" + store.updateVersionCode + ".apk";
            byte[] apk = store.files.computeIfAbsent(path, k -> Store.bytes(256 * 1024, store.updateVersionCode));
            JsonObject v = new JsonObject();
            v.addProperty("versioncode", store.updateVersionCode); v.addProperty("versionname", store.updateVersionName);
            v.addProperty("url", "http://update.hotspot.example" + path); v.addProperty("md5", Store.md5(apk));
            v.addProperty("message", store.updateMessage); v.addProperty("is_force", store.updateForce);
            data.add(v);
        }
        o.add("data", data);
        return Resp.of(200, "application/json; charset=utf-8", o.toString());
    }

    private Resp feedback(Req req) {
        JsonObject o = new JsonObject();
        String content = req.p("content") == null ? "" : req.p("content");
        boolean valid = Store.md5(req.p("project") + content + "YOUR_FEEDBACK_SALT").equalsIgnoreCase(String.valueOf(req.p("verify")));
        if (valid) store.feedback.add(new LinkedHashMap<>(req.params));
        o.addProperty("errno", valid ? 0 : 1);
        o.addProperty("errmsg", valid ? "" : "verify failed");
        return Resp.of(200, "application/json; charset=utf-8", o.toString());
    }

    private Resp file(Req req, byte[] file) {
        String etag = "\"" + Store.md5(file) + "\"", range = req.headers.get("range"), ifMatch = req.headers.get("if-match");
        String type = req.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        if (range != null && range.startsWith("bytes=") && (ifMatch == null || ifMatch.equals(etag) || ifMatch.equals(etag.replace("\"", "")))) {
            String[] r = range.substring(6).split("-", 2);
            long from = r[0].isEmpty() ? Math.max(0, file.length - parseLong(r[1])) : parseLong(r[0]);
            long to = r[0].isEmpty() || r.length < 2 || r[1].isEmpty() ? file.length - 1 : Math.min(parseLong(r[1]), file.length - 1);
            if (from >= file.length || from > to) return Resp.of(416, "text/plain", "").header("Content-Range", "bytes */" + file.length);
            byte[] part = java.util.Arrays.copyOfRange(file, (int) from, (int) to + 1);
            return Resp.of(206, type, part).header("Content-Range", "bytes " + from + "-" + to + "/" + file.length)
                    .header("ETag", etag).header("Accept-Ranges", "bytes");
        }
        return Resp.of(200, type, file).header("ETag", etag).header("Accept-Ranges", "bytes");
    }

    String internetIndex() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>发现</title></head><body><h1>发现</h1>"
                + "<a href=\"http://m.news.haosou.com/?src=360freewifi#news\">新闻</a> <a href=\"http://m.video.haosou.com/?src=360freewifi\">视频</a>"
                + " <a href=\"http://m.3600.com/joke/?src=360freewifi\">笑话</a></body></html>";
    }

    private Resp page(Req req) {
        String h = req.host, p = req.path;
        if (h.equals("web.hotspot.example")) {
            User u = store.lastQid != null ? store.user(store.lastQid) : null;
            String coins = u == null ? "" : "<p>我的金币：" + u.score + "</p>";
            if (p.startsWith("/internet/index")) return Resp.of(200, "text/html; charset=utf-8", internetIndex());
            if (p.startsWith("/exchange")) return html("金币兑换", coins + "<ul><li>1小时时长卡 100金币</li><li>1天时长卡 500金币</li></ul>");
            if (p.startsWith("/lottery")) return html("幸运抽奖", coins + "<p>每次抽奖消耗10金币</p>");
            if (p.startsWith("/activity/")) {
                JsonObject o = new JsonObject(), data = new JsonObject();
                data.add("welcome", GSON.toJsonTree(store.welcome));
                o.addProperty("errno", 0);
                o.add("data", data);
                return Resp.of(200, "application/json; charset=utf-8", o.toString());
            }
            if (p.startsWith("/lobby/portal")) return html("WiFi大厅", "<p>" + req.p("ssid") + "</p>" + coins);
        }
        if (h.equals("m.haosou.com") && p.equals("/s")) return html("搜索 " + req.p("q"), "<p>" + req.p("q") + " 的搜索结果</p>");
        return html(h + p, "<p>" + h + p + "</p>");
    }

    // ---------------------------------------------------------------- helpers

    static Resp html(String title, String body) {
        return Resp.of(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    static Resp ok(JsonElement data) { return reply(0, "", data); }

    static Resp reply(int errno, String errmsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        o.add("data", data);
        return Resp.of(200, "application/json; charset=utf-8", o.toString());
    }

    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        return m;
    }

    static String lc(String s) { return s == null ? "" : s.toLowerCase(); }

    static long parseLong(String s) { try { return Long.parseLong(s.trim()); } catch (Exception e) { return 0; } }

    static double parseDouble(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

    /** A size x size PNG whose black/white cells are taken from the given hex string (the QR code / image stand-in). */
    static byte[] png(String seed, int size) {
        try {
            int scale = 4, w = size * scale;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int cell = (y / scale) * size + x / scale;
                    int bit = Character.digit(seed.charAt(cell % seed.length()), 16) >> (cell % 4) & 1;
                    int v = bit == 1 ? 0 : 255;
                    raw.write(v); raw.write(v); raw.write(v);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) { dz.write(raw.toByteArray()); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
