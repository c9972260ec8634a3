/*
 * Keeps the recharge anti-addiction settings in a static field shared by all callers, filled from
 * a JSON string and cleared on demand. With no settings stored, recharge is allowed and the toast
 * text is an empty string.
 */
package com.ralrotia.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAddictionCache {
    public static PayAddictionBean payAddictionBean;

    /**
     * 保存配置
     */
    public static void savePayAddictionConfig(String data){
        try {
            JSONObject json = new JSONObject(data);
            payAddictionBean = PayAddictionBean.parseFromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除历史数据
     */
    public static void clearPayAddictionConfig(){
        payAddictionBean = null;
    }

    /**
     * 是否可以充值
     */
    public static boolean allowRecharge(){
        if (null == payAddictionBean){
            return true;
        }
        return payAddictionBean.getAllowRecharge();
    }

    /**
     * 获取防沉迷Toast内容
     */
    public static String toastContent(){
        if (null != payAddictionBean){
            return payAddictionBean.getToastContent();
        }
        return "";
    }
}
