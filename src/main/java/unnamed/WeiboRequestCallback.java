/*
 * Handles Weibo open API responses for WeiboShareHelper and shows the outcome as long toasts on
 * the helper's context. Successful bodies are sorted by their JSON opening: a status list reports
 * its size, a single status means a post succeeded, and anything else is shown raw. Errors are
 * parsed into ErrorInfo and mapped to messages by error code.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.LogUtil;

class WeiboRequestCallback
  implements RequestListener
{
  final WeiboShareHelper helper;

  WeiboRequestCallback(WeiboShareHelper paramWeiboShareHelper)
  {
    this.helper = paramWeiboShareHelper;
  }

  @Override
  public void onComplete(String paramString)
  {
    // Empty or null responses are ignored; others are logged at error level first.
    if (!TextUtils.isEmpty(paramString))
    {
      CallerLog.error(WeiboShareHelper.TAG, paramString);
      if (paramString.startsWith("{\"statuses\""))
      {
        StatusList localStatusList = StatusList.parse(paramString);
        // A list whose total_number is 0 or less shows nothing.
        if ((localStatusList != null) && (localStatusList.total_number > 0))
          Toast.makeText(this.helper.context, "获取微博信息流成功, 条数: " + localStatusList.statusList.size(), 1).show();
      }
      else if (paramString.startsWith("{\"created_at\""))
      {
        Status.parse(paramString);
        Toast.makeText(this.helper.context, "发送微博成功", 1).show();
      }
      else
      {
        Toast.makeText(this.helper.context, paramString, 1).show();
      }
    }
  }

  @Override
  public void onWeiboException(WeiboException paramWeiboException)
  {
    if (paramWeiboException != null)
    {
      LogUtil.e(WeiboShareHelper.TAG, paramWeiboException.getMessage());
      // A message that does not parse into ErrorInfo shows nothing, as does a blank error code.
      ErrorInfo localErrorInfo = ErrorInfo.parse(paramWeiboException.getMessage());
      if (localErrorInfo != null)
      {
        String str = localErrorInfo.error_code;
        if ((str == null) || (str.length() == 0))
          return;
        // Codes 20019, 20016 and 20017 each get a fixed Chinese message; any other code shows the
        // ErrorInfo text.
        if (str.equals("20019"))
        {
          Toast.makeText(this.helper.context, "不要太贪心哦，发一次就够啦", 1).show();
          return;
        }
        if (str.equals("20016"))
        {
          Toast.makeText(this.helper.context, "发微博太多啦，休息一会儿吧", 1).show();
          return;
        }
        if (str.equals("20017"))
        {
          Toast.makeText(this.helper.context, "你刚刚已经发送过相似内容了哦，先休息一会吧", 1).show();
          return;
        }
        Toast.makeText(this.helper.context, localErrorInfo.toString(), 1).show();
      }
    }
  }
}
