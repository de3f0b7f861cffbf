package com.lantavik.italyinter.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lantavik.italyinter.renderer.RotationController;
import com.lantavik.italyinter.renderer.SphereRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns touches into rotations of the listeners' shapes. A drag gives one-shot yaw and pitch
 * deltas, a release after a drag leaves the last step as spin, and a tap asks for a reset.
 */
public class TouchHandler {

	/** Finger travel of one density-independent pixel turns the shape by this many radians. */
	private static final float RADIANS_PER_DP = 0.01F;

	private final List<SphereRenderer> listeners = new ArrayList<SphereRenderer>();
	private final float radiansPerPixel;
	private final int touchSlop;

	private float downX;
	private float downY;
	private float stepYaw;
	private float stepPitch;
	private boolean dragged;

	public TouchHandler(Context context) {
		radiansPerPixel = RADIANS_PER_DP / context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addTouchListener(SphereRenderer renderer) {
		listeners.add(renderer);
	}

	public void onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			stepYaw = 0.0F;
			stepPitch = 0.0F;
			dragged = false;
			for (SphereRenderer renderer : listeners) {
				renderer.updater.lastTouchX = x;
				renderer.updater.lastTouchY = y;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			dragged |= Math.hypot(x - downX, y - downY) > touchSlop;
			for (SphereRenderer renderer : listeners) {
				RotationController updater = renderer.updater;
				if (updater.lastTouchX != -1.0F) {
					stepYaw = (x - updater.lastTouchX) * radiansPerPixel;
					stepPitch = (y - updater.lastTouchY) * radiansPerPixel;
					// Moves between two frames add up; the next frame uses and clears them.
					updater.yawDelta += stepYaw;
					updater.pitchDelta += stepPitch;
				}
				updater.lastTouchX = x;
				updater.lastTouchY = y;
			}
			break;

		case MotionEvent.ACTION_UP:
			for (SphereRenderer renderer : listeners) {
				RotationController updater = renderer.updater;
				if (dragged) {
					updater.velocityX = stepYaw;
					updater.velocityY = stepPitch;
				} else {
					updater.resetPending = true;
				}
				updater.lastTouchX = -1.0F;
				updater.lastTouchY = -1.0F;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			for (SphereRenderer renderer : listeners) {
				renderer.updater.lastTouchX = -1.0F;
				renderer.updater.lastTouchY = -1.0F;
			}
			break;

		default:
			break;
		}
	}
}
