/*
 * Process-wide registry mapping string ids to ListenerHolder entries, plus helpers for random key
 * strings and hex-XOR decoding. register takes the next number from a static counter and stores
 * the holder under its decimal text, which callers later pass to getListener and unregister. The
 * single instance is created lazily on the first getInstance call.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.HashMap;

	/**
	 * 回调管理器<br/>
	 * 以自增 id 注册回调实例，之后按 id 取出或移除。<p>
	 * 当然，读写操作不是并发安全的，这个是一个缺陷<br/>
	 */
public class ListenerRegistry {
		private static int sequence = 0;
		public final String charset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
				public HashMap<String, ListenerHolder> listeners;
		public static ListenerRegistry getInstance() {
						if (instance == null) {
									instance = new ListenerRegistry();
							}
				return instance;
						}

		public ListenerHolder getListener(String s) {
					return listeners.get(s);
					}

		public static int nextId() {
							// Pre-increment, so the first id handed out is 1.
							return ++sequence;
							}

		public String register(ListenerHolder f) {
						int s = nextId();
						try {
									listeners.put(s + "", f);
						} catch (Throwable e) {
									e.printStackTrace();
								}
				return s + "";
						}

		public void unregister(String s) {
					listeners.remove(s);
					}

		public static ListenerRegistry instance;

		public ListenerRegistry() {
					listeners = new HashMap<String, ListenerHolder>();

			}
		/**
		 * 生产一个随机key值
		 *
		 * @return
		 */
		public String randomString() {
						SecureRandom random = new SecureRandom();
						// nextDouble lies in [0, 1), so the length runs from 3 to 23; e.g. 0.5
						// gives ceil(13) = 13.
						int length = (int) Math.ceil(random.nextDouble() * 20 + 3);
						char[] aK = charset.toCharArray();
						int kLength = aK.length;
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < length; ++i) {
									int index = random.nextInt(kLength);
									sb.append(aK[index]);
								}
				return sb.toString();
						}

		/***
		 * 解密用的
		 *
		 * @param data 密文
		 * @param key  随机码
		 * @return
		 */
		public String decodeHex(String data, String key) {
					return (xorDecode(data, key));
			}

		private String xorDecode(String data, String key) {
						assert (data.length() % 2 == 0);
						StringBuilder buf = new StringBuilder();
						int k = 0;
						int kl = key.length();
						int i = 0;
				// Reads two hex digits per character and XORs each value with the next key
				// character, wrapping to the key's start; with assertions off, an odd final digit
				// is dropped by the integer division.
				for (int s = data.length() / 2; i < s; i++) {
							int n = Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
									char t = (char) (n ^ key.charAt(k));
									buf.append(t);
									++k;
									k = k % kl;
								}
				return (buf.toString());
						}
}
