/*
 * Callbacks for one banner load: the loaded banner object, a click, a close, or an error code and
 * message.
 */
package com.belvazo.ad.core.callback;

import com.belvazo.ad.core.adobj.BannerObj;

/**
 * Banner广告回调, implemented by the game
 */
public interface BannerAdListener {

    void onBannerAdLoad(BannerObj bannerObj);

    void onAdClick();

    void onAdClose();

    void onError(int code, String msg);
}
