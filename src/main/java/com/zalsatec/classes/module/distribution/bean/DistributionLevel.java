/*
 * Three distribution levels whose rights are read from fixed positions of the level array.
 */
package com.zalsatec.classes.module.distribution.bean;

public enum DistributionLevel {
    NORMAL, VIP, MANAGER
}
