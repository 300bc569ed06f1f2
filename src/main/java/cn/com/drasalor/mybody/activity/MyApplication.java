/*
 * Runs once per process, before any activity, and holds shared state. It stores itself as a static
 * instance, builds one Volley RequestQueue, and binds BleService so that mBle is filled in once
 * the service connects. getIBle returns null until onServiceConnected has run, so callers must
 * allow for a missing IBle.
 */
package cn.com.drasalor.mybody.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.xtremeprog.sdk.ble.BleService;
import com.xtremeprog.sdk.ble.IBle;

public class MyApplication extends Application {
	private static MyApplication sInstance;
	private static RequestQueue mQueue;

	private IBle mBle;

	public IBle getIBle() {
		return mBle;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mQueue = Volley.newRequestQueue(getApplicationContext());
		Intent bindIntent = new Intent(this, BleService.class);
		bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public static synchronized MyApplication getInstance() {
		return sInstance;
	}

	public static RequestQueue getRequestQueue() {
		return mQueue;
	}

	private BleService mService;
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {
			// The binder is cast to BleService.LocalBinder, which works only when the service runs
			// in this process.
			mService = ((BleService.LocalBinder) rawBinder).getService();
			mBle = mService.getBle();
			// adapterEnabled is called only when the service returned a non-null IBle.
			if (mBle != null) {
				mBle.adapterEnabled();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName classname) {
			// Only mService is cleared here; mBle keeps its last value after a disconnect.
			mService = null;
		}
	};


}
