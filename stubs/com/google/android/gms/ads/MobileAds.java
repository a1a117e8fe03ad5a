// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad server with no ad to serve.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context) {
	}

	/**
	 * Never calls the listener here, unlike the SDK, which calls it when done.
	 */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
	}
}
