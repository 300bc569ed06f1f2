/*
 * Watches the device's default accelerometer and calls OnRockListener.onRock whenever an accepted
 * reading has any axis whose absolute value exceeds 18. Readings are accepted at most once per 70
 * ms. start() registers with the SensorManager and stop() unregisters the same sensor. The
 * listener can come from the constructor or setOnShakeListener; with none set, readings are still
 * processed but nobody is notified.
 */
package cn.com.drasalor.mybody.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃传感器监听
 */
public class RockListener implements SensorEventListener {

	// 速度阈值
	private static final int SPEED_SHRESHOLD = 4000;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 70;
	private Sensor sensor;
	private SensorManager sensorManager;
	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private Context context;
	private OnRockListener mListener;

	public RockListener(Context c) {
		context = c;
	}

	public RockListener(Context c, OnRockListener listener) {
		context = c;
		mListener = listener;
	}

	/**
	 * 检测启动
	 */
	public void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		// With no SensorManager or no accelerometer, nothing is registered and onRock never fires.
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		if (sensor != null) {
			// SENSOR_DELAY_GAME delivers events frequently, and the 70 ms check in onSensorChanged
			// thins them out.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}

	}

	/**
	 * 检测停止
	 */
	public void stop() {
		// Guarded so that stop() before start(), or on a device without an accelerometer, does
		// nothing.
		if (sensorManager != null && sensor != null) {
			sensorManager.unregisterListener(this, sensor);
		}
	}

	public void setOnShakeListener(OnRockListener listener) {
		mListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		long currentUpdateTime = System.currentTimeMillis();
		// lastUpdateTime starts at 0, so the first event always passes. An event 50 ms after the
		// last accepted one returns early and leaves lastUpdateTime unchanged.
		long timeInterval = currentUpdateTime - lastUpdateTime;

		// 两次检测的时间间隔
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;

		// 现在的时间变成lastUpdateTime
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 20000;

		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// The test uses the raw per-axis reading in m/s², which includes gravity. For example,
			// (2, 19, 3) fires because |19| > 18, but (12, 12, 12) does not, even though its total
			// magnitude is larger.
			if (Math.abs(values[0]) > 18 || Math.abs(values[1]) > 18 || Math.abs(values[2]) > 18) {
				if (mListener != null) {
					mListener.onRock();
				}
			}
		}
	}
}
