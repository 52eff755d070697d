/*
 * Handles the token response and, on success, chains straight into requestAllowance with the same
 * downstream callback. Error codes and the subErrorCode are forwarded to that callback, unparsable
 * JSON becomes -2 with null data, and transport errors pass through unchanged. The downstream
 * callback therefore sees errors from both legs through one onError.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenRequestCallback extends HttpCallback
{
	final String allowInfo;
	final HttpCallback callback;
	final Context context;
	
	TokenRequestCallback(Context context, String allowInfo, HttpCallback callback)
	{
		this.context = context;
		this.allowInfo = allowInfo;
		this.callback = callback;
	}
	
	@Override	
	public boolean onResponse(String data)
	{

		try
		{
		    CallerLog.debug("TreeBearHttp", "rawStr:" + data);
			JSONObject json = new JSONObject(data);
			boolean sucess = json.getBoolean("success");
			if(sucess)
			{
				// A successful response without a token throws JSONException and is reported as
				// -2.
				String token = json.getString("token");
				TreeBearApi.requestAllowance(context, token, allowInfo, callback);
			}
			else
			{
                CallerLog.debug("TreeBearHttp", "fail token");
				this.callback.onError(json.getInt("code"), json.optString("subErrorCode"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			this.callback.onError(-2, null);
		}
		return false;
	}

	@Override
	public void onError(int errCode, Object errData)
	{

        CallerLog.debug("TreeBearHttp", "error: " + errCode+""+errData);
		callback.onError(errCode, errData);
	}
	
}
