/*
 * Detects shakes from the accelerometer. The constructor registers for UI-rate events only when
 * that sensor exists. Each event is tested on all three axes, and a shake reaches the listener
 * only when more than 1000 ms have passed since the last reported one. onDestroy must be called to
 * unregister.
 */
package com.ixtalor.sdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇：加速度任一轴超过阈值算一次摇晃，一秒内只算一次
 */
public class SensorHelper implements SensorEventListener {

	/**
	 * In m/s², which includes gravity; readings of (2, 18, 9) count as a shake because 18 > 17.
	 */
	private static final float SHAKE_THRESHOLD = 17f;

	private final SensorManager sensorManager;

	private OnSensorEventListener listener;

	private long lastShake;

	public interface OnSensorEventListener {
		void onSensorEvent();
	}

	public SensorHelper(Activity activity) {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public SensorHelper setOnSensorEventListener(OnSensorEventListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = SystemClock.uptimeMillis();
		boolean shake = false;
		for (int i = 0; i < 3; i++) {
			shake |= Math.abs(event.values[i]) > SHAKE_THRESHOLD;
		}
		// With no listener the shake is dropped and lastShake stays unchanged, so the one-second
		// window does not start.
		if (shake && now - lastShake > 1000 && listener != null) {
			lastShake = now;
			listener.onSensorEvent();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onDestroy() {
		sensorManager.unregisterListener(this);
	}
}
