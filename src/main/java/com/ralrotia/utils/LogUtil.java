/*
 * Sends info-level messages to the Android log under the fixed tag "sqsdk".
 */
package com.ralrotia.utils;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogUtil {
    private static final String TAG = "sqsdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
