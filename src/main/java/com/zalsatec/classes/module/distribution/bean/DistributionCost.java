/*
 * Three spending categories counted toward reaching the next distribution level.
 */
package com.zalsatec.classes.module.distribution.bean;

public enum DistributionCost {
    ZONE, PLATFORM, COMMISSION
}
