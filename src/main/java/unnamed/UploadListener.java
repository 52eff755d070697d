/*
 * Gets each config result, plus the parser when the result's code is 0.
 */
package unnamed;

public abstract interface UploadListener
{
  public abstract void onConfigResult(UploadResult paramUploadResult, Object paramObject);
}
