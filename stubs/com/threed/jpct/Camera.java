// Stand-in for jPCT-AE's Camera (the 3D engine is served by no registry): a position on the z axis,
// looking along +z, and a field of view within its limits.
package com.threed.jpct;

public class Camera {
	public static final int CAMERA_MOVEIN = 1;
	public static final int CAMERA_MOVEOUT = 2;

	private final SimpleVector position = new SimpleVector();
	private float fov = 1.25f;
	private float minFov = 0f;
	private float maxFov = Float.MAX_VALUE;

	/** MOVEIN goes forward along the view direction, MOVEOUT backward. */
	public void moveCamera(int mode, float distance) {
		if (mode == CAMERA_MOVEIN) {
			position.z += distance;
		} else if (mode == CAMERA_MOVEOUT) {
			position.z -= distance;
		}
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public void setFOVLimits(float min, float max) {
		minFov = min;
		maxFov = max;
		setFOV(fov);
	}

	public void setFOV(float fov) {
		this.fov = Math.max(minFov, Math.min(maxFov, fov));
	}
}
