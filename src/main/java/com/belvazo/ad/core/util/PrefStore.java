/*
 * Stores and reads single values in one private SharedPreferences file, "sq_prefs", with each
 * getter and setter pair sharing one fixed key. Getters return an empty string, or 0 for the
 * online duration, when the key was never written. Most setters use apply, which updates the
 * in-memory values at once and queues the disk write. setOnLineDuration uses commit instead, which
 * writes before returning. A getter called after a setter in the same process sees the new value
 * either way.
 */
package com.belvazo.ad.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    public static String getDev(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        // The empty default means a caller cannot tell a never-set value from one stored as "".
        return prefs.getString("dev", "");
    }

    public static void setOnLineDuration(Context context, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE).edit();
        // "on_line_duration" is the only long value here, and getOnLineDuration reads it with a
        // default of 0.
        editor.putLong("on_line_duration", value);
        // commit writes to disk on the calling thread before returning, unlike apply in the other
        // setters.
        editor.commit();
    }

    public static void setDev(Context context, String dev) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dev", dev);
        // apply returns before the disk write finishes, but later reads through this file already
        // see the new value.
        editor.apply();
    }

    public static String getUname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        return prefs.getString("uname", "");
    }

    public static void setUname(Context context, String uname) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uname", uname);
        editor.apply();
    }

    public static String getPwd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        return prefs.getString("pwd", "");
    }

    public static void setPwd(Context context, String pwd) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pwd", pwd);
        editor.apply();
    }

    public static String getUserid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        return prefs.getString("userid", "");
    }

    public static void setUserid(Context context, String userid) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userid", userid);
        editor.apply();
    }

    public static String getAdController(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        // This key is written by setAdController, so any string stored there is returned
        // unchanged.
        return prefs.getString("ad_controller", "");
    }

    public static void setImei(Context context, String imei) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under "imei"; no getter in this class reads this key.
        editor.putString("imei", imei);
        editor.apply();
    }

    public static String getAdConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        // This key is written by setAdConfig, and the getter returns "" until that has happened.
        return prefs.getString("ad_config", "");
    }

    public static void setAdController(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ad_controller", value);
        editor.apply();
    }

    public static long getOnLineDuration(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        // Returns 0 until setOnLineDuration has stored a value.
        return prefs.getLong("on_line_duration", 0L);
    }

    public static void setAdConfig(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ad_config", value);
        editor.apply();
    }
}
