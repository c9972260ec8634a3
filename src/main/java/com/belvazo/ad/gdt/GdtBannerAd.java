/*
 * Adapts the SDK's BannerView to BannerAd under platform GDT. load stores the listener, builds the
 * view from the configured app id and placement id, registers this object as its listener, reports
 * the start and begins loading. The SDK then calls back here: clicks, closes, errors and the
 * received view are reported and forwarded to bannerListener, while overlay, exposure and leaving
 * the app are only logged. load must run before any callback, since the callbacks dereference
 * bannerListener.
 */
package com.belvazo.ad.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.belvazo.ad.base.BannerAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.BannerObj;
import com.belvazo.ad.core.callback.BannerAdListener;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.util.Logger;

public class GdtBannerAd extends BannerAd implements BannerADListener {

	private BannerView bannerView;
	
	public GdtBannerAd(String placementId, String scene) {
		super(placementId, scene);
		platform = Platform.GDT;
	}
	
	@Override
	public void destroy() {
		super.destroy();
		if (bannerView != null) {
			bannerView.destroy();
		}
		// The close event is reported even when load never ran and no view exists.
		reportEvent("banner_close");
	}
	
	@Override
	public void load(Context context, BannerAdListener listener) {
		super.load(context, listener);
		// The context must be an Activity, or the cast throws ClassCastException before anything
		// loads.
		bannerView = new BannerView((Activity) context, ADSize.BANNER, AdConfig.getInstance().getGdtAppId(), placementId);
		bannerView.setADListener(this);
		reportEvent("banner_start_load");
		bannerView.loadAD();
	}
	
	@Override
	public void onADClicked() {
		Logger.info("GDTBanner onADClicked");
		reportEvent("banner_click");
		bannerListener.onAdClick();
	}

	@Override
	public void onADCloseOverlay() {
		Logger.info("GDTBanner onADCloseOverlay");
	}

	@Override
	public void onADClosed() {
		Logger.info("GDTBanner onADClosed");
		bannerListener.onAdClose();
	}

	@Override
	public void onADExposure() {
		Logger.info("GDTBanner onADExposure");
	}

	@Override
	public void onADLeftApplication() {
		Logger.info("GDTBanner onADLeftApplication");
	}

	@Override
	public void onADOpenOverlay() {
		Logger.info("GDTBanner onADOpenOverlay");
	}

	@Override
	public void onADReceiv() {
		Logger.info("GDTBanner onADReceive");
		reportEvent("banner_loaded");
		// The view built in load is handed to the listener inside a BannerObj, after the loaded
		// event is reported.
		BannerObj obj = new BannerObj();
		obj.setOriginAd(bannerView);
		bannerListener.onBannerAdLoad(obj);
	}

	@Override
	public void onNoAD(AdError error) {
		Logger.info("GDTBanner onNoAD errorCode  " + error.getErrorCode()  + " errorMsg: " + error.getErrorMsg());
		reportEvent("banner_error");
		bannerListener.onError(error.getErrorCode(), error.getErrorMsg());
	}

}
