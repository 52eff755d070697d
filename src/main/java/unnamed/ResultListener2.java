/*
 * Declares callbacks for token details, for errors and failures with two codes and a message, and
 * for finishing.
 */
package unnamed;

public abstract interface ResultListener2
{
  public abstract void onTokenInfo(TokenInfo paramTokenInfo);

  public abstract void onError(int paramInt1, int paramInt2, String paramString);

  public abstract void onFinish();

  public abstract void onFailure(int paramInt1, int paramInt2, String paramString);
}
