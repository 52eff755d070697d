/*
 * Receives the code of the picked menu entry; AvatarPickerPopup sends 1, 2 or 3.
 */
package unnamed;

public interface MenuItemSelectedListener {
    void onItemSelected(int id);
}
