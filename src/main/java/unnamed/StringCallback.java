/*
 * Declares callbacks for an error with two codes, a string result, and token details.
 */
package unnamed;

public abstract interface StringCallback
{
  public abstract void onError(int paramInt1, int paramInt2, String paramString);

  public abstract void onSuccess(String paramString);

  public abstract void onTokenInfo(TokenInfo paramTokenInfo);
}
