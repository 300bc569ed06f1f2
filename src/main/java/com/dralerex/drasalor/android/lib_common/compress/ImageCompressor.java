/*
 * Compresses one picture per builder. with, load, ignoreBy, filter and the listener setters fill
 * fields, and launch or compress runs the work. compress asks the filter first, then measures the
 * file, then decodes the bounds to pick a power-of-two sample size, decodes the sampled bitmap,
 * and writes it as a new JPG under cacheDir/compress. launch runs compress on one shared
 * single-thread executor, so runs from all instances queue one after another, and it posts the
 * result to the main thread.
 */
package com.dralerex.drasalor.android.lib_common.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传前的图片压缩：长边缩到不超过 {@link #MAX_SIDE} 像素，存成质量 80 的 JPG（应用缓存目录）。
 * 小于 ignoreBy（KB）的图和 filter 返回 false 的图不压缩，原样回调。
 * <pre>
 * ImageCompressor.with(ctx).load(uri).ignoreBy(500).filter(f).setCompressListener(l).launch();
 * </pre>
 */
public final class ImageCompressor {

    public static final int MAX_SIDE = 1280;
    /**
     * Shared by all instances and never shut down here, so queued jobs run in the order they were
     * submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private Uri source;
    /**
     * Threshold in KB; the default of 100 skips files of up to 102400 bytes.
     */
    private int ignoreKb = 100;
    private CompressFilter filter;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        // Prefers the application context, so the builder does not hold on to the passed-in
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(Uri uri) {
        this.source = uri;
        return this;
    }

    public ImageCompressor load(File file) {
        return load(Uri.fromFile(file));
    }

    public ImageCompressor load(String path) {
        return load(new File(path));
    }

    public ImageCompressor ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public ImageCompressor filter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        return setCompressListener(listener);
    }

    /** 在后台线程压缩，结果回到主线程。 */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // onStart runs at once on the thread that calls launch, before the job is queued.
            listener.onStart();
        }
        EXECUTOR.execute(() -> {
            try {
                final Uri out = compress();
                main.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(out);
                    }
                });
            } catch (final Throwable e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        });
    }

    /** 同步压缩（须在子线程调用）。 */
    public Uri compress() throws IOException {
        if (source == null) {
            throw new IOException("no image to compress");
        }
        // A URI with no path hands the filter the full URI string.
        String path = source.getPath() == null ? source.toString() : source.getPath();
        if (filter != null && !filter.apply(path)) {
            return source;
        }
        long size = sizeOf(source);
        // A size of -1 means the file could not be read, so this check is skipped and decoding is
        // attempted anyway.
        if (size >= 0 && size <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            // With inJustDecodeBounds set, this pass reads only the dimensions and allocates no
            // pixel memory.
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        // Example: for 4000x3000, 4000 > 1280, then 2000 > 1280, then 1000 fits, so sample is 4
        // and the result is about 1000x750, not exactly 1280 on the long side.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap;
        // The stream is opened again because the bounds pass consumed the first one.
        try (InputStream in = open(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(source.hashCode()) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            // Recycled in finally so the bitmap's memory is released even when writing fails.
            bitmap.recycle();
        }
        return Uri.fromFile(out);
    }

    private InputStream open(Uri uri) throws IOException {
        // A URI without a scheme is treated as a plain file path.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new java.io.FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private long sizeOf(Uri uri) {
        try (InputStream in = open(uri)) {
            long n = 0;
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) != -1) {
                n += r;
                // Stops reading once past the threshold, because the exact size no longer matters
                // once the file will be compressed.
                if (n > ignoreKb * 1024L) {
                    return n;
                }
            }
            return n;
        } catch (IOException e) {
            return -1;
        }
    }
}
