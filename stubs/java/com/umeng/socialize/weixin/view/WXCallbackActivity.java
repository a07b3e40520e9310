// Stand-in for WXCallbackActivity (com.umeng.socialize, UMeng share SDK), the activity WeChat
// opens to hand back a sign-in or share, which no registry serves. Here a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
