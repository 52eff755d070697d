/*
 * Holds one compile-time int constant that identifies an animation resource.
 */
package unnamed;

public final class AnimIds {
	public static final int qihoo_accounts_logining_rotate = 0x7f04000d;
}
