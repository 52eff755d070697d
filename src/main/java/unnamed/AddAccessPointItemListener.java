/*
 * Handles a pick in the add-access-point dialog's security-type list. The list position is stored
 * on the dialog as the type. The password field is hidden for 0 and shown for 1 and 2, then the
 * picked label is shown and the popup closed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddAccessPointItemListener implements AdapterView.OnItemClickListener {

    final AddAccessPointDialog dialog;
    final ArrayAdapter adapter;

    public AddAccessPointItemListener(AddAccessPointDialog dialog, ArrayAdapter adapter){
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is the type code, so the adapter's items must be ordered to match. Any
        // other position changes neither the type nor the password field, but the label is still
        // updated and the popup closed.
        switch (i) {
            case 0:
                AddAccessPointDialog.setSecurityType(dialog, 0);
                AddAccessPointDialog.getPasswordLayout(dialog).setVisibility(View.GONE);
                break;
            case 1:
                AddAccessPointDialog.setSecurityType(dialog, 1);
                AddAccessPointDialog.getPasswordLayout(dialog).setVisibility(View.VISIBLE);
                break;
            case 2:
                AddAccessPointDialog.setSecurityType(dialog, 2);
                AddAccessPointDialog.getPasswordLayout(dialog).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        AddAccessPointDialog.getSecurityTypeView(dialog).setText((CharSequence) adapter.getItem(i));
        AddAccessPointDialog.getPopupWindow(dialog).dismiss();
    }
}
