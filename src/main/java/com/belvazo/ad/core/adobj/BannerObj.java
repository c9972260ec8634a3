/*
 * Wraps the platform object behind a banner; getBanner exposes it as a View when it is one, and
 * destory releases it only when it is a BannerView.
 */
package com.belvazo.ad.core.adobj;

import android.view.View;

import com.qq.e.ads.banner.BannerView;

/**
 * Banner广告 类
 */
public class BannerObj {

    private Object originAd;

    public void destory(){
        if(originAd == null)return;
        // Only a BannerView has a release call here; any other object is left untouched.
        if(originAd instanceof BannerView){
            ((BannerView)originAd).destroy();
        }
    }


    public View getBanner() {
        if(originAd == null)return null;
        if(originAd instanceof BannerView){
            return (BannerView)originAd;
        }else if(originAd instanceof View){
            return (View)originAd;
        }
        // Returned when the stored object is not a View.
        return null;
    }


    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }
}
