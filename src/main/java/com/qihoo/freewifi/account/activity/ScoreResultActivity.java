/*
 * Shows a short "coins earned" message. The static starters put the score string under the extra
 * "20", onCreate displays it and posts a ScoreResultFinisher to run after 1500 ms, and onDestroy
 * removes that pending post.
 */
package com.qihoo.freewifi.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import unnamed.ScoreResultFinisher;

public class ScoreResultActivity extends Activity {

    private TextView mTvScore;
    private Runnable runnable = new ScoreResultFinisher(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_score_result);
	Intent intent = getIntent();
	if (intent != null) {
	    // A missing extra gives null, and string concatenation then shows "获得 null 金币".
	    String score = intent.getStringExtra("20");
	    mTvScore = (TextView)findViewById(R.id.tv_asr_score);
	    mTvScore.setText("获得 " + score + " 金币");
	    mTvScore.postDelayed(runnable, 1500);
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// mTvScore stays null when the intent was null. Removing the post stops the runnable from
	// firing after the activity is destroyed.
	if (mTvScore != null && runnable != null) {
	    mTvScore.removeCallbacks(runnable);
	}
    }

    public static void startScoreResult(Context context, String score) {
	Intent intent = new Intent(context, ScoreResultActivity.class);
	intent.putExtra("20", score);
	context.startActivity(intent);
    }
    
    public static void startScoreResultNewTask(Context context, String score) {
	Intent intent = new Intent(context, ScoreResultActivity.class);
	intent.putExtra("20", score);
	// NEW_TASK lets a context that is not an activity, such as a service or receiver, start this
	// page.
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	context.startActivity(intent);
    }
}
