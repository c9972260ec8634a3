package com.belvazo.ad.core.callback;

/**
 * 开屏广告回调, implemented by the game
 */
public interface SplashAdListener {

    void onSplashAdLoad();

    void onAdSkip();

    /**
     * The example reaches this by advancing the main looper's clock after onSplashAdLoad.
     */
    void onAdTimeOver();

    void onTimeout();

    void onError(int code, String msg);
}
