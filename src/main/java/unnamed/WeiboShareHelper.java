/*
 * Shares text to Weibo by one of three routes chosen in doShare: a share-API request, a direct
 * post through StatusesAPI with a held token, or SSO authorization that posts once
 * WeiboShareAuthCallback receives a token. The constructor loads the native SDK library and then
 * builds the share API, AuthInfo and SsoHandler; if the library fails every route is off, and if
 * only the rest fails those objects are null. One instance is cached in a static field until
 * release, and the hosting activity must forward onActivityResult so SSO can finish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

public class WeiboShareHelper
{
  static String TAG = "sharebyweibo";
  Context context;
  private IWeiboShareAPI weiboShareApi;
  StatusesAPI statusesApi;
  Oauth2AccessToken accessToken;
  RequestListener requestListener;
  private AuthInfo authInfo;
  private SsoHandler ssoHandler;
  private static WeiboShareHelper instance;
  /**
   * False when the native library failed to load; shareStatus and doShare then only show an error
   * toast.
   */
  private boolean libLoaded;

  /**
   * The context is cast to Activity for SsoHandler, so a non-Activity context leaves the share
   * API, AuthInfo and SsoHandler null through the inner catch.
   */
  public WeiboShareHelper(Context paramContext)
  {
    this.requestListener = new WeiboRequestCallback(this);
    this.context = paramContext;
    try
    {
      System.loadLibrary("weibosdkcore");
      this.libLoaded = true;
      try
      {
        this.weiboShareApi = WeiboShareSDK.createWeiboAPI(this.context, "YOUR_WEIBO_APP_KEY");
        this.authInfo = new AuthInfo(this.context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        this.ssoHandler = new SsoHandler((Activity)this.context, this.authInfo);
        return;
      }
      catch (Throwable localThrowable)
      {
        this.weiboShareApi = null;
        this.authInfo = null;
        this.ssoHandler = null;
        return;
      }
    }
    catch (Throwable localThrowable1)
    {
      this.libLoaded = false;
    }
  }

  public IWeiboShareAPI getWeiboShareApi()
  {
    return this.weiboShareApi;
  }

  /**
   * Builds the instance from the first context and returns it for later calls regardless of their
   * context; returns null if construction throws.
   */
  public static WeiboShareHelper getInstance(Context paramContext)
  {
    try
    {
      if (instance == null)
        instance = new WeiboShareHelper(paramContext);
      WeiboShareHelper localWeiboShareHelper = instance;
      return localWeiboShareHelper;
    }
    catch (Throwable localThrowable)
    {
    }
    return null;
  }

  /**
   * Route order: when the share API exists but the Weibo client is not installed, sendWeiboMessage
   * is used; otherwise a valid held token posts directly; otherwise SSO runs with the text kept
   * for WeiboShareAuthCallback. The activity is finished only on the first two routes, and with no
   * SsoHandler nothing happens.
   */
  private void doShare(String paramString, Activity paramActivity)
  {
    boolean bool1 = this.libLoaded;
    if (!bool1)
    {
      Toast.makeText(this.context, "微博模块出现问题", 1).show();
      return;
    }
    if ((this.weiboShareApi != null) && (!this.weiboShareApi.isWeiboAppInstalled()))
    {
      sendWeiboMessage(paramString);
      if (paramActivity != null)
        paramActivity.finish();
      return;
    }
    if ((this.accessToken != null) && (this.accessToken.isSessionValid()))
    {
      if (this.statusesApi == null)
        this.statusesApi = new StatusesAPI(this.context, "YOUR_WEIBO_APP_KEY", this.accessToken);
      this.statusesApi.update(paramString, null, null, this.requestListener);
      if (paramActivity != null)
        paramActivity.finish();
      return;
    }
    if (this.ssoHandler != null)
    {
      WeiboShareAuthCallback localWeiboShareAuthCallback = new WeiboShareAuthCallback(this, paramString);
      this.ssoHandler.authorizeClientSso(localWeiboShareAuthCallback);
    }
  }

  public void shareStatus(String paramString, Activity paramActivity)
  {
    if (!this.libLoaded)
      Toast.makeText(this.context, "微博模块出现问题", 1).show();
    else
      doShare(paramString, paramActivity);
  }

  /**
   * The transaction id is the current millisecond time; the stored token is read from the
   * application context, and an empty token is sent when none is stored.
   */
  private void sendWeiboMessage(String paramString)
  {
    try
    {
      TextObject localTextObject = new TextObject();
      localTextObject.text = paramString;
      WeiboMultiMessage localWeiboMultiMessage = new WeiboMultiMessage();
      localWeiboMultiMessage.textObject = localTextObject;
      SendMultiMessageToWeiboRequest localSendMultiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
      localSendMultiMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
      localSendMultiMessageToWeiboRequest.multiMessage = localWeiboMultiMessage;
      String str = "";
      Oauth2AccessToken localOauth2AccessToken = AccessTokenKeeper.readAccessToken(this.context.getApplicationContext());
      if (localOauth2AccessToken != null)
        str = localOauth2AccessToken.getToken();
      if (this.weiboShareApi != null)
        this.weiboShareApi.sendRequest((Activity)this.context, localSendMultiMessageToWeiboRequest, this.authInfo, str, new WeiboAuthCallback(this));
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }

  public static boolean isInstanceCreated()
  {
    return instance != null;
  }

  /**
   * Drops the cached instance so the next getInstance builds a new one with a fresh context.
   */
  public static void release()
  {
    instance = null;
  }

  /**
   * Must be called from the hosting activity's onActivityResult; without an SsoHandler it does
   * nothing.
   */
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (this.ssoHandler != null)
      this.ssoHandler.authorizeCallBack(paramInt1, paramInt2, paramIntent);
  }
}
