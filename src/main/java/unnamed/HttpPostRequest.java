/*
 * Sends the request as a POST. When parameters are set, they are form-encoded in the body using
 * the charset from getContent; without them the POST has no body. Headers, execution and response
 * handling come from HttpRequest2.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpPostRequest extends HttpRequest2
{
  protected List<NameValuePair> params = null;

  public HttpPostRequest()
  {
  }

  /**
   * Takes the names of the response headers to record.
   */
  public HttpPostRequest(List<String> list)
  {
    super(list);
  }

  public void setParams(List<NameValuePair> params)
  {
    this.params = params;
  }

  @Override
  protected HttpRequestBase createRequest()
  {
    HttpPost post = new HttpPost(this.uri);
    if (this.params != null)
    {
      try
      {
        post.setEntity(new UrlEncodedFormEntity(this.params, getContent()));
      }
      catch (UnsupportedEncodingException e)
      {
        // Thrown unchecked; performRequest catches it as a generic exception and reports code
        // 20107.
        throw new IllegalStateException(e);
      }
    }
    return post;
  }
}
