/* Stand-in for the GDT (Tencent) ad SDK's AdError: a plain replacement, not the vendor's code, that carries an error code and message. */
package com.qq.e.comm.util;

import android.text.TextUtils;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error for a missing app id or pos id, or null when both are given. */
    public static AdError checkIds(String appId, String posId) {
        if (TextUtils.isEmpty(appId)) {
            return new AdError(4001, "app id is empty");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(5004, "pos id is empty");
        }
        return null;
    }
}
