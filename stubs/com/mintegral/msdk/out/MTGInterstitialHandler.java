/* Stand-in for the Mintegral ad SDK's MTGInterstitialHandler: a plain replacement, not the vendor's code, that plays an interstitial's life through its listener. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class MTGInterstitialHandler {

    private static final String TAG = "MTGInterstitialHandler";

    private final String unitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;
    private boolean loaded;

    /** The unit id is read from the "unit_id" key of properties. */
    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        Object id = properties == null ? null : properties.get("unit_id");
        unitId = id == null ? null : id.toString();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /** Posts onInterstitialLoadSuccess, or onInterstitialLoadFail when the SDK or unit id is missing. */
    public void preload() {
        final String error = MIntegralSDKFactory.getMIntegralSDK().loadError(unitId, "unit_id");
        Log.i(TAG, "preload unitId: " + unitId + (error == null ? "" : ", fails: " + error));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loaded = true;
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onInterstitialLoadSuccess();
                } else {
                    listener.onInterstitialLoadFail(error);
                }
            }
        });
    }

    /** Shows a loaded ad once: show success now, closed posted. Without a load, onInterstitialShowFail. */
    public void show() {
        if (!loaded) {
            Log.w(TAG, "show before load, unitId: " + unitId);
            if (listener != null) {
                listener.onInterstitialShowFail("interstitial is not loaded");
            }
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialShowSuccess();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialClosed();
                }
            }
        });
    }
}
