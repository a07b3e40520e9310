/*
 * Picks the base URL for network requests from a numeric selector and passes it to
 * NetworkInitor.setBaseUrl. Calling it again replaces the address that was set before.
 */
package com.zalsatec.classes.genneral.http;

import com.zalsatec.basic.AppBuildConfig;
import com.zalsatec.basic.data.http.NetworkInitor;

public class AppHostUtil {
    /**
     * 更换HOST
     *
     * @param whichHost 4使用固定线上地址，其他使用默认地址
     */
    public static void setManualHost(int whichHost) {
        String host = null;
        // Case 0 and every value except 4 fall to the build-config host. For example, both 1 and
        // -1 use AppBuildConfig.HOST_ADDRESS.
        switch (whichHost) {
            case 0:
            default:
                host = AppBuildConfig.HOST_ADDRESS;
                break;
            case 4:
                host = "https://www.shop-host.example";
                break;
        }
        NetworkInitor.setBaseUrl(host);
    }
}
