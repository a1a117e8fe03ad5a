/*
 * Clicks each home-screen button and checks the intent it starts. These are the compass activity,
 * then a live-wallpaper change request naming MyWallpaperService, then one naming
 * MirrorWallpaperService.
 */
package com.belvelin.anglecamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsOpenCompassAndEachWallpaperPreview() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.findViewById(R.id.compassButton).performClick();
		// getNextStartedActivity hands back started intents in order, so each click's intent is
		// read before the next click.
		assertEquals(Compass.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.cameraWallpaperButton).performClick();
		Intent camera = shadowOf(main).getNextStartedActivity();
		// The action is checked only for the camera button. The mirror button goes through the
		// same helper, so only its component is checked.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, camera.getAction());
		assertEquals(new ComponentName(main, MyWallpaperService.class),
				camera.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		main.findViewById(R.id.mirrorWallpaperButton).performClick();
		assertEquals(new ComponentName(main, MirrorWallpaperService.class),
				shadowOf(main).getNextStartedActivity().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}
}
