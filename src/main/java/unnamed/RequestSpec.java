/*
 * Describes one request: target URI, POST params, a Cookie header built from variables, and a
 * decoder for the raw reply.
 */
package unnamed;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public interface RequestSpec {

    public URI getUri();

    public List<NameValuePair> getParams();

    public String buildCookie(Map<String, String> variables);

    /**
     * 解码请求返回的内容，可获得需要的部分
     *
     * @param response 请求正确返回的内容
     */
    public String decodeResponse(String response);
}
