/*
 * Collects three device identifiers and falls back instead of throwing. The IMEI and the MAC fall
 * back to "", and the unique id falls back to a random id kept through SPUtils.
 */
package com.zalsatec.basic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalsatec.basic.data.sp.SPUtils;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * 设备信息：IMEI、设备唯一标识、MAC地址. 取不到时返回 "".
 */
public class PhoneMessageUtil {
    /**
     * Preference key under which the generated fallback id is stored.
     */
    private static final String CUID_KEY = "phone_cuid";

    /**
     * IMEI；没有 READ_PHONE_STATE 权限（或系统不再开放，Android 10 起）时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null device id both end as "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            MLog.e("PhoneMessageUtil", "getPhoneImei: " + e.toString());
            return "";
        }
    }

    /**
     * 设备唯一标识：优先 ANDROID_ID；取不到时生成一个 UUID 并存进 SharedPreferences，之后一直沿用
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID wins whenever it is non-empty, so the stored fallback is read only on devices
        // without one.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String cuid = (String) SPUtils.get(CUID_KEY, "");
        if (TextUtils.isEmpty(cuid)) {
            // A random UUID with its dashes removed, which gives 32 hex characters. It is saved at
            // once, so later calls return the same value.
            cuid = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(CUID_KEY, cuid);
        }
        return cuid;
    }

    /**
     * wlan0 的 MAC 地址，格式 "aa:bb:cc:dd:ee:ff"；没有该网卡或读不到时为 ""
     */
    public static String getPhoneMobileMAC(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits with ':' between them, so a 6-byte
            // address gives 17 characters.
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            MLog.e("PhoneMessageUtil", "getPhoneMobileMAC: " + e.toString());
            return "";
        }
    }
}
