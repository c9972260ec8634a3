/* Stand-in for the TT (Pangle) ad SDK's TTVfManager: a plain replacement, not the vendor's code, that makes loaders and checks permissions. */
package com.bykv.vk.openvk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class TTVfManager {
    private static final String TAG = "TTVfManager";
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    TTVfManager() {
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }

    /** Only logs the permissions that are missing; nothing is asked of the user. */
    public void requestPermissionIfNecessary(Context context) {
        if (context == null) {
            Log.w(TAG, "no context, permissions not checked");
            return;
        }
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "permission not granted: " + permission);
            }
        }
    }
}
