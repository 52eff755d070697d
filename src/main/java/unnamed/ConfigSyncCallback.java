/*
 * Receives the result of the notice request that ConfigSyncer starts. A successful response has
 * its JSON object passed to ConfigSyncer.applyConfig, while a null or unsuccessful response goes
 * to onError, which only logs it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

class ConfigSyncCallback implements ResponseCallback {

	final Context context;
	final ConfigSyncer owner;

	ConfigSyncCallback(ConfigSyncer owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onResult(ApiResponse resp) {
		Logger.errorToLogcat(ConfigSyncer.TAG, "onSuccess resp = " + resp);
		try {
			// Any exception from the cast or from applyConfig is caught and printed here.
			if (resp != null && resp.isSuccess()) {
				JSONObject jo = (JSONObject) resp.data;
				Logger.errorToLogcat(ConfigSyncer.TAG, "data = " + jo.toString());
				owner.applyConfig(context, jo);
			} else {
				onError(-1, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		Logger.errorToLogcat(ConfigSyncer.TAG, "onError errno = " + errCode + " errmsg = " + errMsg);
	}

}
