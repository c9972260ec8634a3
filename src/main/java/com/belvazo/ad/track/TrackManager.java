/*
 * Builds signed tracking events for the ad SDK and sends them both to the SDK's own server and to
 * UmengTrack. Each report method fills a map with its event fields and adds the shared device and
 * configuration fields. It then signs the whole map with the configured secret key, posts it to
 * the tracking URL, and forwards the event to Umeng. init must run before any report, because the
 * shared fields and the HTTP call use the stored context.
 */
package com.belvazo.ad.track;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.sdk.sq.net.HttpRequestCallBack;
import com.sdk.sq.net.HttpUtil;
import com.belvazo.ad.core.api.ApiUrls;
import com.belvazo.ad.core.api.SdkConfig;
import com.belvazo.ad.core.util.DisplayUtil;
import com.belvazo.ad.core.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class TrackManager {


    private static Context appContext;

    /**
     * appContext is set before LifecycleTracker starts, because its delayed upload calls
     * reportOnlineDuration, which needs the context.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        UmengTrack.init(context);
        LifecycleTracker.getInstance(appContext).start();
    }


    public static void reportOnlineDuration(long duration) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("event", "ad_on_line_duration");
        // Milliseconds are truncated to whole seconds for the server: 17500 becomes "17". Umeng
        // receives the raw milliseconds cast to int.
        paramsMap.put("onlinedura", duration / 1000 + "");
        addCommonParams(paramsMap);
        // The sign entry is added last so it covers every other parameter, including the common
        // ones.
        paramsMap.put("sign", signParams(paramsMap));
        postTrack(paramsMap,"ad_on_line_duration");
        UmengTrack.reportEvent("ad_on_line_duration", paramsMap, (int) duration);
    }

    /**
     * A null or empty scene becomes "default". The channel, ad id and action are sent as given.
     */
    public static void trackEvent(String scene, String adChannel, String adId, String eventAction) {
        if (scene == null || "".equals(scene)) {
            scene = "default";
        }
        Log.i("TrackManager", "scene->" + scene + ", channel->" + adChannel + ", adid->" + adId + ", action->" + eventAction);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("event", eventAction);
        paramsMap.put("scene", scene);
        paramsMap.put("channel", adChannel);
        paramsMap.put("adid", adId);
        addCommonParams(paramsMap);
        paramsMap.put("sign", signParams(paramsMap));
        postTrack(paramsMap,eventAction);
        UmengTrack.reportSceneEvent(eventAction, scene, adChannel);
    }

    /**
     * Fills in shared fields, replacing any earlier entries with the same keys. Screen height and
     * width come from DisplayUtil using the stored context.
     */
    private static void addCommonParams(Map<String, String> paramsMap) {
        paramsMap.put("pid", SdkConfig.getInstance().partnerId);
        paramsMap.put("gid", SdkConfig.getInstance().gameId);
        paramsMap.put("refer", SdkConfig.getInstance().referer);
        paramsMap.put("os", "1");
        paramsMap.put("osversion", Build.VERSION.RELEASE);
        paramsMap.put("brand", Build.MANUFACTURER);
        paramsMap.put("sversion", "1.2.0");
        paramsMap.put("mode", Build.MODEL);
        paramsMap.put("appid", "adsdk");
        paramsMap.put("hpi", String.valueOf(DisplayUtil.getScreenHeight(appContext)));
        paramsMap.put("wpi", String.valueOf(DisplayUtil.getScreenWidth(appContext)));
    }

    /**
     * The request is asynchronous. Success and failure are only logged, with no retry.
     */
    private static void postTrack(Map<String, String> params, final String action) {
        HttpUtil.getInstance(appContext).post(ApiUrls.trackUrl, params, new HttpRequestCallBack() {

            @Override
            public void onRequestSuccess(String result) {
                Log.i("TrackManager", action + "上报成功");
            }

            @Override
            public void onRequestError(String msg) {
                Log.i("TrackManager", action + "上报失败" + "msg: " + msg);
            }
        });
    }

    private static String signParams(Map<String, String> paramsMap) {
        return SignUtil.sign(paramsMap, SdkConfig.getInstance().secretKey);
    }
}
