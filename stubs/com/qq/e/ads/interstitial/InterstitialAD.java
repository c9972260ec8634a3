/* Stand-in for the GDT (Tencent) ad SDK's InterstitialAD: a plain replacement, not the vendor's code, that plays an ad's life through its listener. */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    private static final String TAG = "InterstitialAD";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (destroyed) {
            Log.w(TAG, "loadAD after destroy, ignored");
            return;
        }
        // Unlike the real SDK, which requests an ad from its servers, nothing is fetched here: the
        // result depends only on whether appId and posId are both non-empty, and a non-empty pair
        // leads to onADReceive.
        final AdError error = AdError.checkIds(appId, posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    // Plays the loaded ad once: opened, exposure, then closed.
    public void show(Activity activity) {
        if (destroyed || !loaded || activity == null) {
            Log.w(TAG, "show ignored: destroyed=" + destroyed + " loaded=" + loaded + " activity=" + activity);
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADExposure();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
