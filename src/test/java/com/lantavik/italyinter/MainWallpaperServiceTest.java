package com.lantavik.italyinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lantavik.italyinter.renderer.RenderSettings;
import com.lantavik.italyinter.renderer.RotationController;
import com.lantavik.italyinter.renderer.SphereRenderer;
import com.lantavik.italyinter.shape.CubeShape;
import com.lantavik.italyinter.views.RenderView;
import com.lantavik.italyinter.views.TouchHandler;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class MainWallpaperServiceTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	private MainWallpaperService service;
	private SensorManager sensors;

	@Before
	public void setUp() {
		service = Robolectric.setupService(MainWallpaperService.class);
		sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetic);
	}

	private WallpaperService.Engine shownEngine() {
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Plays the GL thread's part: the surface gets its size. */
	private static SphereRenderer rendererOf(WallpaperService.Engine engine) {
		SphereRenderer renderer = ReflectionHelpers.getField(engine, "renderer");
		renderer.onSurfaceChanged(null, 480, 800);
		return renderer;
	}

	private SphereRenderer built() {
		SphereRenderer renderer = new SphereRenderer(context, new RenderSettings());
		renderer.onSurfaceChanged(null, 480, 800);
		return renderer;
	}

	private static SimpleVector center(SphereRenderer renderer) {
		return renderer.settings.shape.getTransformedCenter();
	}

	private static SensorEvent reading(Sensor sensor, float x, float y, float z) {
		return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build();
	}

	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void engineRendersContinuouslyOnItsSurfaceThroughAGlThreadThatEndsOnDestroy() throws Exception {
		WallpaperService.Engine engine = shownEngine();
		GLSurfaceView view = ReflectionHelpers.getField(engine, "surfaceView");
		assertSame(engine.getSurfaceHolder(), view.getHolder());
		assertSame(ReflectionHelpers.getField(engine, "renderer"), ReflectionHelpers.getField(view, "mRenderer"));
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
		int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
		assertEquals(0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		Thread glThread = ReflectionHelpers.getField(view, "mGLThread");
		assertTrue(glThread.isAlive());
		engine.onDestroy();
		glThread.join(5000);
		assertFalse(glThread.isAlive());
	}

	@Test
	public void tiltWhileShownDrivesTheFixedShapeToTheCameraLimitAndHidingReleasesTheSensors() {
		prefs.edit().putBoolean("fixed", true).commit();
		WallpaperService.Engine engine = shownEngine();
		RenderView view = ReflectionHelpers.getField(engine, "sensorListener");
		assertTrue(shadowOf(sensors).hasListener(view, accelerometer));
		assertTrue(shadowOf(sensors).hasListener(view, magnetic));

		SphereRenderer renderer = rendererOf(engine);
		shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 4.9f, 0f, 8.49f));
		shadowOf(sensors).sendSensorEventToListeners(reading(magnetic, 0f, 20f, -40f));
		renderer.onDrawFrame(null);
		for (int i = 0; i < 300; i++) {
			renderer.updater.update();
		}
		assertEquals(-renderer.settings.cameraLimit.x, center(renderer).x, 1e-3f);
		assertEquals(0f, center(renderer).z, 0.01f);

		engine.onVisibilityChanged(false);
		assertFalse(shadowOf(sensors).hasListener(view));
	}

	@Test
	public void touchesOnTheEngineTurnSpinAndPokeTheShape() {
		WallpaperService.Engine engine = shownEngine();
		SphereRenderer renderer = rendererOf(engine);
		RotationController updater = renderer.updater;

		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 100));
		assertTrue(updater.yawDelta > 0);
		float before = renderer.settings.shape.getRotationMatrix().get(0, 0);
		renderer.onDrawFrame(null);
		assertEquals(0f, updater.yawDelta, 0f);
		assertNotEquals(before, renderer.settings.shape.getRotationMatrix().get(0, 0), 1e-3f);

		engine.onTouchEvent(touch(MotionEvent.ACTION_UP, 160, 100));
		float spin = updater.velocityX;
		assertTrue(spin > 3 / 120f);
		updater.update();
		assertEquals(spin * 0.92f, updater.velocityX, 1e-6f);

		engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
		engine.onTouchEvent(touch(MotionEvent.ACTION_UP, 50, 50));
		assertTrue(updater.resetPending);
		assertEquals(-1f, updater.lastTouchX, 0f);
	}

	@Test
	public void resumeAppliesChangedTextureShapeAndTransparencyToTheLiveWorld() {
		prefs.edit().putBoolean("transparency", false).commit();
		WallpaperService.Engine engine = shownEngine();
		SphereRenderer renderer = rendererOf(engine);
		assertEquals(1, renderer.settings.world.getSize());

		prefs.edit().putString("texture", "picture2").putString("shape", "cube").putBoolean("transparency", true).commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertTrue(renderer.settings.shape instanceof CubeShape);
		assertEquals(R.drawable.picture2, renderer.settings.textureId);
		Texture texture = TextureManager.getInstance().getTexture("model");
		assertEquals(512, texture.getWidth());
		assertEquals(512, texture.getHeight());
		assertEquals(2, renderer.settings.world.getSize());
		assertEquals(8, renderer.settings.shape.getTransparency());
	}

	@Test
	public void saveTextureSettingAdvancesStoresAndRebuildsTheTexture() {
		prefs.edit().putString("texture", "picture5").commit();
		SphereRenderer renderer = built();
		Texture before = TextureManager.getInstance().getTexture("model");
		renderer.saveTextureSetting(context);
		assertEquals(R.drawable.picture1, renderer.settings.textureId);
		assertEquals("picture1", prefs.getString("texture", null));
		assertNotSame(before, TextureManager.getInstance().getTexture("model"));
		renderer.saveTextureSetting(context);
		assertEquals("picture2", prefs.getString("texture", null));
	}

	// The rules that the wallpaper's jobs rest on.

	@Test
	public void fixedShapeSettlesOntoEachEdgeAndBouncesBackFromAFastMove() {
		prefs.edit().putBoolean("fixed", true).commit();
		SphereRenderer outside = built();
		outside.view = new RenderView();
		SimpleVector limit = outside.settings.cameraLimit;
		SimpleVector start = center(outside);
		outside.settings.shape.translate(-limit.x - 5 - start.x, -limit.y - 5 - start.y, 0);
		outside.updater.update();
		assertEquals(-limit.x, center(outside).x, 1e-3f);
		assertEquals(-limit.y, center(outside).y, 1e-3f);

		SphereRenderer right = built();
		right.view = new RenderView();
		right.updater.update();
		assertEquals(right.settings.cameraLimit.x, center(right).x, 1e-3f);

		SphereRenderer fast = built();
		fast.view = new RenderView();
		float x = center(fast).x;
		fast.updater.yawDelta = -1f;
		fast.updater.update();
		assertEquals(x - 0.2f * (x + 5 - fast.settings.cameraLimit.x), center(fast).x, 1e-3f);
	}

	@Test
	public void renderViewTiltsFromTheLatestReadingsOfBothSensors() {
		RenderView view = new RenderView();
		view.onSensorChanged(reading(accelerometer, 4.9f, 0f, 8.49f));
		assertEquals(0f, view.tiltX, 0f);

		view.onSensorChanged(reading(magnetic, 0f, 20f, -40f));
		assertEquals(-Math.PI / 6, view.tiltX, 0.01);
		assertEquals(0f, view.tiltY, 0.01f);

		view.onSensorChanged(reading(accelerometer, 0f, 4.9f, 8.49f));
		assertEquals(0f, view.tiltX, 0.01f);
		assertEquals(-Math.PI / 6, view.tiltY, 0.01);

		view.onSensorChanged(reading(accelerometer, 0f, 0f, 0f));
		assertEquals(-Math.PI / 6, view.tiltY, 0.01);
	}

	@Test
	public void touchHandlerAddsMovesUntilTheFrameAndTellsTapsFromDrags() {
		SphereRenderer renderer = built();
		RotationController updater = renderer.updater;
		TouchHandler touches = new TouchHandler(context);
		touches.addTouchListener(renderer);

		touches.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		touches.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 101, 102));
		touches.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 102, 104));
		assertEquals(2 * updater.yawDelta, updater.pitchDelta, 1e-6f);
		float spin = updater.velocityX;
		touches.onTouchEvent(touch(MotionEvent.ACTION_UP, 102, 104));
		assertTrue(updater.resetPending);
		assertEquals(spin, updater.velocityX, 0f);

		updater.resetPending = false;
		touches.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		touches.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 100));
		touches.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 200, 100));
		assertFalse(updater.resetPending);
		assertEquals(spin, updater.velocityX, 0f);
		assertEquals(-1f, updater.lastTouchY, 0f);
	}
}
