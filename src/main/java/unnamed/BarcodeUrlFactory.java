/*
 * Builds a signed lookup URL for a barcode: the trimmed code goes into the path, and a signature
 * query parameter holds the lowercase hex SHA-1 of the code followed by a fixed string. sha1Hex
 * hashes the UTF-8 bytes and toHex turns the digest into text.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public class BarcodeUrlFactory {
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static final String trimBarcode(String str) {
		if (!TextUtils.isEmpty(str))
			str = str.trim();
		return str;
	}

	public static String buildUrl(String key) {
		// Null, empty or whitespace-only codes throw, so the trim below always leaves a non-empty
		// code.
		if ((key == null) || (key.trim().equals(""))) {
			throw new RuntimeException(
					"Invalid Parameter! BarCode cannot be empty!");
		}
		String str = trimBarcode(key);
		StringBuffer stringBuffer = new StringBuffer(
				"http://barcode-api.kuaipai.cn/360/show/");
		stringBuffer.append(str).append(".do?");
		stringBuffer.append("signature=").append(
				sha1Hex(str
						+ "YOUR_BARCODE_API_SECRET"));
		return stringBuffer.toString();
	}

	private static String sha1Hex(String source) {
		String signature = null;
		try {
			byte[] arrayOfByte = source.getBytes("UTF-8");
			MessageDigest mdInst = MessageDigest.getInstance("SHA-1");
			mdInst.update(arrayOfByte);
			byte[] md = mdInst.digest();
			char[] arrayOfChar = toHex(md, HEX_DIGITS);
			signature = new String(arrayOfChar);
		} catch (Exception e) {
			Logger.info("BARCODE.UrlFactory",
					"[gengerateSignature]Exception:" + e.toString());
		}
		return signature;
	}

	private static char[] toHex(byte[] paramArrayOfByte,
			char[] paramArrayOfChar) {
		int i = 0;
		int j = paramArrayOfByte.length;
		char[] arrayOfChar = new char[j << 1];
		// Each byte yields two characters, high nibble first; masking with 0xF0 before the
		// unsigned shift keeps negative bytes in 0..15, so 0x3A gives "3a", 0xFF gives "ff", and a
		// 20-byte SHA-1 digest becomes 40 characters.
		for (int k = 0; k < j; k++) {
			int m = i + 1;
			arrayOfChar[i] = paramArrayOfChar[((0xF0 & paramArrayOfByte[k]) >>> 4)];
			int n = m + 1;
			arrayOfChar[m] = paramArrayOfChar[(0xF & paramArrayOfByte[k])];
			i = n;
		}
		return arrayOfChar;
	}
}
