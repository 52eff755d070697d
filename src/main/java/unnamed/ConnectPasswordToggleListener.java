/*
 * Switches the connect dialog's password field between masked and plain text as the show-password
 * box changes: checked shows plain text, unchecked masks it.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.qihoo.freewifi.fragment.ConnectAccessPointDialog;

public class ConnectPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ConnectAccessPointDialog dialog;
    final EditText editText;

    public ConnectPasswordToggleListener(ConnectAccessPointDialog dialog, EditText editText){
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            // 显示为密码
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            // 显示为普通文本
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        // Places the cursor after the last character so typing continues at the end after the
        // display mode changes. An empty field is skipped.
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());// 设置光标在尾部
        }
    }
}
