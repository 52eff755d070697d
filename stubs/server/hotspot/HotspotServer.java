// Stand-in for the hotspot app's HTTP servers (intf.php API, probes, web pages, files), for tests and the start runner; not the real server.
package hotspot;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.net.URLDecoder;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One HTTP/1.1 server on port 80 of the IP named in the hosts file (system property
 * jdk.net.hosts.file, first non-comment line). Every host the app names resolves there, so requests
 * are dispatched on the Host header and the path (see {@link Api} for what each host/path answers).
 * It is a plain socket server (not com.sun.net.httpserver) because the heartbeat reply needs the
 * header name {@code access_time} in lower case, which that server would rewrite to "Access_time".
 *
 * <p>Tests: {@code Store s = HotspotServer.start().reset().store();} at the start of the test (start()
 * is idempotent and the server outlives a test, so reset() for a clean state; the start runner calls
 * start() too; requests the Application makes before start() find no server), then seed / inspect the plain public
 * maps and lists of {@link Store}: {@code s.aps} (access points by mac, with passwords),
 * {@code s.users} (by qid; {@code s.user()} = the user of the latest request), {@code s.cards},
 * {@code s.sessions}, {@code s.traces}, {@code s.feedback}, {@code s.requests} (every request seen,
 * with decoded params; {@code s.calls("Wifi.share")} = decoded params of each such API call), ...
 * A request carries no user of its own (the app sends qid=0 and no cookies), so the user is found
 * from a Q cookie ({@code s.tokens}), else a qid param/cookie other than "0", else the device id m2
 * ({@code s.deviceQid}); a user never seen before is created on first use. Port 30 answers the push
 * long connection (see {@link #push}).
 * Replies reach the app on its worker threads and are delivered on the main looper: idle it in a
 * bounded loop until the result shows. Port 443 answers the same over TLS ({@link #tls}). {@code hosts.put(host, handler)} lets another stand-in answer a host first. Requests are printed
 * as "[hotspot] ..." lines unless -Dhotspot.log=false. {@code stop()} ends the server.
 */
public class HotspotServer {

    /** Answers one request, or returns null to let the built-in routes answer. */
    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    /** One request as the server saw it: params = query + form body + the decrypted "params" JSON fields. */
    public static class Req {
        public String method, host, path, query, body = "", apiMethod;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        /** Request headers, names in lower case. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The decrypted "params" JSON text of an intf.php call, or null. */
        public String json;
        public String p(String k) { return params.get(k); }
        @Override public String toString() { return method + " " + host + path + (query == null ? "" : "?" + query) + " " + params; }
    }

    /** A reply; header names are sent exactly as given. */
    public static class Resp {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public byte[] body = new byte[0];
        public final Map<String, String> headers = new LinkedHashMap<>();
        public static Resp of(int status, String type, String text) { return of(status, type, text.getBytes(StandardCharsets.UTF_8)); }
        public static Resp of(int status, String type, byte[] body) { Resp r = new Resp(); r.status = status; r.type = type; r.body = body; return r; }
        public Resp header(String k, String v) { headers.put(k, v); return this; }
    }

    private static final String THREAD = "hotspot-server-accept";
    private static HotspotServer instance;
    private final ServerSocketChannel channel;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "hotspot-server"); t.setDaemon(true); return t; });
    private final ServerSocketChannel pushChannel, tlsChannel;
    private final Store store = new Store();
    private final Api api = new Api(store);
    /** Extra handlers by host name, asked before the built-in routes. */
    public final Map<String, Handler> hosts = new ConcurrentHashMap<>();

    private HotspotServer(String ip) throws IOException {
        channel = listen(ip, 80, this::serve);
        pushChannel = listen(ip, 30, this::push);
        SSLContext tls = tls();
        tlsChannel = listen(ip, 443, s -> {
            try {
                javax.net.ssl.SSLSocket ssl = (javax.net.ssl.SSLSocket) tls.getSocketFactory().createSocket(s, ip, 443, true);
                ssl.setUseClientMode(false);
                serve(ssl);
            } catch (IOException ignored) {
            }
        });
        hosts.put(SearchSuggest.HOST, new SearchSuggest(store));
    }

    private ServerSocketChannel listen(String ip, int port, java.util.function.Consumer<Socket> serve) throws IOException {
        ServerSocketChannel ch = ServerSocketChannel.open();
        ch.setOption(StandardSocketOptions.SO_REUSEADDR, true);
        ch.bind(new InetSocketAddress(ip, port), 64);
        Thread t = new Thread(() -> {
            while (ch.isOpen()) {
                try {
                    Socket s = ch.accept().socket();
                    pool.execute(() -> serve.accept(s));
                } catch (IOException e) {
                    break;
                }
            }
        }, THREAD);
        t.setDaemon(true);
        t.start();
        return ch;
    }

    /**
     * The push long connection (push.hotspot.example:30, one JSON object a line): records the hello ids
     * ({@link Store#pushClients}) and acks, and sends {@link Store#socketPushes} as an op 3 packet.
     */
    private void push(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(300);
            java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
            OutputStream w = sock.getOutputStream();
            while (channel.isOpen()) {
                String line = null;
                try {
                    if ((line = r.readLine()) == null) break;
                } catch (java.net.SocketTimeoutException ignored) { }
                String out = null;
                synchronized (store) {
                    if (line != null && !line.trim().isEmpty()) {
                        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(line).getAsJsonObject();
                        String op = o.has("op") ? o.get("op").getAsString() : "";
                        if (op.equals("1")) store.pushClients.add(o.get("id").getAsString());
                        if (op.equals("4")) store.pushAcks.add(o.get("ack").getAsString());
                    }
                    if (!store.socketPushes.isEmpty()) {
                        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
                        p.addProperty("op", "3");
                        p.addProperty("ack", String.valueOf(store.seq++));
                        p.add("msgs", new com.google.gson.Gson().toJsonTree(store.socketPushes));
                        store.socketPushes.clear();
                        out = p + "\n";
                    }
                }
                if (out != null) { w.write(out.getBytes(StandardCharsets.UTF_8)); w.flush(); }
            }
        } catch (Exception ignored) {
        }
    }

    /** Starts the server once (later calls return the running one). */
    public static synchronized HotspotServer start() {
        if (instance != null && instance.channel.isOpen()) return instance;
        // a server started from another class loader (another Robolectric sandbox) gives the port up:
        // interrupting its accept thread closes its channel
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (THREAD.equals(t.getName())) {
                t.interrupt();
                try { t.join(2000); } catch (InterruptedException ignored) { }
            }
        }
        String ip = hostsIp();
        try {
            instance = new HotspotServer(ip);
        } catch (IOException e) {
            throw new IllegalStateException("HotspotServer cannot listen on " + ip + ":80", e);
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance == null) return;
        try { instance.channel.close(); instance.pushChannel.close(); instance.tlsChannel.close(); } catch (IOException ignored) { }
        instance.pool.shutdownNow();
        instance = null;
    }

    public Store store() { return store; }

    /** Back to the initial state: no users, sessions or recorded requests; the seeded access points, cards and files. */
    public HotspotServer reset() { store.reset(); return this; }

    /**
     * HTTPS: a self-signed certificate for every name of the hosts file, made with the JDK's keytool, which
     * this JVM's HTTPS clients trust from then on (as a device trusts the CA of its servers).
     */
    private static synchronized SSLContext tls() throws IOException {
        try {
            java.nio.file.Path dir = Files.createTempDirectory("hotspot-tls"), store = dir.resolve("server.p12");
            StringBuilder san = new StringBuilder("SAN=ip:" + hostsIp());
            String hosts = System.getProperty("jdk.net.hosts.file");
            if (hosts != null) for (String line : Files.readAllLines(Paths.get(hosts)))
                if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
                    for (String name : line.trim().split("\\s+")) if (!name.matches("[0-9.:]+")) san.append(",dns:").append(name);
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "hotspot", "-alias", "hotspot",
                    "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=hotspot", "-ext", san.toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + p.exitValue());
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12"), trust = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) { keys.load(in, "hotspot".toCharArray()); }
            Files.delete(store);
            trust.load(null, null);
            trust.setCertificateEntry("hotspot", keys.getCertificate("hotspot"));
            // the system trust store, read by TrustManagerFactory.init((KeyStore) null)
            java.nio.file.Path system = dir.resolve("trust.p12");
            try (java.io.OutputStream out = Files.newOutputStream(system)) { trust.store(out, "hotspot".toCharArray()); }
            dir.toFile().deleteOnExit();
            system.toFile().deleteOnExit();
            System.setProperty("javax.net.ssl.trustStore", system.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "hotspot");
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, "hotspot".toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(trust);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            // and, as if trusted from boot, so does the framework's Apache factory if it was made before this
            Object framework = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
            java.lang.reflect.Field held = framework.getClass().getDeclaredField("socketfactory");
            held.setAccessible(true);
            held.set(framework, ctx.getSocketFactory());
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static String hostsIp() {
        String f = System.getProperty("jdk.net.hosts.file");
        if (f != null) {
            try {
                for (String line : Files.readAllLines(Paths.get(f))) {
                    String t = line.trim();
                    if (!t.isEmpty() && !t.startsWith("#")) return t.split("\\s+")[0];
                }
            } catch (IOException ignored) { }
        }
        return "127.0.0.1";
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] rl = line.split(" ");
            Req req = new Req();
            req.method = rl[0];
            String target = rl.length > 1 ? rl[1] : "/";
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int i = line.indexOf(':');
                if (i > 0) req.headers.put(line.substring(0, i).trim().toLowerCase(), line.substring(i + 1).trim());
            }
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                req.headers.putIfAbsent("host", slash < 0 ? target.substring(7) : target.substring(7, slash));
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            req.path = q < 0 ? target : target.substring(0, q);
            req.query = q < 0 ? null : target.substring(q + 1);
            req.host = req.headers.getOrDefault("host", "").replaceAll(":\\d+$", "").toLowerCase();
            if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, req.headers);
            req.body = new String(body, StandardCharsets.UTF_8);
            parseForm(req.query, req.params);
            String ct = req.headers.getOrDefault("content-type", "");
            if (body.length > 0 && (ct.contains("urlencoded") || ct.isEmpty())) parseForm(req.body, req.params);
            String ck = req.headers.get("cookie");
            if (ck != null) for (String c : ck.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) req.cookies.put(c.substring(0, i).trim(), decode(c.substring(i + 1).trim()));
            }
            req.apiMethod = req.params.get("method");
            Resp resp;
            try {
                Handler h = hosts.get(req.host);
                resp = h != null ? h.handle(req) : null;
                if (resp == null) resp = api.route(req);
            } catch (Throwable t) {
                t.printStackTrace();
                resp = Resp.of(500, "text/plain", String.valueOf(t));
            }
            store.record(req);
            if (!"false".equals(System.getProperty("hotspot.log"))) {
                System.out.println("[hotspot] " + req.method + " " + req.host + req.path
                        + (req.apiMethod != null ? " " + req.apiMethod : "") + " -> " + resp.status
                        + (resp.type != null && resp.type.contains("json") && resp.body.length < 300 ? " " + new String(resp.body, StandardCharsets.UTF_8) : ""));
            }
            StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
            if (resp.type != null) sb.append("Content-Type: ").append(resp.type).append("\r\n");
            for (Map.Entry<String, String> e : resp.headers.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            sb.append("Content-Length: ").append(resp.body.length).append("\r\nConnection: close\r\n\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(req.method)) out.write(resp.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 302: return "Found";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 416: return "Range Not Satisfiable";
            default: return status < 400 ? "OK" : "Error";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
        return c < 0 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            String size;
            while ((size = readLine(in)) != null) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) { readLine(in); break; }
                copy(in, b, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length").trim()));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(n, buf.length));
            if (r < 0) break;
            b.write(buf, 0, r);
            n -= r;
        }
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            out.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }
}
