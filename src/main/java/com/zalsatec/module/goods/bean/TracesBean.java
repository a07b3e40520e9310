/*
 * Holds one tracking entry: the time it was accepted and the station that accepted it, both as
 * strings.
 */
package com.zalsatec.module.goods.bean;

public class TracesBean {
    /**
     * Unlike the other beans, these field names start with a capital letter, so the setters assign
     * them without this.
     */
    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }
}
