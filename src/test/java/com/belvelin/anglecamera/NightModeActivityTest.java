/*
 * Tests the night-mode screen with and without the device capabilities it uses. The first test
 * grants the compass feature, fine location permission and an orientation sensor. It then walks
 * through camera preview, torch toggling with screen brightness, heading text, location text and
 * the back button. The second test starts the screen with none of these and checks the warning
 * toast and that the flash button leaves the screen dim. The helpers read the window brightness
 * and the drawable resource shown on the flash image.
 */
package com.belvelin.anglecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NightModeActivityTest {

	private float brightness(NightModeActivity night) {
		return night.getWindow().getAttributes().screenBrightness;
	}

	private int flashImage(NightModeActivity night) {
		return shadowOf(((ImageView) night.findViewById(R.id.flash)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void nightModeShowsCameraCompassFlashAndLocation() {
		Context context = RuntimeEnvironment.getApplication();
		// The feature, permission and sensor are all set before setup(), since the activity is
		// created and resumed inside setup.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(orientation);

		NightModeActivity night = Robolectric.buildActivity(NightModeActivity.class).setup().get();
		assertEquals(0.1f, brightness(night), 0);
		// No toast means the compass feature check passed.
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		SurfaceView surface = (SurfaceView) night.findViewById(R.id.surfaceView);
		// The test calls surfaceCreated itself to open the camera and start the preview. The
		// private camera field is then read by reflection.
		night.surfaceCreated(surface.getHolder());
		Camera camera = ReflectionHelpers.getField(night, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		// Two clicks toggle the torch. The first click turns on the torch, raises the brightness
		// and shows light_on; the second returns all three to off.
		night.findViewById(R.id.flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(0.5f, brightness(night), 0);
		assertEquals(R.drawable.light_on, flashImage(night));
		night.findViewById(R.id.flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertEquals(0.1f, brightness(night), 0);
		assertEquals(R.drawable.light_off, flashImage(night));

		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {250, 0, 0}).build());
		// A reading of 250 is shown with W, the same formatting Compass uses.
		assertEquals(" 250.0\u00b0W", ((TextView) night.findViewById(R.id.tvHeading)).getText().toString());

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(48.8584);
		location.setLongitude(2.2945);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Idling the main looper delivers the queued location update before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The coordinates appear exactly as set, with four decimals and no rounding.
		assertEquals("Latitude:48.8584, Longitude:2.2945", ((TextView) night.findViewById(R.id.txtLat)).getText().toString());

		night.onBackPressed();
		// Back starts Compass, which had finished itself when opening night mode, and closes this
		// screen.
		assertEquals(Compass.class.getName(), shadowOf(night).getNextStartedActivity().getComponent().getClassName());
		assertTrue(night.isFinishing());
	}

	@Test
	public void withoutCameraOrCompassSensorFlashStaysDimAndToastWarns() {
		NightModeActivity night = Robolectric.buildActivity(NightModeActivity.class).setup().get();
		// Without the compass feature enabled, this toast text appears during setup.
		assertEquals("Couldn't support your device, You have no Compass Sensors", ShadowToast.getTextOfLatestToast());

		night.findViewById(R.id.flash).performClick();
		// With no camera opened, the click changes neither the brightness nor the image.
		assertEquals(0.1f, brightness(night), 0);
		assertEquals(R.drawable.light_off, flashImage(night));
	}
}
