/* Stand-in for the TT (Pangle) ad SDK's TTVfNative: a plain replacement, not the vendor's code, that plays an ad's life through the listeners. */
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTVfNative {
    private static final String TAG = "TTVfNative";
    /** Answer to a slot without a code id. */
    static final int ERROR_CODE_ID_EMPTY = 40006;
    static final String ERROR_CODE_ID_EMPTY_MSG = "code id is empty";
    /** Interaction type passed with show and click: the ad opens a landing page. */
    static final int INTERACTION_TYPE = 2;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTVfNative(Context context) {
        this.context = context;
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onTimeout();

        void onSphVsLoad(TTSphObject ad);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadExpress("banner", slot, listener);
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        loadExpress("interstitial", slot, listener);
    }

    public void loadRdVideoVr(final VfSlot slot, final RdVideoVfListener listener) {
        Log.i(TAG, "load reward video, code id " + codeIdOf(slot));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasCodeId(slot)) {
                    listener.onError(ERROR_CODE_ID_EMPTY, ERROR_CODE_ID_EMPTY_MSG);
                    return;
                }
                listener.onRdVideoVrLoad(new TTRdVideoObject(slot));
                listener.onRdVideoCached();
            }
        });
    }

    /** The load races a timer of timeout ms; whichever comes first is the only answer. */
    public void loadSphVs(final VfSlot slot, final SphVfListener listener, int timeout) {
        Log.i(TAG, "load splash, code id " + codeIdOf(slot) + ", timeout " + timeout);
        final Runnable timer = new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(timer);
                if (!hasCodeId(slot)) {
                    listener.onError(ERROR_CODE_ID_EMPTY, ERROR_CODE_ID_EMPTY_MSG);
                    return;
                }
                listener.onSphVsLoad(new TTSphObject(context));
            }
        });
        handler.postDelayed(timer, timeout);
    }

    private void loadExpress(String kind, final VfSlot slot, final NtExpressVfListener listener) {
        Log.i(TAG, "load " + kind + " express, code id " + codeIdOf(slot));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasCodeId(slot)) {
                    listener.onError(ERROR_CODE_ID_EMPTY, ERROR_CODE_ID_EMPTY_MSG);
                    return;
                }
                int count = Math.max(1, slot.getAdCount());
                List<TTNtExpressObject> ads = new ArrayList<TTNtExpressObject>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNtExpressObject(context, slot));
                }
                listener.onNtExpressVnLoad(ads);
            }
        });
    }

    private static boolean hasCodeId(VfSlot slot) {
        return slot != null && slot.getCodeId() != null && slot.getCodeId().length() > 0;
    }

    private static String codeIdOf(VfSlot slot) {
        return slot == null ? null : slot.getCodeId();
    }
}
