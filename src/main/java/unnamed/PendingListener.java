/*
 * Pairs a request code with the UiListener awaiting its activity result, plus the owning API.
 */
package unnamed;

	/**
	 * 请求结果返回用，相当于是中转的作用，里面主要有UiListener实例
	 * @see UiListener
	 */
public class PendingListener {
		final BaseApi api;
		public int requestCode;
		public UiListener listener;

		public PendingListener(BaseApi ctx, int rc, UiListener listener) {
			this.api = ctx;
			this.requestCode = rc;
			this.listener = listener;
		}
}
