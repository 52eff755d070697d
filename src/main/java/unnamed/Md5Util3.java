/*
 * Hashes a string's UTF-8 bytes with a MessageDigest and writes the digest as lowercase hex, two
 * characters per byte. md5 pads each byte by hand and returns an empty string on any exception.
 * md5Hex uses a lookup table and returns the input unchanged on failure.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util3 {

	private static String TAG = "Md5Util";

	private static final char[] EMPTY_CHARS = {};

	private static final char[] HEX_DIGITS = {

	'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String md5(String input) {

		String result = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(input.getBytes("UTF-8"));
			byte[] bytes = digest.digest();
			StringBuffer buffer = new StringBuffer("");
			for (int i = 0;; i++) {
				if (i >= bytes.length)
					return buffer.toString();
				int j = bytes[i];
				// Bytes are signed, so adding 256 maps -1 to 255, which prints as "ff"; values
				// below 16 get a leading 0 to keep two characters.
				if (j < 0)
					j += 256;
				if (j < 16)
					buffer.append("0");
				buffer.append(Integer.toHexString(j));
			}
		} catch (Exception e) {

		}
		return result;
	}
	private static String toHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder(2 * bytes.length);
		for (int i = 0;; i++) {
			if (i >= bytes.length)
				return builder.toString();
			// High nibble first: byte 0x3c gives HEX_DIGITS[3] and then HEX_DIGITS[12], which
			// makes "3c".
			builder.append(HEX_DIGITS[((0xF0 & bytes[i]) >>> 4)]);
			builder.append(HEX_DIGITS[(0xF & bytes[i])]);
		}
	}

	public static String md5Hex(String input) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(input.getBytes("UTF-8"));
			String hex = toHexString(digest.digest());
			return hex;
		} catch (UnsupportedEncodingException e) {

			// A failure returns the original text, so the return value alone does not show whether
			// hashing succeeded.
			return input;

		} catch (NoSuchAlgorithmException e) {

		} catch (Exception e) {
		}
		return input;
	}

}
