/* Stand-in for the Mintegral ad SDK's MIntegralSDK: a plain replacement, not the vendor's code, that keeps the app id and key given at init. */
package com.mintegral.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    private static final String TAG = "MIntegralSDK";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";

    private String appId;
    private String appKey;

    /** Puts the app id and key in a map for init(). */
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    /** Keeps the id and key; an empty one leaves the SDK as it was (uninitialised on a first call). */
    public void init(Map<String, String> map, Context context) {
        String id = map == null ? null : map.get(KEY_APP_ID);
        String key = map == null ? null : map.get(KEY_APP_KEY);
        if (isEmpty(id) || isEmpty(key)) {
            Log.w(TAG, "init failed: app id or app key is empty");
            return;
        }
        appId = id;
        appKey = key;
        Log.i(TAG, "init done, appId: " + appId);
    }

    /** True once init() got a non-empty app id and key; the ad handlers check it before loading. */
    /** Why a load of this unit must fail (SDK not initialised, or no unit id named idName), or null. */
    public String loadError(String unitId, String idName) {
        if (appId == null || appKey == null) {
            return "MIntegralSDK is not initialized";
        }
        return isEmpty(unitId) ? idName + " is empty" : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
