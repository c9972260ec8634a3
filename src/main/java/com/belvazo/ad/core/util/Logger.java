/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.belvazo.ad.core.util;

import android.util.Log;

public class Logger {
    public static void info(String log) {
        Log.i("sqad", log);
    }
}
