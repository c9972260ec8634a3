/*
 * Callbacks for one interstitial: the loaded object that the game shows, a click, the dismissal,
 * or an error code and message.
 */
package com.belvazo.ad.core.callback;

import com.belvazo.ad.core.adobj.InteractionObj;

/**
 * 插屏广告回调, implemented by the game
 */
public interface InteractionAdListener {

    void onInteractionAdLoad(InteractionObj interactionObj);

    void onAdClick();

    void onInteractionDismiss();

    void onError(int code, String msg);
}
