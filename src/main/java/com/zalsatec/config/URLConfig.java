/*
 * Holds the relative API path; it starts with a slash and carries no host.
 */
package com.zalsatec.config;

/**
 * @desc : 网络请求url管理
 */

public class URLConfig {

    public static final String API_URL = "/api.php";
}
