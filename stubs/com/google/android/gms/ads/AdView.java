// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad server with no ad to serve.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads nothing here, unlike the SDK, which requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
