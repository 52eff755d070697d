/*
 * Receives results from the WeChat SDK. onCreate and onNewIntent hand the intent to
 * api.handleIntent with this activity as the handler, which delivers onResponse. onResponse toasts
 * by error code and broadcasts share_success_action on success when shareScene is SCORE. It then
 * closes the share dialog, resets shareScene and finishes.
 */
package com.qihoo.freewifi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareDialogActivity;
import com.qihoo.wifistore.R;

import unnamed.ShareMode;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import unnamed.PageStatistics;
import unnamed.ApiEventHandler;
import unnamed.PageStatisticsHelper;

public class WXEntryActivity extends Activity implements ApiEventHandler {
    /**
     * Static, so it is shared across instances. It is reset to NORMAL after every response, so a
     * SCORE value applies to one result only.
     */
    public static ShareMode shareScene = ShareMode.NORMAL;
    private PageStatistics api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = PageStatisticsHelper.create(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onRequest(BaseReq request) {

    }

    @Override
    public void onResponse(BaseResp baseResp) {
        // Codes -3 and -5 show a failure toast and 0 shows success. Any other code, e.g. -2,
        // closes without a message.
        switch (baseResp.errorCode) {
            case -5:
            case -3: {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case 0: {
                Toast.makeText(
                        this,
                        getResources().getText(R.string.errcode_success),
                        Toast.LENGTH_SHORT).show();
                if (shareScene == ShareMode.SCORE) {
                    Intent intent = new Intent();
                    intent.setAction("share_success_action");
                    sendBroadcast(intent);
                }
            }
            break;
            default:
                break;
        }

        // The dialog is closed for every code, not only on success.
        if (ShareDialogActivity.getInstance() != null) {
            ShareDialogActivity.getInstance().finish();
        }

        shareScene = ShareMode.NORMAL;

        finish();
    }
}
