package com.lantavik.italyinter.shape;

import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class PlaneShape extends Shape {
	
	private World world;
	private String textureName = "model";
	private Object3D backPlane;

	private int size;

	/**
	 * The back quad's half-width is 5 * size, so size 4 gives a 40x40 quad. It is a child, so it
	 * follows this plane's transforms. applyTransparency makes it faint.
	 */
	public PlaneShape(int size) {
		super(createPlaneMesh(size));

		backPlane = createQuad(size * 5, size * 5);
        backPlane.setTexture("model");
        backPlane.setSortOffset(100);
        backPlane.rotateY(180 - 45);
        backPlane.setName("back");
        this.addChild(backPlane);
        this.size = size;

	}

	private static Object3D createPlaneMesh(int size) {
		// A 10x10 grid of quads, each of the given size.
		return Primitives.getPlane(10, size);
	}

	/**
	 * Spans ±width and ±height, so the full size is twice each argument.
	 */
	public Object3D createQuad(float width, float height) {
	      
		Object3D plane = new Object3D(2);
	                
	    plane.addTriangle(new SimpleVector(-width, +height, 0f), 1, 1, new SimpleVector(width, +height, 0f), 0, 1, new SimpleVector(width, -height, 0f), 0, 0);
		plane.addTriangle(new SimpleVector(width, -height, 0f), 0, 0, new SimpleVector(-width, -height, 0f), 1, 0, new SimpleVector(-width, +height, 0f), 1, 1);
		return plane;
	}

	@Override
	public void addToWorld(World world) {
		world.addObject(this);
		world.addObject(backPlane);

		this.world = world;
	}

	/**
	 * Sets this plane's transparency and makes its own back quad faint.
	 */
	@Override
	public void applyTransparency(int alpha) {
		setTransparency(alpha);
		backPlane.setTransparency(10);
	}
}
