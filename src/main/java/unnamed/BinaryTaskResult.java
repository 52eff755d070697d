/*
 * Carries a request outcome: status 1 by default for success, otherwise an error code, plus the
 * body bytes.
 */
package unnamed;

public class BinaryTaskResult
{
  public int status = 1;
  public byte[] data;
}
