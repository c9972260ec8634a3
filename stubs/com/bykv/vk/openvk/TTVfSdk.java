/* Stand-in for the TT (Pangle) ad SDK's TTVfSdk: a plain replacement, not the vendor's code, that hands out the one TTVfManager. */
package com.bykv.vk.openvk;

public final class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();

    private TTVfSdk() {
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
