package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's request queue (Volley-like). Requests added here are sent by a few worker threads
 * with HttpURLConnection; the reply is parsed on the worker by the request itself and the
 * result or the error is delivered on the main thread.
 */
public class AppHelper {

    private static final String TAG = "AppHelper";

    public static final int DEFAULT_THREAD_POOL_SIZE = 4;

    private final Context context;

    private final ExecutorService executor;

    private final Handler mainHandler;

    public AppHelper(Context context, int threadPoolSize) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        final AtomicInteger count = new AtomicInteger(1);
        this.executor = Executors.newFixedThreadPool(threadPoolSize > 0 ? threadPoolSize : DEFAULT_THREAD_POOL_SIZE,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "AppHelper-" + count.getAndIncrement());
                        thread.setDaemon(true);
                        thread.setPriority(Thread.NORM_PRIORITY - 1);
                        return thread;
                    }
                });
    }

    public Context getContext() {
        return context;
    }

    /** Queues the request; it is sent on a worker thread. */
    public <T> GenericRequest<T> addRequest(final GenericRequest<T> request) {
        if (request == null) {
            return null;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
        return request;
    }

    public void stop() {
        executor.shutdownNow();
    }

    private <T> void process(final GenericRequest<T> request) {
        NetworkResponse networkResponse;
        try {
            networkResponse = performRequest(request);
        } catch (RequestError error) {
            postError(request, error);
            return;
        }
        ParsedResponse<T> parsed;
        try {
            parsed = request.parseNetworkResponse(networkResponse);
        } catch (Exception e) {
            CallerLog.error(TAG, "parse error " + request.getUrl() + " " + e);
            postError(request, new RequestError(e));
            return;
        }
        if (parsed == null) {
            postError(request, new RequestError("no result"));
        } else if (!parsed.isSuccess()) {
            postError(request, parsed.error);
        } else {
            postResult(request, parsed.result);
        }
    }

    private <T> void postResult(final GenericRequest<T> request, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverResponse(result);
            }
        });
    }

    private void postError(final GenericRequest<?> request, final RequestError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
            }
        });
    }

    /** Sends the request and reads the whole reply; a status outside 2xx is an error. */
    NetworkResponse performRequest(GenericRequest<?> request) throws RequestError {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            Map<String, String> headers = request.getHeaders();
            byte[] body = null;
            String httpMethod;
            switch (request.getMethod()) {
                case GenericRequest.Method.GET:
                    httpMethod = "GET";
                    break;
                case GenericRequest.Method.POST:
                    httpMethod = "POST";
                    body = request.getBody();
                    break;
                case GenericRequest.Method.PUT:
                    httpMethod = "PUT";
                    body = request.getBody();
                    break;
                case GenericRequest.Method.DELETE:
                    httpMethod = "DELETE";
                    break;
                default:
                    body = request.getBody();
                    httpMethod = body != null ? "POST" : "GET";
                    break;
            }

            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod(httpMethod);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if ("POST".equals(httpMethod) || "PUT".equals(httpMethod)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                byte[] data = body != null ? body : new byte[0];
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }

            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> responseHeaders = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(canonicalHeaderName(header.getKey()), header.getValue().get(0));
                }
            }
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
            byte[] data = readFully(in);
            NetworkResponse response = new NetworkResponse(statusCode, data, responseHeaders,
                    System.currentTimeMillis() - start);
            if (statusCode < 200 || statusCode > 299) {
                throw new RequestError(response);
            }
            return response;
        } catch (RequestError e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new RequestError("timeout", e);
        } catch (IOException e) {
            throw new RequestError(e);
        } catch (RuntimeException e) {
            throw new RequestError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** "content-type" -> "Content-Type", so that callers find the usual spelling in a plain map. */
    static String canonicalHeaderName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        boolean upper = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = c == '-';
        }
        return sb.toString();
    }

    private static byte[] readFully(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            return StreamUtils.readAll(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
