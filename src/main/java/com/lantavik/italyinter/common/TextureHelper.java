/*
 * Converts between texture names and drawable ids, steps through the five textures in a cycle,
 * maps background color names to RGBColor, and keeps static ad state shared across activities for
 * the life of the process.
 */
package com.lantavik.italyinter.common;

import com.lantavik.italyinter.R;
import com.threed.jpct.RGBColor;

public class TextureHelper {

    /**
     * Null and "Black" give black; any other unknown name falls through to the same dark blue as
     * "Dark Blue", so "Red" yields 50, 50, 100.
     */
    public static RGBColor colorFromName(String name) {
        if (name == null)
          return new RGBColor(0, 0, 0);
        if (name.equals("Black"))
          return new RGBColor(0, 0, 0);
        if (name.equals("Dark Blue"))
          return new RGBColor(50, 50, 100);
        if (name.equals("Dark Green"))
          return new RGBColor(50, 100, 50);
        return new RGBColor(50, 50, 100);
    }

    /**
     * Cycles picture1 through picture5 and back to picture1; an unknown id restarts at picture1.
     */
    public static int nextTexture(int textureId) {
        if (textureId == R.drawable.picture5)
          return R.drawable.picture1;
        if (textureId == R.drawable.picture1)
          return R.drawable.picture2;
        if (textureId == R.drawable.picture2)
          return R.drawable.picture3;
        if (textureId == R.drawable.picture3)
          return R.drawable.picture4;
        if (textureId == R.drawable.picture4)
          return R.drawable.picture5;
        return R.drawable.picture1;
    }

    /**
     * Inverse of textureIdFromName: textureName(textureIdFromName("picture3")) gives "picture3"
     * again; unknown ids map to "picture1".
     */
    public static String textureName(int textureId) {
        if (textureId == R.drawable.picture1)
          return "picture1";
        if (textureId == R.drawable.picture2)
          return "picture2";
        if (textureId == R.drawable.picture3)
          return "picture3";
        if (textureId == R.drawable.picture4)
          return "picture4";
        if (textureId == R.drawable.picture5)
          return "picture5";
        return "picture1";
    }

    /**
     * name must not be null, since equals is called on it; unrecognized names keep the picture1
     * default.
     */
    public static int textureIdFromName(String name) {
        int i = R.drawable.picture1;
        if (name.equals("picture1"))
          i = R.drawable.picture1;
        else if (name.equals("picture2"))
          i = R.drawable.picture2;
        else if (name.equals("picture3"))
          i = R.drawable.picture3;
        else if (name.equals("picture4"))
          i = R.drawable.picture4;
        else if (name.equals("picture5"))
          i = R.drawable.picture5;
        return i;
    }

    /**
     * These are boxed Booleans that SettingsActivity unboxes, so none may be set to null.
     */
    public static Boolean sessionAdShown = Boolean.valueOf(false);
    public static Boolean interstitialFlag = Boolean.valueOf(false);
    public static Boolean interstitialReceived = Boolean.valueOf(false);
    public static Boolean offerwallConfirmed = Boolean.valueOf(false);
    public static Boolean unusedFlag = Boolean.valueOf(false);
    /**
     * Holds the day of year of the last full-screen ad attempt, written by both activities. -1
     * means none yet. entryMinute is the minute MainSphereActivity was opened in.
     */
    public static int lastAdDayOfYear = -1;
    public static int entryMinute = -1;
}
