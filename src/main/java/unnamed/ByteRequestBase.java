/*
 * Runs a fresh connection from createConnection with an EntityByteReader attached, which stores
 * the body in result for execute to return; result stays null if no body was stored.
 */
package unnamed;

public abstract class ByteRequestBase
{
  private HttpRequest3 connection;
  byte[] result = null;

  public abstract HttpRequest3 createConnection();

  public byte[] execute()
    throws RequestException
  {
    this.connection = createConnection();
    this.connection.setEntityHandler(new EntityByteReader(this));
    this.connection.execute();
    return this.result;
  }
}
