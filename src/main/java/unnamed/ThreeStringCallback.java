/*
 * Declares an error callback with two codes and a message, and a success callback with three
 * strings.
 */
package unnamed;

public abstract interface ThreeStringCallback
{
  public abstract void onError(int paramInt1, int paramInt2, String paramString);

  public abstract void onSuccess(String paramString1, String paramString2, String paramString3);
}
