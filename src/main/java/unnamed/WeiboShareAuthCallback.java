/*
 * Completes a share that needed authorization: after SSO sign-in it stores the token on the helper
 * and, if the session is valid, saves it and posts the pending text through StatusesAPI with the
 * helper's request listener. On failure it shows the auth-failed string, with the returned code
 * appended when present; cancel and exceptions show toasts.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;

class WeiboShareAuthCallback
  implements WeiboAuthListener
{
  final WeiboShareHelper helper;
  final String pendingWeiboSendText;

  WeiboShareAuthCallback(WeiboShareHelper paramWeiboShareHelper, String paramString)
  {
    this.helper = paramWeiboShareHelper;
    this.pendingWeiboSendText = paramString;
  }

  @Override
  public void onComplete(Bundle paramBundle)
  {
    // The token is kept on the helper even when invalid; doShare checks its validity on the next
    // call.
    this.helper.accessToken = Oauth2AccessToken.parseAccessToken(paramBundle);
    if (this.helper.accessToken.isSessionValid())
    {
      AccessTokenKeeper.writeAccessToken(this.helper.context, this.helper.accessToken);
      Toast.makeText(this.helper.context, "授权成功", 1).show();
      // Created lazily and reused by doShare once the helper holds a valid token.
      if (this.helper.statusesApi == null)
        this.helper.statusesApi = new StatusesAPI(this.helper.context, "YOUR_WEIBO_APP_KEY", this.helper.accessToken);
      this.helper.statusesApi.update(this.pendingWeiboSendText, null, null, this.helper.requestListener);
      return;
    }
    String str1 = paramBundle.getString("code");
    String str2 = this.helper.context.getString(com.qihoo.wifistore.R.string.weibosdk_demo_toast_auth_failed);
    if (!TextUtils.isEmpty(str1))
      str2 = str2 + "\nObtained the code: " + str1;
    Toast.makeText(this.helper.context, str2, 1).show();
  }

  @Override
  public void onCancel()
  {
    Toast.makeText(this.helper.context, com.qihoo.wifistore.R.string.weibosdk_demo_toast_auth_canceled, 1).show();
  }

  @Override
  public void onWeiboException(WeiboException paramWeiboException)
  {
    if (paramWeiboException != null)
      Toast.makeText(this.helper.context, "Auth exception : " + paramWeiboException.getMessage(), 1).show();
  }
}
