// Stand-in for jPCT-AE's Mesh (the 3D engine is served by no registry): the triangles of an object,
// three vertices and three texture coordinates each.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Mesh {
	final List<SimpleVector> vertices = new ArrayList<SimpleVector>();
	final List<float[]> uvs = new ArrayList<float[]>();

	Mesh copy() {
		Mesh copy = new Mesh();
		for (SimpleVector v : vertices) {
			copy.vertices.add(new SimpleVector(v));
		}
		for (float[] uv : uvs) {
			copy.uvs.add(uv.clone());
		}
		return copy;
	}

	/** Returns {minX, maxX, minY, maxY, minZ, maxZ} in object space. */
	public float[] getBoundingBox() {
		float[] box = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
		for (SimpleVector v : vertices) {
			box[0] = Math.min(box[0], v.x);
			box[1] = Math.max(box[1], v.x);
			box[2] = Math.min(box[2], v.y);
			box[3] = Math.max(box[3], v.y);
			box[4] = Math.min(box[4], v.z);
			box[5] = Math.max(box[5], v.z);
		}
		return box;
	}
}
