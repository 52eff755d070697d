// Stand-in for the hotspot servers' database (users, access points, carrier cards, events), for tests and the start runner; not the real server.
package hotspot;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All server state, as plain public fields so that tests can seed and inspect it. The server works
 * on it under {@code synchronized (store)}; do the same when changing it while the app runs.
 */
public class Store {

    /** An access point the server knows (key of {@link #aps}: the mac in lower case). */
    public static class Ap {
        public String id, mac, ssid, pwd = "", encType = "", lat = "0", lng = "0", sharer = "", displayName = "", displayIcon = "";
        public boolean isPublic, isPhishing, isFake, isDnsHijacked, cancelled;
        /** Times the app reported connecting (Wifi.info) and the speeds reported (KB/s). */
        public int hot, revenue;
        /** Score.addByWifiInfo rewards given for this AP on rewardDay (at most AP_REWARDS_PER_DAY a day). */
        public int rewardsToday;
        public String rewardDay = "";
        public final List<Double> speeds = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
        /** notice shown by Wifi.info: notice_type, title, button_url, button_txt, mini_button_txt; null for none. */
        public Map<String, Object> notice;
        public double avgSpeed() { double s = 0; for (double d : speeds) s += d; return speeds.isEmpty() ? 0 : s / speeds.size(); }
    }

    public static class Message {
        public String id, title, description = "", content = "", mtype = "1", createtime, detailHtml = "";
        public boolean read;
    }

    public static class User {
        public String qid, nickname = "", sex = "0", weixin = "", weibo = "", phone = "", avatarUrl = "";
        public int score, signinDay, invited;
        public String lastSignin = "";
        /** Seconds: free time left, time-card length, time used (User.useTime / Card.discon). */
        public long remainFreeTime = Store.NEW_USER_FREE_TIME, timecardDuration, usedTime;
        public boolean active;
        public final List<Message> messages = new ArrayList<>();
        /** Task ids completed ("id" or "id@date" for daily tasks). */
        public final Set<String> tasksDone = new LinkedHashSet<>();
        /** macs whose share reward (Score.addByWifiInfo) was claimed; packages rewarded by Find.addScore. */
        public final Set<String> rewardedMacs = new LinkedHashSet<>(), findPackages = new LinkedHashSet<>();
        public int unread() { int n = 0; for (Message m : messages) if (!m.read) n++; return n; }
    }

    /** A carrier account handed out by Card.get for an SSID (CMCC, ChinaNet, ChinaUnicom ...); linkMode: how the app
     *  logs in with it (CMCC: 0/1 its own portal form, 2 the wifiin SDK; ChinaUnicom: 2 the wifiin SDK, 1 unsupported). */
    public static class Card {
        public String ssid, account, password, authArea = "全国";
        public int linkMode;
        public boolean inUse;
    }

    /** A card session ("t") from Card.get or Card.getTidByM2. */
    public static class Session {
        public String t, ssid, account, qid, status = "issued";
        public long started = System.currentTimeMillis();
        public int heartbeats;
        /** res codes of the Card.notice calls for this session. */
        public final List<String> notices = new ArrayList<>();
    }

    public static final long NEW_USER_FREE_TIME = 1800;
    public static final int SHARE_SCORE = 10, AP_REWARD = 5, AP_REWARDS_PER_DAY = 3, FIND_SCORE = 20, INVITE_SCORE = 100;
    public static final String TASK_SIGNIN = "f1c8ec723723b818e7073261a7700f59", TASK_SHARE = "9334e8c2c29bd3f2e2b173c4887724ec",
            TASK_THIRD = "2aca987716a51f79e5d4ab1d597c1d43", TASK_BIND_PHONE = "3c2990cafa34fac74321b9435e42e559";

    public final List<HotspotServer.Req> requests = new CopyOnWriteArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** m2 (device id) -> qid, for requests without a user of their own; Q cookie -> qid. */
    public final Map<String, String> deviceQid = new LinkedHashMap<>(), tokens = new LinkedHashMap<>();
    public final Map<String, Ap> aps = new LinkedHashMap<>();
    public final List<Card> cards = new ArrayList<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Tool.trace events, Wifi.report / Wifi.feedback / Speed.setResult params, care/upload forms. */
    public final List<Map<String, String>> traces = new ArrayList<>(), reports = new ArrayList<>(), failures = new ArrayList<>(),
            speedResults = new ArrayList<>(), feedback = new ArrayList<>();
    /** msgids of Dd.view / Dd.trigger; Notice.reportView / reportHit calls. */
    public final List<String> msgViews = new ArrayList<>(), msgTriggers = new ArrayList<>(), hqReports = new ArrayList<>();
    /** Push messages not yet delivered (sent one per Wifi.info reply, as "msg"): msgid, title, content, url, ... */
    public final List<Map<String, Object>> pushes = new ArrayList<>();
    /** Push socket: client ids that said hello, acks received, message texts to send (op 3). */
    public final List<String> pushClients = new ArrayList<>(), pushAcks = new ArrayList<>(), socketPushes = new ArrayList<>();
    /** Lobby banners (url, img, title); Speed.getConfig packages (img, name, desc, button_name, down_url, text, packname, size). */
    public final List<Map<String, Object>> banners = new ArrayList<>(), packages = new ArrayList<>();
    /** Internet.getInfo: search hot words (the search suggestions are taken from them too) and weather (temperature, info, img; empty = none). */
    public final List<String> hotwords = new ArrayList<>();
    public final Map<String, Object> weather = new LinkedHashMap<>();
    /** Speed.getConfig: the joke of the speed-test page ("" = none). */
    public String joke = "";
    /** Notice.get config: download{}, notice{}, control{} (control.trace "0" stops Tool.trace, control.yys "1" delay cards). */
    public final Map<String, Object> download = new LinkedHashMap<>(), notice = new LinkedHashMap<>(), control = new LinkedHashMap<>();
    /** Welcome image of web.hotspot.example/activity/newyear2015: img, start_date, end_date (yyyyMMdd), time (version). */
    public final Map<String, Object> welcome = new LinkedHashMap<>();
    /** Lobby.main broadcast (id, title, url) and ad (id, img, url); empty = none. */
    public final Map<String, Object> broadcast = new LinkedHashMap<>(), ad = new LinkedHashMap<>();
    /** High-quality hotspots as the app keys them (ScanResult BSSID + SSID), put in the Bloom-filter file /files/hq.db by Notice.get. */
    public final List<String> hqKeys = new ArrayList<>();
    /** Files served on every host by path (Range supported), e.g. "/files/speedtest.apk". */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Published update (update.php): versionCode 0 = none. */
    public int updateVersionCode;
    public String updateVersionName = "", updateMessage = "", updateForce = "0";
    /** When true every intf.php call but User.getConfig answers errno 1002 (session expired) until User.getConfig. */
    public boolean sessionExpired;
    /** "Today" as yyyy-MM-dd for sign-in streaks and daily limits; null = the real date. */
    public String today;
    /** qid of the user of the latest request that had one. */
    public String lastQid;
    public long nextQid = 100000001L;
    int seq = 1;

    public Store() { reset(); }

    public synchronized void reset() {
        requests.clear(); users.clear(); deviceQid.clear(); tokens.clear(); aps.clear(); cards.clear(); sessions.clear();
        traces.clear(); reports.clear(); failures.clear(); speedResults.clear(); feedback.clear();
        msgViews.clear(); msgTriggers.clear(); hqReports.clear(); pushes.clear(); hqKeys.clear(); pushClients.clear(); pushAcks.clear(); socketPushes.clear(); banners.clear(); packages.clear();
        download.clear(); notice.clear(); control.clear(); broadcast.clear(); ad.clear(); welcome.clear(); files.clear();
        updateVersionCode = 0; updateVersionName = ""; updateMessage = ""; updateForce = "0";
        sessionExpired = false; today = null; lastQid = null; nextQid = 100000001L; seq = 1;
        hotwords.clear(); weather.clear(); joke = "";
        files.put("/files/speedtest.apk", bytes(512 * 1024, 7));
        files.put("/video/video_app.apk", bytes(64 * 1024, 11));
        addCard("CMCC", "13800000001", "cmccpass1", 1);
        addCard("ChinaNet", "18900000001", "ctpass1", 2);
        addCard("ChinaUnicom", "18600000001", "cupass1", 2);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("url", "http://web.hotspot.example/activity/newyear2015"); b.put("img", "http://img.example/banner1.png"); b.put("title", "新年活动");
        banners.add(b);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("img", "http://img.example/speedtest.png"); p.put("name", "测速助手"); p.put("desc", "边测速边下载"); p.put("button_name", "下载");
        p.put("down_url", "http://downloads.example/files/speedtest.apk"); p.put("text", "测速用的应用"); p.put("packname", "com.example.speedtest");
        p.put("size", (long) files.get("/files/speedtest.apk").length);
        packages.add(p);
        download.put("download_path", "360freewifi/hq"); download.put("download_url", "http://update.hotspot.example/files/hq.db");
        notice.put("message", "附近有优质WiFi"); notice.put("net_type", 1); notice.put("sub_message", "点击连接"); notice.put("black_notice", 3);
        notice.put("signal", 60); notice.put("hour", "[\"7-23\"]"); notice.put("notice_ssid", "[]"); notice.put("interval", 3600);
        notice.put("stay", 300); notice.put("next_get", 86400); notice.put("dot", 0); notice.put("day", "[]");
        welcome.put("img", "http://img.example/welcome.png"); welcome.put("start_date", "20150101"); welcome.put("end_date", "20991231"); welcome.put("time", 1);
        control.put("hidden", "0"); control.put("trace", "1"); control.put("yys", "0");
    }

    public synchronized Card addCard(String ssid, String account, String password, int linkMode) {
        Card c = new Card();
        c.ssid = ssid; c.account = account; c.password = password; c.linkMode = linkMode;
        cards.add(c);
        return c;
    }

    /** Adds (or replaces) an access point with its password, as if shared by {@code sharer} (may be ""). */
    public synchronized Ap addAp(String mac, String ssid, String pwd, String sharer) {
        Ap a = aps.get(mac.toLowerCase());
        if (a == null) { a = new Ap(); a.id = String.valueOf(seq++); a.mac = mac.toLowerCase(); aps.put(a.mac, a); }
        a.ssid = ssid; a.pwd = pwd == null ? "" : pwd; a.sharer = sharer == null ? "" : sharer; a.cancelled = false;
        return a;
    }

    /** The user with this qid, created when new (with a welcome message). */
    public synchronized User user(String qid) {
        User u = users.get(qid);
        if (u == null) {
            u = new User();
            u.qid = qid;
            u.nickname = "用户" + qid;
            users.put(qid, u);
            addMessage(u, "欢迎使用360免费WiFi", "分享WiFi、签到都能赚金币");
        }
        return u;
    }

    /** The user of the latest request (created if none yet). */
    public synchronized User user() { return user(lastQid != null ? lastQid : String.valueOf(nextQid)); }

    public synchronized Message addMessage(User u, String title, String content) {
        Message m = new Message();
        m.id = String.valueOf(seq++); m.title = title; m.description = content; m.content = content;
        m.createtime = String.valueOf(System.currentTimeMillis() / 1000);
        u.messages.add(m);
        return m;
    }

    public String today() { return today != null ? today : LocalDate.now().toString(); }

    String yesterday() { return LocalDate.parse(today()).minusDays(1).toString(); }

    synchronized void record(HotspotServer.Req r) { requests.add(r); }

    /** Decoded params of every intf.php call of the given method ("Wifi.share"), oldest first. */
    public List<Map<String, String>> calls(String method) {
        List<Map<String, String>> out = new ArrayList<>();
        for (HotspotServer.Req r : requests) if (method.equals(r.apiMethod)) out.add(r.params);
        return out;
    }

    /** The HQ file: int m, int k, then m bits; key j-th bit = (h1 + j*h2) % m with h1, h2 the first two ints of md5(key). */
    synchronized byte[] hqDb() {
        int m = 8192, k = 4;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(8 + m / 8).putInt(m).putInt(k);
        for (String key : hqKeys) {
            java.nio.ByteBuffer d = java.nio.ByteBuffer.wrap(md5Bytes(key.getBytes(StandardCharsets.UTF_8)));
            long h1 = d.getInt() & 0xffffffffL, h2 = d.getInt() & 0xffffffffL;
            for (int j = 0; j < k; j++) {
                int i = (int) ((h1 + j * h2) % m);
                b.put(8 + (i >> 3), (byte) (b.get(8 + (i >> 3)) | 1 << (i & 7)));
            }
        }
        return b.array();
    }

    static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * seed + (i >> 8));
        return b;
    }

    static byte[] md5Bytes(byte[] b) {
        try { return MessageDigest.getInstance("MD5").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String md5(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : md5Bytes(b)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) { return md5(s.getBytes(StandardCharsets.UTF_8)); }
}
