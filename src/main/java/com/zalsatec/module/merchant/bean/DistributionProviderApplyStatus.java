/*
 * Names the applyStatus codes MerchantApplyBean assigns: confirmed, under review, other.
 */
package com.zalsatec.module.merchant.bean;

public class DistributionProviderApplyStatus {
    public static final int SUCCESS = 0;
    public static final int REVIEWING = 1;
    public static final int OTHER = 2;
}
