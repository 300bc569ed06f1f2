/*
 * Shows one photo in a pager page, loaded through Glide from the path given to newInstance: a
 * still image goes into a zoomable view, a GIF into a plain ImageView. onCreate reads the
 * arguments, and onCreateView finds the views and calls loadImage. loadImage picks the GIF or
 * bitmap path and records the file suffix used later for saved copies. Download progress arrives
 * through ProgressInterceptor callbacks keyed by the path and is forwarded as messages to
 * ProgressHandler, which drives the circular progress bar. When saving is enabled, a long press
 * opens a one-item dialog whose choice runs SaveImageTask to fetch the original and store it in
 * the gallery. onDestroy tears down the Glide requests, the dialog, pending messages, the save
 * task, the GIF subscription and the progress callback.
 */
package me.iwf.photopicker.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.glide.GlideRequests;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.http.interceptor.ProgressInterceptor;
import com.dralerex.drasalor.android.lib_common.http.StatusListener;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleProgressBar;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import me.iwf.photopicker.utils.PhotoUtils;

public class PhotoPageItemFragment extends BaseFragment implements  View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_IMG_PATH = "param1";
    /**
     * Keys, together with ARG_IMG_PATH, under which newInstance stores and onCreate reads the
     * image path, the still-frame path and the save flag.
     */
    private static final String ARG_GIF_PATH = "param2";
    private static final String ARG_SAVE_SHOW = "param3";
    /**
     * Image path or URL; if it stays empty, onCreateView skips loading entirely.
     */
    private String imgPath = "";
    /**
     * URL of a still image that loadGif fetches and uses as placeholder and error drawable while
     * the GIF at imgPath loads.
     */
    private String gifFirstPath = "";
    private ImageView gifView;
    private SubsamplingScaleImageView imageView;
    /**
     * Read by the runnable posted in showBitmap, which returns early if the reference is cleared.
     */
    private WeakReference<SubsamplingScaleImageView> viewRef;
    /**
     * Set in onCreateView before loading; showBitmap divides it by the bitmap width.
     */
    private int screenWidth;
    /**
     * Measured inside showBitmap's posted runnable, after layout has given the view a height.
     */
    private int viewHeight;
    private SaveImageTask saveTask;
    private CircleProgressBar progressBar;
    /**
     * Target that receives the decoded bitmap and passes it to showBitmap.
     */
    private Target<Bitmap> bitmapTarget;
    private boolean saveShow;
    private NormalSelectionDialog selectionDialog;
    /**
     * Set by loadImage to ".gif" or ".png" and appended to the timestamp name in SaveImageTask; it
     * stays null until loadImage takes its permission-granted branch.
     */
    private String fileSuffix;
    private Uri imageUri;
    /**
     * Created at field initialization, so it is bound to the looper of the thread that constructs
     * the fragment; it holds the fragment only weakly.
     */
    private Handler handler = new ProgressHandler(this);
    /**
     * Subscription from loadGif, kept so onDestroy can dispose it.
     */
    private Disposable disposable;

    /**
     * Loads only when PhotoUtils.checkPermission passes. The tap and long-press listeners below
     * are installed either way and replace the ones initViews set on imageView.
     */
    private void loadImage() {
        imageUri = Uri.parse(imgPath);
        if (PhotoUtils.checkPermission(context)) {
            RequestOptions options = new RequestOptions();
            // Case-insensitive substring test, so any path containing ".gif" anywhere, for example
            // "a.GIF?x=1", takes the GIF branch.
            if (imgPath.toLowerCase().contains(".gif")) {
                fileSuffix=".gif";
                gifView.setVisibility(View.VISIBLE);
                loadGif(gifFirstPath, imgPath, gifView);
                imageView.setVisibility(View.GONE);
            } else {
                fileSuffix=".png";
                gifView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // The clear and failure callbacks are empty, so a failed load leaves the view as
                // it was, apart from the listener below hiding the progress bar.
                bitmapTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        showBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }
                };
                // Registers a progress callback keyed by imgPath. Each report becomes a what=1
                // message, so the progress bar is updated on the handler's thread rather than on
                // whichever thread reports.
                ProgressInterceptor.addListener(imgPath, new StatusListener() {
                    @Override
                    public void onStatusChanged(int progress) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = progress;
                        handler.sendMessage(message);
                    }
                });
                // The memory cache is skipped, and the request size is fixed at 800 by 800 instead
                // of following the view size.
                options = options.dontAnimate().dontTransform().skipMemoryCache(true)
                        .override(800, 800)
                        .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                        .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp);
                // Both listener callbacks remove the progress callback and hide the bar. They
                // return false, so Glide still delivers the bitmap or the failure to bitmapTarget.
                GlideApp.with(this).asBitmap().load(imgPath).apply(options).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ProgressInterceptor.removeListener(imgPath);
                        LogUtils.e("download是否第一次", isFirstResource + "---" + model + "----" + dataSource);
                        progressBar.setVisibility(View.GONE);
                        return false;

                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ProgressInterceptor.removeListener(imgPath);
                        progressBar.setVisibility(View.GONE);
                        LogUtils.d("失败");
                        return false;
                    }
                }).into(bitmapTarget);
            }
        }
        // Tapping the zoom view goes back through onBackPressed, unless the host activity is
        // already finishing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).onBackPressed();
                    }
                }
            }
        });
        // Returning false leaves the long press unconsumed after the dialog has been opened.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (saveShow) {
                    showSaveDialog(imgPath);
                }
                return false;
            }
        });

    }

    /**
     * Fetches the still frame from gifSource on an IO thread. Then, on the main thread, it uses
     * that frame as placeholder and error image for the animated load of imgSource into
     * imageViewGif.
     */
    private void loadGif(final String gifSource, final String imgSource, final ImageView imageViewGif) {
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
                Drawable drawable;
                try {
                    URL url = new URL(gifSource);
                    // Any IOException, including a malformed URL, falls back to the picker's photo
                    // icon, so the stream still emits one drawable.
                    InputStream is = (InputStream) url.getContent();
                    drawable = Drawable.createFromStream(is, "src");
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    drawable = ContextCompat.getDrawable(context, me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp);
                }
                // The progress callback is registered here on the IO thread, before the drawable
                // is emitted. It is removed when the GIF finishes or fails, or in onDestroy,
                // because loadGif is only called with imgPath as imgSource.
                ProgressInterceptor.addListener(imgSource, new StatusListener() {
                    @Override
                    public void onStatusChanged(int progress) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = progress;
                        handler.sendMessage(message);
                        LogUtils.d("progressListener", progress + imgSource);
                    }
                });
                // Only onNext is emitted; the stream never signals completion, so ending the
                // subscription is left to onDestroy.
                emitter.onNext(drawable);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Drawable>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose the subscription if the fragment goes away
                        // before the frame arrives.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Drawable value) {
                        RequestOptions options = new RequestOptions();
                        options = options.error(value)
                                .placeholder(value)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                        progressBar.setVisibility(View.VISIBLE);
                        // The GIF request starts only while the host activity is not finishing and
                        // the fragment is visible.
                        if (!activity.isFinishing() && isVisible()) {
                            GlideRequests requestManager = GlideApp.with(PhotoPageItemFragment.this);
                            LogUtils.d("GlideRequests", requestManager.toString());
                            // asGif decodes imgSource as an animated GifDrawable. The listener
                            // mirrors the bitmap one, removing the progress callback and hiding
                            // the bar. It returns false, so Glide still sets the result into
                            // imageViewGif.
                            requestManager.asGif()
                                    .load(imgSource)
                                    .apply(options)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            ProgressInterceptor.removeListener(imgSource);
                                            LogUtils.e("download是否第一次", isFirstResource + "---" + model + "----" + dataSource);
                                            progressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            ProgressInterceptor.removeListener(imgSource);
                                            progressBar.setVisibility(View.GONE);
                                            LogUtils.d("失败");
                                            return false;
                                        }
                                    }).into(imageViewGif);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The values travel in the arguments Bundle, so the system can recreate the fragment with them
     * through the empty constructor.
     */
    public static PhotoPageItemFragment newInstance(String imgPath, String gifFirstPath, boolean isSaveShow) {
        PhotoPageItemFragment fragment = new PhotoPageItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMG_PATH, imgPath);
        args.putString(ARG_GIF_PATH, gifFirstPath);
        args.putBoolean(ARG_SAVE_SHOW, isSaveShow);
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoPageItemFragment() {
        // Required empty public constructor
    }

    /**
     * Copies oldPath to newPath in 1444-byte chunks, printing the running byte total. It does
     * nothing when oldPath does not exist, and any exception is printed and swallowed, so callers
     * get no signal of failure.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog with a single save item, at position 0; choosing it starts a new
     * SaveImageTask for path and dismisses the dialog.
     */
    private void showSaveDialog(final String path) {
        ArrayList<String> textItemList = new ArrayList<>();
        textItemList.add(context.getString(me.iwf.photopicker.R.string.savePhoto));
        selectionDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(me.iwf.photopicker.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(context.getString(me.iwf.photopicker.R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        if (position == 0) {
                            saveTask = new SaveImageTask();
                            saveTask.execute(path);
                            selectionDialog.dismiss();
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(textItemList);
        try {
            // Showing is skipped when there is no context or the activity is finishing. Any
            // exception thrown while showing is sent to the crash reporter instead of propagating.
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            selectionDialog.show();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Uses post so the work runs after layout, when the view's height is known. From the bitmap's
     * size, the screen width and the view height it derives the initial, minimum, maximum and
     * double-tap scales.
     */
    private void showBitmap(final Bitmap bitmap) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (viewRef == null) {
                        return;
                    }
                    SubsamplingScaleImageView imageView = viewRef.get();
                    if (imageView == null) {
                        return;
                    }
                    viewHeight = imageView.getHeight();

                    float screenMultiple;
                    float doubleTabScale;
                    int bitmapW = bitmap.getWidth();
                    int bitmapH = bitmap.getHeight();
                    //原始图片和屏幕的最小比例
                    screenMultiple = 1.0f * screenWidth / bitmapW;
                    //图片缩放至屏幕宽度的真实高度
                    float imageH = bitmapH * screenMultiple;
                    // Example with screenWidth 1080 and viewHeight 1920: an 800×600 bitmap gives
                    // screenMultiple 1.35 and imageH 810. It is short and wide, so the double-tap
                    // scale is 1920/600 = 3.2, which fills the view height. A 400×800 bitmap gives
                    // 2.7 and 2160, so the third branch yields 5.4.
                    if (imageH < viewHeight && bitmapH <= bitmapW) {
                        doubleTabScale = 1.0f * viewHeight / bitmapH;
                    } else if (imageH < viewHeight && bitmapH > bitmapW) {
                        doubleTabScale = screenMultiple * 2;
                    } else if (imageH >= viewHeight) {
                        doubleTabScale = screenMultiple * 2;
                    } else {
                        doubleTabScale = 2;
                    }
                    imageView.setMinimumScaleType(3);
                    // Opens at screenMultiple with source point (0,0) as the centre. The minimum
                    // scale is screenMultiple and the maximum is screenMultiple + 2, for example
                    // 1.35 to 3.35.
                    imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(screenMultiple, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    imageView.setDoubleTapZoomStyle(1);
                    imageView.setMaxScale(screenMultiple + 2);
                    imageView.setMinScale(screenMultiple);
                    //对于不同的图片需要针对其bitmap设置双击比例
                    imageView.setDoubleTapZoomScale(doubleTabScale);
                }
            });
        } catch (Exception e) {
            ToastUtils.show(context, "加载失败");
        }
    }


    /**
     * Finds the zoomable view, the GIF view and the progress bar, whose maximum of 100 matches
     * ProgressHandler's upper bound. Both long-press handlers open the save dialog for imgPath
     * only when saveShow is set.
     */
    private void initViews(View rootView) {
        //增加缩放功能
        imageView = rootView.findViewById(me.iwf.photopicker.R.id.iv_pager);
        // This weak reference is what showBitmap's posted runnable reads.
        viewRef = new WeakReference<>(imageView);
        imageView.setOnClickListener(this);
        gifView = rootView.findViewById(me.iwf.photopicker.R.id.iv_pager_gif);
        gifView.setOnClickListener(this);
        progressBar = rootView.findViewById(me.iwf.photopicker.R.id.progressBar);
        progressBar.setMax(100);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (saveShow) {
                    showSaveDialog(imgPath);
                }
                return false;
            }
        });
        gifView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (saveShow) {
                    showSaveDialog(imgPath);
                }
                return false;
            }
        });

    }

    /**
     * Blocks on Glide's download future until the original-size file has been fetched, so it must
     * run off the main thread, as it does from SaveImageTask.doInBackground. It returns the file's
     * absolute path, or null if the wait is interrupted or the download fails.
     */
    private String downloadImage(String imgUrl) {
        Future<File> futureTarget =
                com.bumptech.glide.Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String targetPath = null;
        try {
            targetPath = futureTarget.get().getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return targetPath;
    }

    /**
     * Saves the current image without the dialog; any earlier saveTask reference is replaced.
     */
    public void saveImage() {
        saveTask = new SaveImageTask();
        saveTask.execute(imgPath);
    }

    @Override
    public void onClick(View view) {
        // Back navigation here happens only for the vp_photos id and the GIF view's id; the tap
        // listener set in loadImage handles the zoom view itself.
        int id = view.getId();
        if (id == me.iwf.photopicker.R.id.vp_photos || id == me.iwf.photopicker.R.id.iv_pager_gif) {
            if (!((Activity) context).isFinishing()) {
                ((Activity) context).onBackPressed();
            }
        }
    }


    /**
     * Downloads params[0] in the background. On success it copies the file into the gallery under
     * a name made of fourteen yyyyMMddHHmmss digits plus fileSuffix, such as digits followed by
     * ".gif". A null path, meaning a failed download, does nothing.
     */
    class SaveImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String bitPath = downloadImage(url);
            return bitPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (path != null) {
                String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                final String name = date + fileSuffix;
                ShareBitmapHelper.saveFileToGalleryNamed(context, path, name);
            }

        }
    }

    /**
     * Without arguments the field defaults stay: imgPath and gifFirstPath empty, and saveShow
     * false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imgPath = getArguments().getString(ARG_IMG_PATH);
            gifFirstPath = getArguments().getString(ARG_GIF_PATH);
            saveShow = getArguments().getBoolean(ARG_SAVE_SHOW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(me.iwf.photopicker.R.layout.fragment_photo_page_item, container, false);
        // Must be set before loadImage runs, since showBitmap divides it by the bitmap width.
        screenWidth = ScreenUtils.getScreenWidth(context);
        initViews(view);
        try {
            if (!imgPath.isEmpty()) {
                // Paths starting with "http" show the bar at once; any other path hides it.
                if (imgPath.startsWith("http")) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                loadImage();
            }

        } catch (Exception e) {
            // Loading errors are printed and sent to the crash reporter, so the inflated view is
            // still returned.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            try {
                // Stops this fragment's Glide request manager so its in-flight loads are
                // cancelled; any exception is printed and ignored.
                GlideApp.with(this).onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnLongClickListener(null);
            imageView = null;
        }
        if (selectionDialog != null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }
        if (handler != null) {
            // The null token removes every pending progress message, so none reaches the destroyed
            // fragment.
            handler.removeCallbacksAndMessages(null);
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        if (gifView != null) {
            gifView.setOnLongClickListener(null);
            GlideApp.with(this).clear(gifView);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Removes the progress callback keyed by imgPath, which covers loads that never reached
        // their ready or failed listener.
        ProgressInterceptor.removeListener(imgPath);
    }


    /**
     * Holds the fragment weakly so queued messages do not keep it alive. Each what=1 message sets
     * the bar to arg1, ignoring values above 100, and hides the bar when 100 arrives while it is
     * visible; other codes are ignored.
     */
    static class ProgressHandler extends Handler {
        WeakReference<Fragment> fragmentRef;

        public ProgressHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast relies on the referenced fragment being a PhotoPageItemFragment, as in the
            // field initializer.
            PhotoPageItemFragment activity = (PhotoPageItemFragment) fragmentRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    if (progress <= 100) {
                        activity.progressBar.setProgress(progress);
                        if (activity.progressBar.getVisibility() == View.VISIBLE && progress == 100) {
                            activity.progressBar.setVisibility(View.GONE);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
