/*
 * Wraps Umeng analytics. init reads a key from the app's manifest meta-data and sets up the
 * library only when the key is non-empty. The other methods log and forward events, pauses and
 * resumes to MobclickAgent. appContext is assigned only after a key is found, so event reports
 * made without a successful init pass a null context.
 */
package com.belvazo.ad.track;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmengTrack {
    /**
     * Set only by a successful init; used by both event methods.
     */
    private static Context appContext;
    public static void init(Context context) {
        Log.i("UmengTrack", "umeng init");
        String  key = readTrackKey(context);
        // getString returns null when the meta-data has no track_key entry, so both null and empty
        // skip setup.
        if (key == null || "".equals(key)) {
            Log.i("UmengTrack", "no key, no bb");
            return;
        }
        appContext = context.getApplicationContext();
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, key, "ad_test", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void reportSceneEvent(String event, String scene, String channel) {
        Log.i("UmengTrack", "event -> " + event + ", scene -> " + scene + ", channel -> " + channel);
        // Builds the label from scene and channel, e.g. scene "home" and channel "tt" give
        // "label_home_tt".
        String label = "label_" + scene + "_" + channel;
        MobclickAgent.onEvent(appContext, event, label);
    }
    public static void reportEvent(String event, Map<String, String> paramsMap, int value) {
        Log.i("UmengTrack", "event -> " + event + ", params -> " + paramsMap);
        MobclickAgent.onEvent(appContext, event);
    }

    /**
     * Returns "" if the app has no meta-data or the package lookup fails, and null if the
     * meta-data lacks the entry.
     */
    public static String readTrackKey(Context context) {
        String trackKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                trackKey = appInfo.metaData.getString("track_key");
            }
            Log.i("UmengTrack", "读取到配置track_key:"+trackKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.i("UmengTrack", "获取统计配置出错" + e.getMessage());
        }
        return trackKey;
    }

    public static void onPause(Context context) {
        Log.i("UmengTrack", "activity onPause");
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        Log.i("UmengTrack", "activity onResume");
        MobclickAgent.onResume(context);
    }


}
