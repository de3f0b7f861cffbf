package com.lantavik.italyinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ShareActionProvider;

import com.android.internal.view.menu.MenuBuilder;
import com.lantavik.italyinter.common.TextureHelper;
import com.lantavik.italyinter.renderer.RenderSettings;
import com.lantavik.italyinter.renderer.RotationController;
import com.lantavik.italyinter.renderer.SphereRenderer;
import com.lantavik.italyinter.shape.SphereShape;
import com.lantavik.italyinter.views.SphereSurfaceView;
import com.startapp.android.publish.banner.Banner;
import com.threed.jpct.Camera;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class MainSphereActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	private MainSphereActivity launch() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return (MainSphereActivity) Robolectric.buildActivity(MainSphereActivity.class, launcher).setup().get();
	}

	private static Texture texture() {
		return TextureManager.getInstance().getTexture("model");
	}

	private static float turn(SphereRenderer renderer) {
		return renderer.settings.shape.getRotationMatrix().get(0, 0);
	}

	@Test
	public void startBuildsTheStoredWorldAndTurnsTheShapeEachFrame() {
		prefs.edit().putString("texture", "picture3").commit();
		MainSphereActivity activity = launch();
		SphereSurfaceView surface = (SphereSurfaceView) activity.findViewById(R.id.glSurface);
		assertTrue(activity.findViewById(R.id.mainLayout) instanceof ViewGroup);
		assertTrue(activity.findViewById(R.id.adLayout) instanceof ViewGroup);

		SphereRenderer renderer = (SphereRenderer) ReflectionHelpers.getField(surface, "mRenderer");
		renderer.onSurfaceChanged(null, 480, 800);
		// From rest the first frame only starts the spin.
		renderer.onDrawFrame(null);
		assertEquals(R.drawable.picture3, renderer.settings.textureId);
		assertTrue(renderer.settings.shape instanceof SphereShape);
		assertEquals(1024, texture().getWidth());

		float before = turn(renderer);
		renderer.onDrawFrame(null);
		float first = turn(renderer);
		renderer.onDrawFrame(null);
		assertNotEquals(before, first, 0f);
		assertNotEquals(first, turn(renderer), 0f);
	}

	@Test
	public void noticeShowsOnFirstStartOnlyAndAgainFromTheMenu() {
		MainSphereActivity first = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.transparency_to_users_tittle), shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(context.getString(R.string.transparency_to_users_text_1)));
		assertTrue(first.transparencyRequested);
		assertEquals(TextureHelper.entryMinute, SettingsActivity.getMinuteEntry(context));

		ShadowAlertDialog.reset();
		MainSphereActivity later = launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(later).clickMenuItem(R.id.transparency_to_users_tittle_menu_id);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(later.transparencyRequested);
	}

	@Test
	public void setAsWallpaperOpensTheChooserAndItsResultFinishes() {
		MainSphereActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.menufondo);
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.intent.getAction());
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsMenuStartsTheSettingsScreen() {
		MainSphereActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.menuajustes);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareItemCarriesTheShareIntent() throws Exception {
		MainSphereActivity activity = launch();
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_share).getActionProvider() instanceof ShareActionProvider);
		Object model = ReflectionHelpers.callStaticMethod(Class.forName("android.widget.ActivityChooserModel"), "get",
				ClassParameter.from(Context.class, activity),
				ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
		Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");

		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(context.getString(R.string.app_name)));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lantavik.italyinter"));
	}

	@Test
	public void exitMenuArmsThenFinishes() {
		MainSphereActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.menusalir);
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(R.id.menusalir);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backArmsThenFinishesAndIgnoresAutoRepeat() {
		MainSphereActivity activity = launch();
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		assertFalse(activity.exitPending);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.exitPending);
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyLetsGoOfItsOwnActivityOnly() {
		ActivityController<MainSphereActivity> first = Robolectric.buildActivity(MainSphereActivity.class).setup();
		ActivityController<MainSphereActivity> second = Robolectric.buildActivity(MainSphereActivity.class).setup();
		first.destroy();
		assertSame(second.get(), ReflectionHelpers.getStaticField(MainSphereActivity.class, "instance"));
		second.destroy();
		assertNull(ReflectionHelpers.getStaticField(MainSphereActivity.class, "instance"));
	}

	@Test
	public void adsReachTheStandInsWithoutShowingAnything() {
		prefs.edit().putInt("minutoEntry", 0).commit();
		MainSphereActivity activity = launch();
		assertTrue(TextureHelper.sessionAdShown);
		activity.showBanner();
		activity.showBanner();
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.adLayout);
		assertEquals(1, adLayout.getChildCount());
		assertTrue(adLayout.getChildAt(0) instanceof Banner);

		activity.showInterstitialAd();
		assertFalse(TextureHelper.interstitialReceived);
	}

	// The renderer's rules that the launcher screen rests on.

	@Test
	public void textureHelperMapsNamesIdsAndColours() {
		int id = R.drawable.picture1;
		for (String name : new String[] {"picture1", "picture2", "picture3", "picture4", "picture5"}) {
			assertEquals(id, TextureHelper.textureIdFromName(name));
			assertEquals(name, TextureHelper.textureName(id));
			id = TextureHelper.nextTexture(id);
		}
		assertEquals(R.drawable.picture1, id);
		assertEquals(R.drawable.picture1, TextureHelper.nextTexture(0));
		assertEquals(R.drawable.picture1, TextureHelper.textureIdFromName("other"));
		assertEquals("picture1", TextureHelper.textureName(0));

		assertEquals(0, TextureHelper.colorFromName(null).getBlue());
		assertEquals(100, TextureHelper.colorFromName("Dark Green").getGreen());
		assertEquals(100, TextureHelper.colorFromName("other").getBlue());
	}

	private SphereRenderer build(int width, int height) {
		SphereRenderer renderer = new SphereRenderer(context, new RenderSettings());
		renderer.onSurfaceChanged(null, width, height);
		return renderer;
	}

	@Test
	public void textureSizeFollowsHdAndShape() {
		prefs.edit().putBoolean("hd", false).commit();
		build(480, 800);
		assertEquals(512, texture().getWidth());
		assertEquals(256, texture().getHeight());

		prefs.edit().putBoolean("hd", true).putString("shape", "cube").commit();
		build(480, 800);
		assertEquals(512, texture().getWidth());
		assertEquals(512, texture().getHeight());
	}

	@Test
	public void zoomChangeMovesTheCameraByTheDifference() {
		SphereRenderer renderer = build(480, 800);
		Camera camera = renderer.settings.world.getCamera();
		assertEquals(-46 * 3.6f, camera.getPosition().z, 0.01f);

		prefs.edit().putInt("zoom", 38).commit();
		renderer.refreshSettings();
		assertEquals(-40 * 3.6f, camera.getPosition().z, 0.01f);
		assertEquals(40 / 1.9f - renderer.settings.boundingRadius, renderer.settings.cameraLimit.x, 0.01f);
	}

	@Test
	public void turnedSurfaceKeepsTheShapeAndFitsTheBoundsToTheNewSize() {
		SphereRenderer renderer = build(480, 800);
		SphereShape shape = (SphereShape) renderer.settings.shape;
		renderer.onSurfaceChanged(null, 800, 480);
		assertSame(shape, renderer.settings.shape);
		assertEquals(46 / 1.9f * 800 / 480 - renderer.settings.boundingRadius, renderer.settings.cameraLimit.x, 0.01f);
		assertEquals(46 / 1.9f - renderer.settings.boundingRadius, renderer.settings.cameraLimit.y, 0.01f);
	}

	@Test
	public void spinStartsWithAKickGrowsToTheTurnSpeedAndIsDamped() {
		RotationController updater = build(480, 800).updater;
		updater.accelerate();
		assertEquals(0.0025f, updater.velocityX, 1e-6f);
		updater.accelerate();
		assertEquals(0.0025f * 1.05f, updater.velocityX, 1e-6f);

		updater.velocityX = 0.1f;
		updater.update();
		assertEquals(0.092f, updater.velocityX, 1e-6f);
	}
}
