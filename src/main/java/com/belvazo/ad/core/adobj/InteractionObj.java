/*
 * Wraps the interstitial object that a platform returned. show dispatches on the object's runtime
 * type to the TT, GDT or Mintegral display call. destory releases only the GDT InterstitialAD.
 */
package com.belvazo.ad.core.adobj;

import android.app.Activity;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * 插屏广告 类
 */
public class InteractionObj {

    private Object originAd;

    /**
     * TT and Mintegral objects are not released here.
     */
    public void destory(){
        if(originAd == null)return;
        if(originAd instanceof InterstitialAD){
            ((InterstitialAD)originAd).destroy();
        }
    }

    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    /**
     * The Mintegral handler is shown without the activity. For any other object type, and for
     * null, nothing happens.
     */
    public void show(Activity activity){
        if(originAd == null)return;
        if(originAd instanceof TTNtExpressObject){
            ((TTNtExpressObject)originAd).showInteractionExpress(activity);
        }else if(originAd instanceof InterstitialAD){
            ((InterstitialAD)originAd).show(activity);
        }else if(originAd instanceof MTGInterstitialHandler){
            ((MTGInterstitialHandler)originAd).show();
        }
    }
}
