/*
 * Plain holder for one row of the access-point action dialog: an action ID, a main icon, an
 * optional second icon and a label resource, built only through the static create methods.
 */
package unnamed;

public class AccessPointDialogItem {
	public int itemId;
	public int iconResId;
	public int secondIconResId;
	public int textResId;

	private AccessPointDialogItem() {
	}

	/**
	 * The three-argument form leaves secondIconResId at 0, which the adapter treats as no second
	 * icon.
	 */
	public static AccessPointDialogItem create(int id, int iconResId, int textResId) {
		return create(id, iconResId, 0, textResId);
	}

	public static AccessPointDialogItem create(int id, int iconResId, int secondIconResId, int textResId) {
		AccessPointDialogItem item = new AccessPointDialogItem();
		item.itemId = id;
		item.iconResId = iconResId;
		item.secondIconResId = secondIconResId;
		item.textResId = textResId;
		return item;
	}
}
