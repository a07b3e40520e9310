// Stand-in for UMShareAPI (com.umeng.socialize, UMeng share SDK), which no registry serves.
// Third-party sign-in needs the platform's app on a device, so doOauthVerify tells the listener it
// started and was cancelled; it never reports a sign-in as done.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onCancel(platform, UMAuthListener.ACTION_AUTHORIZE);
        }
    }
}
