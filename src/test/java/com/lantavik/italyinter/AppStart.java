package com.lantavik.italyinter;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;

import com.lantavik.italyinter.renderer.SphereRenderer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does, under Robolectric, and prints what came up. Not a test: run it
 * with mvn test -Dtest=AppStart. Robolectric has no EGL, so this plays the GL thread's part.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lantavik.italyinter");
		Activity activity = Robolectric.buildActivity(MainSphereActivity.class, launcher).setup().get();
		System.out.println("Launcher screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
		printViews(activity.findViewById(R.id.mainLayout), "  ");
		GLSurfaceView surface = (GLSurfaceView) activity.findViewById(R.id.glSurface);
		drive("Launcher renderer", (SphereRenderer) ReflectionHelpers.getField(surface, "mRenderer"), 1080, 1920);

		MainWallpaperService service = Robolectric.setupService(MainWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		System.out.println("Wallpaper engine: " + engine.getClass().getSimpleName() + ", visible");
		drive("Wallpaper renderer", (SphereRenderer) ReflectionHelpers.getField(engine, "renderer"), 1080, 1920);
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		System.out.println("Wallpaper engine: hidden, destroyed");
	}

	private static void printViews(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId())));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	private static void drive(String name, SphereRenderer renderer, int width, int height) {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
		for (int i = 0; i < 5; i++) {
			renderer.onDrawFrame(null);
		}
		Texture texture = TextureManager.getInstance().getTexture("model");
		Matrix rotation = renderer.settings.shape.getRotationMatrix();
		System.out.println(name + ": surface " + width + "x" + height + ", world with " + renderer.settings.world.getSize()
				+ " objects, shape " + renderer.settings.shapeName + " centred at " + renderer.settings.shape.getTransformedCenter()
				+ ", texture " + texture.getWidth() + "x" + texture.getHeight()
				+ ", turned " + Math.atan2(rotation.get(2, 0), rotation.get(0, 0)) + " rad about y after 5 frames");
	}
}
