/*
 * Declares callbacks for token details and for a result made of two ints and two strings.
 */
package unnamed;

public abstract interface BindCallback
{
  public abstract void onTokenInfo(TokenInfo paramTokenInfo);

  public abstract void onResult(int paramInt1, int paramInt2, String paramString1, String paramString2);
}
