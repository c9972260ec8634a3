package com.belvazo.ad.base;

import com.belvazo.ad.track.TrackManager;

/**
 * Base for every ad type; subclasses set platform so each tracked event carries the ad network's
 * code.
 */
public class BaseAd {

	protected String platform;
	
	protected String placementId;
	protected String scene;
	
	public BaseAd(String placementId, String scene) {
		super();
		this.placementId = placementId;
		this.scene = scene;
	}
	
	/**
	 * Sends scene, platform, placementId and the event name to TrackManager; platform stays null
	 * until a subclass assigns it.
	 */
	protected void reportEvent(String event) {
		TrackManager.trackEvent(scene, platform, placementId, event);
	}

}
