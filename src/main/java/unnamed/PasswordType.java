package unnamed;

enum PasswordType {
	WEP,
	WPA,
	NO_PASSWORD;

	/**
	 * Matching is exact and case-sensitive; null and "nopass" both give NO_PASSWORD, and any other
	 * string throws IllegalArgumentException.
	 */
	static PasswordType fromString(String typeString) {
		if (typeString == null) {
			return NO_PASSWORD;
		}
		if ("WPA".equals(typeString)) {
			return WPA;
		}
		if ("WEP".equals(typeString)) {
			return WEP;
		}
		if ("nopass".equals(typeString)) {
			return NO_PASSWORD;
		}
		throw new IllegalArgumentException(typeString);
	}
}
