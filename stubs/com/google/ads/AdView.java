/*
 * Sized like a banner, but loadAd only paints it grey, whereas the real banner fetches an ad.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here: a view of the banner's
 * size that shows a plain grey placeholder once an ad is asked for. It uses no network.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
	}

	/** Clears the banner that loadAd showed. The stand-in holds no web view or network work to free. */
	public void destroy() {
		setBackground(null);
	}

}
