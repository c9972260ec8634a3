/*
 * Static helpers that read device, network and package facts for the SDK, plus an MD5 hex digest
 * and a query-string builder. The telephony, wifi, network and package readers catch failures and
 * fall back to "" or 0. No state is kept; each call asks Android again.
 */
package com.belvazo.ad.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备信息; a value that Android refuses (no permission, no hardware) is answered with "".
 */
public class DeviceUtils {

    /**
     * MD5 of the UTF-8 bytes, as hex.
     */
    public static String digest(String src) {
        try {
            // MD5 gives 16 bytes, so a successful result is always 32 hex characters.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask makes the byte unsigned: byte -1 becomes 255 and prints as "ff"; bytes
                // below 16 keep a leading zero, e.g. 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null src, ends here and gives "".
            Logger.info("digest error " + e.getMessage());
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            // A missing permission, a null manager or a null id all end as "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhone(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // The wifi service is taken from the application context rather than the given one.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Width and height come straight from DisplayUtil, with no fallback here.
     */
    public static int getWpi(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getHpi(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    /**
     * "wifi", "mobile" or the type name of the active network; "" when there is none.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Example: an active network named "WIFI" gives "wifi"; no active network gives "".
            return info == null ? "" : info.getTypeName().toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : orEmpty(info.versionName);
    }

    /**
     * Null on any lookup failure; both version getters turn that into their fallback.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * key=value pairs in insertion order, joined by '&'.
     */
    public static String toQueryString(LinkedHashMap<String, String> params) {
        // Keys and values are joined as given, not encoded: {"a":"1","b":"x y"} gives "a=1&b=x y",
        // and an empty map gives "".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
