// Stand-in for jPCT-AE's World (the 3D engine is served by no registry): holds the objects, lights,
// ambient light and camera of a scene. Rendering draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final List<Object3D> objects = new ArrayList<Object3D>();
	final List<Light> lights = new ArrayList<Light>();
	private final Camera camera = new Camera();
	private final int[] ambient = new int[3];

	public int addObject(Object3D object) {
		objects.add(object);
		return objects.size() - 1;
	}

	public void removeAllObjects() {
		objects.clear();
	}

	public int getSize() {
		return objects.size();
	}

	public Camera getCamera() {
		return camera;
	}

	public void setAmbientLight(int r, int g, int b) {
		ambient[0] = r;
		ambient[1] = g;
		ambient[2] = b;
	}

	public void renderScene(FrameBuffer buffer) {
		// No renderer behind the stand-in.
	}

	public void draw(FrameBuffer buffer) {
		// No renderer behind the stand-in.
	}
}
