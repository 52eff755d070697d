/*
 * Performs one HTTP exchange with Apache HttpClient and passes a 200 response body to an
 * EntityHandler. Callers set the URI, headers and handler, then call execute. Each call builds a
 * new client with an optional proxy and timeouts and sends the request from createRequest, a GET
 * unless overridden. It records selected response headers and, on 200, the client's cookies; both
 * maps accumulate across calls on the same instance. Failures surface as RequestException with a
 * code.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequest2
  implements HttpRequest3
{
  protected URI uri;
  /**
   * Both timeouts are in milliseconds, so 20000 is 20 seconds.
   */
  protected int connectTimeout = 20000;
  protected int socketTimeout = 20000;
  private Map<String, String> requestHeaders;
  protected EntityHandler responseHandler;
  private String charset = "UTF-8";
  /**
   * Names of the response headers to record; when null, only errno is recorded.
   */
  private List<String> headerNames = null;
  private Map<String, String> responseHeaders;
  private Map<String, String> cookies;
  /**
   * Set by setUri for https URIs.
   */
  protected boolean secure = false;

  public HttpRequest2()
  {
  }

  public HttpRequest2(List<String> headerNames)
  {
    this.headerNames = headerNames;
  }

  @Override
  public void execute()
    throws RequestException
  {
    performRequest();
  }

  private void performRequest()
    throws RequestException
  {
    HttpClient client = null;
    try
    {
      client = new DefaultHttpClient();
      // A proxy is used only when a host is set and the port is not 0.
      if ((ProxyConfig.host != null) && (ProxyConfig.port != 0))
      {
        HttpHost proxy = new HttpHost(ProxyConfig.host, ProxyConfig.port);
        client.getParams().setParameter("http.route.default-proxy", proxy);
      }
      client.getParams().setParameter("http.connection.timeout", connectTimeout);
      client.getParams().setParameter("http.socket.timeout", socketTimeout);
      try
      {
        HttpRequestBase request = createRequest();
        addRequestHeaders(request);
        HttpResponse ret = client.execute(request);
        // Headers are read before the status check, so they are kept even for an error response.
        readHeaders(ret);
        int statusCode = ret.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK)
        {
          // Cookies are collected only on status 200.
          storeCookies(client);
          try
          {
            // responseHandler must be set before execute; otherwise this call fails and is
            // reported as 20107.
            responseHandler.handleEntity(ret.getEntity());
          }
          catch (IOException e)
          {
            throw new RequestException(20102, "receive response data exception", e);
          }
        }
        else
        {
          // Any other status, for example 404, becomes the exception code itself.
          throw new RequestException(statusCode, "server response exception");
        }

      }
      catch (ClientProtocolException e)
      {
        throw new RequestException(20101, "client protocol exception", e);
      }
      catch (ConnectTimeoutException e)
      {
        throw new RequestException(20103, "client protocol exception", e);
      }
      catch (SocketTimeoutException e)
      {
        throw new RequestException(20104, "client protocol exception", e);
      }
      catch (RequestException e)
      {
        // Rethrown as is, so the generic catch below does not rewrap it as 20107.
        throw e;
      }
      catch (Exception e)
      {
        throw new RequestException(20107, "unknow exception", e);
      }
    }
    finally
    {
      // The connection manager is shut down after every call, so a client never serves a second
      // request.
      if (client != null)
        client.getConnectionManager().shutdown();
    }
  }

  protected HttpRequestBase createRequest()
  {
    return new HttpGet(uri);
  }

  protected void addRequestHeaders(HttpRequestBase request)
  {
    if (requestHeaders != null)
    {
      for (Map.Entry<String, String> param : requestHeaders.entrySet())
        request.addHeader(param.getKey(), param.getValue());
    }
  }

  protected void downgradeToHttp()
  {
    try
    {
      // Rebuilds the URI with scheme http, the same host and path, the default port and no query
      // or fragment. For example, https with port 8443, path /a and query x=1 becomes http with
      // path /a only. On a syntax error the URI is unchanged, and secure is not cleared.
      uri = URIUtils.createURI("http", uri.getHost(), -1, uri.getPath(), null, null);
    }
    catch (URISyntaxException localURISyntaxException)
    {
    }
  }

  public void addHeader(String key, String value)
  {
    if (value != null)
    {
      // A null value is ignored; a repeated key replaces the earlier value.
      if (requestHeaders == null)
        requestHeaders = new HashMap<String, String>();
      requestHeaders.put(key, value);
    }
  }

  public void setUri(URI value)
  {
    // secure is only set here, never cleared, so a later http URI leaves it true.
    if ("https".equals(value.getScheme()))
      this.secure = true;
    this.uri = value;
  }

  @Override
  public String getContent()
  {
    // Returns the charset, UTF-8, which HttpPostRequest uses to encode form parameters.
    return this.charset;
  }

  @Override
  public void setEntityHandler(EntityHandler value)
  {
    this.responseHandler = value;
  }

  protected void storeCookies(HttpClient client)
  {
    // The cast holds for the DefaultHttpClient that performRequest creates and passes in.
    CookieStore cookieStore = ((DefaultHttpClient) client).getCookieStore();
    if (cookieStore != null)
    {
      List<Cookie> cookieList = cookieStore.getCookies();
      if (cookieList != null)
      {
        if (this.cookies == null)
          this.cookies = new HashMap<String, String>();
        for (Cookie cookie : cookieList)
          this.cookies.put(cookie.getName(), cookie.getValue());
      }
    }
  }

  public Map<String, String> getCookies()
  {
    return this.cookies;
  }

  protected void readHeaders(HttpResponse response)
  {
    if (this.responseHeaders == null)
      this.responseHeaders = new HashMap<String, String>();
    if (this.headerNames != null)
    {
      for (String headerName : this.headerNames)
      {
        Header header = response.getFirstHeader(headerName);
        if (header != null)
          this.responseHeaders.put(header.getName(), header.getValue());
      }
    }
    else
    {
      Header header = response.getFirstHeader("errno");
      if (header != null)
        this.responseHeaders.put(header.getName(), header.getValue());
    }
  }

  public Map<String, String> getResponseHeaders()
  {
    return this.responseHeaders;
  }
}
