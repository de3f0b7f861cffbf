/*
 * Loads a sphere mesh from the asc asset, scaled by the given factor. On transparency, it adds a
 * second, inverted and unlit sphere of the same scale as a child. That child is added through the
 * world stored by addToWorld, so addToWorld must be called first.
 */
package com.lantavik.italyinter.shape;

import android.content.Context;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.io.IOException;

public class SphereShape extends Shape {
	private World world;
	private String textureName = "model";
	private int size;
	private Context context;
	
	 public SphereShape(int scale, Context context) {
		super(loadSphereMesh(scale, context));

		this.size = scale;
		this.context = context;
	}

	private static Object3D loadSphereMesh(int scale, Context context) {
		Object3D model = null;
		try {
			model = Loader.loadASC(context.getAssets().open("sphere.asc"), scale, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return model;
	}
	
	@Override
	public void addToWorld(World world) {
		world.addObject(this);

		this.world = world;
	}

	@Override
	public void applyTransparency(int alpha) {
		setTransparency(alpha);
		// A fresh mesh is loaded from the asset on each call, so every call adds another child.
		Object3D subshape = new SphereShape(size, context);
		subshape.setTransparency(100);
		subshape.setTexture(textureName);
		subshape.setSortOffset(100.f);
		subshape.setLighting(Object3D.LIGHTING_NO_LIGHTS);
		subshape.invert();
		subshape.strip();
		subshape.build();

		addChild(subshape);

		world.addObject(subshape);
	}
}
