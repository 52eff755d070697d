package com.qihoo.freewifi.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.MailClickListener;
import unnamed.OpenUrlListener;
import unnamed.VcardBackListener;
import unnamed.VcardModel;
import unnamed.VcardResultClickListener;

/**
 * Shows a scanned contact card (vCard / MECARD): name, phone, e-mail (tap to write),
 * web site (tap to open), company and address, and "保存到通讯录" to add the contact.
 */
public class VcardScanResultActivity extends Activity {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String text = getIntent() != null ? getIntent().getStringExtra(TextScanResultActivity.EXTRA_TEXT) : null;
        VcardModel model = VcardModel.parse(text);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);
        root.addView(TextScanResultActivity.buildTitleBar(this, "名片", new VcardBackListener(this)),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        TextScanResultActivity.dp(this, 48)));
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        addRow("姓名", model.getName(), null);
        addRow("电话", model.getPhone(), null);
        addRow("邮箱", model.getEmail(),
                TextUtils.isEmpty(model.getEmail()) ? null : new MailClickListener(this, model));
        addRow("网址", model.getUrl(),
                TextUtils.isEmpty(model.getUrl()) ? null : new OpenUrlListener(this, model));
        addRow("公司", model.getOrg(), null);
        addRow("地址", model.getAddress(), null);

        Button save = new Button(this);
        save.setText("保存到通讯录");
        save.setOnClickListener(new VcardResultClickListener(this, model));
        int pad = TextScanResultActivity.dp(this, 16);
        LinearLayout.LayoutParams saveLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        saveLp.setMargins(pad, pad, pad, pad);
        root.addView(save, saveLp);
        setContentView(root);
    }

    private void addRow(String label, String value, View.OnClickListener listener) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int pad = TextScanResultActivity.dp(this, 12);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(pad, pad, pad, pad);
        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextColor(0xFF999999);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(labelView, new LinearLayout.LayoutParams(TextScanResultActivity.dp(this, 64),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(listener != null ? 0xFF2D98A5 : 0xFF333333);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 1;
        list.addView(row, lp);
    }

    /** Opens the contacts app's "new contact" page filled with the card. */
    public void handleVcard(VcardModel model) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        putIfSet(intent, ContactsContract.Intents.Insert.NAME, model.getName());
        putIfSet(intent, ContactsContract.Intents.Insert.PHONE, model.getPhone());
        putIfSet(intent, ContactsContract.Intents.Insert.EMAIL, model.getEmail());
        putIfSet(intent, ContactsContract.Intents.Insert.COMPANY, model.getOrg());
        putIfSet(intent, ContactsContract.Intents.Insert.POSTAL, model.getAddress());
        try {
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "没有找到通讯录应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static void putIfSet(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }
}
