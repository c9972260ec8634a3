/* Stand-in for the GDT (Tencent) ad SDK's SplashADListener: a plain replacement, not the vendor's code, with the splash callbacks. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
