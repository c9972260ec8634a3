/*
 * Holds an app's id, key, secret and a string map of extra params. Only the id and params can be
 * read back here, while the key and secret can only be set.
 */
package com.belvazo.ad.core.model;

import java.util.Map;

public class AdConfig {

    /**
     * 应用标识
     */
    private String appId;

    /**
     * 应用key
     */
    private String appKey;

    /**
     * 应用密钥
     */
    private String appSecret;


    /**
     * 参数
     */
    private Map<String,String> params;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map are visible through
     * getParams.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
