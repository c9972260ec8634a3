/* Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD: a plain replacement, not the vendor's code, that plays an ad's life through its listener. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private static final String TAG = "RewardVideoAD";
    // A loaded ad stays valid this long (elapsedRealtime based).
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.checkIds(appId, posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded && !shown) {
                    listener.onVideoCached();
                }
            }
        });
    }

    // Plays the loaded video through to the reward and the close.
    public void showAD() {
        if (!loaded || shown) {
            Log.w(TAG, "showAD ignored: loaded=" + loaded + " shown=" + shown);
            return;
        }
        shown = true;
        // One step per turn of the main looper: show, expose, complete, reward, close.
        handler.post(new Runnable() {
            private int step;

            @Override
            public void run() {
                switch (step++) {
                    case 0: listener.onADShow(); break;
                    case 1: listener.onADExpose(); break;
                    case 2: listener.onVideoComplete(); break;
                    case 3: listener.onReward(); break;
                    default: listener.onADClose(); return;
                }
                handler.post(this);
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    // 0 until an ad has loaded.
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
