/*
 * Completes the login step before a web page is shown. On success it dismisses the loading dialog
 * and shows the activity's URL, adding the token through AccountManager2 when one is present. On
 * failure it dismisses the dialog, logs, clears the site's cookies and loads the URL as is.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;

public class WebLoginCallback implements LoginCallback {
  final WebActivity webActivity;
  final LoadingDialog2 loadingDialog;

  public WebLoginCallback(WebActivity activity, LoadingDialog2 dlg) {
    webActivity = activity;
    loadingDialog = dlg;
  }

  @Override
  public void onSuccess(String token) {
    loadingDialog.dismiss();
    String finalUrl = WebActivity.getUrl2(webActivity);
    // A null or empty token skips buildLoginUrl, so the page opens with the bare URL.
    if (TextUtils.isEmpty(token)) {
      WebActivity.showPageOf(webActivity, finalUrl, WebActivity.getUrl2(webActivity));
    } else {
      finalUrl = AccountManager2.getInstance().buildLoginUrl(finalUrl, token);
      WebActivity.showPageOf(webActivity, finalUrl, WebActivity.getUrl2(webActivity));
    }
  }

  @Override
  public void onFailure(boolean bNeedRelogin, String msg) {
    loadingDialog.dismiss();
    CallerLog.debug("WebActivity", "getUserRd 失败" + " --- bNeedRelogin : " + bNeedRelogin + " msg:" + msg);

    // Cookies are cleared first, so the following load starts without the site's stored cookies.
    WebActivity.clearSiteCookies(webActivity, WebActivity.getUrl2(webActivity));

    // 如果登录失败，加载原 URL
    WebActivity.loadUrlOf(webActivity, WebActivity.getUrl2(webActivity));
  }

}
