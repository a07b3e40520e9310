// Stand-in for SHARE_MEDIA (com.umeng.socialize, UMeng share SDK), which no registry serves: the
// platforms to share to or sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * One platform here; the library's enum lists many.
     */
    WEIXIN
}
