package com.ralrotia.auth;

import org.json.JSONObject;

/**
 * Pay-addiction config parsed from a server response: whether recharge is allowed and the toast
 * to show when it is not.
 */
public class PayAddictionBean {

    /**
     * Any value other than 1, e.g. 2, reads as not allowed.
     */
    private int allowRecharge;
    private String toastContent;

    public boolean getAllowRecharge() {
        // Only the value 1 means allowed; 0 or a missing field means false.
        if (allowRecharge == 1){
            return true;
        }
        return false;
    }

    public void setAllowRecharge(int allowRecharge) {
        this.allowRecharge = allowRecharge;
    }

    public String getToastContent() {
        return toastContent;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }

    /**
     * A null jsonObject throws NullPointerException. optInt also turns the string "1" into 1.
     */
    public static PayAddictionBean parseFromJson(JSONObject jsonObject) {
        PayAddictionBean payAddictionBean = new PayAddictionBean();
        // Missing fields default to 0 or an empty string, which gives no recharge and no toast.
        payAddictionBean.setAllowRecharge(jsonObject.optInt("allowRecharge"));
        payAddictionBean.setToastContent(jsonObject.optString("toastContent"));
        return payAddictionBean;
    }
}
