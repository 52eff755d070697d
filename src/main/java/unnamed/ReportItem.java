/*
 * Plain holder for one report-dialog row: an action ID matched by ReportDialogClickListener, a
 * main icon, an optional second icon and a label, created only through the static factories.
 */
package unnamed;

public class ReportItem {
    public int itemId;
    public int iconResId;
    public int secondIconResId;
    public int textResId;

    private ReportItem() {
    }

    /**
     * secondIconResId is left at 0, which the adapter treats as no second icon.
     */
    public static ReportItem create(int id, int iconResId, int textResId) {
        return create(id, iconResId, 0, textResId);
    }

    public static ReportItem create(int id, int iconResId, int secondIconResId, int textResId) {
        ReportItem item = new ReportItem();
        item.itemId = id;
        item.iconResId = iconResId;
        item.secondIconResId = secondIconResId;
        item.textResId = textResId;
        return item;
    }

}
