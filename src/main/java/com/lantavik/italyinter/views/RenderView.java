package com.lantavik.italyinter.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Works out the device's tilt, in radians, from the latest accelerometer and magnetic-field
 * readings: tiltX is the roll (left-right), tiltY the pitch (front-back). Both stay 0 until each
 * sensor has reported once.
 */
public class RenderView implements SensorEventListener {

	public float tiltX = 0.0F;
	public float tiltY = 0.0F;

	private final float[] gravity = new float[3];
	private final float[] geomagnetic = new float[3];
	private boolean hasGravity = false;
	private boolean hasGeomagnetic = false;
	private final float[] rotation = new float[9];
	private final float[] orientation = new float[3];

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(event.values, 0, gravity, 0, 3);
			hasGravity = true;
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, geomagnetic, 0, 3);
			hasGeomagnetic = true;
		}

		// getRotationMatrix fails in free fall or near a strong magnetic field; the last tilt stays.
		if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			SensorManager.getOrientation(rotation, orientation);
			tiltX = orientation[2];
			tiltY = orientation[1];
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
