/*
 * Holds one shared Volley queue. It prefers the queue built by MyApplication, switches to it if it
 * appears or changes later, and otherwise builds its own queue once.
 */
package cn.com.drasalor.mybody.net;

import android.content.Context;

import cn.com.drasalor.mybody.activity.MyApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 请求队列：用 Application 建好的 Volley 队列
 */
public class NetRequestQueue {

	/**
	 * Replaced whenever the application's queue differs from the one held.
	 */
	private static NetRequestQueue sInstance;

	private final RequestQueue mQueue;

	private NetRequestQueue(RequestQueue queue) {
		mQueue = queue;
	}

	public static synchronized NetRequestQueue getInstance(Context context) {
		RequestQueue queue = MyApplication.getRequestQueue();
		// If the application queue is null, an existing instance is kept so no second private
		// queue is built.
		if (sInstance == null || (queue != null && sInstance.mQueue != queue)) {
			// The application context keeps the fallback queue from holding on to an activity.
			sInstance = new NetRequestQueue(queue != null ? queue : Volley.newRequestQueue(context.getApplicationContext()));
		}
		return sInstance;
	}

	public <T> Request<T> add(Request<T> request) {
		return mQueue.add(request);
	}
}
