/*
 * Stages of an app entry's package download: reset, copying to disk, and finished.
 */
package unnamed;

public enum DownloadState {
    NONE,
    COPYING,
    FINISH;
}
