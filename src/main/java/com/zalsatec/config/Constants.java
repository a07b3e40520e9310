/*
 * Defines storage paths under the external storage root, WeChat ids, a first-run flag, host switch
 * codes and keys for the user agreement, privacy policy and MP_URL.
 */
package com.zalsatec.config;

import android.os.Environment;

public class Constants {
    /**
     * Paths are computed once when the class loads, so a later change of the storage root is not
     * picked up.
     */
    public static final String IMG_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/IPSS/pic";
    public static final String VOIC_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/IPSS/voic";
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/IPSS/video";

    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/ipss/download";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_PROGRAM_ID = "YOUR_WEIXIN_PROGRAM_ID";

    /**
     * Mutable static flag; it starts true again on every process start.
     */
    public static boolean isFirst = true;

    /**
     * Host choices are final ints from 0 to 4, so they can serve as switch case labels.
     */
    public static final int SWITCH_HOST_ADDRESS_TEST = 0;
    public static final int SWITCH_HOST_ADDRESS_DEVELOP = 1;
    public static final int SWITCH_HOST_ADDRESS_STANDARD = 2;
    public static final int SWITCH_HOST_ADDRESS_PRODUCT_TEST = 3;
    public static final int SWITCH_HOST_ADDRESS_PRODUCT = 4;

    public static final String USER_AGREEMENT = "user_agreement";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String MP_URL = "mi_pa_url";

}
