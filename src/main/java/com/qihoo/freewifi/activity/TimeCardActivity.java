/*
 * Shows the user's free-time card: refreshInfo fills the remaining time, used time and a
 * struck-through money value from local data, and loadTimeCard asks for fresh account info through
 * TimeCardCallback. The static accessors let that callback and TimeCardLayoutListener read and set
 * the progress, reach the wave view and call refreshInfo again.
 */
package com.qihoo.freewifi.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.view.WaveView;
import com.qihoo.freewifi.widget.MineItemView;
import com.qihoo.wifistore.R;

import java.text.DecimalFormat;

import unnamed.AccountManager2;
import unnamed.CommonUtil;
import unnamed.ConfigManager;
import unnamed.TimeCardCallback;
import unnamed.TimeCardLayoutListener;
import unnamed.TimecardUtils;

public class TimeCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView usedTimeView;
    private TextView moneyView;
    private TextView leftMinutesView;
    private TextView leftSecondsView;
    private MineItemView exchangeItem;
    private MineItemView helpItem;
    private WaveView waveView;
    private int progress = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timecard_layout);
        setHeaderTitle(getString(R.string.my_timer_card));

        waveView = ((WaveView) findViewById(R.id.waveView));
        usedTimeView = ((TextView) findViewById(R.id.tv_used));
        leftMinutesView = ((TextView) findViewById(R.id.tv_lefttime1));
        leftSecondsView = ((TextView) findViewById(R.id.tv_lefttime2));
        moneyView = ((TextView) findViewById(R.id.tv_money));
        refreshInfo();
        // The local values are shown first, then a fresh account load is requested.
        loadTimeCard();
        exchangeItem = ((MineItemView) findViewById(R.id.timecard_help1));
        exchangeItem.setOnClickListener(this);
        exchangeItem.setIcon(R.drawable.icon_timecard_help1);
        exchangeItem.setTitle("兑换时长");
        helpItem = ((MineItemView) findViewById(R.id.timecard_help2));
        helpItem.setOnClickListener(this);
        helpItem.setIcon(R.drawable.icon_timecard_help2);
        helpItem.setTitle("什么是免费时长?");
        // OR keeps the view's existing paint flags and adds strike-through.
        moneyView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | moneyView.getPaintFlags());
    } // end method

    private void loadTimeCard() {
            AccountManager2.getInstance().refreshAccountInfo(
                    new TimeCardCallback(TimeCardActivity.this));
    } // end method

    private void refreshInfo() {
        // The returned value is used as seconds, e.g. 125 gives 2 minutes and 5 seconds.
        long leftSeconds = TimecardUtils.getRemainMinutes();
        int leftMinutes = (int) leftSeconds / 60;
        int leftSec = (int) leftSeconds % 60;
        usedTimeView.setText(TimecardUtils.buildUsedTimeSpan(this));
        leftMinutesView.setText(leftMinutes + "");
        leftSecondsView.setText(leftSec + "");
        long usedSeconds = TimecardUtils.getUsedTime();
        // Hours used times 3, e.g. 7200 seconds gives 6.0 with the unit character appended.
        float usedHours = usedSeconds / (float) 3600 * 3;
        DecimalFormat df = new DecimalFormat("0.0");
        moneyView.setText(buildMoneyText(df.format(usedHours) + "元"));
        // Each call adds another layout listener, which is given leftMinutes.
        waveView.getViewTreeObserver().addOnGlobalLayoutListener(new TimeCardLayoutListener(TimeCardActivity.this,leftMinutes));
    } //end method

    private SpannableStringBuilder buildMoneyText(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Shrinks only the unit character to 12dp; refreshInfo always appends it, so indexOf finds
        // it.
        int start = text.indexOf("元");
        ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(12, this)), start, start + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    } // end method

    @Override
    public void onClick(View v) {
        // Compared by identity, since both items share this listener.
        if (v == exchangeItem) {
            ConfigManager.getInstance().openExchange(this);
        } else if (v == helpItem) {
            WebActivity.openUrl(this, "file:///android_asset/timecard_help.html", "什么是免费时长");
        }
    }

    public static int setProgress(TimeCardActivity tc, int progress) {
        tc.progress = progress;
        return progress;
    }

    public static void refreshFor(TimeCardActivity tc) {
        tc.refreshInfo();
    }

    public static int getProgress(TimeCardActivity tc) {
        return tc.progress;
    }

    public static WaveView getWaveView(TimeCardActivity tc) {
        return tc.waveView;
    }

}
