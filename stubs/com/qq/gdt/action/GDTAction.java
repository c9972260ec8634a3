/*
 * Stand-in for GDT's user-action reporting SDK (com.qq.gdt.action), an ad service that is not
 * rebuilt: a plain replacement, not the vendor's code, that logs each action it is given.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    private static String actionSetId;

    public static void init(Context context, String userActionSetId, String secretKey) {
        if (userActionSetId == null || userActionSetId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            Log.w("GDTAction", "init refused: empty action set id or secret key");
            return;
        }
        actionSetId = userActionSetId;
        Log.i("GDTAction", "init set " + userActionSetId);
    }

    public static void logAction(String type) {
        if (actionSetId == null) {
            Log.w("GDTAction", "not initialised, dropped " + type);
            return;
        }
        Log.i("GDTAction", "logAction " + type + " set " + actionSetId);
    }
}
