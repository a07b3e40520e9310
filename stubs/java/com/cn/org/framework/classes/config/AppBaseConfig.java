/* Stand-in for the in-house framework com.cn.org.framework: the base of the app's AppConfig, holding the request methods. */
package com.cn.org.framework.classes.config;

public class AppBaseConfig {

    /** How a request is sent (see OKHttpImple): GET puts the body parameters in the query. */
    public enum Method {
        GET, POST, PUT, DELETE, DOWNLOAD, UPLOAD
    }
}
