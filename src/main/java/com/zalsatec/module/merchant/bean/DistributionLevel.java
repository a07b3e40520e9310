/*
 * Tiers whose rights are read from level array entries one to three.
 */
package com.zalsatec.module.merchant.bean;

public enum DistributionLevel {
    NORMAL, VIP, MANAGER
}
