package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * Minimal HTTP/1.x server (GET, one request per connection) on a fixed port, in the manner of
 * NanoHTTPD: each request is parsed into an {@link HttpRequest4} and answered with the
 * {@link HttpResponse2} of {@link #serve}.
 */
public abstract class HttpServer {
    private static final String TAG = "HttpServer";

    /** Status of an HTTP answer. */
    public enum HttpStatus {
        OK(200, "OK"),
        BAD_REQUEST(400, "Bad Request"),
        NOT_FOUND(404, "Not Found"),
        INTERNAL_ERROR(500, "Internal Server Error");

        private final int code;
        private final String text;

        HttpStatus(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public int getCode() {
            return code;
        }

        public String getStatusLine() {
            return code + " " + text;
        }
    }

    private final int port;
    private ServerSocket serverSocket;
    private Thread acceptThread;

    public HttpServer(int port) {
        this.port = port;
    }

    /** Answers one request. */
    public abstract HttpResponse2 serve(HttpRequest4 request);

    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        final ServerSocket socket = new ServerSocket(port);
        socket.setReuseAddress(true);
        serverSocket = socket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        }, "HttpServer-request");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (SocketException e) {
                        break;
                    } catch (IOException e) {
                        CallerLog.debug(TAG, "accept failed: " + e);
                    }
                }
            }
        }, "HttpServer-" + port);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                CallerLog.debug(TAG, "close failed: " + e);
            }
            serverSocket = null;
        }
        acceptThread = null;
    }

    /** "running on port N" or "stopped". */
    public synchronized String getStatus() {
        return serverSocket != null && !serverSocket.isClosed() ? "running on port " + port : "stopped";
    }

    private void handle(Socket client) {
        try {
            client.setSoTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            HttpResponse2 response;
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                response = new HttpResponse2(HttpStatus.BAD_REQUEST, "text/plain", "bad request");
            } else {
                HttpRequest4 request = new HttpRequest4(parts[0], parts[1]);
                String line;
                while ((line = reader.readLine()) != null && line.length() > 0) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        request.getHeaders().put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                try {
                    response = serve(request);
                } catch (RuntimeException e) {
                    CallerLog.debug(TAG, "serve failed: " + e);
                    response = null;
                }
                if (response == null) {
                    response = new HttpResponse2(HttpStatus.INTERNAL_ERROR, "text/plain", "error");
                }
            }
            write(client.getOutputStream(), response);
        } catch (IOException e) {
            CallerLog.debug(TAG, "request failed: " + e);
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(OutputStream out, HttpResponse2 response) throws IOException {
        byte[] body = response.getBody();
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.getStatus().getStatusLine()).append("\r\n");
        head.append("Content-Type: ").append(response.getMimeType()).append("; charset=utf-8\r\n");
        head.append("Content-Length: ").append(body.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}
