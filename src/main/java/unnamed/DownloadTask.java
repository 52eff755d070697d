/*
 * Tracks one download's state and appends received bytes to a temporary file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DownloadTask {

	String url;
	File tempFile;
	File targetFile;
	/**
	 * -1 is the initial state, 0 is ready and 2 is failed; only 0 counts as ready.
	 */
	int state = -1;
	long downloaded = 0;
	FileOutputStream output;
	long totalSize;
	String etag;
	DownloadInfo info = new DownloadInfo();
	String fileName;

	String getUrl() {
		return this.url;
	}

	void markFailed() {
		state = 2;
	}

	void markReady() {
		state = 0;
	}

	boolean isReady() {
		return this.state == 0;
	}

	void closeOutput() throws IOException {
		output.flush();
		output.close();
	}
	
	/**
	 * The stream is opened on first use in append mode, creating the temp file if needed, so bytes
	 * accumulate across calls and each chunk is flushed.
	 */
	void writeChunk(byte[] buf, int offset, int len) throws IOException {
		if (output == null) {
			if (!tempFile.exists()) {
				tempFile.createNewFile();
			}
			output = new FileOutputStream(tempFile, true);
		}
		output.write(buf, 0, len);
		output.flush();
	}
}
