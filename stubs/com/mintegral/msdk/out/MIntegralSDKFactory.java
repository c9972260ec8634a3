/* Stand-in for the Mintegral ad SDK's MIntegralSDKFactory: a plain replacement, not the vendor's code, that hands out one shared MIntegralSDK. */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {

    private static MIntegralSDK sdk;

    public static synchronized MIntegralSDK getMIntegralSDK() {
        if (sdk == null) {
            sdk = new MIntegralSDK();
        }
        return sdk;
    }
}
