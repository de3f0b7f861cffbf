/*
 * Draws one textured shape with jPCT on a GL surface and keeps it in step with the app's shared
 * preferences. On the first surface size, the preferences are copied into the shared
 * RenderSettings, and then the world, light, texture, shape and camera are built. Later size
 * changes only recompute the world extents. Each frame updates the RotationController, then
 * clears, renders and displays, and spaces frames at least frameIntervalMs apart. refreshSettings
 * compares the preferences with the settings and rebuilds the texture, the shape or the camera
 * distance only for what changed.
 */
package com.lantavik.italyinter.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lantavik.italyinter.R;
import com.lantavik.italyinter.common.TextureHelper;
import com.lantavik.italyinter.shape.CubeShape;
import com.lantavik.italyinter.shape.PlaneShape;
import com.lantavik.italyinter.shape.Shape;
import com.lantavik.italyinter.shape.SphereShape;
import com.lantavik.italyinter.utils.RenderHost;
import com.lantavik.italyinter.views.RenderView;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.MemoryHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SphereRenderer implements RenderHost.Renderer {
	
	private Context context = null;	

	public RenderView view;	
	public RenderSettings settings = null;		
	public FrameBuffer frameBuffer = null;	
	public RotationController updater = null;	

	private int frameCount;
	private long lastFrameTime = 0;
	private long frameStartTime = 0;
	private long fpsWindowStart;

	/**
	 * Minimum gap between frames in onDrawFrame, so there are at most about 62 frames a second.
	 */
	private int frameIntervalMs = 16;

	public SharedPreferences prefs = null;

	public SphereRenderer(Context context, RenderSettings settings) {
		this.frameCount = 0;
		this.fpsWindowStart = System.currentTimeMillis();
		this.context = context;
		this.settings = settings;

		Log.d("3D", "SphereRenderer Constructor.");

		updater = new RotationController(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.d("3D", "SphereRenderer onSurfaceChanged() event.");

		if (frameBuffer != null) {
			frameBuffer.dispose();
		}

		frameBuffer = new FrameBuffer(gl, w, h);

		// The world is built only the first time. Later size changes keep the existing world and
		// shape, and only its size and camera limit follow the new surface.
		if ((settings.world == null) || (settings.shape == null))
		{
			// Settings must be read first, because rebuildWorld and its helpers use hd, textureId,
			// shapeName, transparent and zoomDistance.
			readSettings();
			rebuildWorld();
		}
		else
		{
			updateWorldSize();
		}
	}

	/**
	 * Names other than sphere, plane and cube give null. For example, createShape("plane", 16)
	 * builds a PlaneShape of size 4, while createShape("cube", 16) builds a cube spanning -16 to
	 * 16.
	 */
	private Shape createShape(String shape, int size) {
		Shape result = null;

		// only the cube uses the requested size
		if ( ! shape.equals("cube")) size = 4;

		if (shape.equals("sphere")) {
			result = new SphereShape(size, context);
		} else if(shape.equals("plane")) {
			result = new PlaneShape(size);
		} else if (shape.equals("cube")) {
			result = new CubeShape(size);
		}

		return result;
	}

	public void rebuildWorld()
	{
		// updateWorldSize reads the buffer's width and height, so nothing can be built before
		// onSurfaceChanged has made a buffer.
		if (frameBuffer == null) { return; }

		Log.d("3D", "Regenerate World...");

		settings.world = new World();
		settings.world.setAmbientLight(50, 50, 50);
		settings.light = new Light(settings.world);
		settings.light.setIntensity(250, 250, 250);

		// The texture named model must exist before any shape refers to it through setTexture.
		rebuildTexture();
		// This size-4 sphere is measured for boundingRadius. rebuildShape below replaces it with
		// the shape named in the settings, and boundingRadius keeps the value measured here.
		settings.shape = createShape("sphere", 4);
		settings.shape.setTexture("model");
		settings.shape.strip();
		settings.shape.build();
		
		settings.shape.translate(23.64f, 0.f, 3.f);

		settings.shape.addToWorld(settings.world);

		float[] bb = settings.shape.getMesh().getBoundingBox();
		// Half the mesh's x extent (a jPCT bounding box starts with minX, maxX). cameraLimit
		// subtracts it.
		settings.boundingRadius = Math.abs(bb[1]-bb[0])/2;

		updateWorldSize();

		rebuildShape();

		Camera cam = settings.world.getCamera();
		// The camera moves out by zoomDistance times 3.6. With the default zoom of 32,
		// zoomDistance is 46, so the camera moves out 165.6.
		cam.moveCamera(Camera.CAMERA_MOVEOUT, settings.zoomDistance * 3.6f);
		cam.setFOVLimits(0.3f, 1.5f);
		cam.setFOV(0.3f);

		SimpleVector sv = new SimpleVector();
		sv.set(settings.shape.getTransformedCenter());
		sv.z -= 50.f;

		settings.light.setPosition(sv);

		Log.i("3D", "World created!");

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		updater.update();

	    // backgroundColor is read every frame, so a new color set by refreshSettings shows without
	    // a rebuild.
	    frameBuffer.clear(settings.backgroundColor);
	    settings.world.renderScene(frameBuffer);
		settings.world.draw(frameBuffer);
		frameBuffer.display();

	    // frameCount counts the frames in the current one-second window and restarts at zero when
	    // that window ends.
	    if (System.currentTimeMillis() - fpsWindowStart >= 1000) {

			frameCount = 0;
			fpsWindowStart = System.currentTimeMillis();
	    }
	    frameCount++;

		// sleep so that frames are at least frameIntervalMs apart
		frameStartTime = System.currentTimeMillis();
		// For example, if the previous frame ended 10 ms ago, the thread sleeps 6 ms. On the first
		// frame lastFrameTime is 0, so delta is huge and no sleep happens.
		long delta = frameStartTime - lastFrameTime;
		if ( delta < frameIntervalMs ) {
			try {
				Thread.sleep(frameIntervalMs - delta);
			} catch (InterruptedException e) {
			}
		}
		lastFrameTime = System.currentTimeMillis();
	
	}

	public void release() {
	}

	/**
	 * Copies every preference into settings without touching the world. Callers rebuild afterwards
	 * if needed.
	 */
	public void readSettings() {
		Log.d("3D", "ONLY Read Settings...");

		String color = prefs.getString("color", "Black");
		String texture = prefs.getString("texture","picture1");

		settings.backgroundColor = TextureHelper.colorFromName(color);
		settings.fixed = prefs.getBoolean("fixed",false);
		settings.turnSpeed = prefs.getInt("turn", 3);
		settings.rotationOn = prefs.getBoolean("on", false);
		settings.shapeName = prefs.getString("shape", "sphere");

		settings.transparent = prefs.getBoolean("transparency", true);
		// Transparency is forced on when the texture name contains "transparent", whatever the
		// transparency preference says.
		settings.transparent |= texture.indexOf("transparent") != -1;

		// The zoom preference is inverted: zoom 32 gives zoomDistance 46, and a larger zoom gives
		// a smaller distance.
		settings.zoomDistance = 78 - prefs.getInt("zoom",32);
		settings.hd = prefs.getBoolean("hd", true);

		settings.textureId = TextureHelper.textureIdFromName(texture);
	}

	/**
	 * Before the world exists, this only reads the preferences. After that, it applies changes to
	 * the live scene and rebuilds only what differs.
	 */
	public void refreshSettings() {
		if (prefs != null) {
			Log.d("3D", "Read Settings...");

			if ((settings.world != null) && (settings.shape != null)) {
				String color = prefs.getString("color", "Black");
				String texture = prefs.getString("texture", "picture1");
				String shape = prefs.getString("shape", "sphere");

				settings.backgroundColor = TextureHelper.colorFromName(color);
				settings.fixed = prefs.getBoolean("fixed", false);
				settings.turnSpeed = prefs.getInt("turn", 3);
				settings.rotationOn = prefs.getBoolean("on", false);

				boolean transparent = prefs.getBoolean("transparency", true);
				transparent |= texture.indexOf("transparent") != -1;

				int zoomDistance = 78 - prefs.getInt("zoom", 32);
				boolean hd = prefs.getBoolean("hd", true);

				int textureId = TextureHelper.textureIdFromName(texture);

				// A change to transparency, shape, hd or texture needs a new texture, because the
				// shape name decides the cropping and hd decides the size. It also needs a new
				// shape that uses that texture.
				if ((settings.transparent != transparent) || 
					(!shape.equals(settings.shapeName)) || 
					(hd != settings.hd) || 
					(settings.textureId != textureId)) {
					Log.d("3D", "Change Transparency...");

					settings.transparent = transparent;
					settings.shapeName = shape;
					settings.hd = hd;
					settings.textureId = textureId;

					rebuildTexture();
					rebuildShape();
				}

				// Compared as an int. zoomDistance is only ever assigned from 78 minus an int, so
				// it holds a whole number.
				if (zoomDistance != (int)settings.zoomDistance) {
					Log.d("3D", "Change Camera Lenght...");

					updater.centerOnTarget();

					Camera cam = settings.world.getCamera();
					// The camera moves only by the difference, on the same 3.6 scale used in
					// rebuildWorld. For example, changing zoom from 32 to 42 takes zoomDistance
					// from 46 to 36, which is a move-out of -36.
					float transDistance = zoomDistance - settings.zoomDistance;
					Log.i("3D", "Camera MOVEOUT actual: " + settings.zoomDistance + " zoom: " + zoomDistance);
					cam.moveCamera(Camera.CAMERA_MOVEOUT, transDistance * 3.6f);

					settings.zoomDistance = zoomDistance;
					// World extents depend on zoomDistance, so they are recomputed after it
					// changes.
					updateWorldSize();
				}
			} else {
				readSettings();
			}
		}
	}

	private void rebuildTexture() {
		// hd picks a 1024x512 texture, and otherwise 512x256 is used.
		int texw = 512;
		int texh = 256;
		if (settings.hd) {
			texw = 1024;
			texh = 512;
		}
		Bitmap bmp = BitmapHelper.convert(context.getResources().getDrawable(settings.textureId));
		bmp = BitmapHelper.rescale(bmp, texw, texh);

		if ( ! settings.shapeName.equals("sphere")) {
			// For example, with texh 256, cropdelta is 179 and vertdelta is 38. A 179x179 square
			// starting at x 166, y 38 is cut out, then scaled to 256x256, and the mask is drawn
			// over it.
			int cropdelta = (int)(texh * 0.7);
			int vertdelta = (texh-cropdelta)/2;
			bmp = Bitmap.createBitmap(bmp, vertdelta + texh/2, vertdelta, cropdelta, cropdelta);
			bmp = BitmapHelper.rescale(bmp, texh, texh);

			Paint paint = new Paint();
			paint.setColor(0xFFFFFFFF);

			Bitmap mask = BitmapHelper.convert(context.getResources().getDrawable(R.drawable.mask));
			mask = Bitmap.createScaledBitmap(mask, bmp.getWidth(), bmp.getHeight(), false);
			Canvas tmpCanvas = new Canvas(bmp);
			tmpCanvas.drawBitmap(mask, 0, 0, paint);
		}

		Texture tex = new Texture(bmp);


		// Every shape uses the texture name model, so replacing the texture under the same name
		// updates the current shape without setting its texture again.
		if(TextureManager.getInstance().containsTexture("model"))
			TextureManager.getInstance().replaceTexture("model", tex);
		else
			TextureManager.getInstance().addTexture("model", tex);

		TextureManager.getInstance().compress();
		MemoryHelper.compact();
	}

	/**
	 * Requires the world to exist. removeAllObjects drops the old shape and any inner shapes that
	 * applyTransparency added to the world.
	 */
	private void rebuildShape() {
		settings.world.removeAllObjects();
		settings.shape = createShape(settings.shapeName, 16);
		settings.shape.setTexture("model");
		settings.shape.setSpecularLighting(true);
		settings.shape.setAdditionalColor(new RGBColor(120, 120, 120));
		settings.shape.setLighting(Object3D.LIGHTING_ALL_ENABLED);
		settings.shape.strip();
		settings.shape.build();
		
		settings.shape.translate(23.64f, 0.f, 3.f);

		// addToWorld must come before applyTransparency, because the cube and sphere versions add
		// their inner shape through the world saved there.
		settings.shape.addToWorld(settings.world);

		// Transparent mode raises ambient light from 50 to 80 and applies alpha 8. Otherwise
		// setTransparency(-1) turns jPCT transparency off.
		if (settings.transparent) {
			settings.world.setAmbientLight(80, 80, 80);
			settings.shape.applyTransparency(8);
		} else {
			settings.world.setAmbientLight(50, 50, 50);
			settings.shape.setTransparency(-1);
		}

	}

	/**
	 * For example, zoomDistance 46 on a 720x1280 buffer gives worldWidth 24.21 and worldHeight
	 * 24.21 * 1280 / 720 = 43.04. The shorter side always gets zoomDistance / 1.9.
	 */
	private void updateWorldSize() {
		int fw = frameBuffer.getWidth();
		int fh = frameBuffer.getHeight();

		if (fw < fh) {
			settings.worldWidth = settings.zoomDistance / 1.9f;
			settings.worldHeight = (settings.worldWidth * ((float)fh/fw));
		} else {
			settings.worldHeight = settings.zoomDistance / 1.9f;
			settings.worldWidth = (settings.worldHeight * ((float)fw/fh));
		}


		Log.i("3D", "Frame Buffer size: " + fw + " x " + fh);
		Log.i("3D", "World size : " + settings.worldWidth + " x " + settings.worldHeight);

		// Each extent is pulled in by boundingRadius, and z is left at 0.
		settings.cameraLimit = new SimpleVector(
				settings.worldWidth - settings.boundingRadius,
				settings.worldHeight - settings.boundingRadius,
				0.f);

	}

	/**
	 * Advances to the next texture and commits its name as the texture preference. It then
	 * rebuilds the texture under the same name, so the current shape shows it at once.
	 */
	public void saveTextureSetting(Context ctx) {
		settings.textureId = TextureHelper.nextTexture(settings.textureId);

		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		ed.putString("texture", TextureHelper.textureName(settings.textureId));

		ed.commit();

		rebuildTexture();
	}


}
