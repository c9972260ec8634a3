/*
 * Fetches the ad control from the server once, when the singleton is first created, and keeps the
 * raw answer in PrefStore. getAdControl parses that kept text on every call and picks the entry by
 * ad type, then scene, so a newly saved answer takes effect at once. dataOf is the shared check
 * for the server's answer shape, also used by AdConfig.
 */
package com.belvazo.ad.core.control;

import android.content.Context;

import com.belvazo.ad.core.api.SdkApi;
import com.belvazo.ad.core.model.AdControl;
import com.belvazo.ad.core.util.Logger;
import com.belvazo.ad.core.util.PrefStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告控制: 创建时向服务器请求控制并保存, 查询时从保存的控制中读取
 */
public class AdControlManager {

    private static volatile AdControlManager instance;
    /**
     * The application context, so the long-lived singleton holds no activity.
     */
    private Context mContext;

    private AdControlManager(Context context) {
        mContext = context.getApplicationContext();
        // The request starts in the constructor, so only the first getInstance sends it; later
        // calls, with any context, return the same instance and send nothing.
        requestControl();
    }

    public static AdControlManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdControlManager.class) {
                if (instance == null) {
                    instance = new AdControlManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A failed request or an answer without state 1 leaves the kept control in place.
     */
    private void requestControl() {
        SdkApi.getControl(mContext, new SdkApi.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw text is saved, not the parsed data, because getAdControl and dataOf
                // parse it again on each read.
                if (dataOf(response) != null) {
                    PrefStore.setAdController(mContext, response);
                } else {
                    Logger.info("getControl answer not usable: " + response);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.info("getControl fail: " + msg);
            }
        });
    }

    /**
     * The control for this scene and ad type; one the control does not name gives show false.
     */
    public AdControl getAdControl(String scene, String type) {
        AdControl adControl = new AdControl();
        JSONObject data = dataOf(PrefStore.getAdController(mContext));
        // Example: kept
        // {"state":1,"data":{"banner":{"main":{"show":1,"platform":"gdt","unitId":"u1"}}}} with
        // scene "main" and type "banner" gives show true, platform gdt, unit u1; scene "other"
        // finds no item and keeps the defaults.
        JSONObject types = data == null ? null : data.optJSONObject(type);
        JSONObject item = types == null ? null : types.optJSONObject(scene);
        if (item != null) {
            // Only the number 1 counts as show; 0, 2 or a missing field give false.
            adControl.setShow(item.optInt("show") == 1);
            adControl.setPlatform(item.optString("platform"));
            adControl.setUnitId(item.optString("unitId"));
        }
        return adControl;
    }

    /**
     * The "data" object of a server answer {"state":1,"data":{...}}, or null for any other answer.
     */
    public static JSONObject dataOf(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing state reads as 0 and gives null; state 1 whose data is not an object also
            // gives null.
            return json.optInt("state") == 1 ? json.optJSONObject("data") : null;
        } catch (JSONException e) {
            // Text that is not a JSON object, such as a failed or unsaved value, gives null
            // instead of throwing.
            return null;
        }
    }
}
