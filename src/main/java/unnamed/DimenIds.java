/*
 * Maps dimension names to int resource identifiers for the account screens, covering autocomplete
 * fields, buttons, progress and error dialogs, input boxes, selection lists, text sizes and the
 * title bar. Every member is a public static final int initialised with a literal, so the Java
 * compiler inlines each value into the classes that read it. Because of that, changing a value
 * here only reaches code that is recompiled against this class.
 */
package unnamed;

public final class DimenIds {
	/**
	 * Constants whose names refer to the autocomplete field, its delete control and its dropdown.
	 */
	public static final int qihoo_accounts_autocomplete_delete_right = 0x7f070020;
	public static final int qihoo_accounts_autocomplete_dropdownheight = 0x7f070021;
	public static final int qihoo_accounts_autocomplete_item_top = 0x7f070022;
	public static final int qihoo_accounts_autocomplete_right = 0x7f07001f;
	public static final int qihoo_accounts_autocompletetext_dropdown_height = 0x7f070023;
	/**
	 * Button height and size.
	 */
	public static final int qihoo_accounts_btns_height = 0x7f070005;
	public static final int qihoo_accounts_btns_size = 0x7f070002;
	/**
	 * Constants whose names refer to the progress dialog's icon and padding.
	 */
	public static final int qihoo_accounts_dialog_doing_icon_height = 0x7f07000c;
	public static final int qihoo_accounts_dialog_doing_icon_right = 0x7f07000e;
	public static final int qihoo_accounts_dialog_doing_icon_witdh = 0x7f07000b;
	public static final int qihoo_accounts_dialog_doing_padding = 0x7f07000d;
	/**
	 * Constants whose names refer to the error dialog's buttons, icon, message and padding.
	 */
	public static final int qihoo_accounts_dialog_error_btns_margin = 0x7f070015;
	public static final int qihoo_accounts_dialog_error_icon_height = 0x7f070012;
	public static final int qihoo_accounts_dialog_error_icon_width = 0x7f070013;
	public static final int qihoo_accounts_dialog_error_msg_margin_top = 0x7f070014;
	public static final int qihoo_accounts_dialog_error_padding_bottom = 0x7f070010;
	public static final int qihoo_accounts_dialog_error_padding_left = 0x7f070011;
	public static final int qihoo_accounts_dialog_error_padding_top = 0x7f07000f;
	/**
	 * Constants whose names refer to the input box, its delete and show controls, margins and
	 * padding.
	 */
	public static final int qihoo_accounts_input_box_delete_left = 0x7f07001b;
	public static final int qihoo_accounts_input_box_delete_width = 0x7f07001a;
	public static final int qihoo_accounts_input_box_height = 0x7f070018;
	public static final int qihoo_accounts_input_box_show_width = 0x7f070019;
	public static final int qihoo_accounts_input_boxs_margin = 0x7f07001c;
	public static final int qihoo_accounts_input_type_style_padding_left = 0x7f07001d;
	public static final int qihoo_accounts_input_type_style_padding_right = 0x7f07001e;
	/**
	 * General padding, then sizes for the selection list, its items and divider.
	 */
	public static final int qihoo_accounts_padding = 0x7f070004;
	public static final int qihoo_accounts_select_divider_height = 0x7f07000a;
	public static final int qihoo_accounts_select_item_height = 0x7f070008;
	public static final int qihoo_accounts_select_item_padding = 0x7f070009;
	public static final int qihoo_accounts_select_list_height = 0x7f070007;
	/**
	 * Margin before the show-password control, then the two text sizes.
	 */
	public static final int qihoo_accounts_show_pwd_margin_left = 0x7f070006;
	public static final int qihoo_accounts_textsize_normal = 0x7f070000;
	public static final int qihoo_accounts_textsize_title = 0x7f070001;
	/**
	 * Sizes for the title bar and its back and close controls.
	 */
	public static final int qihoo_accounts_title_back_width = 0x7f070016;
	public static final int qihoo_accounts_title_close_width = 0x7f070017;
	public static final int qihoo_accounts_title_height = 0x7f070003;

	public DimenIds() {
	}
}
