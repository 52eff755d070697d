/*
 * Receives the response to a client configuration request and reports the outcome to the helper's
 * listener. A failure, an absent body, a non-"ClientConfig" type, a null parse result or a caught
 * exception all end in onConfigResult(null, null), while an id of -1 returns with no report.
 * Otherwise the body is read as UTF-8 and SAX-parsed; the parsed result is then passed on, with
 * the handler only when its code is 0.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

final class ClientConfigCallback
  implements ResponseListener
{
  final ClientConfigHelper helper;
  private String configType;
  
  public ClientConfigCallback(ClientConfigHelper paramClientConfigHelper, String paramString)
  {
    helper = paramClientConfigHelper;
    configType = paramString;
  }
  
  public final void onFailure(int arg0)
  {
    Log.i("ClientConfigHttpCallback handleRequestError", "arg0:" + arg0 + "    arg1:-1");
    helper.listener.onConfigResult(null, null);
  }
  
  public final void onResponse(int id, int arg1, Hashtable arg2, InputStream input)
  {
    Log.i("ClientConfigHttpCallback  handleRequestComplete", "id:" + id + "    arg1:" + arg1 + "    arg2:" + arg2 + "    input:" + input + "    arg4:" + 0);
    if (id == -1) {
      return;
    }
    if (input != null)
    {

      SAXParserFactory factory = SAXParserFactory.newInstance();
      try
      {
        String responseStr = XmlUtils.readString(input, "UTF-8");
        Log.i(helper.tag, "ClientConfigHttpCallback response=" + responseStr);
        new StringBuilder("ClientConfigHttpCallback response=").append(responseStr);PrefsUtil.logDebug();
        // readString has consumed the stream, so the parser reads from the buffered string's bytes
        // instead.
        ByteArrayInputStream bais = new ByteArrayInputStream(responseStr.getBytes());
        // Both features stop the parser from loading entity content referenced outside the
        // response itself.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser parser = factory.newSAXParser();
        // Any other type skips parsing and falls through to the null report below.
        if (configType.equals("ClientConfig"))
        {
          ResponseHeaderParser handler = new ClientConfigParser();
          parser.parse(bais, handler);
          UploadResult result = handler.getResult();
          if (result != null)
          {
            // Code 0 also hands over the handler so the listener can read the parsed
            // configuration; a non-zero code sends the result alone.
            if (result.getCode() == 0)
            {
              helper.listener.onConfigResult(result, handler);
              return;
            }
            helper.listener.onConfigResult(result, null);
            return;
          }
        }
      }
      catch (ParserConfigurationException localParserConfigurationException) {}catch (SAXException e)
      {
        // Only SAX errors are printed; all caught exceptions continue to the null report.
        e.printStackTrace();
      }
      catch (IOException localIOException) {}
    }
    // No usable response: report failure to the listener
    helper.listener.onConfigResult(null, null);
  }
}
