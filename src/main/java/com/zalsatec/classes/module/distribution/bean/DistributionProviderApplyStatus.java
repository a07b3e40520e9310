/*
 * Integer codes stored in DistributionProviderApplyBean.applyStatus and written to its Parcel.
 */
package com.zalsatec.classes.module.distribution.bean;

public class DistributionProviderApplyStatus {
    public static final int SUCCESS = 0;
    public static final int REVIEWING = 1;
    public static final int OTHER = 2;
}
