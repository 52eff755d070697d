/*
 * Wraps a developer UiListener: completion and error results are first reported to ReportManager
 * under the action name plus _H5, then forwarded. The wrapped listener is cleared after its first
 * callback, so later results are still reported but reach the developer at most once.
 */
package unnamed;

import android.os.SystemClock;

import org.json.JSONObject;

	/**
	 * 拦截 H5 方式的结果回调并上报，再回调给开发者
	 */
class ReportingListener implements UiListener {
		private UiListener listener;
				private String actionName;
				String url;
				AuthDialog dialog;

				@Override
				public void onComplete(Object value) {
						// 上报用
						JSONObject ob = (JSONObject) value;
						// A result without ret is reported as -6.
						int errorCode = ob.optInt("ret", -6);
						ReportManager.getInstance().report(actionName + "_H5",
										SystemClock.elapsedRealtime(), 0l, 0l, errorCode, url, false);

						// 调回给开发者
						if (listener != null) {
							listener.onComplete(ob);
							listener = null;
						}
				}

				@Override
				public void onError(ApiError e) {
						// 上报用
						String url2 = this.url;
						if (e.errorMessage != null) {
								// The message is prefixed to the URL, and this combined text is
								// both reported and shown by the dialog.
								url2 = e.errorMessage + url;
						}
						ReportManager.getInstance().report(actionName + "_H5",
										SystemClock.elapsedRealtime(), 0l, 0l, e.errorCode, url2, false);
						dialog.showError(url2);
						// 调回给开发者
						if (listener != null) {
							listener.onError(e);
							listener = null;
						}
				}

				@Override
				public void onCancel() {
						if (listener != null) {
							listener.onCancel();
							listener = null;
						}
		}
}
