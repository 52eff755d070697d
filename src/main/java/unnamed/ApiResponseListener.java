/*
 * Turns a delivered HTTP body into an ApiResponse and decides whether the callback gets it as a
 * result or an error. HTML pages and bodies without an errno become error -302. Errno 9999 becomes
 * an error. Errno 2006, 2008 and 2013 also become errors, after the account state is refreshed if
 * logged in. Everything else, including other nonzero errnos, is passed on as a result. Some
 * errnos also show their errmsg as a toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.Application;

final class ApiResponseListener implements SuccessCallback<StringResponse> {
    
    final ApiCallback callback;
    
    final String apiMethod;
    
    ApiResponseListener(ApiCallback callback, String apiMethod) {
        this.callback = callback;
        this.apiMethod = apiMethod;
    }
    
    @Override
    public void onSuccess(StringResponse resp) {
        String str = resp.body;
        // Checked before parsing, so an HTML page is never parsed as JSON.
        if (ApiClient.isHtmlResponse(resp)) {
            ApiClient.notifyError(callback, -302, "");
        } else {
            ApiResponse response = new ApiResponse(str);
            if (!response.isSuccess()) {
                CallerLog.error("AsyncRequest", "apiMethod:" + apiMethod + " errno->" + response.errno
                        + "->errmsg->" + response.errmsg);
                
                // Toasts here appear only outside the service process: for errno 1001 to 1024
                // except 1002, and for 9997.
                if (!Application.isServiceProcess(Application.getInstance())) {
                    if (response.errno > 1000 && response.errno <= 1024
                            && 1002 != response.errno) {
                        Toast.makeText(Application.getInstance(), response.errmsg, Toast.LENGTH_LONG).show();
                    }

                    if (response.errno == 9997) {
                        Toast.makeText(Application.getInstance(), response.errmsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
            
            // Errno 9999 shows a toast even in the service process.
            if (response.errno == 9999) {
                Toast.makeText(Application.getInstance(), response.errmsg, Toast.LENGTH_LONG).show();
                ApiClient.notifyError(callback, response.errno, response.errmsg);
            } else if (response.errno == 2006 || response.errno == 2008 || response.errno == 2013) {
            	if (AccountManager2.getInstance().isLoggedIn()) {
					AccountManager2.getInstance().refreshAccountState();
            	}
            	
				ApiClient.notifyError(callback, response.errno, response.errmsg);
            } else if (!response.hasErrno) {
                // Reached when the errno key is missing, which includes text that failed to parse,
                // so it is reported like an HTML page.
                ApiClient.notifyError(callback, -302, "");
            } else {
                ApiClient.notifyResult(callback, response);
            }
        }
    }
    
}
