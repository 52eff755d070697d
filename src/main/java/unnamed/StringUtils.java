/*
 * Treats null, empty and whitespace-only strings, such as "  ", as empty.
 */
package unnamed;

public class StringUtils {
	
	public static boolean isEmpty(String s) {
		if (s == null || s.trim().length() == 0)
			return true;
		return false;
	}
	
}
