package unnamed;

	/**
	 * 用于保存回调监听器实例（UiListener）和这个监听器所在环境的实例（AuthDialog）及其 tag
	 */
public class ListenerHolder {
		/**
		 * Stored in ListenerRegistry under the id that register returns.
		 */
		public  UiListener listener;
		public  AuthDialog dialog;
		/*所在环境的 tag*/
		public  String tag;
}
