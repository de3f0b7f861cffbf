package com.lantavik.italyinter.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface of layout main; MainSphereActivity gives it its config chooser and renderer.
 */
public class SphereSurfaceView extends GLSurfaceView {

	public SphereSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
