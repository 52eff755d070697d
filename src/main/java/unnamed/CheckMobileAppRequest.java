/*
 * Builds the request spec for the "CommonAccount.checkMobileApp" call. The constructor puts
 * authPkgs in the parameter list and lets AddAccountController prepare the request. The URI, the
 * parameters sent and the response decoding all come from that controller afterwards, and no
 * cookie is sent.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckMobileAppRequest
  implements RequestSpec
{
  private final Context context;
  private final AddAccountController config;
  private final String authPkgs;
  private final ArrayList<NameValuePair> params;

  public CheckMobileAppRequest(Context context, AddAccountController config, String authPkgs)
  {
    this.context = context;
    this.config = config;
    this.authPkgs = authPkgs;
    params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("authPkgs", authPkgs));
    // Runs after authPkgs is in the list, so the controller receives the list with that parameter.
    config.initRequest(context, "CommonAccount.checkMobileApp", params);
  }

  @Override
  public URI getUri()
  {
    try
    {
      // Any exception from the controller yields a null URI.
      return config.getUri();
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  @Override
  public String buildCookie(Map<String, String> headers)
  {
    return null;
  }

  @Override
  public List<NameValuePair> getParams()
  {
    // The parameters sent are whatever the controller returns for the local list.
    return config.getParams(params);
  }

  @Override
  public String decodeResponse(String resp)
  {
    return config.decodeResponse(resp);
  }
}
