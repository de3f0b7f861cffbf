// Stand-in for jPCT-AE's Object3D (the 3D engine is served by no registry). It draws nothing but keeps
// the mesh, rotation, translation, centre, parent and material settings that the app reads back.
package com.threed.jpct;

public class Object3D {
	public static final int LIGHTING_ALL_ENABLED = 0;
	public static final int LIGHTING_NO_LIGHTS = 1;

	private Mesh mesh;
	private final Matrix rotation = new Matrix();
	private final Matrix translation = new Matrix();
	private final SimpleVector center = new SimpleVector();
	private Object3D parent = null;
	private String name;
	private String texture = null;
	private int transparency = -1;
	private float sortOffset = 0f;
	private RGBColor additionalColor = RGBColor.BLACK;
	private int lighting = LIGHTING_ALL_ENABLED;
	private boolean specularLighting = false;

	public Object3D(int maxTriangles) {
		mesh = new Mesh();
	}

	/** A copy of the model's mesh and centre, untransformed. */
	public Object3D(Object3D model) {
		mesh = model.mesh.copy();
		center.set(model.center);
	}

	public int addTriangle(SimpleVector vert1, float u1, float v1, SimpleVector vert2, float u2, float v2,
			SimpleVector vert3, float u3, float v3) {
		mesh.vertices.add(new SimpleVector(vert1));
		mesh.vertices.add(new SimpleVector(vert2));
		mesh.vertices.add(new SimpleVector(vert3));
		mesh.uvs.add(new float[] {u1, v1, u2, v2, u3, v3});
		return mesh.uvs.size() - 1;
	}

	/** Scales the mesh about the object-space origin. */
	public void scale(float factor) {
		// This changes the vertices themselves, so getMesh().getBoundingBox() grows or shrinks;
		// jPCT-AE instead keeps the scale in the object's transformation and leaves the mesh as it
		// was.
		for (SimpleVector v : mesh.vertices) {
			v.scalarMul(factor);
		}
		center.scalarMul(factor);
	}

	/** Turns every triangle inside out, so its back shows. */
	public void invert() {
		for (int i = 0; i < mesh.vertices.size(); i += 3) {
			SimpleVector second = mesh.vertices.get(i + 1);
			mesh.vertices.set(i + 1, mesh.vertices.get(i + 2));
			mesh.vertices.set(i + 2, second);
			float[] uv = mesh.uvs.get(i / 3);
			mesh.uvs.set(i / 3, new float[] {uv[0], uv[1], uv[4], uv[5], uv[2], uv[3]});
		}
	}

	/** Sets the centre, which is also the rotation pivot, to the middle of the bounding box. */
	public void build() {
		float[] box = mesh.getBoundingBox();
		center.set((box[0] + box[1]) / 2, (box[2] + box[3]) / 2, (box[4] + box[5]) / 2);
	}

	public void strip() {
		// Nothing to free: the stand-in keeps no render-only data.
	}

	public Mesh getMesh() {
		return mesh;
	}

	public SimpleVector getCenter() {
		return new SimpleVector(center);
	}

	/** Rotation about the centre, then translation, then the parent's transform. */
	public Matrix getWorldTransformation() {
		Matrix world = Matrix.translation(new SimpleVector(-center.x, -center.y, -center.z));
		world.matMul(rotation);
		world.translate(center.x, center.y, center.z);
		world.matMul(translation);
		if (parent != null) {
			world.matMul(parent.getWorldTransformation());
		}
		return world;
	}

	public Matrix getRotationMatrix() {
		return rotation;
	}

	public SimpleVector getTransformedCenter() {
		SimpleVector c = getCenter();
		c.matMul(getWorldTransformation());
		return c;
	}

	public void rotateX(float angle) {
		rotation.rotateX(angle);
	}

	public void rotateY(float angle) {
		rotation.rotateY(angle);
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void translate(float x, float y, float z) {
		translation.translate(x, y, z);
	}

	public void addChild(Object3D child) {
		// Only a single parent is kept, so a second addChild moves the child; jPCT-AE keeps every
		// parent an object is added to.
		child.parent = this;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTexture(String name) {
		texture = name;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public int getTransparency() {
		return transparency;
	}

	public void setSortOffset(float offset) {
		sortOffset = offset;
	}

	public void setAdditionalColor(RGBColor color) {
		additionalColor = color;
	}

	public void setLighting(int mode) {
		lighting = mode;
	}

	public void setSpecularLighting(boolean enabled) {
		specularLighting = enabled;
	}
}
