// Stand-in for jPCT-AE's Loader (the 3D engine is served by no registry): reads the 3D Studio ASCII
// (ASC) mesh format, its "Vertex n: X: Y: Z: [U: V:]" and "Face n: A: B: C:" lines.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Loader {
	private static final Pattern VERTEX = Pattern.compile(
			"Vertex\\s+\\d+:\\s*X:\\s*(\\S+)\\s+Y:\\s*(\\S+)\\s+Z:\\s*(\\S+)(?:\\s+U:\\s*(\\S+)\\s+V:\\s*(\\S+))?");
	private static final Pattern FACE = Pattern.compile("Face\\s+\\d+:\\s*A:\\s*(\\d+)\\s+B:\\s*(\\d+)\\s+C:\\s*(\\d+)");

	/** Scales every vertex; swap exchanges the y and z axes. */
	public static Object3D loadASC(InputStream stream, float scale, boolean swap) throws IOException {
		List<float[]> vertices = new ArrayList<float[]>();
		List<int[]> faces = new ArrayList<int[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "US-ASCII"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher vertex = VERTEX.matcher(line);
				Matcher face = FACE.matcher(line);
				if (vertex.find()) {
					float u = vertex.group(4) == null ? 0f : Float.parseFloat(vertex.group(4));
					float v = vertex.group(5) == null ? 0f : Float.parseFloat(vertex.group(5));
					vertices.add(new float[] {Float.parseFloat(vertex.group(1)), Float.parseFloat(vertex.group(2)),
							Float.parseFloat(vertex.group(3)), u, v});
				} else if (face.find()) {
					faces.add(new int[] {Integer.parseInt(face.group(1)), Integer.parseInt(face.group(2)),
							Integer.parseInt(face.group(3))});
				}
			}
		} finally {
			reader.close();
		}
		Object3D object = new Object3D(faces.size());
		for (int[] face : faces) {
			float[] a = vertices.get(face[0]), b = vertices.get(face[1]), c = vertices.get(face[2]);
			object.addTriangle(point(a, scale, swap), a[3], a[4], point(b, scale, swap), b[3], b[4],
					point(c, scale, swap), c[3], c[4]);
		}
		object.build();
		return object;
	}

	private static SimpleVector point(float[] v, float scale, boolean swap) {
		return swap ? new SimpleVector(v[0] * scale, v[2] * scale, v[1] * scale)
				: new SimpleVector(v[0] * scale, v[1] * scale, v[2] * scale);
	}
}
