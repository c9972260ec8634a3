/* Stand-in for the GDT (Tencent) ad SDK's SplashAD: a plain replacement, not the vendor's code, that plays an ad's life through its listener. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final String TAG = "SplashAD";
    private static final int DEFAULT_FETCH_DELAY = 3000;
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final SplashADListener listener;
    private View skipView;
    private boolean ownSkipView;
    private TextView splashView;
    private long remaining;
    private boolean dismissed;

    // Counts down once a second, then dismisses.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (dismissed) {
                return;
            }
            listener.onADTick(remaining);
            if (remaining <= 0) {
                dismiss();
                return;
            }
            remaining -= TICK_MILLIS;
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    // Building the ad starts the fetch; the result is posted to the main looper.
    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
            SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.container = container;
        this.skipView = skipContainer;
        this.listener = listener;
        // fetchDelay caps the fetch wait (0 = default); the stand-in answers at once, well within it.
        Log.d(TAG, "fetch, timeout " + (fetchDelay > 0 ? fetchDelay : DEFAULT_FETCH_DELAY) + " ms");
        final AdError error = AdError.checkIds(appId, posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                } else {
                    present();
                }
            }
        });
    }

    // Puts the ad in the container and starts the countdown.
    private void present() {
        splashView = new TextView(activity);
        splashView.setText("AD");
        splashView.setTextColor(Color.WHITE);
        splashView.setGravity(Gravity.CENTER);
        splashView.setBackgroundColor(Color.rgb(30, 136, 229));
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dismissed) {
                    listener.onADClicked();
                }
            }
        });
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipView == null) {
            TextView ownSkip = new TextView(activity);
            ownSkip.setText("Skip");
            ownSkip.setTextColor(Color.WHITE);
            container.addView(ownSkip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            skipView = ownSkip;
            ownSkipView = true;
        }
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listener.onADPresent();
        listener.onADExposure();
        remaining = SHOW_MILLIS;
        tick.run();
    }

    // Stops the countdown, takes the ad off screen and reports the dismissal once.
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(tick);
        container.removeView(splashView);
        if (ownSkipView) {
            container.removeView(skipView);
        }
        listener.onADDismissed();
    }
}
