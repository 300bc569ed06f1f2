/*
 * Builds ViewPager pages for a list of image paths. Paths starting with "http" get a remote page:
 * Glide downloads the file and it is shown in a zoomable subsampling view, or, for ".gif" paths,
 * the GIF is loaded with a matching gifPaths entry as placeholder and download progress is routed
 * through ProgressInterceptor to a main-thread Handler. Other paths get a local page that picks
 * the GIF or bitmap view from the content type. A tap triggers the activity's back action, and a
 * long press, when saving is enabled, opens a dialog that saves the image to the gallery from a
 * background task. destroyItem releases the page, its pending progress messages and its GIF
 * subscription.
 */
package me.iwf.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.http.StatusListener;
import com.dralerex.drasalor.android.lib_common.http.interceptor.ProgressInterceptor;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleProgressBar;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import me.iwf.photopicker.R;
import me.iwf.photopicker.widget.TouchImageView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * ViewPager 适配器
 */
public class PhotoPagerAdapter extends PagerAdapter {

  private List<String> paths = new ArrayList<>();
  /**
   * Holds one entry per path containing ".gif", in the same order; createPage maps these entries
   * onto page positions.
   */
  private List<String> gifPaths = new ArrayList<>();
  /**
   * Rebuilt on every createPage, with one entry per path, so that gifSources.get(position) lines
   * up with paths. Example: paths [a.jpg, b.gif, c.jpg, d.gif] and gifPaths [g1] give ["", g1, "",
   * ""].
   */
  private List<String> gifSources = new ArrayList<>();
  private RequestManager glideManager;
  private Context context;
  /**
   * Overwritten by each loadGif call, so progress messages always drive the bar of the most
   * recently built GIF page.
   */
  private CircleProgressBar progressBar;
  private NormalSelectionDialog selectionDialog;

  /**
   * Read when a long press happens, so setSaveEnabled also affects pages that already exist.
   */
  private boolean saveEnabled;

  public PhotoPagerAdapter(RequestManager glideManager, List<String> paths,
      Context mContext) {
    // Saving is off by default, and gifPaths stays empty, so every GIF page gets an empty source.
    this(glideManager, paths, mContext, false);
  }

  public PhotoPagerAdapter(RequestManager glideManager, List<String> paths,
                           Context mContext, boolean saveEnabled) {
    this.paths = paths;
    this.glideManager = glideManager;
    this.context = mContext;
    this.saveEnabled = saveEnabled;
  }

  public PhotoPagerAdapter(RequestManager glideManager, List<String> paths,List<String> gifPaths,
                           Context mContext, boolean saveEnabled) {
    this.paths = paths;
    this.gifPaths = gifPaths;
    this.glideManager = glideManager;
    this.context = mContext;
    this.saveEnabled = saveEnabled;
  }

  @Override
  public int getItemPosition(Object object) {
    // 重写这个方法，将设置每个 Item 的位置为 POSITION_NONE，
    // 保证在调用 notifyDataSetChanged() 方法的时候可以更新 ViewPage 的 item
    return POSITION_NONE;
  }

  /**
   * Each page object is the inflated root view that createLocalPage or createRemotePage adds and
   * returns.
   */
  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  /**
   * Copies in chunks only if the source exists and prints the running byte total; any exception is
   * printed and swallowed, so the caller gets no failure signal.
   */
  public static void copyFile(String oldPath,String newPath) {
    try {
      int bytesum = 0;
      int byteread = 0;
      File oldfile = new File(oldPath);
      if (oldfile.exists()) { //文件存在时
        try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
             FileOutputStream fs = new FileOutputStream(newPath)) {
          byte[] buffer = new byte[1444];
          while ( (byteread = inStream.read(buffer)) != -1) {
            bytesum += byteread; //字节数 文件大小
            System.out.println(bytesum);
            fs.write(buffer, 0, byteread);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Blocks on Glide's download future for the original-size cached file, so it runs only from
   * SaveImageTask's background step. It returns null if the wait is interrupted or the download
   * fails.
   */
  private String downloadImage(String imgUrl){
    String path = null;
    // Integer.MIN_VALUE 表示原始尺寸
    Future future = Glide
            .with(context)
            .load(imgUrl)
            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
    try {
      File cacheFile = (File) future.get();
      path = cacheFile.getAbsolutePath();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
    }
    return path;
  }

  public void savePhoto(String path){
    new SaveImageTask().execute(path);
  }

  @NonNull private Object createPage(ViewGroup container, final int position) {
    // gifSources is rebuilt before the branch because createRemotePage reads it by position.
    gifSources.clear();
    int j=0;
    for (int i=0;i<paths.size();i++){
      // The check is a case-insensitive substring match, so ".gif" anywhere in the path counts,
      // not only as the extension.
      if (paths.get(i).toLowerCase().contains(".gif")) {
        // A GIF with no matching gifPaths entry (list too short, or null) gets an empty source
        // instead of failing the page; j still advances.
        try {
          gifSources.add(gifPaths.get(j));
        } catch (Throwable throwable) {
          gifSources.add("");
        }
        j++;
      }else gifSources.add("");
    }
    final String path = paths.get(position);
    Context viewContext = container.getContext();
    // The "http" prefix also matches "https"; every other path, including content URIs, goes to
    // the local page.
    return path.startsWith("http")
        ? createRemotePage(container, position, path, viewContext)
        : createLocalPage(container, path, viewContext);
  }

  /**
   * Created with the current thread's Looper. A message with what 1 carries a percentage in arg1;
   * values over 100 are ignored, and 100 hides the shared bar.
   */
  private Handler progressHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          int progress = msg.arg1;
          if(progress>100) return false;
          progressBar.setProgress(progress);
          if(progressBar.getVisibility()==View.VISIBLE && progress==100) progressBar.setVisibility(View.GONE);
          break;
      }
      return false;
    }
  });

  //保存至本地
  class SaveImageTask extends AsyncTask<String, Void, String> {
    private String imgSuffix;

    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override protected String doInBackground(String... strings) {
      String imgUrl = strings[0];
      // The suffix comes only from the URL text; anything without ".gif" is named .png whatever
      // its real format.
      imgSuffix = imgUrl.toLowerCase().contains(".gif") ? ".gif" : ".png";
      return downloadImage(imgUrl);
    }

    @Override protected void onPostExecute(String path) {
      super.onPostExecute(path);
      // A null path means the download failed; nothing is saved and the user gets no message.
      if (path != null) {
        // The name is 14 timestamp digits plus imgSuffix, so two saves in the same second get the
        // same name. imgSuffix comes from the path being saved.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = sdf.format(new Date());
        fileName += imgSuffix;
        ShareBitmapHelper.saveFileToGalleryNamed(context, path, fileName);
      }
    }
  }


  /**
   * Shows a downloaded file in the given page view, with a maximum and double-tap scale of 2 above
   * the fitted scale.
   */
  private void showFile(File resource, SubsamplingScaleImageView imageView) {
    // Width and height come from fully decoding the file, not from a bounds-only decode.
    int w = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
    int h = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    int width = windowManager.getDefaultDisplay().getWidth();
    int height = windowManager.getDefaultDisplay().getHeight();
    float scaleMin = 1.0f;
    // Every branch yields width / w; only an image narrower than the screen and exactly
    // screen-tall keeps 1.0. Example: screen 1080×1920, image 540×800 gives scaleMin 2.0, so max
    // and double-tap scale are 4.0.
    if (w > width && h > height) {
      scaleMin = 1.0f * width / w;
    } else if (w < width && h < height) {
      scaleMin = 1.0f * width / w;
    } else if (w <= width && h > height) {
      scaleMin = 1.0f * width / w;
    } else if (w > width && h <= height) {
      scaleMin = 1.0f * width / w;
    }
    imageView.setMinimumScaleType(3);
    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
    imageView.setDoubleTapZoomStyle(1);

    //采取 2.0+最小缩放值
    imageView.setMaxScale(2.0f+scaleMin);
    imageView.setDoubleTapZoomScale(2.0f+scaleMin);
  }

  private void loadGif(String url, final String path, final ImageView imageViewGif, View itemView){
    // The bar is taken from this page's layout and stored in the shared field that progressHandler
    // updates.
    progressBar = itemView.findViewById(R.id.progress_Bar);
    progressBar.setMax(100);
    Observable.create(new ObservableOnSubscribe<Drawable>() {
      @Override
      public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
        // Runs on an io thread: it fetches the gifSources entry as a Drawable to use as Glide's
        // placeholder and error image. Any IOException, including a malformed URL, falls back to
        // the bundled photo icon.
        Drawable response = null;
        try {
          InputStream input = (InputStream) new URL(url).getContent();
          response = Drawable.createFromStream(input, "src");
          input.close();
        }catch (IOException e) {
          e.printStackTrace();
          response = ContextCompat.getDrawable(context,R.drawable.__picker_ic_photo_black_48dp);
        }
        // The listener is keyed by the GIF path and posts progress to progressHandler, so bar
        // updates reach the main thread; it is removed once Glide succeeds or fails.
        ProgressInterceptor.addListener(path, new StatusListener() {
          @Override
          public void onStatusChanged(int progress) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = progress;
            progressHandler.sendMessage(msg);
            LogUtils.d("progressListener",progress+path);
          }
        });
        // Emits once and never completes; the page's tag keeps the subscription.
        emitter.onNext(response);
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Drawable>() {
              @Override
              public void onSubscribe(Disposable d) {
                // Storing the Disposable on the page view lets destroyItem dispose exactly this
                // page's subscription.
                itemView.setTag(d);
              }

              @Override
              public void onNext(Drawable drawable) {
                RequestOptions requestOptions = new RequestOptions()
                        .error(drawable)
                        .placeholder(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                progressBar.setVisibility(View.VISIBLE);
                // Records the last GIF path loaded by any page; destroyItem unregisters the
                // progress listener under this value.
                currentUrl = path;
                GlideApp.with(context)
                        .asGif()
                        .load(path)
                        .apply(requestOptions)
                        .listener(new RequestListener<GifDrawable>() {
                          @Override
                          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide still apply the error drawable to the
                            // view.
                            ProgressInterceptor.removeListener(path);
                                    progressBar.setVisibility(View.GONE);
                                    LogUtils.d("失败");
                            return false;
                          }

                          @Override
                          public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the GifDrawable into the view itself.
                            ProgressInterceptor.removeListener(path);
                            LogUtils.d("成功");
                                    progressBar.setVisibility(View.GONE);
                            return false;
                          }
                        })
                        .into(imageViewGif);
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
            });
  }

  private String currentUrl;

  /**
   * The page stays in the container even when the file cannot be opened; it is then left without
   * an image.
   */
  private View createLocalPage(ViewGroup container, final String path, final Context viewContext) {
    Uri uri = UriUtils.toUri(path);

    View itemView =
        LayoutInflater.from(viewContext).inflate(R.layout.__picker_picker_item_pager1, container, false);
    final ImageView imageViewGif = itemView.findViewById(R.id.iv_pager_gif);
    final SubsamplingScaleImageView imageViewPhoto = itemView.findViewById(R.id.iv_pager1);
    // On Android 10 and above the file is reached through the content resolver using the Uri from
    // UriUtils; the descriptor is closed in finally on every route.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//处理Android10的兼容问题
      ParcelFileDescriptor inputStream = null;
      try {
        inputStream = context.getContentResolver().openFileDescriptor(uri, "r");
        if (inputStream != null) {
          if (ShareBitmapHelper.isGifUri(context, uri)) {
            imageViewGif.setVisibility(View.VISIBLE);
            imageViewPhoto.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true);
            GlideApp.with(context)
              .asGif()
              .load(uri)
              .apply(options)
              .into(imageViewGif);
          } else {
            imageViewGif.setVisibility(View.GONE);
            imageViewPhoto.setVisibility(View.VISIBLE);
            final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

              @Override
              public void onLoadCleared(@Nullable Drawable placeholder) {
              }

              @Override
              public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showBitmap(resource,imageViewPhoto);
              }

              @Override
              public void onLoadFailed(@Nullable Drawable errorDrawable) {
              }
            };
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(800, 800)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
            // The full bitmap is decoded from the descriptor while it is still open, before
            // finally closes it, and is then passed through Glide with the 800×800 override.
            Bitmap mBitmap= BitmapFactory.decodeFileDescriptor(inputStream.getFileDescriptor());
            glideManager.asBitmap()
              .load(mBitmap)
              .apply(options)
              .into(simpleTarget);
          }
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
        }
      }
    } else {
      // Below Android 10 the GIF check uses a file Uri built from the raw path, while Glide loads
      // the UriUtils Uri.
      boolean isGif = ShareBitmapHelper.isGifUri(context, Uri.fromFile(new File(path)));
      if (isGif) {
        imageViewGif.setVisibility(View.VISIBLE);
        imageViewPhoto.setVisibility(View.GONE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        GlideApp.with(context)
          .asGif()
          .load(uri)
          .apply(options)
          .into(imageViewGif);
      } else {
        imageViewGif.setVisibility(View.GONE);
        imageViewPhoto.setVisibility(View.VISIBLE);
        final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {
          }

          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            showBitmap(resource,imageViewPhoto);
          }

          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
          }
        };
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(800, 800)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp);
        glideManager
                .asBitmap()
                .load(uri)
                .apply(options)
          .into(simpleTarget);
      }
    }

    // A tap acts as back only while the hosting context is an Activity that is not finishing.
    imageViewPhoto.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 兼容性处理
        if (viewContext instanceof Activity && !((Activity) viewContext).isFinishing()) {
          ((Activity) viewContext).onBackPressed();
        }
      }
    });
    imageViewPhoto.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (saveEnabled)
          showSaveDialog(path);
        return false;
      }
    });

    imageViewGif.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (saveEnabled)
          showSaveDialog(path);
        return false;
      }
    });

    // The view must be added here because the base pager only receives the returned object, and
    // isViewFromObject compares it to the view.
    container.addView(itemView);
    return itemView;
  }

  public void setSaveEnabled(boolean saveEnabled) {
    this.saveEnabled = saveEnabled;
  }

  /**
   * This page uses a different layout from the local page. For GIF paths it starts loadGif and
   * hides the zoom view. It still downloads the file for the zoom view in both cases.
   */
  private View createRemotePage(ViewGroup container, int position, final String path, final Context viewContext) {
    Uri uri = Uri.parse(path);
    View itemView =
        LayoutInflater.from(viewContext).inflate(R.layout.__picker_picker_item_pager, container, false);
    final SubsamplingScaleImageView currentImageView = itemView.findViewById(R.id.iv_pager);
    // Images are requested only when me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(viewContext) returns true;
    // otherwise the page is added empty.
    if (me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(viewContext)) {
      ImageView imageViewGif = itemView.findViewById(R.id.iv_pager_gif);
      if (path.toLowerCase().contains(".gif")) {
        imageViewGif.setVisibility(View.VISIBLE);
        // This relies on createPage having just rebuilt gifSources from the same paths list.
        loadGif(gifSources.get(position),path,imageViewGif, itemView);
        currentImageView.setVisibility(View.GONE);
      }else {
        imageViewGif.setVisibility(View.GONE);
        currentImageView.setVisibility(View.VISIBLE);
      }
      RequestOptions options = new RequestOptions()
              .dontAnimate()
              .dontTransform()
              .override(800, 800)
              .placeholder(R.drawable.__picker_ic_photo_black_48dp)
              .error(R.drawable.__picker_ic_broken_image_black_48dp);
      // setDefaultRequestOptions changes the defaults of the shared RequestManager, so later
      // requests made through glideManager inherit these options.
      glideManager
        .setDefaultRequestOptions(options)
        .load(uri)
        .thumbnail(0.1f)
        .downloadOnly(new SimpleTarget<File>() {
          @Override
          public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            // The file arrives on the main thread after the download and is laid out by showFile's
            // fit-width scaling.
            showFile(resource, currentImageView);
          }
        });
    }
    currentImageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 兼容性处理
        if (viewContext instanceof Activity && !((Activity) viewContext).isFinishing()) {
          ((Activity) viewContext).onBackPressed();
        }
      }
    });
    currentImageView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (saveEnabled)
          showSaveDialog(path);
        return false;
      }
    });

    container.addView(itemView);
    return itemView;
  }

  /**
   * The dialog has one item, at position 0, which saves the image. It is kept in a field so
   * destroyItem can dismiss it.
   */
  private void showSaveDialog(final String path){
    ArrayList<String> dataList = new ArrayList<>();
    dataList.add(context.getString(R.string.savePhoto));

    selectionDialog = new NormalSelectionDialog.Builder(context)
            .setTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(context.getString(R.string.cancel))
            .setItemListener(new ButtonBindListener() {
              @Override
              public void bindButton(Button btnOne, int position) {
                if(position==0){
                  savePhoto(path);
                  selectionDialog.dismiss();
                }
              }
            }).setTouchOutside(true)
            .create();
    selectionDialog.setItems(dataList);
    try {
      if (context!=null){
        // Casting a context that is not an Activity throws; the catch reports that exception to
        // the crash reporter instead of showing the dialog.
        if (!((Activity)context).isFinishing()) {
          selectionDialog.show();
        }
      }
    }catch (Exception e){
      CrashReport.postCatchedException(e);
    }

  }

  private void showBitmap(final Bitmap bitmap, final SubsamplingScaleImageView imageView) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;

    try {
      WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      int screenWidth = windowManager.getDefaultDisplay().getWidth();
      // Posting defers the work until the view is laid out, so getHeight returns its measured
      // height.
      imageView.post(new Runnable() {
        @Override
        public void run() {
          int h = imageView.getHeight();
          int w = bitmap.getWidth();
          int hh = bitmap.getHeight();
          // s fits the bitmap to the screen width and is used as the initial, minimum and base
          // maximum scale.
          float s = 1.0f * screenWidth / w;
          // The double-tap scale is chosen as follows: if the fitted image is shorter than the
          // view and not taller than wide, zoom to fill the height; otherwise use 2s. Example:
          // screen width 1080, bitmap 800×600, view height 1920 gives s 1.35 and a double-tap
          // scale of 1920/600 = 3.2, below the max of 3.35.
          float scaleBig = (s * hh < h && hh<=w) ? (1.0f * h / hh)
                  :0;
          float scaleBig1 = (s * hh < h && hh>w) ? 2.0f * s : 0;
          float scale = (s * hh < h)
                  ? scaleBig == 0 ? scaleBig1 : scaleBig
                  :(s * hh >= h) ? (2 * s) : 2f;
          imageView.setMinimumScaleType(3);
          imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(s, new PointF(0,0), SubsamplingScaleImageView.ORIENTATION_0));
          imageView.setDoubleTapZoomStyle(1);
          //采取 2.0+最小缩放值
          imageView.setMaxScale(2f+s);
          imageView.setMinScale(s);
          imageView.setDoubleTapZoomScale(scale);
        }
      });
    }catch (Exception e){
      ToastUtils.showShortToast(context,"加载失败");
    }

  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof SubsamplingScaleImageView){
      SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)object;
      imageView.recycle();
      imageView.setOnLongClickListener(null);
    }
    if (object instanceof ImageView){
      glideManager.clear((ImageView)object);
    }
    if (object instanceof TouchImageView){
      glideManager.clear((TouchImageView)object);
    }
    if (selectionDialog!=null){
      if (selectionDialog.isShowing())
        selectionDialog.dismiss();
    }
    // Clears every pending progress message, including messages for other pages, because they
    // share one handler.
    if (progressHandler!=null)progressHandler.removeCallbacksAndMessages(null);
    // Each GIF page keeps its own subscription in its tag, so only this page's one is disposed.
    Object pageDisposable = ((View) object).getTag();
    if (pageDisposable instanceof Disposable && !((Disposable) pageDisposable).isDisposed()) ((Disposable) pageDisposable).dispose();
    // Unregisters the listener for the most recent GIF path, which may belong to another page.
    ProgressInterceptor.removeListener(currentUrl);
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // The page count follows paths directly; gifPaths only supplies placeholders.
    return paths.size();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    return createPage(container, position);
  }
}
