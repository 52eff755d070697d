/*
 * Carries a text outcome: status 1 by default for success, otherwise an error code.
 */
package unnamed;

public class StringTaskResult
{
  public int status = 1;
  public String data;
}
