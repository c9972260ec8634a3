/*
 * Singleton on the application context with two reports: uploadActiveLog sends an activation
 * through SdkApi and only logs the outcome, and checkUploadRegisterToGdt sends REGISTER through
 * GDTEventManager unless a flag in the sq_prefs preferences says it was sent before.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvazo.ad.core.api.SdkApi;

/**
 * 激活上报到37平台, and the one REGISTER report to GDT per device.
 */
public class SQAdEventManager {

    private static volatile SQAdEventManager instance;
    private Context mContext;

    private SQAdEventManager(Context context) {
        // The application context, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    public static SQAdEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SQAdEventManager.class) {
                if (instance == null) {
                    instance = new SQAdEventManager(context);
                }
            }
        }
        return instance;
    }

    public void uploadActiveLog() {
        // Asynchronous; success and failure are only logged, with no retry.
        SdkApi.activate(mContext, new SdkApi.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                GDTEventManager.sendLog("激活上报成功 " + response);
            }

            @Override
            public void onFailure(String msg) {
                GDTEventManager.sendLog("激活上报失败 " + msg);
            }
        });
    }

    /**
     * REGISTER goes to GDT the first time a login succeeds on this device, and never again.
     */
    public void checkUploadRegisterToGdt() {
        // The same sq_prefs file that SessionStore uses, so clearing it also clears the register
        // flag.
        SharedPreferences prefs = mContext.getSharedPreferences("sq_prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("gdt_register_reported", false)) {
            return;
        }
        GDTEventManager.getInstance(mContext).logAction("REGISTER");
        // The flag is set after logAction returns, so an exception there leaves it unset and the
        // next call tries again; apply writes to disk later.
        prefs.edit().putBoolean("gdt_register_reported", true).apply();
    }
}
