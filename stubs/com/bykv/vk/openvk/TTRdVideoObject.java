/* Stand-in for the TT (Pangle) ad SDK's TTRdVideoObject: a plain replacement, not the vendor's code, that plays a rewarded video through its listener. */
package com.bykv.vk.openvk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTRdVideoObject {
    private static final String TAG = "TTRdVideoObject";

    private final VfSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RdVrInteractionListener listener;
    private boolean shown;

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRdVideoObject(VfSlot slot) {
        this.slot = slot;
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once: show, complete, verify with the slot's reward, close; a second show is an error. */
    public void showRdVideoVr(Activity activity) {
        if (listener == null) {
            Log.i(TAG, "show skipped: no listener");
            return;
        }
        final boolean again = shown;
        shown = true;
        Log.i(TAG, "show reward video in " + activity + (again ? " (already shown)" : ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (again) {
                    listener.onVideoError();
                    return;
                }
                listener.onShow();
                listener.onVideoComplete();
                listener.onRdVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                listener.onClose();
            }
        });
    }
}
