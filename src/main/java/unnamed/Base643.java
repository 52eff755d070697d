/*
 * Implements standard Base64 with the A–Z, a–z, 0–9, '+', '/' alphabet and '=' padding. Two static
 * initializers fill a 64-entry encode table and a 128-entry reverse table. encode walks the input
 * in 3-byte groups and then pads the tail. decode first squeezes out whitespace in place through
 * compactWhitespace, then checks and converts 4-character groups, and allows padding only in the
 * last group. Both return null for null input, and decode returns null when the length check or a
 * character check fails.
 */
package unnamed;

/**
 * 标准base64实现.
 */
public class Base643 {

  //
  // code data
  //

  // 数据 -> base64 使用的字符
  private final static char[] encodeTable = new char[64];

  // base64字符 -> 数据的反向映射
  // 16进制 A=41 a=61 0=30 +=2B /=2F
  private final static byte[] decodeTable = new byte[128];

  //
  // static inits
  //

  // 初始化 decodeTable
  static {
    // Every slot starts as 0xff, which reads back as -1 as a signed byte; isBase64Char relies on
    // that marker to reject characters outside the alphabet, including '='.
    for (int i = 0; i < decodeTable.length; i += 1)
      decodeTable[i] = (byte)0xff;
    for (int ch = 'Z'        ; ch >= 'A'; ch -= 1) {
      // Upper-case letters map to 0–25, lower-case to 26–51 and digits to 52–61; e.g. 'C' gives 2
      // and 'c' gives 28.
      decodeTable[ch] = (byte)(ch - 'A' + 26 * 0);
    }
    for (int ch = 'z'        ; ch >= 'a'; ch -= 1) {
      decodeTable[ch] = (byte)(ch - 'a' + 26 * 1);
    }
    for (int ch = '9'        ; ch >= '0'; ch -= 1) {
      decodeTable[ch] = (byte)(ch - '0' + 26 * 2);
    }
    // '+' and '/' take the last two values, 62 and 63.
    decodeTable['+'] = (byte)0x3e;
    decodeTable['/'] = (byte)0x3f;
  }

  static {
    int ch, i;
    // Filled in the same order as decodeTable, so encodeTable[decodeTable[ch]] equals ch for each
    // alphabet character.
    for (i = 0, ch = 'A'        ; ch <= 'Z'; i += 1, ch += 1) {
      encodeTable[i] = (char)ch;
    }
    for (i = 26, ch = 'a'        ; ch <= 'z'; i += 1, ch += 1) {
      encodeTable[i] = (char)ch;
    }
    for (i = 52, ch = '0'        ; ch <= '9'; i += 1, ch += 1) {
      encodeTable[i] = (char)ch;
    }
    encodeTable[62] = '+';
    encodeTable[63] = '/';
  }

  //
  // base64 utils
  //

  // 判断ch是否为 空、制表符、换行、回车
  private static boolean isWhitespace(final char ch) {
    return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
  }

  // 判断ch是否为 填充字符 '='
  private static boolean isPadding(final char ch) {
    return ch == '=';
  }

  // 判断ch是否为 base64 中的指定字符
  // 标准base64编码表中只有 26*2 + 10 + 2 = 64 个字符
  // len<128 在BASE64码表之内
  private static boolean isBase64Char(final char ch) {
    // The range check guards the array index: decodeTable has only 128 entries, so a char at or
    // above 128 is rejected before any lookup.
    return ch < 128 && decodeTable[ch] != -1;
  }

  //
  // base64.encode()
  //

  /**
   * 对b进行base64编码.
   */
  public static String encode(final byte[] input) {
    if (null == input) return null;

    // 输入位流的长度
    final int inputBitLen = 8 * input.length;
    // Empty input yields an empty string, with no padding.
    if (0 == inputBitLen) return "";

    // 编码后的四字符组数
    final int charLen = (inputBitLen % 24 != 0) ?
        inputBitLen / 24 + 1 : inputBitLen / 24;

    // charLen counts 4-character groups, rounding up: 5 bytes is 40 bits, 40/24 is 1 with a
    // remainder, so there are 2 groups and 8 output characters.
    final char[] outputTmp = new char[4 * charLen];

    int cursor = 0;
    int outputPos = 0;
    // 只处理完整的三字节组
    for (int i = 0; i < inputBitLen / 24; i++) {
      // 取三字节
      byte i0 = input[cursor++];
      byte i1 = input[cursor++];
      byte i2 = input[cursor++];
      // 拆位
      byte o0 = (byte)(i0 & 3);            // 第一字节低2位
      byte o1 = (byte)(i1 & 0xf);          // 第二字节低4位
      byte o2 = (byte)(i2 & 0x3f);         // 第三字节低6位

      // 最高位为1时清除右移产生的符号扩展位
      byte c1 = ((i0 & (byte)(0xff << 7)) == 0) ?
          (byte)(i0 >> 2) :
            (byte)((i0 >> 2) ^ 0xc0);
      // Java bytes are signed, so shifting a negative byte copies ones into the top bits, and the
      // XOR clears them; e.g. (byte)0xff >> 4 is -1, -1 ^ 0xf0 truncates to 0x0f, the correct top
      // 4 bits.
      byte c0 = ((i1 & (byte)(0xff << 7)) == 0) ?
          (byte)(i1 >> 4) :
            (byte)((i1 >> 4) ^ 0xf0);
      byte c3 = ((i2 & (byte)(0xff << 7)) == 0) ?
          (byte)(i2 >> 6) :
            (byte)((i2 >> 6) ^ 0xfc);

      // Each group emits four 6-bit fields: the top 6 bits of byte 0, the low 2 bits of byte 0
      // over the top 4 of byte 1, the low 4 of byte 1 over the top 2 of byte 2, and the low 6 of
      // byte 2. For 0x4D 0x61 0x6E that gives 19, 22, 5 and 46, i.e. "TWFu".
      outputTmp[outputPos++] = encodeTable[c1];
      outputTmp[outputPos++] = encodeTable[c0 | o0 << 4];
      outputTmp[outputPos++] = encodeTable[c3 | o1 << 2];
      outputTmp[outputPos++] = encodeTable[o2];
    }

    // 剩余一字节, 输出填充
    if (inputBitLen % 24 == 8) {
      // One leftover byte yields two characters and two '='; the second character holds only the
      // byte's low 2 bits, shifted up with zeros below.
      byte i0 = input[cursor];
      byte o0 = (byte)(i0 & 3);
      byte c1 = ((i0 & (byte)(0xff << 7)) == 0) ?
          (byte)(i0 >> 2) :
            (byte)((i0 >> 2) ^ 0xc0);
      outputTmp[outputPos++] = encodeTable[c1];
      outputTmp[outputPos++] = encodeTable[o0 << 4];  // 000011 << 4 = 00110000
      outputTmp[outputPos++] = '=';
      outputTmp[outputPos++] = '=';
    // 剩余两字节, 输出填充
    } else if (inputBitLen % 24 == 16) {
      byte i0 = input[cursor];
      byte i1 = input[cursor + 1];
      byte o0 = (byte)(i0 & 3);
      byte o1 = (byte)(i1 & 0xf);
      byte c1 = ((i0 & (byte)(0xff << 7)) == 0) ?
          (byte)(i0 >> 2) :
            (byte)((i0 >> 2) ^ 0xc0);
      byte c0 = ((i1 & (byte)(0xff << 7)) == 0) ?
          (byte)(i1 >> 4) :
            (byte)((i1 >> 4) ^ 0xf0);
      // Two leftover bytes yield three characters and one '='; e.g. 0x4D 0x61 gives 19, 22 and 4,
      // i.e. "TWE=".
      outputTmp[outputPos++] = encodeTable[c1];
      outputTmp[outputPos++] = encodeTable[c0 | o0 << 4];
      outputTmp[outputPos++] = encodeTable[o1 << 2];
      outputTmp[outputPos++] = '=';
    }

    // outputTmp is filled completely, because every path writes four characters per group for
    // charLen groups.
    return new String(outputTmp);
  }

  /**
   * 对input进行base64解码.
   */
  public static byte[] decode(final String input) {
    if (null == input) return null;

    // 移除whitespace等和base64编码无关的杂字符的预处理
    final char[] in = input.toCharArray();
    // compactWhitespace rewrites the copied array in place; afterwards only the first inEndPos
    // characters count, and all later indexing stays below that bound.
    final int inEndPos = compactWhitespace(in);

    if (inEndPos % 4 != 0) {
      // 输入的数据字符个数非4倍
      return null;
    }

    final int outputCharLen = inEndPos / 4;
    // Input that is empty or only whitespace decodes to an empty array.
    if (outputCharLen == 0) return new byte[0];

    // 输出内容
    final byte[] output = new byte[outputCharLen * 3];
    // output is sized for full groups; it is returned as is only when the last group has no
    // padding, otherwise a shorter copy is made.
    int in0Pos = 0;
    int out0Pos = 0;

    // 处理除最后一组外的
    int processCharLen = outputCharLen - 1;
    // Every group but the last must contain only alphabet characters; an '=' here fails
    // isBase64Char and makes the whole decode return null.
    for (int i = 0; i < processCharLen; i++) {
      // 取四字符
      int in0 = in0Pos++;
      if (!isBase64Char(in[in0])) {
        return null;
      }
      int in1 = in0Pos++;
      if (!isBase64Char(in[in1])) {
        return null;
      }
      int in2 = in0Pos++;
      if (!isBase64Char(in[in2])) {
        return null;
      }
      int in3 = in0Pos++;
      if (!isBase64Char(in[in3])) {
        return null;
      }
      // 内部编码ch => 6char
      byte b0 = decodeTable[in[in0]];
      byte b1 = decodeTable[in[in1]];
      byte b2 = decodeTable[in[in2]];
      byte b3 = decodeTable[in[in3]];
      // 四字符复原三字节
      output[out0Pos++] = (byte)(b0 << 2 | b1 >> 4);
      // The shifts rebuild 8-bit bytes from four 6-bit values, and the (byte) cast drops any bits
      // above the low eight.
      output[out0Pos++] = (byte)(b1 << 4 | b2 >> 2 & 0xf);
      output[out0Pos++] = (byte)(b2 << 6 | b3);
    }

    // 处理最后一组
    final int in51 = in0Pos++;
    if (!isBase64Char(in[in51])) {
      return null;
    }
    final int in52 = in0Pos++;
    if (!isBase64Char(in[in52])) {
      return null;
    }
    // 内部编码ch => 6char
    final byte b51 = decodeTable[in[in51]];
    final byte b52 = decodeTable[in[in52]];
    final int in53 = in0Pos++;
    final int in54 = in0Pos++;

    // 多一字节
    if (isPadding(in[in53]) && isPadding(in[in54])) {
      if ((b52 & 0xf) != 0) {
        // 如果备份的填充位信息不为0
        return null;
      }
      byte[] tmp = new byte[out0Pos + 1];
      System.arraycopy(output, 0, tmp, 0, out0Pos);
      tmp[out0Pos] = (byte)(b51 << 2 | b52 >> 4);
      return tmp;
    } else if (!isPadding(in[in53]) && isPadding(in[in54])) {  // 多两字节
      final byte b53 = decodeTable[in[in53]];

      if ((b53 & 0x3) != 0) {
        // 如果备份的填充位信息不为0
        return null;
      }
      byte[] tmp = new byte[out0Pos + 2];
      System.arraycopy(output, 0, tmp, 0, out0Pos);
      tmp[out0Pos] = (byte)(b51 << 2 | b52 >> 4);
      tmp[out0Pos + 1] = (byte)(b52 << 4 | b53 >> 2 & 0xf);
      return tmp;
    } else if (!isPadding(in[in53]) && !isPadding(in[in54])) { // 全三字节
      if (!isBase64Char(in[in53])) {
        return null;
      }
      if (!isBase64Char(in[in54])) {
        return null;
      }
      final byte b53 = decodeTable[in[in53]];
      final byte b54 = decodeTable[in[in54]];
      output[out0Pos++] = (byte)(b51 << 2 | b52 >> 4);
      output[out0Pos++] = (byte)(b52 << 4 | b53 >> 2 & 0xf);
      output[out0Pos++] = (byte)(b53 << 6 | b54);
    } else {
      // 第三字节是填充字符而第四不是
      return null;
    }
    return output;
  }

  // 移除input中的和base64无关的杂字符
  private static int compactWhitespace(final char[] in) {
    // Keeps only non-whitespace characters by copying them forward over the same array and returns
    // how many were kept; any other stray characters are left for decode to check.
    if (null == in) return 0;

    int out = 0;
    for (int i = 0, iEnd = in.length; i < iEnd; i++) {
      if (!isWhitespace(in[i])) {
        in[out++] = in[i];
      }
    }
    return out;
  }
}
