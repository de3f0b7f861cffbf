/*
 * Robolectric tests for the settings screen, each building a SettingsActivity through its full
 * start-up and then reading or changing its six preferences through the preference objects, the
 * shared preferences or rows built from the custom seek-bar preference. Activities opened within
 * one test share one shared-preferences store, so a second activity can be checked against values
 * written under the first, and SphereRenderer.readSettings against what the screen stored.
 */
package com.lantavik.italyinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantavik.italyinter.common.TextureHelper;
import com.lantavik.italyinter.renderer.RenderSettings;
import com.lantavik.italyinter.renderer.SphereRenderer;
import com.lantavik.italyinter.utils.SeekBarPreference;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The android.preference classes are deprecated in recent Android releases, hence the warning
 * suppression for the whole class.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsActivityTest {

	private static SettingsActivity open() {
		// setup() runs create, start, post-create and resume and makes the activity visible, so
		// the preference list exists before the helpers below look it up.
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static SeekBarPreference seekBar(SettingsActivity activity, String key) {
		return (SeekBarPreference) activity.findPreference(key);
	}

	private static View viewOf(SettingsActivity activity, String key) {
		// With a null convertView, Preference.getView inflates a new row and binds it, so every
		// call gives a fresh view showing the value held at that moment.
		return seekBar(activity, key).getView(null, (ListView) activity.findViewById(android.R.id.list));
	}

	private static String shown(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static SeekBar barOf(View view) {
		// The SeekBar is expected as the first child of the bar container in the row's layout.
		return (SeekBar) ((ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
	}

	@Test
	public void opensWithSixPreferencesShowingStoredValuesOrTheCodeDefaults() {
		SettingsActivity activity = open();
		assertEquals("picture1", ((ListPreference) activity.findPreference("texture")).getValue());
		assertEquals("sphere", ((ListPreference) activity.findPreference("shape")).getValue());
		// Nothing is stored yet, so these are the defaults: turn shows 3 and zoom shows 32 as bare
		// numbers, with the units in separate views.
		assertEquals("3", shown(viewOf(activity, "turn"), R.id.seekBarPrefValue));
		assertEquals("32", shown(viewOf(activity, "zoom"), R.id.seekBarPrefValue));
		assertFalse(((CheckBoxPreference) activity.findPreference("fixed")).isChecked());
		assertTrue(((CheckBoxPreference) activity.findPreference("transparency")).isChecked());
		assertEquals(activity.getString(R.string.pref_zoom), activity.findPreference("zoom").getTitle());
		assertEquals(activity.getString(R.string.pref_shape_desc), activity.findPreference("shape").getSummary());

		ViewGroup bannerLayout = (ViewGroup) activity.findViewById(R.id.startAppBannerPreferences);
		assertTrue(bannerLayout.getChildAt(0) instanceof Banner);
		// Opening the screen must also leave TextureHelper.interstitialFlag set.
		assertTrue(TextureHelper.interstitialFlag);

		// commit() writes synchronously, so the activity opened next reads cube, 7 and false
		// instead of the defaults.
		activity.getPreferenceManager().getSharedPreferences().edit()
				.putString("shape", "cube").putInt("turn", 7).putBoolean("transparency", false).commit();
		SettingsActivity again = open();
		assertEquals("cube", ((ListPreference) again.findPreference("shape")).getValue());
		assertEquals("7", shown(viewOf(again, "turn"), R.id.seekBarPrefValue));
		assertFalse(((CheckBoxPreference) again.findPreference("transparency")).isChecked());
	}

	@Test
	public void valuesChosenOnTheScreenAreWhatTheRendererReads() {
		SettingsActivity activity = open();
		((ListPreference) activity.findPreference("texture")).setValue("picture4");
		((ListPreference) activity.findPreference("shape")).setValue("plane");
		// Each row here is a new view, yet moving its bar must still store the value that
		// readSettings reads, here 9.
		barOf(viewOf(activity, "turn")).setProgress(9);
		barOf(viewOf(activity, "zoom")).setProgress(40);
		((CheckBoxPreference) activity.findPreference("fixed")).setChecked(true);
		((CheckBoxPreference) activity.findPreference("transparency")).setChecked(false);

		RenderSettings settings = new RenderSettings();
		new SphereRenderer(activity, settings).readSettings();
		assertEquals(R.drawable.picture4, settings.textureId);
		assertEquals("plane", settings.shapeName);
		assertEquals(9, settings.turnSpeed);
		// The renderer turns the zoom value into 78 minus that value, so 40 gives 38 and a larger
		// zoom gives a smaller distance.
		assertEquals(78 - 40, settings.zoomDistance, 0f);
		assertTrue(settings.fixed);
		assertFalse(settings.transparent);
	}

	@Test
	public void seekBarShowsItsUnitsMovesWithinItsRangeAndStoresAnInt() {
		SettingsActivity activity = open();
		SharedPreferences prefs = activity.getPreferenceManager().getSharedPreferences();
		View view = viewOf(activity, "zoom");
		SeekBar bar = barOf(view);
		assertEquals("%", shown(view, R.id.seekBarPrefUnitsRight));
		assertEquals("", shown(view, R.id.seekBarPrefUnitsLeft));
		// Progress equals the value here (setCurrentValue(12) later gives progress 12), so zoom's
		// bar covers 0 to 60.
		assertEquals(60, bar.getMax());

		// SeekBar clamps 75 to its max of 60, and the preference stores that as an int and shows
		// 60.
		bar.setProgress(75);
		assertEquals(60, prefs.getInt("zoom", -1));
		assertEquals("60", shown(view, R.id.seekBarPrefValue));

		// setCurrentValue moves the shown number and the bar but leaves the stored value at 60.
		seekBar(activity, "zoom").setCurrentValue(12);
		assertEquals("12", shown(view, R.id.seekBarPrefValue));
		assertEquals(12, bar.getProgress());
		assertEquals(60, prefs.getInt("zoom", -1));
	}

	@Test
	public void destroyLetsGoOfTheScreen() {
		Robolectric.buildActivity(SettingsActivity.class).setup().destroy();
		// SettingsActivity's static instance field, read by reflection, must be null once the
		// activity is destroyed.
		assertNull(ReflectionHelpers.getStaticField(SettingsActivity.class, "instance"));
	}
}
