/*
 * Base for splash ads: load only stores the listener, and the presented flag is left for
 * subclasses to set; nothing here reads it.
 */
package com.belvazo.ad.base;

import android.content.Context;

import com.belvazo.ad.core.callback.SplashAdListener;

public class SplashAd extends BaseAd {

	protected SplashAdListener splashListener;

	protected boolean presented; //广告是否展现成功
	
	public SplashAd(String placementId, String scene) {
		super(placementId, scene);
	}
	
	public void load(Context context, SplashAdListener listener) {
		this.splashListener = listener;
	}
	
}
