// Stand-in for jPCT-AE's TextureManager (the 3D engine is served by no registry): the process-wide
// textures by name.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	private final Map<String, Texture> textures = new HashMap<String, Texture>();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	/** A name that is already taken keeps its texture. */
	public void addTexture(String name, Texture texture) {
		// jPCT-AE treats a duplicate name as an error instead.
		if (!textures.containsKey(name)) {
			textures.put(name, texture);
		}
	}

	public void replaceTexture(String name, Texture texture) {
		textures.put(name, texture);
	}

	public Texture getTexture(String name) {
		return textures.get(name);
	}

	public void compress() {
		// Textures stay as bitmaps in the stand-in.
	}
}
