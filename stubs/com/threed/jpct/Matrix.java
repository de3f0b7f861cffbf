// Stand-in for jPCT-AE's Matrix (the 3D engine is served by no registry): a 4x4 transform for row
// vectors, so a point p becomes p * M and the translation sits in the last row.
package com.threed.jpct;

public class Matrix {
	final float[] mat = new float[16];

	public Matrix() {
		mat[0] = mat[5] = mat[10] = mat[15] = 1f;
	}

	static Matrix translation(SimpleVector v) {
		Matrix m = new Matrix();
		m.translate(v.x, v.y, v.z);
		return m;
	}

	public float get(int row, int column) {
		return mat[row * 4 + column];
	}

	public void translate(float x, float y, float z) {
		mat[12] += x;
		mat[13] += y;
		mat[14] += z;
	}

	public void rotateX(float angle) {
		Matrix r = new Matrix();
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		r.mat[5] = c;
		r.mat[6] = s;
		r.mat[9] = -s;
		r.mat[10] = c;
		matMul(r);
	}

	public void rotateY(float angle) {
		Matrix r = new Matrix();
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		r.mat[0] = c;
		r.mat[2] = -s;
		r.mat[8] = s;
		r.mat[10] = c;
		matMul(r);
	}

	/** this = this * other: other's transform is applied after this one's. */
	public void matMul(Matrix other) {
		float[] result = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += mat[row * 4 + k] * other.mat[k * 4 + col];
				}
				result[row * 4 + col] = sum;
			}
		}
		System.arraycopy(result, 0, mat, 0, 16);
	}
}
