package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Iterator;

/**
 * Client of the push long connection. The wire format is one JSON object per line,
 * UTF-8, in both directions:
 * <ul>
 * <li>client hello: {"op":"1","id":"&lt;deviceId@host&gt;"}</li>
 * <li>client heartbeat: {"op":"2"}; client acknowledgement: {"op":"4","ack":"&lt;ack&gt;"}</li>
 * <li>server packets: header fields as strings ("op", "ack", "addr" ...) and, for
 * message packets (op 3), "msgs": an array of message texts (or objects).</li>
 * </ul>
 * Op 7/9 packets send the client to another address ("host" or "host:port").
 */
public class SocketClient {

    /** the push server */
    public static String host = "push.hotspot.example";

    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;

    private final String clientId;
    private final int port;
    private String address = host;
    private short timeoutSeconds = 30;

    private Socket socket;
    private BufferedReader reader;
    private OutputStream writer;

    /** clientId is "deviceId@host"; port is the server port */
    public SocketClient(String clientId, Integer port) {
        this.clientId = clientId;
        this.port = port != null ? port.intValue() : 0;
    }

    public void setTimeout(short seconds) {
        this.timeoutSeconds = seconds;
    }

    public void setAddress(String address) {
        if (address != null && address.length() > 0) {
            this.address = address;
        }
    }

    /** (re)connects, to the given "host[:port]" or, when null, to the current address, and says hello */
    public synchronized void connect(String newAddress) throws IOException {
        close();
        if (newAddress != null && newAddress.length() > 0) {
            address = newAddress;
        }
        String targetHost = address;
        int targetPort = port;
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            targetHost = address.substring(0, colon);
            try {
                targetPort = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException e) {
                targetPort = port;
            }
        }
        Socket s = new Socket();
        s.connect(new InetSocketAddress(targetHost, targetPort), CONNECT_TIMEOUT_MS);
        s.setSoTimeout(timeoutSeconds * 1000);
        socket = s;
        reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        writer = s.getOutputStream();
        JSONObject hello = new JSONObject();
        try {
            hello.put("op", "1");
            hello.put("id", clientId);
        } catch (JSONException e) {
        }
        send(hello);
    }

    /**
     * waits up to the given seconds for the next server packet
     *
     * @throws SocketTimeoutException when nothing arrived in time
     */
    public Packet receive(int seconds) throws IOException {
        BufferedReader in;
        synchronized (this) {
            if (socket == null || reader == null) {
                throw new IOException("not connected");
            }
            socket.setSoTimeout(seconds * 1000);
            in = reader;
        }
        String line = in.readLine();
        if (line == null) {
            throw new IOException("connection closed by server");
        }
        return parse(line);
    }

    /** acknowledges the received messages */
    public void ack(String ack) throws IOException {
        JSONObject packet = new JSONObject();
        try {
            packet.put("op", "4");
            packet.put("ack", ack != null ? ack : "");
        } catch (JSONException e) {
        }
        send(packet);
    }

    /** keeps the connection alive */
    public void heartbeat() throws IOException {
        JSONObject packet = new JSONObject();
        try {
            packet.put("op", "2");
        } catch (JSONException e) {
        }
        send(packet);
    }

    private synchronized void send(JSONObject packet) throws IOException {
        if (writer == null) {
            throw new IOException("not connected");
        }
        writer.write((packet.toString() + "\n").getBytes("UTF-8"));
        writer.flush();
    }

    private synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        socket = null;
        reader = null;
        writer = null;
    }

    static Packet parse(String line) throws IOException {
        Packet packet = new Packet();
        try {
            JSONObject json = new JSONObject(line);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("msgs".equals(key)) {
                    continue;
                }
                packet.put(key, json.optString(key));
            }
            JSONArray msgs = json.optJSONArray("msgs");
            if (msgs != null) {
                for (int i = 0; i < msgs.length(); i++) {
                    Object item = msgs.opt(i);
                    if (item != null) {
                        packet.addEntry(new Record(item.toString()));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad packet: " + e.getMessage());
        }
        if (packet.get("op") == null) {
            packet.put("op", "0");
        }
        return packet;
    }
}
