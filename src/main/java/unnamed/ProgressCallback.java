/*
 * Declares a start callback and an error callback taking two ints and a message.
 */
package unnamed;

public abstract interface ProgressCallback
{
  public abstract void onStart();

  public abstract void onError(int paramInt1, int paramInt2, String paramString);
}
