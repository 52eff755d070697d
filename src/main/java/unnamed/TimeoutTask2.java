/*
 * Timeout check for one URL: it fails the dialog's listener with error 9002 and dismisses the
 * dialog only while that URL is still the dialog's retryUrl, so a timeout for an older URL does
 * nothing.
 */
package unnamed;

	class TimeoutTask2 implements Runnable {
			String url;
					final AuthDialog dialog;

					public TimeoutTask2(AuthDialog hw, String string) {
       dialog = hw;
						this.url = "";
						this.url = string;
		}

		/*
		 * 超时后若仍是当前重试的地址，则回调错误并关闭对话框
		 */
		@Override
		public void run() {
				SdkLog.log(AuthDialog.TAG, "-->timeoutUrl: " + url + " | mRetryUrl: " + dialog.retryUrl);
				if (url.equals(dialog.retryUrl)) {
					dialog.listener.onError(new ApiError(
								9002, "\u8bf7\u6c42\u9875\u9762\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
								dialog.retryUrl));
					dialog.dismiss();
				}
		}
}
