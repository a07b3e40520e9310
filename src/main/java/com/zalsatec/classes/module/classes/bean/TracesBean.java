/*
 * Holds one tracking step as two unparsed strings, an accept time and an accept station. Unlike
 * the other beans, its field names start with a capital letter.
 */
package com.zalsatec.classes.module.classes.bean;

public class TracesBean {

    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String AcceptTime) {
        this.AcceptTime = AcceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String AcceptStation) {
        this.AcceptStation = AcceptStation;
    }

}
