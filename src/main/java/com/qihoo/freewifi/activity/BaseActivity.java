package com.qihoo.freewifi.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import unnamed.CloseClickListener;

/**
 * 二级界面的基类。界面布局中带有统一的标题栏：
 * 返回按钮 headerLeft、标题 headerTitle、右侧文字按钮 headerRightText。
 */
public class BaseActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initHeader();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initHeader();
    }

    private void initHeader() {
        View back = findViewById(R.id.headerLeft);
        if (back != null) {
            back.setOnClickListener(new CloseClickListener(this));
        }
    }

    public void setHeaderTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.headerTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setHeaderTitle(title);
        setTitle(title);
    }

    public void setHeaderRightText(String text, View.OnClickListener listener) {
        TextView rightView = (TextView) findViewById(R.id.headerRightText);
        if (rightView != null) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(listener);
        }
    }

    public void setHeaderRightEnabled(boolean enabled) {
        View rightView = findViewById(R.id.headerRightText);
        if (rightView != null) {
            rightView.setEnabled(enabled);
        }
    }
}
