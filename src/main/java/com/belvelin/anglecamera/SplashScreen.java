/*
 * Shows a full-screen splash with a spinner while it starts the ad and analytics libraries and
 * requests an interstitial ad. After a fixed delay it shows the ad if one has loaded by then;
 * otherwise it opens MainActivity straight away. When a shown ad is dismissed or fails to show, it
 * also moves on to MainActivity. Each request, load, failure and impression is logged as an
 * analytics event.
 */
package com.belvelin.anglecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashScreen extends Activity {
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature only works before content is added, so it must stay ahead of
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        MobileAds.initialize(this);
                FirebaseApp.initializeApp(this);
                // This must run before setAds, which logs through mFirebaseAnalytics right away.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                AudienceNetworkAds.initialize(this);
                ProgressBar mProgressBar=(ProgressBar)findViewById(R.id.progressbar);
				mProgressBar.getIndeterminateDrawable().
						setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                setAds();
		// After 6000 ms the splash decides: an ad that has loaded by then is shown, and otherwise
		// the app goes straight to MainActivity.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (mInterstitialAd != null) {
					mInterstitialAd.setFullScreenContentCallback(
							new FullScreenContentCallback(){
								// On dismissal the app opens MainActivity and finishes, then
								// clears the used ad and requests a new one.
								@Override
								public void onAdDismissedFullScreenContent() {
									// Called when fullscreen content is dismissed.
									super.onAdDismissedFullScreenContent();
									// Make a request for a new ad.
									startActivity(new Intent(SplashScreen.this, MainActivity.class));
									finish();
									mInterstitialAd=null;
									setAds();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
									// If the ad cannot be shown, the user goes on to MainActivity
									// without it.
									startActivity(new Intent(SplashScreen.this, MainActivity.class));
									finish();
								}

								@Override
								public void onAdImpression() {
									// Called when an impression is recorded for an ad.
									Bundle params = new Bundle();
									// Each impression is logged under a fixed item id, name and
									// content type.
									params.putString(FirebaseAnalytics.Param.ITEM_ID, "AD_ONE");
									params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPLASH_AD_IMPRESSION");
									params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial ADS");
									mFirebaseAnalytics.logEvent("SPLASHSCREEN_AD_RENDERED", params);
								}
							}
					);
				    mInterstitialAd.show(SplashScreen.this);
				}else{
					startActivity(new Intent(SplashScreen.this, MainActivity.class));
					finish();
				}
			}
		}, 6000);

    }
	/**
	 * Logs the request, then loads the interstitial asynchronously. The result arrives in a
	 * callback, so mInterstitialAd may still be null when the 6000 ms timer fires.
	 */
	public void setAds(){
		AdRequest adRequest = new AdRequest.Builder().build();
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, "AD_REQUEST");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPLASH_ADREQUEST");
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial AD Request");
		mFirebaseAnalytics.logEvent("SPLASH_ADREQUESTED", params);
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						Bundle params = new Bundle();
						params.putString(FirebaseAnalytics.Param.ITEM_ID, "AD_Load");
						params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPLASH_ADLOAD");
						params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial ADLOADED");
						mFirebaseAnalytics.logEvent("SPLASH_ADLOADED", params);
					}
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// A failed load leaves the field null, which sends the timer down the
						// no-ad path.
						mInterstitialAd = null;

						Bundle params = new Bundle();
						params.putString(FirebaseAnalytics.Param.ITEM_ID, "AD_FAILED");
						params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPLASH_AD_FAILED");
						params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial ADS Failed");
						mFirebaseAnalytics.logEvent("SPLASHSCREEN_ADFAILED", params);
					}
				}
		);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
