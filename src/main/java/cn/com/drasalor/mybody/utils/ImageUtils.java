/*
 * Image helpers. display loads a URL into an ImageView through a Volley ImageLoader held in static
 * fields and backed by a small in-memory LRU cache. The other methods encode bitmaps as bytes,
 * write PNG files, or shrink a bitmap until its JPEG form fits in 32 KB. Whenever the application
 * hands back a different request queue object, the loader is rebuilt and its cache starts empty.
 */
package cn.com.drasalor.mybody.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import cn.com.drasalor.mybody.activity.MyApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	private static RequestQueue sQueue;
	private static ImageLoader sLoader;

	/**
	 * 加载网络图片到 ImageView，地址为空时不处理
	 */
	public static void display(String url, ImageView imageView) {
		if (imageView == null || TextUtils.isEmpty(url)) {
			return;
		}
		RequestQueue queue = MyApplication.getRequestQueue();
		// Creates the loader on first use and recreates it if MyApplication returns a different
		// queue, because an ImageLoader stays bound to the queue it was built with.
		if (sLoader == null || sQueue != queue) {
			sQueue = queue;
			sLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
				// LruCache's default sizeOf counts entries, so this cache holds at most 20 bitmaps
				// whatever their byte size.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String key) {
					return cache.get(key);
				}

				@Override
				public void putBitmap(String key, Bitmap bitmap) {
					cache.put(key, bitmap);
				}
			});
		}
		// Passing 0 for both resource ids means no placeholder image and no error image are set on
		// the view.
		sLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0));
	}

	public static byte[] Bitmap2Bytes(Bitmap bm, Bitmap.CompressFormat format) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest setting; Android ignores the quality argument for PNG.
		bm.compress(format, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 保存为 PNG，返回文件路径，失败返回 null
	 */
	public static String saveBitmap(String dir, String fileName, Bitmap bitmap) {
		File folder = new File(dir);
		// mkdirs also creates any missing parent folders. If creation fails, the method returns
		// null before any file is opened.
		if (!folder.exists() && !folder.mkdirs()) {
			return null;
		}
		File file = new File(folder, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 缩小图片，直到压缩后不超过 32KB（微博分享的上限）
	 */
	public static Bitmap imageZoom(Bitmap bitmap) {
		double maxSize = 32;
		Bitmap result = bitmap;
		double size = Bitmap2Bytes(result, Bitmap.CompressFormat.JPEG).length / 1024.0;
		// The width and height checks end the loop once a side reaches 1 pixel, even if the JPEG
		// is still above 32 KB.
		while (size > maxSize && result.getWidth() > 1 && result.getHeight() > 1) {
			// Byte size grows roughly with pixel area, so dividing each side by sqrt(size / 32)
			// aims at 32 KB in one step. For example, 128 KB gives scale 2, which halves both
			// width and height. If the result is still too large, the loop runs again.
			double scale = Math.sqrt(size / maxSize);
			result = Bitmap.createScaledBitmap(result, Math.max(1, (int) (result.getWidth() / scale)),
					Math.max(1, (int) (result.getHeight() / scale)), true);
			size = Bitmap2Bytes(result, Bitmap.CompressFormat.JPEG).length / 1024.0;
		}
		return result;
	}
}
