/*
 * Base for banner ads: load only stores the listener that subclasses' SDK callbacks use, so they
 * call super.load first; destroy does nothing here.
 */
package com.belvazo.ad.base;

import android.content.Context;

import com.belvazo.ad.core.callback.BannerAdListener;

public class BannerAd extends BaseAd {

	protected BannerAdListener bannerListener;
	
	public BannerAd(String placementId, String scene) {
		super(placementId, scene);
	}
	
	public void load(Context activity, BannerAdListener listener) {
		this.bannerListener = listener;
	}
	
	public void destroy() {
		
	}
	
}
