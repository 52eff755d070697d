/*
 * Builds and sends the client-config query. queryConfig turns the request builder and the last
 * timestamp into an XML document and serializes it. It then posts the text to the fixed URL with a
 * ClientConfigCallback bound to this helper, whose listener later gets the result.
 */
package unnamed;

import android.util.Log;

import java.util.Hashtable;

import org.w3c.dom.Document;

public final class ClientConfigHelper
{
  UploadListener listener;
  String tag = "ClientConfigHelper";
  private final String configName;
  private String url;
  private int requestId;
  private HttpPoster httpClient;
  
  public ClientConfigHelper()
  {
    configName = "ClientConfig";
    url = "http://admin.config-server.example/interface/getClientConfig.service";
    requestId = -1;
    httpClient = new HttpPoster();
  }
  
  public final void setListener(UploadListener listener)
  {
    this.listener = listener;
  }
  

  /**
   * Runs for one caller at a time. If no document is built, or any exception is thrown, nothing is
   * sent and the listener is never called.
   */
  public final synchronized void queryConfig(RequestBuilder requestBuilder, String lastTimestamp)
  {
    try
    {
      Document queryClientConfigDoc = RequestDocumentBuilder.buildLastTimeDocument(requestBuilder, lastTimestamp);
      if (queryClientConfigDoc != null)
      {
        String queryClientConfigStr = XmlUtils.documentToString(queryClientConfigDoc);
        new StringBuilder("queryClientConfig utl=").append(url);PrefsUtil.logDebug();
        Log.i(tag, "queryClientConfig data=" + queryClientConfigStr);
        new StringBuilder("queryClientConfig data=").append(queryClientConfigStr);PrefsUtil.logDebug();
        ClientConfigCallback callback = new ClientConfigCallback(this, configName);
        Hashtable headers = new Hashtable();
        headers.put("Content-Type", "UTF-8");
        httpClient.useDefaultTimeout();
        requestId = httpClient.post(url, headers, queryClientConfigStr, callback);
      }
    }
    catch (Exception ex) {}
  }
}
