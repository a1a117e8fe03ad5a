/*
 * Home screen that routes to the rest of the app. One button opens the compass. Two buttons each
 * open the system live-wallpaper preview, each for a different wallpaper service, and both share
 * setWallpaperButton, which varies only the service class placed in the intent.
 */
package com.belvelin.anglecamera;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Button compassButton = (Button) findViewById(R.id.compassButton);
		compassButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Compass.class));
			}
		});
		setWallpaperButton((Button) findViewById(R.id.cameraWallpaperButton), MyWallpaperService.class);
		setWallpaperButton((Button) findViewById(R.id.mirrorWallpaperButton), MirrorWallpaperService.class);
	}

	// opens the system's live-wallpaper preview for the given wallpaper service
	private void setWallpaperButton(Button button, final Class<?> service) {
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// The component names the service by package and class, so the preview knows which
				// wallpaper to offer. WallpaperServiceTest checks that each service is declared
				// with the wallpaper metadata.
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, service));
				startActivity(intent);
			}
		});
	}
}
