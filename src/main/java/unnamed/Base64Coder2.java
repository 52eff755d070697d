/*
 * Output buffer for Base64 coding: bytes receives output, length counts written bytes.
 */
package unnamed;

// Base64 编解码的输出缓冲
abstract class Base64Coder2 {
    public int length;
    public byte[] bytes;
}
