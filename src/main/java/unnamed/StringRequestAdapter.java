/*
 * Lets a StringRequestTask drive TextResponse by forwarding createConnection back to the task.
 */
package unnamed;

class StringRequestAdapter extends TextResponse
{
  final StringRequestTask outer;

  StringRequestAdapter(StringRequestTask outer)
  {
    this.outer = outer;
  }

  @Override
  public HttpRequest3 createConnection()
  {
    return this.outer.createConnection();
  }
}
