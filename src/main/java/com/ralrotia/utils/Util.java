package com.ralrotia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Resource lookup by name and network state.
 */
public class Util {

    public static int getIdByName(String name, String type, String packageName, Context context) {
        // 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * A network that is still connecting gives false. Reading the active network needs
     * ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
