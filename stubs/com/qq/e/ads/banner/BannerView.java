/* Stand-in for the GDT (Tencent) ad SDK's BannerView: a plain replacement, not the vendor's code, that plays an ad's life through its listener. */
package com.qq.e.ads.banner;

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

public class BannerView extends FrameLayout {

    private static final String TAG = "BannerView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private BannerADListener listener;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        // The view itself is the ad: a coloured strip with an "AD" label.
        setBackgroundColor(Color.rgb(63, 81, 181));
        setMinimumHeight(Math.round(size.getHeightDp() * getResources().getDisplayMetrics().density));
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && !destroyed && listener != null) {
                    listener.onADClicked();
                }
            }
        });
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (destroyed) {
            Log.w(TAG, "loadAD after destroy, ignored");
            return;
        }
        // Unlike the real SDK, which requests an ad from its servers, nothing is fetched here: the
        // result depends only on whether appId and posId are both non-empty, and a non-empty pair
        // leads to onADReceiv with the built-in "AD" strip as the ad.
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
                exposed = false;
                listener.onADReceiv();
                // The listener may have put the view on screen already; otherwise wait for attach.
                if (isAttachedToWindow()) {
                    expose();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            expose();
        }
    }

    // Reports one exposure per received ad.
    private void expose() {
        if (exposed || destroyed || listener == null) {
            return;
        }
        exposed = true;
        listener.onADExposure();
    }
}
