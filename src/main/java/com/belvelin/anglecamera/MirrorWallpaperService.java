/*
 * Shows the live camera preview as a wallpaper. Each engine the service hands out wraps its own
 * SurfaceHolder in a VideoSurfaceHolder when it is created, and startVideo later sends the camera
 * preview to that wrapper. The camera is opened when the wallpaper becomes visible and released
 * when it is hidden, so it is held only while the wallpaper is on screen. onDestroy also releases
 * a camera that is still open. The display angle is set by reflection just before the preview
 * starts.
 */
package com.belvelin.anglecamera;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 	动态壁纸显示相机预览
 */
public class MirrorWallpaperService extends WallpaperService {

	private Handler handler = null;

	public Handler getHandler() {
		return handler;
	}

	@Override
	public Engine onCreateEngine() {
		return new MovieLiveWallpeperEngine();
	}

	public void setHandler(Handler handler){
		this.handler = handler;
	}

	public class MovieLiveWallpeperEngine extends Engine {

		private static final String TAG = "MovieLiveWallpeperEngine";
		private Camera mCamera=null;
		
		public MovieLiveWallpeperEngine(){
			super();
			mCamera=null;
		}
		
		
		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			
			super.onCreate(surfaceHolder);
				// The wrapper must exist before the first visibility change, because startVideo
				// hands hold to setPreviewDisplay.
				hold = new VideoSurfaceHolder(getSurfaceHolder());
				hold.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			
		}

		@Override
		public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
		}

		public void onOrientationChanged(int orientation) {
		}

		@Override
		public void onDestroy() {

			if (mCamera!=null) {
				mCamera.stopPreview();
				mCamera.setPreviewCallback(null);
				mCamera.release();
			}			
			super.onDestroy();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// A visible wallpaper opens a new camera and starts the preview. A hidden one stops
			// and releases it, so the camera is not held while the wallpaper is covered.
			if (visible) {
				startVideo(); 
			} else {
				try {
					stopVideo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		
		/**
		 * Looks setDisplayOrientation up at runtime rather than calling it directly. If the lookup
		 * throws, the outer catch drops the error and the preview keeps the camera's default
		 * angle. A failure inside the invoked call is only printed.
		 */
		public void setDisplayOrientation(Camera camera, int angle){   
		    Method downPolymorphic;   
		    try   
		    {   
		        downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });   
		        if (downPolymorphic != null)   
		        {
		            try {
		                downPolymorphic.invoke(camera, new Object[] { angle });   
		            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
		                e.printStackTrace();
		            }
		        }
		    }   
		    catch (Exception e1)   
		    {   
		    }   
		}   
		  
		
		public SurfaceHolder hold = null;
		public void startVideo() {
			// Portrait maps to 90 degrees and landscape to 0, and any other value leaves the angle
			// untouched. Any failure while opening or starting is logged, and the wallpaper then
			// shows no preview.
			int orientation = getResources().getConfiguration().orientation;
			try {
				// Above Gingerbread the camera with id 1 is opened; older levels use the default
				// camera from the no-argument open.
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
				{
					mCamera = Camera.open(1);
				}
				else
				{
					mCamera = Camera.open();
				}
				if (mCamera != null) {					
					if(orientation== Configuration.ORIENTATION_PORTRAIT){
					setDisplayOrientation(mCamera, 90);
					}
					if(orientation== Configuration.ORIENTATION_LANDSCAPE){
					setDisplayOrientation(mCamera, 0);
					}
					mCamera.setPreviewDisplay(hold);
					mCamera.startPreview();
				}
			} catch (Exception err) {
				Log.e(TAG, "Error : " + err.getMessage());
			}
		}
		
		
		

		public void stopVideo() {
			// The callback is cleared before release, and mCamera is reset to null so the next
			// startVideo opens a fresh instance. Errors are printed, not rethrown.
			if (mCamera!=null) {
				try {
					mCamera.stopPreview();
					mCamera.setPreviewCallback(null);
					mCamera.release();
					mCamera = null;
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
		}

	}

	/**
	 * Passes every SurfaceHolder call straight to the wrapped holder, except setKeepScreenOn,
	 * which does nothing.
	 */
	public class VideoSurfaceHolder implements SurfaceHolder {
		// 被包装的原始 SurfaceHolder，所有调用都转发给它
		private SurfaceHolder surfaceHolder;

		public VideoSurfaceHolder(SurfaceHolder surfaceHolder) {
			this.surfaceHolder = surfaceHolder;
		}

		@Override
		public void addCallback(Callback callback) {
			this.surfaceHolder.addCallback(callback);
		}

		@Override
		public Surface getSurface() {
			return this.surfaceHolder.getSurface();
		}

		@Override
		public Rect getSurfaceFrame() {
			return this.surfaceHolder.getSurfaceFrame();
		}

		@Override
		public boolean isCreating() {
			return this.surfaceHolder.isCreating();
		}

		@Override
		public Canvas lockCanvas() {
			return this.surfaceHolder.lockCanvas();
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return this.surfaceHolder.lockCanvas(dirty);
		}

		@Override
		public void removeCallback(Callback callback) {
			this.surfaceHolder.removeCallback(callback);
		}

		@Override
		public void setFixedSize(int width, int height) {
			this.surfaceHolder.setFixedSize(width, height);

		}

		@Override
		public void setFormat(int format) {
			this.surfaceHolder.setFormat(format);
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public void setSizeFromLayout() {
			this.surfaceHolder.setSizeFromLayout();
		}

		@Override
		public void setType(int type) {
			this.surfaceHolder.setType(type);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			this.surfaceHolder.unlockCanvasAndPost(canvas);
		}

	}
}
