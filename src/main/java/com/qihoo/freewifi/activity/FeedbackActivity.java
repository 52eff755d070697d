/*
 * Collects a feedback text and a contact and sends them as one POST request through the
 * application's request helper. The draft text and the contact are saved to preferences in onPause
 * and restored in onCreate, so text typed before leaving comes back. The submit button's
 * FeedbackSubmitClickListener and the text watcher reach the activity's private fields and methods
 * through the static accessors.
 */
package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.qihoo.freewifi.Application;
import com.qihoo.wifistore.R;

import java.util.Timer;

import unnamed.AccountManager2;
import unnamed.FeedbackErrorCallback;
import unnamed.FeedbackRequest;
import unnamed.FeedbackResponseCallback;
import unnamed.FeedbackSubmitClickListener;
import unnamed.FeedbackTextWatcher;
import unnamed.LoadingDialog2;
import unnamed.LocationStore;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ShowKeyboardTask;

public class FeedbackActivity extends BaseActivity {

	private EditText contentEdit;
	private EditText contactEdit;
	/**
	 * Holds a LoadingDialog2 that outside code reads and replaces through the two static accessors
	 * below.
	 */
	private LoadingDialog2 requestQueue;

	private TextWatcher textWatcher = new FeedbackTextWatcher(this);

	public static LoadingDialog2 getRequestQueue(FeedbackActivity activity) {
		return activity.requestQueue;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static LoadingDialog2 setRequestQueue(FeedbackActivity activity, LoadingDialog2 requestQueue) {
		activity.requestQueue = requestQueue;
		return requestQueue;
	}

	public static void sendFeedbackFrom(FeedbackActivity activity, String contact, String content) {
		activity.sendFeedback(contact, content);
	}

	public static EditText getContentEdit(FeedbackActivity activity) {
		return activity.contentEdit;
	}

	public static EditText getContactEdit(FeedbackActivity activity) {
		return activity.contactEdit;
	}

	public static String getFeedbackTypeFrom(FeedbackActivity activity) {
		return activity.getFeedbackType();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);

		setHeaderTitle(getString(R.string.feedback));
		setHeaderRightText("提交", new FeedbackSubmitClickListener(this));
		setHeaderRightEnabled(true);

		contactEdit = (EditText) findViewById(R.id.editContact);
		contentEdit = (EditText) findViewById(R.id.editContent);
		contentEdit.addTextChangedListener(textWatcher);
		contactEdit.addTextChangedListener(textWatcher);
		contactEdit.setFocusable(true);
		contactEdit.setFocusableInTouchMode(true);
		contactEdit.requestFocus();
		Logger.info("fee",contentEdit.getText().toString());

		// The stored draft is restored only when it is non-empty.
		if(!TextUtils.isEmpty( PreferenceUtils.getString(this, "feedback", ""))){
			contentEdit.setText( PreferenceUtils.getString(this, "feedback", ""));
		}
		String contact = PreferenceUtils.getString(getApplicationContext(), "feedback_contact", "");
		if (!TextUtils.isEmpty(contact)) {
			contactEdit.setText(contact);
			// Puts the cursor after the restored contact text.
			contactEdit.setSelection(contact.length());
		}
		// ShowKeyboardTask runs after 500 ms on the Timer's own background thread, not on the UI
		// thread.
		Timer t = new Timer();
		t.schedule(new ShowKeyboardTask(this), 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// An empty field overwrites the stored draft with "", so cleared text does not come back
		// on the next visit.
		if(!TextUtils.isEmpty(contentEdit.getText())) {
			PreferenceUtils.putString(this, "feedback", contentEdit.getText().toString());
		} else {
			PreferenceUtils.putString(this, "feedback", "");
		}
		String contact = contactEdit.getText().toString().trim();
		// The contact is saved only when non-blank after trimming, so clearing the field keeps the
		// previously stored contact.
		if (!TextUtils.isEmpty(contact)) {
			PreferenceUtils.putString(getApplicationContext(), "feedback_contact", contact);
		}
	}
	@Override
	public void finish() {
		super.finish();
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	private void sendFeedback(String contact, String content) {
		String userId = AccountManager2.getInstance()
				.getUserId();
		String city = LocationStore.getCity(this);
		// Joins the user id, city and contact with "--". For example, user "123", city "X" and
		// contact "qq" give "123--X--qq", and a null user id becomes "0".
		String message = String.format("%s--%s--%s",
				userId == null ? "0" : userId, city, contact);

		// method 1 is a POST request
		FeedbackRequest request = new FeedbackRequest(this,
				1, "http://care.help.example/care/upload",
				new FeedbackResponseCallback(this), new FeedbackErrorCallback(
                this), message, content);

		// Only queues the request; its outcome reaches the two callbacks passed above.
		Application.getInstance().getAppHelper().addRequest(request);
	}


	/**
	 * Maps the checked radio button to a type string. getCheckedRadioButtonId returns -1 when
	 * nothing is checked, and both that case and any unlisted id give "others".
	 */
	private String getFeedbackType() {
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup);
		int check = group.getCheckedRadioButtonId();
		if (check > -1) {
			switch (group.getCheckedRadioButtonId()) {
			case R.id.rb1:
				return "mobileprovider";
			case R.id.rb2:
				return "sharedwifi";
			case R.id.rb3:
				return "exchange";
			case R.id.rb4:
				return "suggestion";
			case R.id.rb5:
				return "others";
			}
		}

		return "others";
	}

}
