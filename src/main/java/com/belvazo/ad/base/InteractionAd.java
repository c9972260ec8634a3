/*
 * Base for interaction ads: load only stores the listener, so subclasses call super.load before
 * creating their SDK object and receiving callbacks on it.
 */
package com.belvazo.ad.base;

import android.content.Context;

import com.belvazo.ad.core.callback.InteractionAdListener;

public class InteractionAd extends BaseAd {

	protected InteractionAdListener interactionListener;
	
	public InteractionAd(String placementId, String scene) {
		super(placementId, scene);
	}
	
	public void load(Context activity, InteractionAdListener listener) {
		this.interactionListener = listener;
	}
	
}
