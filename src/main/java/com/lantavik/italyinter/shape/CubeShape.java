/*
 * Builds a textured cube from twelve triangles, two per face, over corners at plus or minus one,
 * then scales it by size, so size 16 spans -16 to 16 on each axis. addToWorld must run before
 * applyTransparency, which adds an inner cube through the stored world.
 */
package com.lantavik.italyinter.shape;

import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class CubeShape extends Shape {
	private World world;
	private String textureName = "model";
	private int size;

	public CubeShape(int size) {
		super(createCubeMesh(size));

		this.size = size;
	}

	private static Object3D createCubeMesh(int size) {
		Object3D cube = new Object3D(12);
		SimpleVector corner1=new SimpleVector(-1, -1, -1);
		SimpleVector corner2=new SimpleVector(+1, -1, -1);
		SimpleVector corner3=new SimpleVector(-1, +1, -1);
		SimpleVector corner4=new SimpleVector(+1, +1, -1);
		SimpleVector corner5=new SimpleVector(-1, -1, +1);
		SimpleVector corner6=new SimpleVector(+1, -1, +1);
		SimpleVector corner7=new SimpleVector(-1, +1, +1);
		SimpleVector corner8=new SimpleVector(+1, +1, +1);
		cube.addTriangle(corner1, 0, 0, corner3, 0, 1, corner2, 1, 0);
		cube.addTriangle(corner2, 1, 0, corner3, 0, 1, corner4, 1, 1);
		cube.addTriangle(corner5, 0, 0, corner6, 1, 0, corner7, 0, 1);
		cube.addTriangle(corner6, 1, 0, corner8, 1, 1, corner7, 0, 1);
		cube.addTriangle(corner5, 0, 0, corner1, 0, 1, corner6, 1, 0);
		cube.addTriangle(corner6, 1, 0, corner1, 0, 1, corner2, 1, 1);
		cube.addTriangle(corner7, 0, 0, corner8, 1, 0, corner3, 0, 1);
		cube.addTriangle(corner8, 1, 0, corner4, 1, 1, corner3, 0, 1);
		cube.addTriangle(corner1, 0, 0, corner5, 1, 0, corner3, 0, 1);
		cube.addTriangle(corner5, 1, 0, corner7, 1, 1, corner3, 0, 1);
		cube.addTriangle(corner2, 0, 0, corner4, 0, 1, corner6, 1, 0);
		cube.addTriangle(corner6, 1, 0, corner4, 0, 1, corner8, 1, 1);
		// Scaling happens only here, so the size-1 inner cube from applyTransparency spans -1 to
		// 1.
		cube.scale(size);

        return cube;
	}

	@Override
	public void addToWorld(World world) {
		world.addObject(this);

		this.world = world;
	}

	@Override
	public void applyTransparency(int alpha) {
		setTransparency(alpha);
		// The inner cube is inverted, unlit and tinted black, with sort offset 100. A new one is
		// made on every call, so repeated calls add more children.
		Object3D subshape = new CubeShape(1);
		subshape.setTransparency(100);
		subshape.setTexture(textureName);
		subshape.setSortOffset(100.f);
		subshape.setAdditionalColor(RGBColor.BLACK);
		subshape.setLighting(Object3D.LIGHTING_NO_LIGHTS);
		subshape.invert();
		subshape.strip();
		subshape.build();

		// addChild makes the inner cube follow this cube's transforms, and adding it to the world
		// is what draws it.
		addChild(subshape);

		world.addObject(subshape);
	}
}
