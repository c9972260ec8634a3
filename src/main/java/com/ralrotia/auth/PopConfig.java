/*
 * Holds a popup setting parsed from JSON. The code decides display: 1 shows the popup, 2 shows it
 * as a focused popup, and any other value hides it. needStop is true only when it equals 1.
 */
package com.ralrotia.auth;

import org.json.JSONObject;

public class PopConfig {

    private int needStop;
    private String url;
    private int code;

    public boolean getNeedStop() {
        if (needStop == 1){
            return true;
        }
        return false;
    }

    public void setNeedStop(int needStop) {
        this.needStop = needStop;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isShow(){
        if (code == 1 || code == 2){
            return true;
        }else {
            return false;
        }
    }

    public boolean isFocus(){
        if (code == 2){
            return true;
        }else {
            return false;
        }
    }

    /**
     * optInt returns 0 and optString returns an empty string for missing keys. So an empty object
     * gives a config that is not shown, not focused, has needStop false and an empty URL.
     */
    public static PopConfig parseFromJson(JSONObject jsonObject) {
        PopConfig popConfig = new PopConfig();
        popConfig.setCode(jsonObject.optInt("code"));
        popConfig.setUrl(jsonObject.optString("url"));
        popConfig.setNeedStop(jsonObject.optInt("needStop"));
        return popConfig;
    }
}
