/*
 * Wraps the login, account-change and switch-account callbacks before passing them to the parent
 * class, so a successful login first reaches the caller's listener and then triggers activation
 * reporting. Reporting only runs when GDTEventManager's canLog returns true; otherwise a log line
 * records that it was skipped. Failures pass through to the caller unchanged.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;

public class BelvaZoGdt extends _BelvaZo {



    public static String mSecretKey = "YOUR_SECRET_KEY";
    public BelvaZoGdt(Context context, InitBean initBean, SQResultListener sqResultListener) {
        super(context, initBean, sqResultListener);
    }

    @Override
    public void loginSQ(SQResultListener sqResultListener) {
        super.loginSQ(getLoginListenerWrapper(sqResultListener));
    }

    @Override
    public void changeAccount(Context activity, SQResultListener sqResultListener) {
        super.changeAccount(activity,getLoginListenerWrapper(sqResultListener));
    }

    @Override
    public void setSwitchAccountListener(SQResultListener sqResultListener) {
        super.setSwitchAccountListener(getLoginListenerWrapper(sqResultListener));
    }

    /**
     * 登录回调监听包装
     * 目标：登录上报数据
     */
    private SQResultListener getLoginListenerWrapper(final SQResultListener sqResultListener){
        // The caller's listener is notified before any reporting, so it gets the result even if
        // reporting fails. The reporting steps run in a fixed order: activation log upload, the
        // START_APP action, then the register-upload check.
        return new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                sqResultListener.onSuccess(bundle);
                if(GDTEventManager.getInstance(Platform.context).canLog()) {
                    GDTEventManager.sendLog("上报激活日志到37平台和广点通");
                    SQAdEventManager.getInstance(Platform.context).uploadActiveLog();
                    GDTEventManager.getInstance(Platform.context).logAction("START_APP");
                    SQAdEventManager.getInstance(Platform.context).checkUploadRegisterToGdt();
                }else{
                    GDTEventManager.sendLog("没有广点通参数，不上报激活事件");
                }
            }

            @Override
            public void onFailture(int code, String msg) {
                // Failures are not reported anywhere; only the code and message are forwarded.
                sqResultListener.onFailture(code, msg);
            }
        };
    }
}
