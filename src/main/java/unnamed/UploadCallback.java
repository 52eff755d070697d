/*
 * The listener that recordLogin hands to UploadTask. On each upload result it calls
 * PrefsUtil.logInfo, whether the result is present or null.
 */
package unnamed;

final class UploadCallback implements UploadListener {

	final TerminalInfoManager manager;

	UploadCallback(TerminalInfoManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onConfigResult(UploadResult result, Object cookie) {
		if (result != null) {
			new StringBuilder("TerminalInfoManager:Upload TerminalInfo result ")
					.append(result.getCode()).append(":").append(result.getMessage());
			PrefsUtil.logInfo();
			new StringBuilder("Upload TerminalInfo result ")
					.append(result.getCode()).append(":").append(result.getMessage());
		} else {
			PrefsUtil.logInfo();
		}
	}
}
