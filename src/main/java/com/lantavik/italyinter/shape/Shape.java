/*
 * Base for the drawn meshes: wraps a copied Object3D and requires world registration and a
 * transparency routine.
 */
package com.lantavik.italyinter.shape;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public abstract class Shape extends Object3D {

	public Shape(Object3D model) {
		super(model);
	}

	public abstract void addToWorld(World world);
	public abstract void applyTransparency(int alpha);
}
