/*
 * Tags each upgrade requirement by what it measures: zone spending, platform spending or team
 * commission.
 */
package com.zalsatec.module.merchant.bean;

public enum DistributionCost {
    ZONE, PLATFORM, COMMISSION
}
