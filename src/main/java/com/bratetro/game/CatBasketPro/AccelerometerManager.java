/*
 * Forwards each accelerometer reading to a listener at the game's sampling rate. isSupported
 * checks for a default accelerometer. startListening registers a listener and keeps it in
 * sensorListener, so that stopListening can unregister that same object.
 */
package com.bratetro.game.CatBasketPro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// Hands the accelerometer's readings on to a listener.
public class AccelerometerManager {

	static SensorManager sensorManager() {
		return (SensorManager) Start.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	static boolean isSupported() {
		return sensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	/**
	 * Holds the listener from the latest startListening call. Unregistering needs that exact
	 * object.
	 */
	static SensorEventListener sensorListener;

	static void startListening(final AccelerometerListener listener) {
		SensorManager sm = sensorManager();
		sm.registerListener(sensorListener = new SensorEventListener() {

			public void onSensorChanged(SensorEvent event) {
				// Passes the x, y and z acceleration on unchanged, in m/s² as the platform reports
				// them.
				listener.onAccelerationChanged(event.values[0], event.values[1], event.values[2]);
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		}, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	static void stopListening() {
		sensorManager().unregisterListener(sensorListener);
	}
}
