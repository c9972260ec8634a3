/*
 * Wraps a full screen video object from a platform; show only displays it when it is a
 * TTFullVideoObject, and otherwise does nothing.
 */
package com.belvazo.ad.core.adobj;

import android.app.Activity;

import com.bykv.vk.openvk.TTFullVideoObject;

/**
 * 全屏视频广告 类
 */
public class FullScreenVideoObj {

    private Object originAd;

    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    /**
     * Does nothing if no object is set or the object is of any other type.
     */
    public void show(Activity activity){
        if(originAd == null)return;
        if(originAd instanceof TTFullVideoObject){
            ((TTFullVideoObject)originAd).showFullVideoVs(activity);
        }
    }
}
