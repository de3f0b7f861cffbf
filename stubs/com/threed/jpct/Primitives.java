// Stand-in for jPCT-AE's Primitives (the 3D engine is served by no registry).
package com.threed.jpct;

public class Primitives {

	/** A flat grid of quads by quads squares, each of the given size, centred on the origin in the x-y plane. */
	public static Object3D getPlane(int quads, float scale) {
		Object3D plane = new Object3D(quads * quads * 2);
		float start = -quads * scale / 2f;
		for (int i = 0; i < quads; i++) {
			for (int j = 0; j < quads; j++) {
				float x0 = start + i * scale, y0 = start + j * scale;
				float u0 = (float) i / quads, v0 = (float) j / quads, step = 1f / quads;
				SimpleVector a = new SimpleVector(x0, y0, 0), b = new SimpleVector(x0 + scale, y0, 0);
				SimpleVector c = new SimpleVector(x0, y0 + scale, 0), d = new SimpleVector(x0 + scale, y0 + scale, 0);
				plane.addTriangle(a, u0, v0, c, u0, v0 + step, b, u0 + step, v0);
				plane.addTriangle(b, u0 + step, v0, c, u0, v0 + step, d, u0 + step, v0 + step);
			}
		}
		plane.build();
		return plane;
	}
}
