/*
 * Enumerates four authentication states with no attached data.
 */
package unnamed;

public enum AuthState {
	INIT,
	TAKECARDED,
	LOGINED,
	LOGOUTED
}
