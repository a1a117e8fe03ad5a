/*
 * Runs a dim night-view screen that combines a full-window camera preview, a compass dial and a
 * GPS readout. Orientation-sensor events turn the compass image and label the heading, GPS fixes
 * print latitude and longitude, and SurfaceView callbacks open, refresh and release the camera as
 * the surface is created, changed and destroyed. Sensor and location listeners are registered in
 * onResume and removed in onPause. The flashlight button toggles the camera torch and raises or
 * restores the screen brightness.
 */
package com.belvelin.anglecamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class NightModeActivity extends Activity implements SensorEventListener, LocationListener, SurfaceHolder.Callback {
	//imageview is use for compass image
	private ImageView image;
	//current degree is use for compass image  default degree=0
	private float currentDegree = 0f;
	private ImageView flashlight;
	private boolean flashmode = false;
	RelativeLayout layout;
	SurfaceHolder surfaceHolder;
		SurfaceView surfaceView;
		private Camera camera;
	private FrameLayout adContainerView;
	private AdView adView_banner;

	// device sensor manager
	private SensorManager mSensorManager;
	private LocationManager mLocationManager;
	TextView tvHeading;
	TextView txtLat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_night_mode);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		surfaceView=(SurfaceView)findViewById(R.id.surfaceView);
		surfaceHolder=surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Starts the window at 10% brightness. flashOnButton raises it to 0.5 and returns it to
		// 0.1 when the torch goes off.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = 0.1F;
		getWindow().setAttributes(layout);
		// our compass image
		image = (ImageView) findViewById(R.id.imageViewCompass);
		flashlight = (ImageView) findViewById(R.id.flash);
		flashlight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flashOnButton();
			}
		});
		image.setColorFilter(brightIt(150));

		// TextView that will tell the user what degree is he heading
		tvHeading = (TextView) findViewById(R.id.tvHeading);
		txtLat = (TextView) findViewById(R.id.txtLat);

		// initialize your android device sensor capabilities
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
			// This is only a warning: setup continues, and the sensor listener is still registered
			// in onResume.
			Log.d("COMPASS_SENSOR", "Device has no compass");
			Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_LONG).show();
		}

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasFineLocationPermission = 0, hascamera = 0, hasCoarselocationpermission = 0;
			hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			hasCoarselocationpermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			hascamera = checkSelfPermission(Manifest.permission.CAMERA);
			// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when
			// all three are granted. A single denial makes it negative, and all three are
			// requested again under code 11.
			if (hasFineLocationPermission + hasCoarselocationpermission + hascamera != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,}, 11);
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// for the system's orientation sensor registered listeners
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
		// GPS updates are requested only when fine location is granted. The 0 ms and 0 m minimums
		// pass every fix to onLocationChanged.
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
	}

	/**
	 * Builds an identity matrix plus a shift of value on red, green and blue, with alpha
	 * untouched. Results clamp to 0–255, so with 150 a channel at 80 becomes 230 and one at 200
	 * stops at 255.
	 */
	public static ColorMatrixColorFilter brightIt(int value) {
		ColorMatrix cmB = new ColorMatrix();
		cmB.set(new float[] { 1, 0, 0, 0, value, 0, 1, 0, 0, value, 0, 0, 1, 0, value, 0, 0, 0, 1, 0 });

		return new ColorMatrixColorFilter(cmB);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// to stop the listener and save battery
		mSensorManager.unregisterListener(this);
		mLocationManager.removeUpdates(this);
	}

	public void onSensorChanged(SensorEvent event) {
		// Storing the returned angle lets the next animation start where the last one ended.
		currentDegree = showHeading(event, tvHeading, image, currentDegree);
	}

	// shows the heading and turns the compass image against it (Compass uses it too); returns the image's new degree
	static float showHeading(SensorEvent event, TextView tvHeading, ImageView image, float currentDegree) {
		// get the angle around the z-axis rotated
		float degree = Math.round(event.values[0]);
		// Rounding makes the reading whole, so 89.6 becomes 90.0 and the label reads " 90.0°E".
		tvHeading.setText(" " + Float.toString(degree) + "\u00b0" + getDegToGeo(degree));

		// create a rotation animation (reverse turn degree degrees)
		RotateAnimation ra = new RotateAnimation(currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Turns the dial from the last angle to the negated heading around its centre, so a
		// heading of 90 rotates the image to -90.
		ra.setDuration(210);

		// keep the final rotation after the animation ends
		ra.setFillAfter(true);

		// Start the animation
		image.startAnimation(ra);
		return -degree;
	}

	@Override
	public void onLocationChanged(Location location) {
		txtLat.setText("Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onProviderDisabled(String provider) {

		Log.d("Latitude", "disable");

	}

	@Override
	public void onProviderEnabled(String provider) {

		Log.d("Latitude", "enable");

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

		Log.d("Latitude", "status");

	}

	private void flashOnButton() {
		// The icon and brightness switch to the lit state before the torch is tried. They are
		// reverted below if the torch did not end up on.
		flashlight.setImageResource(R.drawable.light_on);
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = 0.5F;
		getWindow().setAttributes(layout);
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				// flashmode flips only after setParameters succeeds, so a failure leaves both the
				// flag and the torch as they were.
				parameters.setFlashMode(flashmode ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				flashmode = !flashmode;
			} catch (Exception e) {
			}
		}
		// The first tap with an open camera sets TORCH and flashmode to true, which keeps the lit
		// state. The second tap sets OFF and flashmode to false, so this block dims back to 0.1.
		// With no camera, every tap ends here.
		if (!flashmode) {
			flashlight.setImageResource(R.drawable.light_off);
			WindowManager.LayoutParams layout1 = getWindow().getAttributes();
			layout1.screenBrightness = 0.1F;
			getWindow().setAttributes(layout1);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Opens the default camera with the preview turned 90 degrees. If opening fails, the
			// method returns and no preview runs.
			camera=Camera.open();
			camera.setDisplayOrientation(90);
		}catch (RuntimeException e){
			System.err.println(e);
			return;
		}
		Camera.Parameters parameters;
		parameters=camera.getParameters();
		camera.setParameters(parameters);
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}catch (Exception e){
			System.err.println(e);
			return;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		refreshCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Setting camera to null lets flashOnButton skip the torch once the surface is gone.
		if (camera!=null){
			camera.stopPreview();
			camera.release();
			camera=null;
		}

	}

	public  void refreshCamera(){
		if (surfaceHolder.getSurface()==null)
		{
			return;
		}
		// The running preview is stopped before the holder is reattached. Errors in either step,
		// including a camera that never opened, are swallowed.
		try {
			camera.stopPreview();
		}catch (Exception e){

		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		}catch (Exception e){

		}

	}

	@Override
	public void onBackPressed() {
		// Back opens the Compass screen and finishes this one, so it is not left on the back
		// stack.
		Intent intent=new Intent(getApplicationContext(),Compass.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Maps a heading in degrees to one of eight 45-degree sectors centred on the compass points.
	 * For whole numbers the bounds meet exactly: 22 gives N, 23 gives NE, 337 gives NW and 338
	 * gives N again, while 90 falls in 68–112 and gives E.
	 */
	static String getDegToGeo(float heading) {
		String direction = "";
		if ((heading < 23) || (heading > 337)) {
			direction = "N";
		} else if ((heading > 22) && (heading < 68)) {
			direction = "NE";
		} else if ((heading > 67) && (heading < 113)) {
			direction = "E";
		} else if ((heading > 112) && (heading < 158)) {
			direction = "SE";
		} else if ((heading > 157) && (heading < 203)) {
			direction = "S";
		} else if ((heading > 202) && (heading < 248)) {
			direction = "SW";
		} else if ((heading > 247) && (heading < 293)) {
			direction = "W";
		} else if ((heading > 292) && (heading < 338)) {
			direction = "NW";
		}
		return direction;
	}
}
