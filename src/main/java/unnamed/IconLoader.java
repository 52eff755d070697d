/*
 * Fetches an application icon on its own thread and tells a Handler when the icon file is ready.
 * The run method reuses a file that already exists at the request's icon path; otherwise it
 * downloads the URL into that file. deliverIcon posts a message with what -1 carrying
 * request.getInfo(), but only when the given path names a file that exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用图标加载类
 */
public class IconLoader extends Thread {

	private Handler handler;
	private DownloadInfo2 request;

	public IconLoader(DownloadInfo2 request, Handler handler) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * A null or empty path, or a missing file, sends nothing; the obtained message is simply not
	 * sent.
	 */
	protected void deliverIcon(String iconUrl) {
		Message message = handler.obtainMessage(-1);
		if (!TextUtils.isEmpty(iconUrl) && new File(iconUrl).exists()) {
			message.obj = request.getInfo();
			handler.sendMessage(message);
		}

	}

	@Override
	public void run() {
		// With no icon URL there is nothing to fetch, and deliverIcon(null) sends no message.
		if (TextUtils.isEmpty(request.getIconUrl())) {
			deliverIcon(null);
		} else {
			File file = new File("sdcard/u360/icon/");
			if (!file.exists()) {
				file.mkdirs();// 如果文件夹不存在则创建
			}
			String fileName = request.getIconPath();
			File save = new File(fileName);
			if (save.exists()) {
				deliverIcon(fileName);
			} else {
				// Reads with a 30 KB buffer and a 5 second connect timeout. The icon is delivered
				// only if the saved file is not empty. On any exception the partial file is
				// deleted.
				try {
					byte[] buf = new byte[30 * 1024];
					URL url = new URL(request.getIconUrl());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setRequestMethod("GET");
					DataInputStream reader = new DataInputStream(
							conn.getInputStream());
					FileOutputStream writer = new FileOutputStream(save);

					while (true) {
						int readed = reader.read(buf, 0, buf.length);
						if (readed == -1)
							break;
						writer.write(buf, 0, readed);
					}

					reader.close();
					writer.close();
					if (save.length() > 0)
						deliverIcon(fileName);
				} catch (Exception e) {
					e.printStackTrace();
					save.delete();
				}
				// Runs after every download attempt; since the path is null, no second message is
				// sent.
				deliverIcon(null);
			}
		}
	}

}
