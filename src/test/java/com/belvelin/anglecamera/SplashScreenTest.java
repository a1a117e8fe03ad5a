/*
 * Tests the splash timing and its ad path. In the first test, InterstitialAd.load calls
 * onAdFailedToLoad at once, so MainActivity starts purely on the six-second timer. The second test
 * injects a FakeAd into the private mInterstitialAd field. It checks that MainActivity starts only
 * once the ad is dismissed, or straight away when showing fails. FakeAd keeps the callback the
 * activity registers so the test can fire it by hand.
 */
package com.belvelin.anglecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashOpensMainActivityAfterSixSeconds() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNotNull(splash.findViewById(R.id.progressbar));
		// FirebaseAnalytics.logEvent writes each event name and its params under this tag, so the
		// log shows the request and failure events.
		String log = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
		assertTrue(log, log.contains("SPLASH_ADREQUESTED") && log.contains("SPLASHSCREEN_ADFAILED"));

		// Nothing has started at 5900 ms and MainActivity has started by 6000 ms, which places the
		// delay above 5900 and at most 6000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loadedAdLeadsToMainActivityWhenDismissedOrFailingToShow() throws Exception {
		FakeAd dismissed = new FakeAd(false);
		SplashScreen splash = showAfterSixSeconds(dismissed);
		// With an ad in place, the six seconds pass and nothing starts until the ad callback
		// fires.
		assertNull(shadowOf(splash).getNextStartedActivity());
		dismissed.callback.onAdDismissedFullScreenContent();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// FakeAd(true) makes show() report failure immediately, so MainActivity starts within the
		// same idle.
		splash = showAfterSixSeconds(new FakeAd(true));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	private static SplashScreen showAfterSixSeconds(InterstitialAd ad) throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The field is replaced after setup() but before any looper time passes, so the timer has
		// not fired yet.
		Field field = SplashScreen.class.getDeclaredField("mInterstitialAd");
		field.setAccessible(true);
		field.set(splash, ad);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		return splash;
	}

	private static class FakeAd extends InterstitialAd {
		private final boolean failToShow;
		FullScreenContentCallback callback;

		FakeAd(boolean failToShow) {
			this.failToShow = failToShow;
		}

		@Override
		public void show(Activity activity) {
			// Failure is reported only if a callback was set before show; otherwise show does
			// nothing.
			if (failToShow && callback != null) callback.onAdFailedToShowFullScreenContent(new AdError());
		}

		@Override
		public void setFullScreenContentCallback(FullScreenContentCallback callback) {
			// The callback is kept so the test can call onAdDismissedFullScreenContent itself.
			this.callback = callback;
		}
	}
}
