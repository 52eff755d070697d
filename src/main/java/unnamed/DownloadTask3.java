/*
 * Tracks one file download: its URL, temp and final files, failure and retry counters, a state
 * code and an append stream to the temp file. State starts at -1; markFailure sets 1, markRetry
 * sets 2 and resetState sets 0.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DownloadTask3 {
	String url;
	File tempFile;
	long expectedSize;
	File finalFile;
	String tag;
	String title;
	int failCount = 0;
	int retryCount = 0;
	int state = -1;
	FileOutputStream output;
	long downloadedBytes = 0L;
	DownloadState2 resumeInfo = new DownloadState2();

	String getUrl() {
		return this.url;
	}

	void markRetry() {
		this.retryCount += 1;
		this.state = 2;
	}

	void markFailure() {
		this.failCount += 1;
		this.state = 1;
	}

	boolean isFailLimitReached() {
		// True only after the fourth failure, because the check is strictly greater than 3; the
		// retry limit is reached on the sixth retry.
		return this.failCount > 3;
	}

	boolean isRetryLimitReached() {
		return this.retryCount > 5;
	}

	void resetState() {
		this.state = 0;
	}

	boolean isReady() {
		return this.state == 0;
	}

	void closeOutput() throws IOException {
		this.output.flush();
		this.output.close();
	}

	void writeChunk(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
			throws IOException {
		// The append stream is opened on the first chunk, creating the temp file if needed, so
		// closeOutput must not run before a chunk is written; each chunk is flushed at once.
		if (this.output == null) {
			if (!this.tempFile.exists()) {
				this.tempFile.createNewFile();
			}
			this.output = new FileOutputStream(this.tempFile, true);
		}
		this.output.write(paramArrayOfByte, 0, paramInt2);
		this.output.flush();
	}
}
