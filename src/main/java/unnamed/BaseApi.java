/*
 * Base for API classes that launch an activity for a result and route that result to a UiListener.
 * startLoginActivity records a PendingListener under a fresh request code from a static counter
 * shared by every instance; handleActivityResult finds and removes the matching entry, and
 * dispatchResult turns the returned intent's extras into onComplete, onError or onCancel. Results
 * with no matching listener are handed to AssistActivity instead. The share starters launch the
 * same activity without registering any listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.AssistActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 基类API，相当于是对外的一个接口，处理很多公用的东西
	 */
public abstract class BaseApi {
		private static final String TAG = BaseApi.class.getName();
		protected SdkParams params;
		protected AuthToken token;
		//listeners waiting for an activity result, keyed by request code
		protected List<PendingListener> pendingListeners;
		//intent passed to the target activity
		protected Intent intent = null;
		//login sequence
		protected static int requestCodeSeed = 1000;
		protected UiListener listener = null;
		public static String shareTitle = null;
		public static String shareSummary = null;
		public static String shareImageUrl = null;
		public static boolean inProgress = false;

		public BaseApi(SdkParams params, AuthToken token) {
			super();
			this.params = params;
			this.token = token;
			// Starts empty; entries are added only by startLoginActivity and removed when a result
			// with their code arrives.
			this.pendingListeners = new ArrayList<PendingListener>();
		}

		public BaseApi(AuthToken token) {
			this(null, token);
		}

		public void reset() {
		}

		public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
			UiListener listener = null;
			// Linear scan for the first entry with this request code; the loop breaks right after
			// removing it, so the iterator is never advanced once the list has changed.
			Iterator<PendingListener> iter = this.pendingListeners.iterator();
			while (iter.hasNext()) {
				PendingListener p = iter.next();
				if (p.requestCode == requestCode) {
					listener = p.listener;
					this.pendingListeners.remove(p);
					break;
				}
			}
			// No listener was registered for this code, so the activity and data go to
			// AssistActivity.a unchanged.
			if (listener == null) {
				SdkLog.log(TAG, "BaseApi--onActivityResult-- listener == null");
				AssistActivity.a(activity, data);
			} else {
				// Only RESULT_OK is parsed; any other code, e.g. RESULT_CANCELED, becomes onCancel
				// without reading data.
				if (resultCode == Activity.RESULT_OK) {
					//重新distach到SDK内部
					dispatchResult(data, listener);

				} else {
					SdkLog.log(SdkLog.DEFAULT_TAG, "OpenUi, onActivityResult, Constants.ACTIVITY_CANCEL");
					listener.onCancel();
				}
				SdkLog.flush();
			}
		}

		/**
		 * Chooses one callback from the key_action extra, treating a null intent as a cancel;
		 * other actions, or a share result other than cancel, error or complete, produce no
		 * callback.
		 */
		public static void dispatchResult(Intent intent, UiListener listener) {
			if (intent == null) {
				listener.onCancel();
			} else {
				String action = intent.getStringExtra("key_action");
				if ("action_login".equals(action)) {
					// A missing error code defaults to 0, so the login counts as successful unless
					// the intent reports a code.
					int errorCode = intent.getIntExtra("key_error_code", 0);
					if (errorCode == 0) {
						String response = intent.getStringExtra("key_response");
						// A successful login without a response body still completes, with an
						// empty JSON object.
						if (response != null) {
							try {
								listener.onComplete(JsonUtils.parseJson(response));
							} catch (JSONException e) {
								// Unparseable response text is reported as error -4, with the raw
								// text as detail.
								listener.onError(new ApiError(-4, "服务器返回数据格式有误!",
										response));
								SdkLog.logThrowable(SdkLog.DEFAULT_TAG, "OpenUi, onActivityResult, json error", e);
							}
						} else {
							SdkLog.log(SdkLog.DEFAULT_TAG, "OpenUi, onActivityResult, onComplete");
							listener.onComplete(new JSONObject());
						}
					} else {
						SdkLog.logError(SdkLog.DEFAULT_TAG, "OpenUi, onActivityResult, onError = " + errorCode);
						String errorMessage = intent.getStringExtra("key_error_msg");
						String errorDetail = intent.getStringExtra("key_error_detail");
						listener.onError(new ApiError(errorCode, errorMessage, errorDetail));
					}
				} else if ("action_share".equals(action)) {
					String result = intent.getStringExtra("result");
					String response = intent.getStringExtra("response");
					if ("cancel".equals(result)) {
						listener.onCancel();
					} else if ("error".equals(result)) {
						listener.onError(new ApiError(-6, "unknown error", ""
								+ response));
					} else if ("complete".equals(result)) {
						try {
							// A complete result with no response text is treated as {"ret": 0}, so
							// the listener still receives a ret field.
							listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
						} catch (JSONException e) {
							e.printStackTrace();
							listener.onError(new ApiError(-4, "json error", ""
									+ response));
						}
					}
				}
			}
		}

		public Intent getIntent() {
			return intent;
		}


		private Intent createAssistIntent(Activity ctx) {
			//goto assist activity
			Intent intent = new Intent(ctx.getApplicationContext(), AssistActivity.class);
			// Built on the application context and flagged is_login = true, for use by
			// startLoginActivity.
			intent.putExtra("is_login", true);
			return intent;
		}
		protected void startShareActivity(Activity activity, int requestCode) {
			// Launched with the caller's request code; is_qq_mobile_share is added only while
			// AssistActivity.a is set, and clearing it right after limits the extra to one launch
			// per setting.
			AssistActivity.a(this);
			Intent intent = new Intent(activity.getApplicationContext(), AssistActivity.class);
			AssistActivity.b = true;
			if (AssistActivity.a) {
				intent.putExtra("is_qq_mobile_share", true);
				AssistActivity.a = false;
			}
			activity.startActivityForResult(intent, requestCode);
		}

		protected void startH5ShareActivity(Activity activity, Bundle bundle, int requestCode) {
			AssistActivity.a(this);
			Intent intent = new Intent(activity.getApplicationContext(), AssistActivity.class);
			AssistActivity.b = true;
			intent.putExtra("h5_share_data", bundle);
			activity.startActivityForResult(intent, requestCode);
		}

		protected void startLoginActivity(Activity ctx, UiListener listener) {
			AssistActivity.a(this);
			// Post-increment, so codes go 1000, 1001 and so on; the code goes into the intent
			// field and keys the pending listener, while the assist activity itself starts with
			// request code 10100.
			int rc = requestCodeSeed++;
			intent.putExtra("key_request_code", rc);
			this.pendingListeners.add(new PendingListener(this, rc, listener));
			ctx.startActivityForResult(createAssistIntent(ctx), 10100);
		}


		protected boolean canHandleIntent() {
			// True only when an intent has been set and IntentUtils.canResolve accepts it with the
			// context from ContextHolder.
			return (intent != null && IntentUtils.canResolve(ContextHolder.getContext(), intent));
		}


	}
