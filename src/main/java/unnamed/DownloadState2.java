/*
 * Mutable record of a download's file path, source URL, name, checksum, ETag, total size, range
 * support and error code.
 */
package unnamed;

class DownloadState2 {
	public String filePath;
	public String contentUrl;
	public String fileName;
	public String md5;
	public String etag;
	public long totalBytes = 0L;
	public boolean supportsRange = false;
	public int errorCode = 0;
}
