package com.belvazo.ad.ttadapter;

import android.content.Context;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;

/**
 * 穿山甲(TT) SDK 入口: the adapters get their loaders and permission checks from here.
 */
public class AdSdkManager {
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile AdSdkManager instance;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new loader bound to the given context; each adapter load asks for its own.
     */
    public TTVfNative createVfNative(Context context) {
        return manager().createVfNative(context);
    }

    /**
     * Checks the phone-state and location permissions the SDK would like; nothing is asked of the user.
     */
    public void requestPermissionIfNecessary(Context context) {
        manager().requestPermissionIfNecessary(context);
    }

    /**
     * Nothing is cached here; each call asks TTVfSdk for its manager afresh.
     */
    private TTVfManager manager() {
        return TTVfSdk.getVfManager();
    }
}
