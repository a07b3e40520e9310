/*
 * Read-only; version_number is text, so any comparison with the installed version is done by the
 * caller.
 */
package com.zalsatec.module.me.bean;

/**
 * Newest app version and where to download it.
 */
public class VersionBean {

    private String version_number;
    private String download_address;

    public String getVersion_number() {
        return version_number;
    }

    public String getDownload_address() {
        return download_address;
    }
}
