package com.belvazo.msdk.api.sdk;

import android.content.Context;

/**
 * The app context that the platform SDK was created with.
 */
public class Platform {

    /**
     * Null until some code assigns it.
     */
    public static Context context;
}
