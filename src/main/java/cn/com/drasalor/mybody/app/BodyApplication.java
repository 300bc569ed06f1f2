/*
 * Application subclass whose onCreate only runs the platform's default start-up.
 */
package cn.com.drasalor.mybody.app;

import android.app.Application;

public class BodyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
