/*
 * Holds the per-network app ids from the server's sdk config as one JSON object, shared through a
 * lazily created singleton. init fills it twice: first from the copy kept in PrefStore, then from
 * a server request whose answer replaces the data and is kept only when AdControlManager.dataOf
 * accepts it. Getters look up network, then key, and give an empty string until such data is
 * loaded.
 */
package com.belvazo.ad.core.config;

import android.content.Context;

import com.belvazo.ad.core.api.SdkApi;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.util.Logger;
import com.belvazo.ad.core.util.PrefStore;

import org.json.JSONObject;

/***
 *  各广告平台的应用id, 来自服务器的sdk配置
 */
public class AdConfig {

    private static volatile AdConfig instance;
    /**
     * Starts empty, so every getter answers "" before the first usable load.
     */
    private JSONObject data = new JSONObject();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the kept config at once, then asks the server and keeps its answer when usable.
     */
    public void init(final Context context) {
        if (context == null) {
            Logger.info("init ad config context is null");
            return;
        }
        // The kept copy makes ids available at once, before the server answers; an unusable kept
        // value leaves data empty.
        load(PrefStore.getAdConfig(context));
        SdkApi.getConfig(context, new SdkApi.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (load(response)) {
                    PrefStore.setAdConfig(context, response);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.info("getConfig fail: " + msg);
            }
        });
    }

    /**
     * Replaces data only for an answer dataOf accepts, so a bad answer keeps whatever was loaded
     * before.
     */
    private boolean load(String response) {
        JSONObject config = AdControlManager.dataOf(response);
        if (config != null) {
            data = config;
        }
        return config != null;
    }

    public String getGdtAppId() {
        return value("gdt", "appId");
    }

    public String getMintegralAppId() {
        return value("mintegral", "appId");
    }

    public String getMintegralAppKey() {
        return value("mintegral", "appKey");
    }

    /**
     * Example: with data {"gdt":{"appId":"1"}}, getGdtAppId gives "1" while getMintegralAppId
     * finds no "mintegral" object and gives "".
     */
    private String value(String network, String key) {
        JSONObject ids = data.optJSONObject(network);
        return ids == null ? "" : ids.optString(key);
    }
}
