/*
 * Groups compile-time int constants that identify color resources, so code can refer to a color by
 * name instead of by a raw resource number.
 */
package unnamed;

public final class ColorIds {
	public static final int dialog_button_text = 0x7f060032;
	public static final int dialog_default_button_text = 0x7f060033;
	public static final int qihoo_accounts_bg = 0x7f060004;
	public static final int qihoo_accounts_black = 0x7f060001;
	public static final int qihoo_accounts_grey = 0x7f060002;
	public static final int qihoo_accounts_green = 0x7f060003;
	public static final int qihoo_accounts_white = 0x7f060000;

	public ColorIds() {
	}
}
