/*
 * Validates phone numbers, email addresses and passwords, each check returning a small integer
 * code where 0 means acceptable and other values identify the first rule broken. The checks are
 * independent static methods. checkPasswordStrength applies its rules in a fixed order, using the
 * private helpers and the weak-password table, so a password that breaks several rules reports
 * only the earliest one.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 手机号码、邮箱、密码的有效性检测
 */
public class PhoneEmailPasswordValidator {

	/**
	 * Compared by exact, case-sensitive equals, so "Password" and "password" are caught while
	 * "PASSWORD" is not.
	 */
	private static final String[] WEAK_PASSWORDS = new String[]{"asdasd", "asdfgh", "asdfghjkl", "Iloveyou", "qwerty", "Password", "Passwd",
	        "Woaini", "Wodemima", "Woaiwojia",
	        "zxcvbn", "tamade", "nimade",
	        
	        "123abc",
	        "0123456", "0123456789",
	        "100200", "102030", "121212", "111222", "115415", "123000", "123123", "123789", "12301230", "123321", "123456", "1234560", "123465", "1234567", "12345678", "123456789", "1234567890", "123123123", "1314520", "1314521", "147258369", "147852369", "159357", "168168", "201314", "211314", "321321", "456456", "4655321", "521521", "5201314", "520520", "741852", "741852963", "7758258", "7758521", "654321", "852963", "987654", "963852741",
	        "000000", "111111", "11111111", "112233", "666666", "888888",
	        "abcdef", "abcabc", "abc123", "a1b2c3", "aaa111",
	        "123qwe", "qweasd",
	        
	        "admin", "password", "p@ssword", "passwd", "iloveyou",
	        "1qaz2wsx", "qwertyuiop", "qq123456", "1q2w3e4r", "123456abc", "abc123456", "qazwsxedc", "1q2w3e4r5t"};

    /**
     * 检查手机号码
     * @param number
     * @return 0-是11位的手机号，1-null，2-empty，3-非11位的手机号
     */
    public static final int checkPhoneNumber(String number) {
		if (number == null) {
			return 1;
		}
		// Surrounding spaces are ignored, and the rest must be exactly 11 digits; for example,
		// "123-4567" returns 3.
		number = number.trim();
		if (TextUtils.isEmpty(number)) {
			return 2;
		}
		if (number.matches("\\s*[0-9]{11}")) {
			return 0;
		}
		return 3;
	}

	/**
	 * 检查电子邮箱
	 * @return 0-格式正确，1-null，2-empty，3-格式错误
     */
	public static final int checkEmail(String email) {
		if (email == null) {
			return 1;
		}
		email = email.trim();
		if (TextUtils.isEmpty(email)) {
			return 2;
		}
		
		if (!email.matches("[a-zA-Z0-9_\\.-]+@([a-zA-Z0-9]+.)*([a-zA-Z0-9]+\\.)([a-zA-Z0-9]+){2,6}")) {
			return 3;
		}
		
		return 0;
	}
	
	/**
	 * 检查密码强度
	 * @param password
	 * @return 0-密码强度正常，1-null，2-empty，3-密码太短，4-密码太长，5-包含中文，6-全是相同字母，7-属于连续式递增或递减字符串，8-命中弱密码库
	 */
	public static final int checkPasswordStrength(String password) {
		if (password == null) {
			return 1;
		}
		
		if (TextUtils.isEmpty(password)) {
			return 2;
		}
		
		// Length is counted in chars on the untrimmed string, so spaces count toward it; the
		// allowed range is 6 to 20.
		if (password.length() < 6) {
			return 3;
		}
		
		if (password.length() > 20) {
			return 4;
		}
		
		if (containsChinese(password)) {
			return 5;
		}
		
		if (isAllSameChar(password)) {
			return 6;
		}
		
		// 仅由字母和数字组成时检查连续字符
		if (isLetterOrDigitOnly(password)) {
			// Sequence checks run before the weak list, so "abcdef" and "654321" both return 7,
			// while "Password" is not sequential and reaches the list, returning 8.
			if (isSequential(password, true)) {
				return 7;
			}
			
			if (isSequential(password, false)) {
				return 7;
			}
		}
		
		// 检查弱密码
		for (int i = 0; i < WEAK_PASSWORDS.length; i++) {
			if (WEAK_PASSWORDS[i].equals(password)) {
				return 8;
			}
		}
		
		return 0;
	}
	
	private static boolean containsChinese(String str) {
		boolean result = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			
			if (isChineseChar(c)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 判断一个字符是否是中文
	 */
	private static boolean isChineseChar(char c) {
		String str = String.valueOf(c);
		return str.matches("[\u4E00-\u9FA5]");
	}
	
	private static final boolean isAllSameChar(final String chars) {
		boolean result = true;
		// charAt(0) cannot fail here because the earlier length check guarantees at least 6 chars.
		char r = chars.charAt(0);
		for (int i = 1; i < chars.length(); i++) {
			char c = chars.charAt(i);
			if (c != r) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	private static final boolean isLetterOrDigitOnly(final String str) {
		boolean result = true;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Character.isLetterOrDigit accepts letters and digits from any script, not only
			// ASCII.
			if (Character.isLetterOrDigit(c)) {
				continue;
			}
			
			result = false;
			break;
		}
		
		return result;
	}
	
	private static final boolean isSequential(final String chars, final boolean increasing) {
		boolean result = true;
		
		char p = chars.charAt(0);
		
		for (int i = 1; i < chars.length(); i++) {
			char n = chars.charAt(i);
			if (increasing) {
				// Each char must differ from the one before it by exactly one code unit; for
				// example, "12345678" passes, while "13579" fails at its second char.
				if ((n - p) != 1) {
					result = false;
					break;
				}
			} else {
				if ((p - n) != 1) {
					result = false;
					break;
				}
			}
			
			p = n;
		}
		
		return result;
	}
}
