/*
 * Holds the mutable state that the renderer shares: the jPCT world, the current shape and light,
 * the sizes derived from the surface, and the display choices read from preferences. The fields
 * are public and are written directly. Each default here matches the default that is used when the
 * preferences are read.
 */
package com.lantavik.italyinter.renderer;

import com.lantavik.italyinter.common.TextureHelper;
import com.lantavik.italyinter.shape.Shape;
import com.threed.jpct.Light;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class RenderSettings {
	public World world = null;
	public Shape shape = null;

	public Object3D baseObject = null;

	public Light light = null;

	public float zoomDistance;
	public float worldWidth;
	public float worldHeight;
	public float boundingRadius;
	public SimpleVector cameraLimit;
	public boolean hd = true;

	public int textureId = TextureHelper.textureIdFromName("picture1");

	public boolean fixed = false;

	public int turnSpeed = 3;

	public boolean transparent = true;

	public RGBColor backgroundColor = TextureHelper.colorFromName("Black");

	public boolean rotationOn = false;

	public String shapeName = "sphere";

}
