/*
 * Extends ResultListener2 with two completion callbacks, one of them carrying a boolean flag.
 */
package unnamed;

public abstract interface AccountListener extends ResultListener2
{
  public abstract void onComplete();

  public abstract void onCompleteWithFlag(boolean paramBoolean);
}
