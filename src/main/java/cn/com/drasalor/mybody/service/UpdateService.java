/*
 * Checks for a new app version and installs it. onStartCommand posts a version query; on a usable
 * reply, a background thread downloads the package to app storage. The result is posted back to
 * the main thread, which opens the installer or shows a failure toast. Every path ends with
 * stopSelf(startId).
 */
package cn.com.drasalor.mybody.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.LogUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载最新版本的安装包，下载完打开安装
 */
public class UpdateService extends Service {

	/**
	 * Bound to the main looper so the download thread can reach the UI for toasts and starting
	 * activities.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The body asks for typeid 1; both values are passed exactly as the server expects them.
		RequestBean params = new RequestBean("100008");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("typeid", 1);
		params.setBody(body);
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// optString returns an empty string when "url" is missing, which the
						// emptiness check below catches.
						final String url = response.optString("url");
						// Anything but code 10000, or no address, ends this start without
						// downloading.
						if (response.optInt("code") != 10000 || url.isEmpty()) {
							stopSelf(startId);
							return;
						}
						Toast.makeText(UpdateService.this, "正在下载新版本", Toast.LENGTH_SHORT).show();
						// The download runs off the main thread, where Android forbids network
						// access.
						new Thread() {
							@Override
							public void run() {
								download(url, startId);
							}
						}.start();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopSelf(startId);
					}
				});
		NetRequestQueue.getInstance(this).add(request);
		// START_NOT_STICKY means a killed service is not restarted to retry.
		return START_NOT_STICKY;
	}

	private void download(String url, final int startId) {
		// Always the same file name, so each download overwrites the previous package.
		final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "mybody.apk");
		boolean ok = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// try-with-resources closes both streams before success is marked, so the file is
			// complete when the installer opens it.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			}
			// Reached only if the whole copy finished without an IOException.
			ok = true;
		} catch (IOException e) {
			LogUtil.e("pb", "下载失败：" + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		final boolean downloaded = ok;
		// Starting an activity and showing a toast are done on the main thread through the
		// handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (downloaded) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// A Service has no task of its own, so starting an activity from it needs
					// FLAG_ACTIVITY_NEW_TASK.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} else {
					Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
				}
				// stopSelf(startId) stops the service only if no newer start request has arrived
				// since.
				stopSelf(startId);
			}
		});
	}
}
