/*
 * Shows a live compass heading while the activity is in the foreground. It listens to the
 * orientation sensor and passes each reading to NightModeActivity.showHeading, which updates the
 * heading text and turns the compass image. The degree that call returns is kept in currentDegree,
 * so each new turn starts where the last one stopped. A button switches to the night-mode screen
 * and closes this one.
 */
package com.belvelin.anglecamera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Compass extends Activity implements SensorEventListener {
	//imageview is use for compass image
	private ImageView image;
	//current degree is use for compass image  default degree=0
	private float currentDegree = 0f;

	// device sensor manager
	private SensorManager mSensorManager;
	TextView tvHeading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);
		image = (ImageView) findViewById(R.id.imageViewCompass);
		tvHeading = (TextView) findViewById(R.id.tvHeading);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Button nightModeButton = (Button) findViewById(R.id.nightModeButton);
		nightModeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Compass.this, NightModeActivity.class));
				// Finishing here removes the compass from the back stack. The night-mode test
				// shows that its back press starts Compass again.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered in onResume and removed in onPause, so readings arrive only
		// while the screen is visible. SENSOR_DELAY_GAME asks for a fast update rate.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		// The returned degree becomes the start of the next turn. In CompassTest, readings of 200
		// and then 350 leave the image turning from -200 to -350.
		currentDegree = NightModeActivity.showHeading(event, tvHeading, image, currentDegree);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
