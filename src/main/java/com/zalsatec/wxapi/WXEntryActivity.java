/*
 * Receives WeChat SDK callbacks through IWXAPIEventHandler, on top of the share library's
 * WXCallbackActivity. Incoming requests show a short toast with the request's openId; responses
 * are checked by error code, but every branch ends without further action.
 */
package com.zalsatec.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * This two-argument onCreate is only invoked by Android for activities declared with a
     * persistable mode; otherwise the one-argument onCreate is called instead.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle
            persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(this, "openid = " + baseReq.openId, Toast.LENGTH_SHORT).show();
        // Only a default branch exists, so every request type is handled the same way.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        resp.getType();
        // The auth-denied case and the default both just break, so the response has no effect
        // here.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            default:
                break;
        }
    }
}
