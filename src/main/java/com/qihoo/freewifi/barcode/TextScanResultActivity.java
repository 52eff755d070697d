package com.qihoo.freewifi.barcode;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.BackClickListener2;
import unnamed.QrWifiParser;
import unnamed.WifiConfig;
import unnamed.WifiConnectionManager;

/**
 * Shows the text of a scanned code with "复制" (copy) and, for a web address,
 * "打开链接" (open in the browser).
 */
public class TextScanResultActivity extends Activity {

    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_FORMAT = "format";

    private String text = "";

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Title bar with a back button, shared by the result pages. */
    static LinearLayout buildTitleBar(Context context, String title, View.OnClickListener backListener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF2D98A5);
        TextView back = new TextView(context);
        back.setText("〈 返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        back.setOnClickListener(backListener);
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    private static boolean isWebAddress(String s) {
        String lower = s.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent() != null && getIntent().getStringExtra(EXTRA_TEXT) != null) {
            text = getIntent().getStringExtra(EXTRA_TEXT);
        }
        WifiConfig wifi = QrWifiParser.parseWifi(text);
        if (wifi != null) {
            WifiConnectionManager.getInstance(this).connectByKey(this, "", wifi.getSsid(), wifi.getPassword());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);
        root.addView(buildTitleBar(this, "扫描结果", new BackClickListener2(this)),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(this, 48)));

        ScrollView scroll = new ScrollView(this);
        TextView content = new TextView(this);
        content.setText(text);
        content.setTextIsSelectable(true);
        content.setTextColor(0xFF333333);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setBackgroundColor(Color.WHITE);
        int pad = dp(this, 16);
        content.setPadding(pad, pad, pad, pad);
        scroll.addView(content);
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        scrollLp.setMargins(0, pad, 0, pad);
        root.addView(scroll, scrollLp);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(pad, 0, pad, pad);
        Button copy = new Button(this);
        copy.setText("复制");
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("scan", text));
                    Toast.makeText(TextScanResultActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                }
            }
        });
        buttons.addView(copy, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (isWebAddress(text)) {
            Button open = new Button(this);
            open.setText("打开链接");
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = text.trim();
                    if (!url.toLowerCase().startsWith("http")) {
                        url = "http://" + url;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Toast.makeText(TextScanResultActivity.this, "没有可以打开链接的应用", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            buttons.addView(open, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
