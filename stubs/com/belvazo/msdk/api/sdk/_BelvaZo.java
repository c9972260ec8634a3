/*
 * Stand-in for the platform's sign-in SDK (_BelvaZo), which is not rebuilt: a plain replacement
 * that signs in a user kept on this device and answers the listener at once.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.ad.core.api.SessionStore;
import com.belvazo.ad.core.util.PrefStore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;

import java.util.UUID;

public class _BelvaZo {

    private static int failCode;
    private static String failMsg;

    protected SQResultListener switchAccountListener;

    public _BelvaZo(Context context, InitBean initBean, SQResultListener initListener) {
        Platform.context = context.getApplicationContext();
        initListener.onSuccess(new Bundle());
    }

    /** Signs in the user kept on this device, or a new one when there is none. */
    public void loginSQ(SQResultListener listener) {
        answer(listener, PrefStore.getUserid(Platform.context).isEmpty());
    }

    /** Signs in a new user. */
    public void changeAccount(Context context, SQResultListener listener) {
        answer(listener, true);
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    /** For tests only: the next login or account change fails with this code and message. */
    public static void failNextLogin(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    private void answer(SQResultListener listener, boolean newUser) {
        if (failMsg != null) {
            String msg = failMsg;
            failMsg = null;
            listener.onFailture(failCode, msg);
            return;
        }
        Context context = Platform.context;
        if (newUser) {
            String userid = String.valueOf(100000 + (UUID.randomUUID().hashCode() & 0xffffff));
            PrefStore.setUserid(context, userid);
            PrefStore.setUname(context, "sq" + userid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        SessionStore.saveToken(context, token);
        Bundle bundle = new Bundle();
        bundle.putString("userid", PrefStore.getUserid(context));
        bundle.putString("username", PrefStore.getUname(context));
        bundle.putString("token", token);
        listener.onSuccess(bundle);
    }
}
