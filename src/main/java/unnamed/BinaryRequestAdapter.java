/*
 * Lets a BinaryRequestTask drive ByteRequestBase by forwarding createConnection back to the task.
 */
package unnamed;

class BinaryRequestAdapter extends ByteRequestBase
{
  final BinaryRequestTask outer;

  BinaryRequestAdapter(BinaryRequestTask outer)
  {
    this.outer = outer;
  }

  @Override
  public HttpRequest3 createConnection()
  {
    return this.outer.createConnection();
  }
}
