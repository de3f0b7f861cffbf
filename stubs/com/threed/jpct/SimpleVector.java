// Stand-in for jPCT-AE's SimpleVector (the 3D engine is served by no registry): a plain 3D vector.
package com.threed.jpct;

public class SimpleVector {
	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(SimpleVector other) {
		set(other);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector other) {
		set(other.x, other.y, other.z);
	}

	/** Returns the sum as a new vector; this one is left as it is. */
	public SimpleVector calcAdd(SimpleVector other) {
		return new SimpleVector(x + other.x, y + other.y, z + other.z);
	}

	public void scalarMul(float factor) {
		set(x * factor, y * factor, z * factor);
	}

	/** Transforms this point in place, as the row vector (x, y, z, 1) times the matrix. */
	public void matMul(Matrix m) {
		float[] a = m.mat;
		set(x * a[0] + y * a[4] + z * a[8] + a[12],
			x * a[1] + y * a[5] + z * a[9] + a[13],
			x * a[2] + y * a[6] + z * a[10] + a[14]);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
