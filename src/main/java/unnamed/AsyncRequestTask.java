/*
 * Runs a background HTTP request built from a RequestSpec. doInBackground reads the whole input
 * stream into memory once, builds an HttpRequest1 with the spec's URI, cookie, params and charset,
 * sends it, and passes the reply through the spec's decoder. A RequestException becomes the
 * result's status code. onPostExecute then sends status 1 to onSuccess and any other status to the
 * subclass's onError on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.URI;
import java.util.Map;

/**
 * 异步任务（AsyncTask）
 */
public abstract class AsyncRequestTask extends
        AsyncTask<Void, Integer, TaskResult> {

    private final RequestSpec spec;
    private Map<String, String> params;
    private String charset;
    private DataInputStream input;
    private HttpRequest1 request;

    // 采用内存缓冲输入流,一次读
    private static final int BUFSIZE = 1024;
    private int bufferSize = BUFSIZE;
    /**
     * Holds the whole request body; it is filled once and reused by every prepare.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public AsyncRequestTask(Context context, Map<String, String> params,
                            DataInputStream src, String charset, RequestSpec spec) {
        super();

        this.spec = spec;
        this.params = params;
        this.input = src;
        this.charset = charset;
    }

    protected void prepare() throws RequestException {
        request = new HttpRequest1();
        URI uri = spec.getUri();

        // Only the first prepare reads the stream, because readInput closes it afterwards; the RSA
        // retry below reuses the buffered bytes.
        if (buffer.size() <= 0) {
            readInput();
        }

        request.setUri(uri);
        request.setCookie(spec.buildCookie(params));
        request.setParams(spec.getParams());
        request.setBody(buffer);
        request.setCharset(charset);
    }

    public Map<String, String> getHeaders() {
        return request.getHeaders();
    }

    private void readInput() throws RequestException {
        int len;
        byte[] bytes = new byte[bufferSize];
        try {
            if (input != null) {
                while ((len = input.read(bytes)) != -1) {
                    buffer.write(bytes, 0, len);
                }
            }
        } catch (Exception e) {
            // Any read failure surfaces as code 20107, which doInBackground stores as the status
            // and onPostExecute hands to onError.
            throw new RequestException(
                    20107,
                    e.getMessage(), e);
        } finally {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected TaskResult doInBackground(Void... arg) {
        TaskResult result = new TaskResult();

        try {
            prepare();
            result.body = request.execute();
            result.body = spec.decodeResponse(result.body);

            // When the decoded body equals the fixed errno 1021001 error reply, the request is
            // rebuilt and sent exactly once more, and the second body is kept whatever it holds.
            if ("{\"errno\":\"1021001\",\"errmsg\":\"RSA\u89e3\u5bc6\u9519\u8bef\"}".equals(result.body)) {
                // RSA解密错误时再来一次
                prepare();
                result.body = request.execute();
                result.body = spec.decodeResponse(result.body);
            }

        } catch (RequestException e) {
            result.status = e.getCode();
        }

        return result;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);

        if (result.status == 1)
            onSuccess(result.body);
        else
            onError(result.status);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected abstract void onSuccess(String response);

    public abstract void onError(int status);

}
