/*
 * Plays the system's part for each live wallpaper. It confirms the service is declared with the
 * wallpaper metadata, creates its engine and makes it visible. It then checks the camera preview,
 * hides the engine and checks the camera is released. The two tests differ only in service class
 * and expected camera id: 0 for MyWallpaperService and 1 for MirrorWallpaperService.
 */
package com.belvelin.anglecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.os.HandlerCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

	// does the system's part: finds the declared wallpaper, attaches and shows its engine, then hides it
	private void showAndHide(Class<? extends WallpaperService> serviceClass, int cameraId) {
		boolean declared = false;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
			// Using |= keeps declared true once any matching service is found, whatever the order
			// of results.
			declared |= info.serviceInfo.name.equals(serviceClass.getName())
					&& info.serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA) == R.xml.wallpaper;
		}
		assertTrue(declared);

		WallpaperService service = Robolectric.buildService(serviceClass).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		// mCaller is otherwise filled when the system attaches the engine. Here a HandlerCaller on
		// the main looper with an empty callback takes its place.
		ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(service, Looper.getMainLooper(), msg -> {}, true));
		engine.onCreate(engine.getSurfaceHolder());
		// Becoming visible opens the camera, and the checks below read that camera from the
		// engine's mCamera field.
		engine.onVisibilityChanged(true);

		Camera camera = ReflectionHelpers.getField(engine, "mCamera");
		assertEquals(cameraId, ShadowCamera.getLastOpenedCameraId());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// The preview must draw into the engine's own hold field.
		assertEquals(ReflectionHelpers.getField(engine, "hold"), shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());

		engine.onVisibilityChanged(false);
		// Hiding the wallpaper must release the camera so it is free for other uses.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void cameraWallpaperPreviewsTheBackCamera() {
		showAndHide(MyWallpaperService.class, 0);
	}

	@Test
	public void mirrorWallpaperPreviewsTheFrontCamera() {
		showAndHide(MirrorWallpaperService.class, 1);
	}
}
