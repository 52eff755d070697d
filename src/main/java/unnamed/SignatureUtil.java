/*
 * Builds a request signature: it sorts the parameters' string forms, joins them, appends the
 * secret and hashes the result with Md5Util2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;

public class SignatureUtil
{
  public static String signParams(ArrayList<NameValuePair> params, String secret)
  {
    ArrayList<String> list = new ArrayList<String>();
    for (NameValuePair param : params)
      list.add(param.toString());
    // Sorting makes the signature independent of parameter order. With BasicNameValuePair's
    // name=value form, b=2 and a=1 with secret s hash the string a=1b=2s. Whole strings are
    // compared, so a1=x sorts before a=1.
    Collections.sort(list);
    StringBuilder builder = new StringBuilder();
    for (String item : list)
      builder.append(item);
    builder.append(secret);
    String requestSignature = Md5Util2.md5(builder.toString());
    return requestSignature;
  }
}
