/*
 * Maps drawable names to int resource identifiers for icons, button states and selectors,
 * checkboxes, dialog and input backgrounds, list selectors and loading images. Each member is a
 * public static final int initialised with a literal, so the Java compiler copies the values into
 * the code that uses them, and changing one needs a rebuild of those callers as well. The members
 * are not in numeric order, so a new id cannot be inferred from its neighbours.
 */
package unnamed;

public final class DrawableIds {
	/**
	 * Close icon and its normal and pressed states.
	 */
	public static final int close = 0x7f02006d;
	public static final int close_normal_icon = 0x7f02006e;
	public static final int close_pressed_icon = 0x7f02006f;
	/**
	 * Dialog button background and two icons.
	 */
	public static final int dialog_btn_bg = 0x7f02008e;
	public static final int icon_account = 0x7f0200b3;
	public static final int icon_arrow = 0x7f0200ba;

	/**
	 * Main, secondary and top-bar buttons, each with normal and pressed images and a selector.
	 */
	public static final int qihoo_accounts_btn_delete = 0x7f020190;
	public static final int qihoo_accounts_btn_main_normal = 0x7f020191;
	public static final int qihoo_accounts_btn_main_pressed = 0x7f020192;
	public static final int qihoo_accounts_btn_main_selector = 0x7f020193;
	public static final int qihoo_accounts_btn_second_normal = 0x7f020194;
	public static final int qihoo_accounts_btn_second_pressed = 0x7f020195;
	public static final int qihoo_accounts_btn_second_selector = 0x7f020196;
	public static final int qihoo_accounts_btn_top_action_selector = 0x7f020197;
	public static final int qihoo_accounts_btn_top_back_normal = 0x7f020198;
	public static final int qihoo_accounts_btn_top_back_pressed = 0x7f020199;
	public static final int qihoo_accounts_btn_top_back_selector = 0x7f02019a;
	/**
	 * Checkbox images and selector, then an item background.
	 */
	public static final int qihoo_accounts_checkbox_checked = 0x7f02019b;
	public static final int qihoo_accounts_checkbox_selector = 0x7f02019c;
	public static final int qihoo_accounts_checkbox_unchecked = 0x7f02019d;
	public static final int qihoo_accounts_qaet_item_bg = 0x7f0201a6;
	/**
	 * Constants whose names refer to dialog backgrounds, the dialog exit control, the logging-in
	 * image and the input border.
	 */
	public static final int qihoo_accounts_dialog_background = 0x7f02019e;
	public static final int qihoo_accounts_dialog_exit = 0x7f02019f;
	public static final int qihoo_accounts_dialog_exit_normal = 0x7f0201a0;
	public static final int qihoo_accounts_dialog_exit_pressed = 0x7f0201a1;
	public static final int qihoo_accounts_dialog_logining = 0x7f0201a2;
	public static final int qihoo_accounts_doing_dialog_background = 0x7f0201a3;
	public static final int qihoo_accounts_input_border = 0x7f0201a4;
	/**
	 * Constants whose names refer to a piece image and the selection-list item states with their
	 * selector.
	 */
	public static final int qihoo_accounts_qaet_piece = 0x7f0201a7;
	public static final int qihoo_accounts_select_item_allow = 0x7f0201a8;
	public static final int qihoo_accounts_select_item_normal = 0x7f0201a9;
	public static final int qihoo_accounts_select_item_pressed = 0x7f0201aa;
	public static final int qihoo_accounts_select_item_selector = 0x7f0201ab;
	public static final int qihoo_accounts_top_background = 0x7f0201ac;

	/**
	 * Loading images for web content.
	 */
	public static final int qihoo_accounts_web_loading = 0x7f0201ad;
	public static final int qihoo_accounts_webview_loading = 0x7f0201ae;

	/**
	 * List selectors, divider and dialog button states.
	 */
	public static final int bg_list_selector = 0x7f020016;
	public static final int list_divider = 0x7f0201fd;
	public static final int dialog_btn_pressed_bg = 0x7f0201fe;
	public static final int dialog_btn_normal_bg = 0x7f0201ff;
	public static final int list_selector = 0x7f02013f;

	public DrawableIds() {
	}
}
