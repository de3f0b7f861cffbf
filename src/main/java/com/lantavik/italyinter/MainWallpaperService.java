/*
 * Supplies a live wallpaper engine that draws the sphere with SphereRenderer in continuous render
 * mode, using its own RenderSettings. While the engine runs, a RenderView receives accelerometer
 * and magnetic field events and is handed to the renderer as its view. Touch events go to a
 * TouchHandler that forwards them to the renderer.
 */
package com.lantavik.italyinter;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import com.lantavik.italyinter.renderer.RenderSettings;
import com.lantavik.italyinter.renderer.SphereRenderer;
import com.lantavik.italyinter.utils.RenderHost;
import com.lantavik.italyinter.views.RenderView;
import com.lantavik.italyinter.views.TouchHandler;

public class MainWallpaperService extends RenderHost {
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new GlEngine();
	}

	class GlEngine extends BaseEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
		
		public RenderSettings state = new RenderSettings();
		private TouchHandler touchHandler = null;
		
		private SphereRenderer renderer;
		private final SensorManager sensorManager;
		private RenderView sensorListener;
		
		public GlEngine() {
			super();

			state = new RenderSettings();
			
			renderer = new SphereRenderer(MainWallpaperService.this, state);
			setRenderer( renderer );
			setRenderMode( GLSurfaceView.RENDERMODE_CONTINUOUSLY );
			
			sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
			sensorListener = new RenderView();
			// The renderer reads from the same RenderView that onResume registers with the sensor
			// manager.
			renderer.view = sensorListener;
						
			touchHandler = new TouchHandler(MainWallpaperService.this);
			touchHandler.addTouchListener( renderer );
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			
			if( renderer != null )
				renderer.release();
			// Nulled after release so the renderer is released only once.
			renderer = null;
		}
		
		@Override
		public void onResume() {
			super.onResume();
			Log.d("3D","Resume GlEngine");
			// Both registrations are undone by the single unregisterListener call in onPause.
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
			// Settings are reloaded on each resume, so changes made while paused apply.
			renderer.refreshSettings();
		}

		@Override
		public void onPause() {
			super.onPause();
			Log.d("3D","Pause GlEngine");
			sensorManager.unregisterListener(sensorListener);
		}
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {			
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			touchHandler.onTouchEvent(event);
		}
	}
}
