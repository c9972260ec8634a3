/* Stand-in for the TT (Pangle) ad SDK's TTNtExpressObject: a plain replacement, not the vendor's code, that renders an express ad as a plain coloured view. */
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNtExpressObject {
    private static final String TAG = "TTNtExpressObject";

    private final Context context;
    private final VfSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressNtInteractionListener listener;
    private View view;

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNtExpressObject(Context context, VfSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        this.listener = listener;
    }

    /** Carousel interval; the stand-in has a single ad, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
        Log.i(TAG, "slide interval " + intervalMs + " ms");
    }

    /** Posts onRenderSuccess with the ad view; without a listener nothing happens. */
    public void render() {
        if (listener == null) {
            Log.i(TAG, "render skipped: no listener");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Width from the slot; a height of 0 follows the image's aspect ratio (square if none).
                float w = slot.getExpressViewAcceptedWidth();
                float h = slot.getExpressViewAcceptedHeight();
                if (h <= 0) {
                    int imgW = slot.getImgAcceptedWidth();
                    h = imgW > 0 ? w * slot.getImgAcceptedHeight() / imgW : w;
                }
                if (view == null) {
                    view = createView(w, h);
                }
                listener.onRenderSuccess(view, w, h);
            }
        });
    }

    /** Shows the rendered interstitial: only onShow is reported. */
    public void showInteractionExpress(Activity activity) {
        if (view == null || listener == null) {
            Log.i(TAG, "show skipped: not rendered");
            return;
        }
        Log.i(TAG, "show interstitial in " + activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow(view, TTVfNative.INTERACTION_TYPE);
            }
        });
    }

    private View createView(float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        ad.setLayoutParams(new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, TTVfNative.INTERACTION_TYPE);
                }
            }
        });
        return ad;
    }
}
