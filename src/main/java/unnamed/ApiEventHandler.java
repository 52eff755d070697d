package unnamed;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;

/** Receives what WeChat sends back to the app (PageStatistics.handleIntent). */
public interface ApiEventHandler {
    void onRequest(BaseReq request);

    void onResponse(BaseResp response);
}
