/*
 * Extends ResultListener2 with a callback that receives a token string.
 */
package unnamed;

public abstract interface TokenListener extends ResultListener2
{
  public abstract void onToken(String paramString);
}
