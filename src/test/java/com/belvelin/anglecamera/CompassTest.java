/*
 * Drives Compass through Robolectric. It installs an orientation sensor, feeds three headings and
 * checks the text after each one, then checks the rotation animation. It also checks that pausing
 * unregisters the listener and that the night-mode button opens night mode and finishes the
 * compass.
 */
package com.belvelin.anglecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	@Test
	public void headingFollowsTheSensorAndNightModeButtonOpensNightMode() {
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		// The sensor is added before setup() because onResume runs inside setup and asks for the
		// default orientation sensor then.
		sensors.addSensor(orientation);
		ActivityController<Compass> controller = Robolectric.buildActivity(Compass.class).setup();
		Compass compass = controller.get();
		TextView heading = (TextView) compass.findViewById(R.id.tvHeading);

		float[] degrees = {90, 200, 350};
		// Each expected string pairs the reading with a direction letter. For example, 90 gives E,
		// 200 gives S, and 350 gives N.
		String[] shown = {" 90.0\u00b0E", " 200.0\u00b0S", " 350.0\u00b0N"};
		for (int i = 0; i < degrees.length; i++) {
			// Only values[0], the azimuth, carries the heading; the other two axes are zero.
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {degrees[i], 0, 0}).build());
			assertEquals(shown[i], heading.getText().toString());
		}
		// the image turns against the heading, from where the last reading left it
		RotateAnimation turn = (RotateAnimation) compass.findViewById(R.id.imageViewCompass).getAnimation();
		// The last animation runs from minus the previous reading (200) to minus the current one
		// (350). This shows that the degree saved from one event is the start point for the next.
		assertEquals(-200f, (float) ReflectionHelpers.getField(turn, "mFromDegrees"), 0);
		assertEquals(-350f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0);

		controller.pause();
		// After pause, no listener remains registered with the sensor manager.
		assertTrue(sensors.getListeners().isEmpty());
		controller.resume();

		compass.findViewById(R.id.nightModeButton).performClick();
		assertEquals(NightModeActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
		// The activity is finishing because the click handler calls finish right after starting
		// night mode.
		assertTrue(compass.isFinishing());
	}
}
