// Stand-in for the Facebook Audience Network SDK, which no registry here serves.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
	/**
	 * Does nothing here, unlike the SDK, which starts initialization.
	 */
	public static void initialize(Context context) {
	}
}
