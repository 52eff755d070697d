/*
 * Pairs a raw byte array with its MIME type string.
 */
package unnamed;

public class BinaryData
{
  public byte[] data;
  public String mimeType;
}
