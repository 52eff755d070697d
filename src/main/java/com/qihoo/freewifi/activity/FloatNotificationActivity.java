/*
 * Shows an in-app floating notification card built from the extras of the starting intent, or of a
 * later intent delivered through onNewIntent. handleIntent checks that a positive type, a title, a
 * content text, a button text and a target intent are all present, fills the views, picks the
 * orange or the blue button by type, and then slides the card in. A FloatNotifyHideTask is posted
 * 3 seconds after each show. Tapping the area around the card or pressing back finishes the
 * activity with the slide-out animation.
 */
package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import unnamed.FloatNotifyButtonClickListener;
import unnamed.FloatNotifyCloseClickListener;
import unnamed.FloatNotifyHideTask;

public class FloatNotificationActivity extends Activity {

	private LinearLayout container;

	/**
	 * Created during construction on the main thread, so posted tasks run on the UI thread.
	 */
	private Handler handler = new Handler();

	private TextView titleView;
	private TextView contentView;
	private ImageView iconView;
	private Button orangeButton;
	private Button blueButton;
	/**
	 * One listener is shared by both buttons; each button carries its target intent in its tag.
	 */
	View.OnClickListener clickListener = new FloatNotifyButtonClickListener(this);

	public static void closeActivity(FloatNotificationActivity activity) {
		activity.finishWithAnimation();
	}

	public static void hideNotificationFrom(FloatNotificationActivity activity) {
		activity.hideNotification();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the activity opens without the default window animation.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_remote_view);
		container = (LinearLayout) findViewById(R.id.notify_layout);
		container.setBackgroundColor(Color.parseColor("#f31d1d1d"));
		// Hidden until handleIntent finds valid extras; if they are invalid, the activity stays
		// open and shows nothing.
		container.setVisibility(View.GONE);

		ViewParent root = container.getParent();
		// The card's parent fills the space around the card, so a tap outside the card closes the
		// activity.
		if (root != null && root instanceof View) {
			((View) root).setOnClickListener(new FloatNotifyCloseClickListener(this));
		}

		titleView = (TextView) findViewById(R.id.notify_title);
		contentView = (TextView) findViewById(R.id.notify_cotnent_text);
		iconView = (ImageView) container.findViewById(R.id.notify_content_icon);
		orangeButton = (Button) container.findViewById(R.id.notify_orange_btn);
		blueButton = (Button) container.findViewById(R.id.notify_blue_btn);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back press and closes with the slide-out animation instead of the default
		// one.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		titleView = (TextView) findViewById(R.id.notify_title);
		contentView = (TextView) findViewById(R.id.notify_cotnent_text);
		iconView = (ImageView) container.findViewById(R.id.notify_content_icon);
		orangeButton = (Button) container.findViewById(R.id.notify_orange_btn);
		blueButton = (Button) container.findViewById(R.id.notify_blue_btn);

		int type = -1;
		String title = null;
		String content = null;
		String btnText = null;
		Intent openIntent = null;
		// Errors while reading the extras are swallowed and leave the defaults above, which then
		// fail the check below.
		try {
			type = intent.getIntExtra("type", -1);
			title = intent.getStringExtra("title");
			content = intent.getStringExtra("content");
			btnText = intent.getStringExtra("btnText");
			openIntent = (Intent) intent.getParcelableExtra("intent");
		} catch(Exception e) {
		}

		// A missing or empty extra, or a type of 0 or below, leaves the current display unchanged.
		if (type <= 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
				|| TextUtils.isEmpty(btnText) || openIntent == null) {
			return;
		}

		titleView.setText(title);
		contentView.setText(content);

		// The icon is shown only for type 9.
		if (9 == type) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}

		// types 1-4 use the orange button, types 5-9 the blue one
		if (1 == type
				|| 2 == type
				|| 3 == type
				|| 4 == type) {

			orangeButton = (Button) container.findViewById(R.id.notify_orange_btn);
			// The button's tag is the only place the target intent is stored.
			orangeButton.setTag(openIntent);
			orangeButton.setText(btnText);
			orangeButton.setVisibility(View.VISIBLE);
			orangeButton.setOnClickListener(clickListener);
			blueButton.setVisibility(View.GONE);

		} else if (5 == type
				|| 6 == type
				|| 7 == type
				|| 8 == type
				|| 9 == type) {

			blueButton = (Button) container.findViewById(R.id.notify_blue_btn);
			blueButton.setTag(openIntent);
			blueButton.setText(btnText);
			blueButton.setVisibility(View.VISIBLE);
			blueButton.setOnClickListener(clickListener);
			orangeButton.setVisibility(View.GONE);
		}

		// When a second intent arrives while the card is showing, the card is animated out before
		// being animated in again with the new content.
		if (container.getVisibility() == View.VISIBLE) {
			hideNotification();
		}
		showNotification();
	}

	private void showNotification() {
		if (container == null) {
			container = (LinearLayout) findViewById(R.id.notify_layout);
		}
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.notify_float_in);
		container.startAnimation(anim);
		container.setVisibility(View.VISIBLE);
		// Schedules hiding 3000 ms after the card appears; hideNotificationFrom is the outside
		// route to hideNotification.
		handler.postDelayed(new FloatNotifyHideTask(this),
				3000L);
	}

	private void hideNotification() {
		if (container == null) {
			container = (LinearLayout) findViewById(R.id.notify_layout);
		}
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.notify_float_out);
		container.startAnimation(anim);
		// Visibility changes at once while the slide-out animation plays on the view.
		container.setVisibility(View.GONE);
	}

	private void finishWithAnimation() {
		finish();
		// Must follow finish(): no enter animation for the next screen, and this one leaves with
		// notify_float_out.
		overridePendingTransition(0, R.anim.notify_float_out);
	}
}
