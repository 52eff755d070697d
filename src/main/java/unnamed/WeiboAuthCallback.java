/*
 * Auth listener sent with the share request in WeiboShareHelper.sendWeiboMessage; on completion it
 * parses the returned bundle into an access token and saves it with AccessTokenKeeper under the
 * application context, while cancel and errors are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback
  implements WeiboAuthListener
{
  final WeiboShareHelper helper;

  WeiboAuthCallback(WeiboShareHelper paramWeiboShareHelper)
  {
    this.helper = paramWeiboShareHelper;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onComplete(Bundle paramBundle)
  {
    AccessTokenKeeper.writeAccessToken(this.helper.context.getApplicationContext(), Oauth2AccessToken.parseAccessToken(paramBundle));
  }

  @Override
  public void onWeiboException(WeiboException paramWeiboException)
  {
  }
}
