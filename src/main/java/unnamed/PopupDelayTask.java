/*
 * Runs when the stay delay expires: it marks the stay as over (state 2) and repeats the popup
 * check.
 */
package unnamed;

class PopupDelayTask implements Runnable {

	
	final PopupManager outer;

	PopupDelayTask(PopupManager outter) {
		this.outer = outter;
	}

	@Override
	public void run() {
		Logger.errorToLogcat(PopupManager.LOGTAG,
				"popupNotification postDelayed run isStaying = " + outer.stayState);
		outer.stayState = 2;
		outer.showPopupNotification();
	}
}
