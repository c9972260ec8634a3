package com.belvazo.msdk.api;

import android.os.Bundle;

/**
 * 登录等结果回调, implemented by the game
 */
public interface SQResultListener {

    /**
     * The example reads the user name from the key "username" after a login.
     */
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
