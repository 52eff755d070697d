// Stand-in for the 360 accounts UI SDK web page activity (WebViewActivity); not the real SDK.
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one of the accounts SDK's web pages (extra "webview", e.g. 4352 = the user
 * licence). Those pages belong to the SDK, which is not part of this build: the
 * activity says the page is not available and offers to go back.
 */
public class WebViewActivity extends Activity {

    public static final String EXTRA_PAGE = "webview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("该页面在此版本中不可用");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setTextColor(0xFF2D98A5);
        back.setPadding(0, 40, 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }
}
