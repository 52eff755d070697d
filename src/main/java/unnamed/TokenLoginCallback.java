/*
 * Handles the allowance response that ends the token flow, sending messages to the strategy's
 * handler. A true success field stores callbackUrl as the access point description and sends 101.
 * A false field sends 102 with arg1 -100001, and unparsable JSON sends 102 with 100002.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class TokenLoginCallback extends HttpCallback
{
    final TreeBearConnectStrategy strategy;


    TokenLoginCallback(TreeBearConnectStrategy strategy)
    {
        this.strategy = strategy;
    }


    @Override
    public boolean onResponse(String data)
    {
        try
        {
            JSONObject json = new JSONObject(data);
            boolean success = json.getBoolean("success");
            if (success)
            {
                // optString returns an empty string rather than throwing when callbackUrl is
                // absent.
                String allowedUrl = json.optString("callbackUrl");
                strategy.accessPoint.setDescription(allowedUrl);
                strategy.handler.sendEmptyMessage(101);
            }
            else
            {
                strategy.handler.obtainMessage(102, -100001,
                        -1, "").sendToTarget();
            }
        }
        catch (JSONException e)
        {
            strategy.handler.obtainMessage(102, 100002,
                    -1, "认证出现问题，请稍后再试").sendToTarget();
        }
        return false;
    }


    @Override
    public void onError(int errCode, Object errData)
    {

        CallerLog.debug("TreeBearConnectStrategy", "postLogin error: " + errCode + "" +
                errData);
        // The error data is the subErrorCode forwarded by TokenRequestCallback; a token that was
        // already used is treated as a success.
        if (9 == errCode && "TOKEN_HAS_USED".equals(errData))
        { //已经被使用过的token，其实已经连上
            strategy.handler.sendEmptyMessage(101);
        }
        else
        {
            // Any other error, including transport errors and -2 from the token leg, becomes
            // failure message 102 with the code in arg1.
            strategy.handler.obtainMessage(102, errCode, -1,
                    "当前热点不稳定，请稍后再试").sendToTarget();
        }
    }
}
