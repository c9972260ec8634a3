/* Stand-in for the GDT (Tencent) ad SDK's BannerADListener: a plain replacement, not the vendor's code, with the banner callbacks. */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {

    void onNoAD(AdError error);

    // Spelled this way on purpose: callers override onADReceiv.
    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
