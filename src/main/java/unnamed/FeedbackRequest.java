/*
 * Builds the form parameters for a feedback submission from the activity's selected feedback type,
 * the feedback text and the contact string.
 */
package unnamed;

import android.os.Build;

import com.qihoo.freewifi.activity.FeedbackActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends BaseRequest {
    final FeedbackActivity activity;
    final String content;
    final String contact;

    public FeedbackRequest(FeedbackActivity activity, int method, String url, SuccessCallback success, ErrorCallback errorListener, final String content, String contact) {
        super(method, url, success, errorListener);
        this.activity = activity;
        this.content = content;
        this.contact = contact;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("project", "YOUR_PROJECT_ID");
        params.put("tag", FeedbackActivity.getFeedbackTypeFrom(activity));
        // verify is the MD5 of the project id, the content and a fixed constant joined in that
        // order, so it differs for each content.
        params.put("verify", Md5Util4.md5OfString("YOUR_PROJECT_ID" + content + "YOUR_FEEDBACK_SALT"));
        params.put("sys", String.valueOf(Build.VERSION.RELEASE));
        params.put("ver", PackageVersion.getCachedVersionName(activity));
        params.put("content", content);
        if (contact != null && contact.contains("@"))
            params.put("umsg", "2");
        else
            params.put("umsg", "1");
        params.put("contact", contact);
        return params;
    }
}
