// Stand-in for jPCT-AE's Texture (the 3D engine is served by no registry): keeps the bitmap it is made from.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {
	private final Bitmap bitmap;

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
