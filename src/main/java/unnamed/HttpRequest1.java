package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST request of the accounts SDK tasks ({@link AsyncRequestTask}). Without a body the params are
 * sent as a form; with a body (an uploaded file, e.g. the head shot) the request is
 * multipart/form-data with the params as fields and the body as the file part "upload".
 * {@link #setCharset} takes a charset, or for uploads the file type (e.g. "jpeg").
 * Errors are RequestExceptions with the same codes as {@link HttpRequest2}.
 */
public class HttpRequest1 {
    private static final int TIMEOUT = 20000;

    private URI uri;
    private String cookie;
    private List<NameValuePair> params;
    private ByteArrayOutputStream body;
    private String charset = "UTF-8";
    private String fileType;
    private final Map<String, String> headers = new HashMap<String, String>();

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public void setBody(ByteArrayOutputStream body) {
        this.body = body;
    }

    public void setCharset(String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        boolean isCharset;
        try {
            isCharset = Charset.isSupported(value);
        } catch (RuntimeException e) {
            isCharset = false;
        }
        if (isCharset) {
            charset = value;
        } else {
            fileType = value;
        }
    }

    /** Response headers of the last execute(). */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /** Sends the request and returns the response body. */
    public String execute() throws RequestException {
        if (uri == null) {
            throw new RequestException(20107, "no uri");
        }
        HttpClient client = new DefaultHttpClient();
        try {
            if (ProxyConfig.host != null && ProxyConfig.port != 0) {
                client.getParams().setParameter("http.route.default-proxy",
                        new HttpHost(ProxyConfig.host, ProxyConfig.port));
            }
            client.getParams().setParameter("http.connection.timeout", TIMEOUT);
            client.getParams().setParameter("http.socket.timeout", TIMEOUT);
            HttpPost post = new HttpPost(uri);
            if (cookie != null && cookie.length() > 0) {
                post.addHeader("Cookie", cookie);
            }
            if (body != null && body.size() > 0) {
                String boundary = "----qihoo" + Long.toHexString(System.currentTimeMillis());
                post.setEntity(new ByteArrayEntity(multipart(boundary)));
                post.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
            } else {
                List<NameValuePair> form = params != null ? params : new ArrayList<NameValuePair>();
                post.setEntity(new UrlEncodedFormEntity(form, charset));
            }
            HttpResponse response = client.execute(post);
            headers.clear();
            for (Header header : response.getAllHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK) {
                throw new RequestException(status, "server response exception");
            }
            try {
                return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charset);
            } catch (IOException e) {
                throw new RequestException(20102, "receive response data exception", e);
            }
        } catch (RequestException e) {
            throw e;
        } catch (ClientProtocolException e) {
            throw new RequestException(20101, "client protocol exception", e);
        } catch (ConnectTimeoutException e) {
            throw new RequestException(20103, "connect timeout", e);
        } catch (SocketTimeoutException e) {
            throw new RequestException(20104, "socket timeout", e);
        } catch (Exception e) {
            throw new RequestException(20107, "unknow exception", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    private byte[] multipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String lineEnd = "\r\n";
        if (params != null) {
            for (NameValuePair p : params) {
                out.write(("--" + boundary + lineEnd).getBytes(charset));
                out.write(("Content-Disposition: form-data; name=\"" + p.getName() + "\"" + lineEnd + lineEnd)
                        .getBytes(charset));
                out.write((p.getValue() == null ? "" : p.getValue()).getBytes(charset));
                out.write(lineEnd.getBytes(charset));
            }
        }
        String type = fileType != null ? fileType : "octet-stream";
        String mime = fileType != null ? "image/" + fileType : "application/octet-stream";
        out.write(("--" + boundary + lineEnd).getBytes(charset));
        out.write(("Content-Disposition: form-data; name=\"upload\"; filename=\"upload." + type + "\"" + lineEnd)
                .getBytes(charset));
        out.write(("Content-Type: " + mime + lineEnd + lineEnd).getBytes(charset));
        body.writeTo(out);
        out.write((lineEnd + "--" + boundary + "--" + lineEnd).getBytes(charset));
        return out.toByteArray();
    }
}
