/*
 * Reads HTTP response bodies and handles the text encoding used with the server. readResponse
 * reads the entity through readStream, which detects gzip from the first two bytes and decodes the
 * text as UTF-8. encodeText and decodeText are inverse scrambles built on Base643: base64,
 * reverse, swap the first two 4-character blocks, then base64 again. parseSigned checks a
 * 32-character digest prefix against digestHex of the remaining JSON, and splitFields decodes text
 * and then splits it on '|'.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http响应读取与文本编解码工具.
 */
public class TextCodec {

  /**
   * 读取一个http请求的返回数据.
   * @return null if 读取失败
   */
  public static String readResponse(HttpResponse resp) {
    try {
      // Any failure, including a null entity, is caught and returns null.
      InputStream entityStream = resp.getEntity().getContent();
      String ret = readStream(entityStream);
      entityStream.close();
      return ret;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static String readStream(InputStream entityStream) {
    try {
      // GZIP
      BufferedInputStream bis = new BufferedInputStream(entityStream);
      // Marking before the 2-byte peek lets reset rewind, so a plain body is still read from its
      // first byte.
      bis.mark(2);
      // 读取头两个字节
      byte[] header = new byte[2];
      int result = bis.read(header);
      // 拨回，如果没有GZIP，那么后面还需要从头读
      bis.reset();
      // 判断是否是GZIP格式 (头两字节 0x1f 0x8b)
      int readL = TextCodec.readBigEndianShort(header);
      // The bytes 0x1f 0x8b combine to 0x1f8b = 8075; a result of -1 means the stream was empty,
      // so it is read as plain.
      InputStream urlStream = (result != -1 && readL == 8075) ?
          new GZIPInputStream(bis) : bis;

      InputStreamReader in = new InputStreamReader(urlStream, "utf-8");
      final char[] cache = new char[100];
      StringBuffer sb = new StringBuffer();
      int i = 0;
      // Reads in 100-char chunks until read returns -1 at the end of the stream.
      while ((i = in.read(cache)) > 0) {
        sb.append(cache, 0, i);
      }
      String ret = sb.toString();
      bis.close();
      in.close();
      urlStream.close();
      return ret;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static int readBigEndianShort(byte[] b) {
    // b[0] is sign-extended before the shift, so a first byte with its top bit set gives a
    // negative result; b[1] is masked to stay within 0–255.
    return (b[0]  << 8) |
        ( b[ 1] & 0xff);
  }

  /**
   * 将输入的原文先经过base64编码然后反向再经过base64.
   */
  public static String encodeText(final String orig) {
    if (TextUtils.isEmpty(orig)) return "";
    // Both getBytes calls use the platform default charset. For example, "abcdef" encodes to
    // "YWJjZGVm", reverses to "mVGZjJWY" and swaps to "jJWYmVGZ" before the second encoding.
    String sdk = Base643.encode(orig.getBytes());
    sdk = new StringBuilder(sdk).reverse().toString();
    // Base64 output of non-empty input is a multiple of 4, so only a 4-character result skips the
    // swap.
    if (sdk.length() > 7) sdk = sdk.substring(4, 8) + sdk.substring(0, 4) + sdk.substring(8);
    sdk = Base643.encode(sdk.getBytes());
    return sdk;
  }

  /**
   * 计算字节数据的哈希摘要(十六进制).
   */
  public static String digestHex(byte[] key) {
    StringBuffer ret = new StringBuffer();
    try {
      MessageDigest digest = MessageDigest.getInstance("");
      digest.update(key);
      byte[] digestByte = digest.digest();
      for (int i = 0; i < digestByte.length; i++) {
        int value = digestByte[i] & 0xff;
        String temp = Integer.toHexString(value);

        if (temp.length() < 2) {
          temp = "" + temp;
        }
        ret.append(temp);
      }
      return ret.toString();
    } catch (Exception e) {
      // On any failure the hex built so far is returned, possibly empty, instead of an exception.
      e.printStackTrace();
      return ret.toString();
    }
  }

  public static String decodeText(final String input) {
    if (TextUtils.isEmpty(input)) return "";
    try {
      byte[] sdkBytes = Base643.decode(input);
      if (null == sdkBytes) return "";
      String sdk = new String(sdkBytes);
      // 再交换一次
      if (sdk.length() > 7) sdk = sdk.substring(4, 8) + sdk.substring(0, 4) + sdk.substring(8);
      sdk = new StringBuilder(sdk).reverse().toString();
      sdkBytes = Base643.decode(sdk);
      if (null == sdkBytes) return "";
      String decodeText = new String(sdkBytes);
      return decodeText;
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * 解析带签名的数据格式:摘要,json.
   */
  public static JSONObject parseSigned(final String input) throws JSONException {
    // Null input, or input shorter than 32 characters, returns null; a remainder that is not valid
    // JSON still throws JSONException.
    final boolean ok = input != null && input.length() >= 32;
    if (ok) {
      // 标签
      final String tag = input.substring(0, 32);
      // 数据
      final String json = input.substring(32);

      if (tag.equals(TextCodec.digestHex(json.getBytes()))) {
        // 数据一致摘要一致
        return new JSONObject(json);
      }
    }

    return null;
  }

  /**
   * 解码文本后按'|'拆分
   */
  public static String[] splitFields(final String s) {
    try {
      if (!TextUtils.isEmpty(s)) {
        String source = decodeText(s);
        // split takes a regex, so '|' must be escaped; an empty input returns null.
        return source.split("\\|");
      }
    } catch (Exception ex) {

    }

    return null;
  }

}
