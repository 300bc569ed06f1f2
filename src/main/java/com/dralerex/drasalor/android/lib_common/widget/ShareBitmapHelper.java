/*
 * Captures views as bitmaps and writes bitmaps or existing image files into app storage or the
 * shared gallery. The public gallery entry points branch on API level. From Android Q (API 29) up,
 * they insert a MediaStore row with RELATIVE_PATH Pictures/drasalor and stream data into it. Below
 * that, they insert a row whose DATA column names a file under AppConstants.EXTERNAL_APP_DIR.
 * Every gallery save takes its name from generateFileName, which falls back to a timestamped .png.
 * Type detection reads a three-byte header and maps its hex form to an extension, while the
 * capture and composition helpers only build bitmaps and never save them.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The only field is the eager singleton. The gallery, detection and directory helpers, and
 * captureRecyclerView, are static. The other captures, composition, scaling and two JPEG writers
 * are instance methods reached through getInstance.
 */
public class ShareBitmapHelper {
    /**
     * 单例对象实例化
     */
    private static final ShareBitmapHelper INSTANCE = new ShareBitmapHelper();

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ShareBitmapHelper() {
    }

    /**
     * A null or empty saveImgName gets a timestamped .png name. The MIME type is image/gif only
     * when the name contains ".gif", yet the bitmap is always compressed as PNG.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String saveImgName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapScoped(context, bitmap, saveImgName);
        } else {
            saveBitmapToMediaStore(context, bitmap, saveImgName);
        }
    }

    /**
     * Passes a null name, so the result is always timestamped. The outer catch prints exceptions
     * raised outside the helpers' own try blocks, such as reading the source file or the scoped
     * insert, instead of letting them reach the caller.
     */
    public static void saveFileToGallery(Context context, String imgPath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveFileScoped(context, imgPath, null);
            } else {
                saveFileToMediaStore(context, imgPath, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as saveFileToGallery but with a caller-chosen name and no outer catch, so
     * exceptions raised before the helpers' try blocks propagate to the caller.
     */
    public static void saveFileToGalleryNamed(Context context, String imgPath, String saveImgName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveFileScoped(context, imgPath, saveImgName);
        } else {
            saveFileToMediaStore(context, imgPath, saveImgName);
        }
    }

    /**
     * Renders every adapter position, not only the visible rows. It creates and binds a fresh
     * ViewHolder per position, draws it to its own bitmap, then stacks the bitmaps top to bottom.
     * It returns null when the RecyclerView has no adapter.
     */
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            // LruCache's default sizeOf counts each entry as 1, so this is an entry limit rather
            // than a byte limit. For example, a 256 MB heap gives 262144 / 8 = 32768 entries; an
            // item evicted beyond that is skipped by the drawing loop.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // The width is fixed to the RecyclerView's width and the height is UNSPECIFIED, so
                // each item reports its natural height. Layout must follow so the drawing cache
                // and draw() have bounds.
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // When the drawing cache comes back null, the item is drawn manually instead.
                // Zero-sized items are skipped because Bitmap.createBitmap rejects a zero width or
                // height.
                if (drawingCache == null && holder.itemView.getMeasuredWidth() > 0
                        && holder.itemView.getMeasuredHeight() > 0) {
                    drawingCache = Bitmap.createBitmap(holder.itemView.getMeasuredWidth(),
                            holder.itemView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    holder.itemView.draw(new Canvas(drawingCache));
                }
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                // Sums the measured heights of all items, including ones that produced no bitmap,
                // to size the final canvas.
                height += holder.itemView.getMeasuredHeight();
            }
            // An adapter with zero items leaves height at 0, which Bitmap.createBitmap rejects
            // with an IllegalArgumentException.
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height,
                    Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            // Only a solid ColorDrawable background is copied. Any other background leaves the
            // unpainted areas transparent.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }

            int top = 0;
            // Draws the cached parts in position order, advancing top by each bitmap's own height,
            // and recycles each part once it has been copied into the big canvas.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, top, paint);
                top += bitmap.getHeight();
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    /**
     * Builds two uppercase hex digits per byte, padding single digits with a leading 0; for
     * example, byte 0x0A becomes "0A" and 0xFF becomes "FF". It returns null for a null or empty
     * array.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Opens the URI through the ContentResolver and lets detectImageType read and close the
     * stream. Any failure, such as an unresolvable URI, yields false.
     */
    public static boolean isGifUri(Context ctx, Uri uri) {

        InputStream fileInputStream = null;

        try {
            fileInputStream = ctx.getContentResolver().openInputStream(uri);
            String fileType = detectImageType(fileInputStream);
            if ("gif".equals(fileType)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Converts the path with UriUtils and delegates, so the same false-on-failure rule applies.
     */
    public static boolean isGifPath(Context context, String path) {
        return isGifUri(context, UriUtils.toUri(path));
    }

    /**
     * A null or empty name becomes 14 timestamp digits plus ".png", resolved only to the second,
     * so two saves in the same second get the same name. A given name is returned unchanged, with
     * no extension added.
     */
    private static String generateFileName(String saveImgName) {
        String fileName;
        if (EmptyUtils.isEmpty(saveImgName)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            fileName = formatter.format(new Date()) + ".png";
        } else {
            fileName = saveImgName;
        }
        return fileName;
    }

    /**
     * Prefers the app-specific external Pictures directory. It falls back to the internal files
     * directory when external storage is not mounted or getExternalFilesDir returns null.
     */
    public static String getPicturesDirPath(Context context) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (file != null) {
                path = file.getAbsolutePath();
            } else {
                path = context.getFilesDir().getAbsolutePath();
            }
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * Same selection as getPicturesDirPath, returned as a File.
     */
    public static File getPicturesDir(Context context) {
        File target;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (file != null) {
                target = file;
            } else {
                target = context.getFilesDir();
            }
        } else {
            target = context.getFilesDir();
        }
        return target;
    }

    /**
     * Reads a header of up to three bytes and closes the stream in every case. A null stream makes
     * read throw, which is caught, so the method returns null.
     */
    public static String detectImageType(InputStream fileInputStream) {

        String fileHead = "";
        try {

            byte[] b = new byte[3];
            // read may fill fewer than three bytes; unfilled slots stay 0 and encode as "00". For
            // example, a one-byte stream holding 0x47 gives "470000".
            fileInputStream.read(b, 0, b.length);
            fileHead = bytesToHex(b);
        } catch (Exception e) {
            fileHead = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }

        if (fileHead == null) {
            return null;
        }

        // The six-character header matches when it is a substring of the known signature, which
        // for a three-byte read means its leading six characters; for example, "89504E" lies
        // inside "89504E47", so the result is png. The bmp case uses startsWith on a two-byte
        // prefix. An unmatched header is returned as the raw hex string, so callers get either an
        // extension or six hex digits.
        if ("FFD8FF".contains(fileHead)) {
            return "jpg";
        } else if ("89504E47".contains(fileHead)) {
            return "png";
        } else if ("47494638".contains(fileHead)) {
            return "gif";
        } else if (fileHead.startsWith("424D")) {
            return "bmp";
        }

        return fileHead;
    }

    /**
     * Same header logic as detectImageType but opens the file itself. A missing file throws
     * FileNotFoundException, which is caught, so the method returns null.
     */
    public static String detectImageTypeFromPath(String path) {

        String fileHead = "";
        InputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);

            byte[] b = new byte[3];
            fileInputStream.read(b, 0, b.length);
            fileHead = bytesToHex(b);
        } catch (Exception e) {
            fileHead = null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (fileHead == null) {
            return null;
        }

        if ("FFD8FF".contains(fileHead)) {
            return "jpg";
        } else if ("89504E47".contains(fileHead)) {
            return "png";
        } else if ("47494638".contains(fileHead)) {
            return "gif";
        } else if (fileHead.startsWith("424D")) {
            return "bmp";
        }

        return fileHead;
    }

    /**
     * Returns the eagerly created singleton, needed for the instance-only capture and save
     * methods.
     */
    public static ShareBitmapHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 保存目录下该文件名的完整路径
     */
    private static String getSavePath(String saveImgName) {
        // Used only by the pre-Q paths, as the DATA column value and for the later size lookup.
        return new File(AppConstants.EXTERNAL_APP_DIR, saveImgName).getAbsolutePath();
    }

    /**
     * 保存JPEG 到bodivis 文件夹下
     *
     * @param bit       被保存的图片 bitmap
     * @param mPtImagId 要保存的文件名
     * @return 保存文件的绝对路径
     */
    public static String saveJpegToDrasalorDir(Bitmap bit, Context context, String mPtImagId) {

        // Creates a single drasalor folder under getPicturesDir and always appends ".jpg" to the
        // given id. The absolute path is returned and logged even when the write failed.
        File filedir = new File(getPicturesDir(context).getAbsolutePath() + "/drasalor/");
        if (!filedir.exists())
            filedir.mkdir();
        File file = new File(filedir, mPtImagId + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String absolutePath = file.getAbsolutePath();
        LogUtils.i("imageSavePath", absolutePath);
        return absolutePath;
    }

    /**
     * 保存PNG图片 到外部
     */
    public static String savePngToPicturesDir(Bitmap bit, Context context, String mPtImagId) {
        // The file name comes only from the timestamp, so mPtImagId does not affect the output.
        // PNG is lossless, so the quality value 90 has no effect.
        File filedir = new File(getPicturesDir(context).getAbsolutePath());
        if (!filedir.exists())
            filedir.mkdir();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = formatter.format(new Date());
        File file = new File(filedir, fileName + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String absolutePath = file.getAbsolutePath();
        LogUtils.i("image_file_url", absolutePath);
        return absolutePath;
    }

    /**
     * AndroidQ 以上不能用这种方法保存图片
     * <p>
     * 将Bitmap保存到系统媒体库
     *
     * @param context Context对象
     * @param bitmap  Bitmap对象保存图片
     */
    private static void saveBitmapToMediaStore(Context context, Bitmap bitmap, @Nullable String saveImgName) {
        // Called only below API 29, when the DATA column still decides where the provider stores
        // the file.
        String fileName = generateFileName(saveImgName);

        String fullPath = getSavePath(fileName);

        Uri contentUri = null;
        ContentValues contentValues = null;
        OutputStream outputStream = null;

        try {
            contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            // Points the row at EXTERNAL_APP_DIR/fileName, which is the same path later read back
            // for the size update and shown in the toast.
            contentValues.put(MediaStore.Images.Media.DATA, fullPath);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

            String mimeType = "image/png";
            if (fileName.contains(".gif")) {
                mimeType = "image/gif";
            }
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // The initial SIZE is the uncompressed pixel byte count; for example, a 1080x1920
            // ARGB_8888 bitmap gives 1080*1920*4 = 8294400. It is replaced after the write.
            contentValues.put(MediaStore.MediaColumns.SIZE, bitmap.getByteCount());
            contentValues.put(MediaStore.MediaColumns.WIDTH, bitmap.getWidth());
            contentValues.put(MediaStore.MediaColumns.HEIGHT, bitmap.getHeight());
            long dateTaken = System.currentTimeMillis();
            // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are in
            // seconds, hence the division by 1000.
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, "" + dateTaken);
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000);
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken / 1000);
            Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null insert result skips writing, the scan broadcast and the toast without any
            // message.
            if (insertUri != null) {
                contentUri = insertUri;
                outputStream = contentResolver.openOutputStream(contentUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                contentValues.clear();
                // Re-reads the size of the file at fullPath and updates the row; File.length
                // returns 0 if no file exists there.
                contentValues.put(MediaStore.MediaColumns.SIZE, new File(fullPath).length());
                contentResolver.update(contentUri, contentValues, null, null);
                // Asks the media scanner to index the new entry, then the toast shows the full
                // file path.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                ToastUtils.showLongToast(context.getApplicationContext(), AppUtils.getString(R.string.saveTo) + fullPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * AndroidQ 以上不能用这种方法保存图片
     * <p>
     * 根据文件路径保存文件到系统媒体库
     *
     * @param imgPath 图片路径
     */
    private static void saveFileToMediaStore(Context context, String imgPath, String saveImgName) {
        // Loads the whole source file into memory before any MediaStore work, so memory use grows
        // with the file size.
        byte[] buffer = FileUtils.readFileBytes(imgPath);

        String fileName = generateFileName(saveImgName);

        String fullPath = getSavePath(fileName);

        Uri contentUri = null;
        ContentValues contentValues = null;
        OutputStream outputStream = null;

        try {
            contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            // Unlike the bitmap variant, this also sets TITLE, and it sets no width, height or
            // initial size because the bytes are copied as-is without decoding.
            contentValues.put(MediaStore.Images.Media.DATA, fullPath);
            contentValues.put(MediaStore.Images.Media.TITLE, fileName);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

            String mimeType = "image/png";
            if (fileName.contains(".gif")) {
                mimeType = "image/gif";
            }
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            long dateTaken = System.currentTimeMillis();
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, "" + dateTaken);
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000);
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken / 1000);
            Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insertUri != null) {
                contentUri = insertUri;
                outputStream = contentResolver.openOutputStream(contentUri);
                // The write is skipped when the provider returns no stream, but the size update,
                // broadcast and toast still run.
                if (outputStream != null) {
                    outputStream.write(buffer);
                }
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.SIZE, new File(fullPath).length());
                contentResolver.update(contentUri, contentValues, null, null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                ToastUtils.showLongToast(context.getApplicationContext(), AppUtils.getString(R.string.saveTo) + fullPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Thin API 29+ wrapper kept separate from the pre-Q path chosen in saveBitmap.
     */
    private static void saveBitmapScoped(Context context, Bitmap bitmap, String saveImgName) {
        writeBitmapToRelativePath(context, bitmap, saveImgName);
    }

    /**
     * Thin API 29+ wrapper used by both file-saving entry points.
     */
    private static void saveFileScoped(Context context, String imgPath, String saveImgName) {
        writeFileToRelativePath(context, imgPath, saveImgName);
    }

    /**
     * Sets no DATA column; instead RELATIVE_PATH places the image in Pictures/drasalor on shared
     * storage. The toast names the gallery folder rather than a file path.
     */
    private static void writeBitmapToRelativePath(Context context, Bitmap bitmap, String name) {
        String fileName = generateFileName(name);

        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

        String mimeType = "image/png";
        if (fileName.contains(".gif")) {
            mimeType = "image/gif";
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        //  用MediaStore.MediaColumns.RELATIVE_PATH指明存放目录
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/drasalor");

        // "external_primary" selects the primary shared storage volume's image collection.
        Uri external = MediaStore.Images.Media.getContentUri("external_primary");
        // The insert runs outside the try block, so an exception it throws reaches the caller.
        Uri uri = context.getContentResolver().insert(external, values);

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the success toast when opening or writing the stream fails.
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The toast is shown after the finally block, only when the write went through.
        ToastUtils.showLongToast(context.getApplicationContext(), AppUtils.getString(R.string.saveTo) + "相册-drasalor");
    }

    private static void writeFileToRelativePath(Context context, String imgPath, String name) {
        // Reads the source bytes before inserting the row, so an exception from reading leaves no
        // empty gallery entry.
        byte[] buffer = FileUtils.readFileBytes(imgPath);

        String fileName = generateFileName(name);

        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        String mimeType = "image/png";
        if (fileName.contains(".gif")) {
            mimeType = "image/gif";
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        //  用MediaStore.MediaColumns.RELATIVE_PATH指明存放目录
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/drasalor");

        Uri external = MediaStore.Images.Media.getContentUri("external_primary");
        Uri uri = context.getContentResolver().insert(external, values);

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            if (outputStream != null) {
                outputStream.write(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in the bitmap variant, a failed write returns before the toast.
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ToastUtils.showLongToast(context.getApplicationContext(), AppUtils.getString(R.string.saveTo) + "相册-drasalor");
    }

    /**
     * 将图片保存到相册
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Same dispatch as saveBitmap with a null name, so the image always gets a timestamped
        // .png name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapScoped(context, bitmap, null);
        } else {
            saveBitmapToMediaStore(context, bitmap, null);
        }
    }

    /**
     * Fixes the bitmap config to ARGB_8888 and otherwise follows captureScrollView's rules.
     */
    public Bitmap captureNestedScrollView(NestedScrollView scrollView, int height, @ColorInt
            int bgColor) {
        return captureScrollView(scrollView, height, bgColor, Bitmap.Config.ARGB_8888);
    }

    /**
     * 截取屏幕滚动布局截图
     *
     * @param scrollView 被截图的scrollView
     * @param height     传0或负数则按全部子View高度截取
     * @param bgColor    截图背景填充色
     * @param config     截图质量
     * @return the Bitmap
     */
    public Bitmap captureScrollView(NestedScrollView scrollView, int height, @ColorInt int bgColor,
                                    Bitmap.Config config) {
        // Returns null for a null view or one with no children, since there is no content height
        // to measure.
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return null;
        }

        // A height of 0 or less becomes the sum of the children's laid-out heights; for example, a
        // single 3000 px child gives a 3000 px bitmap even if the view shows only 1200 px.
        if (height <= 0) {
            int total = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                total += scrollView.getChildAt(i).getHeight();
            }
            height = total;
        }
        //截图大小与原scrollView一致
        int width = scrollView.getWidth();
        // A view that has not been laid out has width 0, so the screen width is used instead.
        if (width == 0) {
            width = ScreenUtils.getScreenWidth(AppUtils.getContext());
        }
        // Children that are not laid out still sum to 0, and Bitmap.createBitmap cannot take a
        // zero height, so null is returned.
        if (height == 0) {
            return null;
        }
        Bitmap screenBitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(screenBitmap);
        // The fill comes before drawing so that transparent parts of the content show bgColor.
        canvas.drawColor(bgColor);          //填充背景色
        scrollView.draw(canvas);
        return screenBitmap;
    }

    /**
     * 截取webView屏幕
     *
     * @param webView WebView to be screen shot
     * @return the Bitmap
     */
    public Bitmap captureWebView(WebView webView) {
        // Both dimensions are UNSPECIFIED so the WebView reports its full content size, and the
        // layout then applies that size before drawing.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bigBitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);
        Paint paint = new Paint();
        int iHeight = webView.getMeasuredHeight();
        canvas.drawBitmap(bigBitmap, 0, iHeight, paint);
        webView.draw(canvas);
        return bigBitmap;
    }

    /**
     * 截取一个控件的图形
     *
     * @param v 控件
     * @return Bitmap
     */
    public Bitmap captureView(View v) {
        // Returns null for a null view or one not yet laid out (zero width or height). Otherwise
        // it draws the view's current state at its current size.
        if (v != null && v.getWidth() != 0 && v.getHeight() != 0) {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Builds a footer image from item_share_bottom that is screen width by dp_97 tall, on a
     * colorAccent background.
     */
    public Bitmap createShareBottomImage(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_bottom, null);
        int width = ScreenUtils.getScreenWidth(context);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dp_97);
        view.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // AT_MOST lets the inflated layout be shorter than dp_97, but the bitmap is always full
        // dp_97 tall.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bigBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);

        canvas.drawColor(ContextCompat.getColor(context, R.color.colorAccent));

        // Re-lays the view to the full bitmap size after measuring, so it draws across the whole
        // width by dp_97 area regardless of its measured height.
        view.layout(0, 0, width, height);
        view.draw(canvas);

        return bigBitmap;
    }

    /**
     * 截取当前fragment
     */
    public Bitmap captureFragment(Fragment fragment) {
        // The fragment must already have a created view; getView is used without a null check.
        View rootView = fragment.getView();
        rootView.buildDrawingCache(false);
        Bitmap bitmap = rootView.getDrawingCache();
        return bitmap;
    }

    /**
     * The width comes from bit1 only: a wider bit2 is cropped and a narrower one leaves white on
     * the right. For example, 1080x1500 plus 1080x300 gives 1080x1800, with bit2 starting at
     * y=1500.
     */
    public Bitmap concatBitmapsVertically(Bitmap bit1, Bitmap bit2) {
        int peltWidth = bit1.getWidth();
        int peltHeight = bit1.getHeight();
        int pictureHeight = bit2.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(peltWidth, peltHeight + pictureHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //设置bitmap背景色
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bit1, 0, 0, null);
        canvas.drawBitmap(bit2, 0, peltHeight, null);
        return bitmap;
    }

    /**
     * 分享图的宽度：屏幕宽度
     */
    public int getScaleWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * 按宽度等比缩放，宽度相同时返回原图
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width) {
        // Returns the same instance when the width already matches or the target is 0 or less.
        // Otherwise it keeps the aspect ratio; for example, 720x1280 scaled to width 1080 gives
        // round(1280*1080/720) = 1920.
        if (bitmap.getWidth() == width || width <= 0) {
            return bitmap;
        }
        int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 保存JPEG 到应用目录，目录创建失败时保存到DCIM 下
     *
     * @param bit       被保存的图片
     * @param mPtImagId 要保存的文件名
     * @return 保存文件的绝对路径
     */
    public String saveJpegToPublicDir(Bitmap bit, String mPtImagId) {
        // Writes to EXTERNAL_APP_DIR when it exists or mkdir creates it. If mkdir fails, it falls
        // back to the shared DCIM folder, with a Camera subfolder for one specific Build.BRAND
        // value. The id is used as the file name exactly as given, with no extension added.
        File filedir = new File(AppConstants.EXTERNAL_APP_DIR);
        File file;
        String path;
        if (!filedir.exists()) {
            if (filedir.mkdir()) {
                file = new File(filedir, mPtImagId);
            } else {
                if (Build.BRAND.equals("Xiaomi")) {
                    path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + mPtImagId;
                } else {
                    path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + mPtImagId;
                }
                file = new File(path);
                if (filedir.exists()) {
                    filedir.delete();
                }
            }
        } else {
            file = new File(filedir, mPtImagId);
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned and logged even if writing threw, so callers cannot tell from the
        // result alone that the save failed.
        String absolutePath = file.getAbsolutePath();
        LogUtils.i("saveBitmap" + " _url", absolutePath);
        return absolutePath;
    }

    /**
     * 保存JPEG 到应用自己的Pictures 目录下
     *
     * @param bit       被保存的图片
     * @param mPtImagId 要保存的文件名
     * @return 保存文件的绝对路径
     */
    public String saveJpegToAppPicturesDir(Bitmap bit, Context context, String mPtImagId) {
        // Uses the app-specific external Pictures directory directly, without getPicturesDir's
        // internal-storage fallback. The id is used as the file name as given.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), mPtImagId);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String absolutePath = file.getAbsolutePath();
        LogUtils.i("saveBitmap_urlQ", absolutePath);
        return absolutePath;
    }

}
