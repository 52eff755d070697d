/*
 * Declares session callbacks: start, a result with two ints, a message and JSON, token details,
 * two account strings, and finish.
 */
package unnamed;

import org.json.JSONObject;

public abstract interface SessionCallback
{
  public abstract void onStart();

  public abstract void onResult(int paramInt1, int paramInt2, String paramString, JSONObject paramJSONObject);

  public abstract void onTokenInfo(TokenInfo paramTokenInfo);

  public abstract void onAccountInfo(String paramString1, String paramString2);

  public abstract void onFinish();
}
