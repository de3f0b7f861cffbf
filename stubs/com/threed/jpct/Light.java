// Stand-in for jPCT-AE's Light (the 3D engine is served by no registry): a point light in a world.
package com.threed.jpct;

public class Light {
	private final SimpleVector position = new SimpleVector();
	private final float[] intensity = new float[3];

	public Light(World world) {
		world.lights.add(this);
	}

	public void setIntensity(float r, float g, float b) {
		intensity[0] = r;
		intensity[1] = g;
		intensity[2] = b;
	}

	public void setPosition(SimpleVector position) {
		this.position.set(position);
	}
}
