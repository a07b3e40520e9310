/*
 * Plain holder for the promotion centre summary; the amounts start as "0.00" and the promoter id
 * as "0" until assigned.
 */
package com.zalsatec.classes.module.promote.bean;

public class PromoteCenterBean {
    public String promoterId = "0";
    public int teamCount;
    public String teamCommission = "0.00";
    public String cashEnabledCommission = "0.00";
    public String totalCommission = "0.00";
    public String qrcodeURL;
}
