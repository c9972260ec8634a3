/*
 * Lazily created singleton that reads gdt_action_set_id from the app's manifest meta-data once
 * and, when it is non-empty, initialises GDTAction with it and BelvaZoGdt.mSecretKey. logAction
 * writes a local log line and passes the action type on to GDTAction. sendLog is the shared log
 * helper, also used by SQAdEventManager.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qq.gdt.action.GDTAction;

/**
 * 广点通行为上报; it reports only when the manifest meta-data gdt_action_set_id is there.
 */
public class GDTEventManager {

    private static volatile GDTEventManager instance;
    private String actionSetId;

    private GDTEventManager(Context context) {
        // Read once; a manifest change needs a new instance to be seen.
        actionSetId = readActionSetId(context);
        if (canLog()) {
            // GDTAction is initialised only when canLog holds at construction.
            GDTAction.init(context, actionSetId, BelvaZoGdt.mSecretKey);
        }
    }

    public static GDTEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GDTEventManager.class) {
                if (instance == null) {
                    instance = new GDTEventManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * False for a null or empty set id, the value given when the meta-data or the package is
     * missing.
     */
    public boolean canLog() {
        return actionSetId != null && !"".equals(actionSetId);
    }

    /**
     * Logs locally first, then hands the type to GDTAction as given.
     */
    public void logAction(String type) {
        sendLog("上报广点通行为: " + type);
        GDTAction.logAction(type);
    }

    public static void sendLog(String msg) {
        Log.i("GDTEventManager", msg);
    }

    /**
     * The set id is numeric, so the manifest value may come as a number: it is read as text.
     */
    private static String readActionSetId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // get returns the raw object, so a value the manifest stores as a number is not lost
            // to a string lookup.
            Object setId = appInfo.metaData == null ? null : appInfo.metaData.get("gdt_action_set_id");
            // Example: a numeric set id stored as Integer 1110 becomes the text "1110".
            return setId == null ? "" : String.valueOf(setId);
        } catch (PackageManager.NameNotFoundException e) {
            sendLog("读取gdt_action_set_id出错" + e.getMessage());
            return "";
        }
    }
}
