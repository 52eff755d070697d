/*
 * Drains an HTTP entity into memory and hands the bytes to its ByteRequestBase owner through the
 * owner's result field, which execute then returns.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

class EntityByteReader
  implements EntityHandler
{
  final ByteRequestBase owner;

  EntityByteReader(ByteRequestBase owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleEntity(HttpEntity entity)
    throws IOException
  {
    InputStream input = entity.getContent();
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // Reads in chunks of up to 1024 bytes until read returns -1. A 2500-byte body takes three
    // reads (1024, 1024, 452) plus the final one.
    byte[] tmp = new byte[1024];
    int count;
    try
    {
      while ((count = input.read(tmp)) != -1)
        output.write(tmp, 0, count);
      // Set only after the whole body is read, so an IOException midway leaves the owner's
      // previous value.
      owner.result = output.toByteArray();
    }
    catch (OutOfMemoryError e)
    {
      // body too large: the result stays unset
    }
  }
}
