// Stand-in for jPCT-AE's RGBColor (the 3D engine is served by no registry).
package com.threed.jpct;

public class RGBColor {
	public static final RGBColor BLACK = new RGBColor(0, 0, 0);

	private final int red;
	private final int green;
	private final int blue;

	public RGBColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
