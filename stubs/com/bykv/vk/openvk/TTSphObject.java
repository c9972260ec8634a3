/* Stand-in for the TT (Pangle) ad SDK's TTSphObject: a plain replacement, not the vendor's code, that shows a splash view with a 3-second countdown and a Skip button. */
package com.bykv.vk.openvk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSphObject {
    private static final String TAG = "TTSphObject";
    private static final long COUNTDOWN_MS = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VfInteractionListener listener;
    private FrameLayout view;
    private boolean finished;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            finished = true;
            Log.i(TAG, "countdown over");
            if (listener != null) {
                listener.onTimeOver();
            }
        }
    };

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }

    TTSphObject(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(VfInteractionListener listener) {
        this.listener = listener;
    }

    /** The first call builds the view and starts the show: onShow, then onTimeOver after 3 s. */
    public View getSplashView() {
        if (view != null) {
            return view;
        }
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x22, 0x88, 0x55));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, TTVfNative.INTERACTION_TYPE);
                }
            }
        });

        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setPadding(24, 12, 24, 12);
        skip.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stops the countdown; after the end nothing more is reported.
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeOver);
                Log.i(TAG, "skipped");
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
        view.addView(skip);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow(view, TTVfNative.INTERACTION_TYPE);
                }
                handler.postDelayed(timeOver, COUNTDOWN_MS);
            }
        });
        return view;
    }
}
