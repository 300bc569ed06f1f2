/*
 * Turns a source (a File, path string, Uri, resource id or in-memory Bitmap) into a Glide request
 * and binds it to an ImageView. Only the options chained in between vary: cache bypass, fixed
 * size, crop or circle transformations, placeholder and error drawables, cross-fade, and a
 * listener or custom target. Every loader except loadAvatarDefault, which delegates, starts from
 * GlideApp.with on a given Context or on the view's own context and ends in into, so no state is
 * shared and no call order is needed. Avatar and head-icon helpers pick drawable ids from gender,
 * where 0 selects the boy or male set and any other value the other set, and branch on
 * TextUtils.isEmpty(path). Callback helpers use ImageViewTarget subclasses that write into the
 * view and then call LoadCallback, and RoundedCornerTransform redraws a bitmap inside a rounded
 * rectangle.
 */
package com.dralerex.drasalor.android.lib_common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;

import java.io.File;
import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Static helpers that each build one image request through GlideApp and hand it to an
 * ImageView. Most wrap the whole chain in try/catch, so an exception thrown while the chain runs
 * (for example a null view whose getContext() is called) is reported to CrashReport and not
 * rethrown. loadUrlWithError, loadBitmap and loadFileDirect have no try/catch, so their exceptions
 * reach the caller. Several resource loaders only print the stack trace and report nothing.
 */
public class GlideImageLoader {

    /**
     * skipMemoryCache(true) together with DiskCacheStrategy.NONE keeps the decoded image out of
     * both Glide caches, so each call decodes the file again and a file rewritten at the same path
     * shows its new content. listener(null) replaces any listener set earlier on the builder with
     * none; none was set here, so the load simply runs without one.
     */
    public static void loadFile(Context context, File file, ImageView mImageView) {
        try {
            GlideApp.with(context)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(null)
                    .into(mImageView);
        } catch (Exception e) {
            // printStackTrace writes the trace to standard error, then postCatchedException
            // reports the same exception without crashing the app.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same uncached file load as loadFile, but requestListener sees the success or failure first;
     * if it returns true from a callback, Glide does not hand the result to the view.
     */
    public static void loadFileWithListener(Context context, File file, ImageView mImageView,
                                            RequestListener<Drawable> requestListener) {
        try {
            GlideApp.with(context)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(requestListener)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * roundRadius is handed unchanged to RoundedCorners. bg_place_holder_recommend is set through placeholder before
     * the options are applied with apply().
     */
    public static void loadRoundedCorners(Context context, String path, ImageView mImageView, int roundRadius) {

        // Glide's RoundedCorners takes its radius in pixels. Because a transformation is set,
        // into(ImageView) does not add the crop it would otherwise pick from the view's scale
        // type, so the corners are rounded on the uncropped decoded image. The placeholder is
        // drawn as is, without rounding.
        try {
            GlideApp.with(context)
                    .load(path)
                    .placeholder(R.drawable.bg_place_holder_recommend)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(roundRadius)))
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Reports the outcome through callback, which is used without a null check. The chain ends in
     * into(Target) with its own target object instead of into(ImageView), so the drawable is written to the view by hand
     * in onResourceReady and setResource.
     */
    public static void loadBitmapWithCallback(Bitmap bitmap, final ImageView imageView, final LoadCallback callback) {
        // imageView.getContext() is read here, so a null imageView throws at once and is caught;
        // the target's callbacks below may run after this method has returned, and they are then
        // outside this try.
        try {
            GlideApp.with(imageView.getContext())
                    .load(bitmap)
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        // Overriding onResourceReady without calling super skips ImageViewTarget's
                        // own path, so no transition runs and an animatable drawable is not
                        // started; the drawable is set directly and only then is onSuccess called.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                      @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            callback.onSuccess();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // super.onLoadFailed runs before onFailure, so whatever the base class does with
                            // errorDrawable is finished when the callback fires.
                            super.onLoadFailed(errorDrawable);
                            callback.onFailure();
                        }

                        // ImageViewTarget calls setResource with null when a load starts, fails or
                        // is cleared, before it sets the placeholder or error drawable, so this
                        // must accept null.
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same chain as loadFile without listener. Failures go only to CrashReport, with no printed stack
     * trace.
     */
    public static void loadFileSilently(File file, ImageView mImageView) {
        try {
            GlideApp.with(mImageView.getContext())
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageView);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * width and height go unchanged to override.
     */
    public static void loadResized(String path, int width, int height, ImageView mImageView) {
        // override makes Glide size the request to width by height in pixels instead of waiting
        // for the view to be measured; for example 200 and 100 ask for a 200x100 target, and the
        // image is decoded for that size.
        try {
            GlideApp.with(mImageView.getContext())
                    .load(path)
                    .override(width, height)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Differs from loadResized only by transition with withCrossFade() and the listener passed to listener.
     */
    public static void loadResizedWithListener(String path, int width, int height, ImageView mImageView,
                                               RequestListener<Drawable> requestListener) {
        // withCrossFade animates the loaded drawable in with a fade instead of swapping it in at
        // once.
        try {
            GlideApp.with(mImageView.getContext())
                    .load(path)
                    .override(width, height)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(requestListener)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Plain load with Glide defaults: the string is resolved as whatever model Glide recognises,
     * such as a URL or file path, cached with the default strategy, and sized from the view.
     */
    public static void loadUrl(String path, ImageView mImageView) {
        try {
            GlideApp.with(mImageView.getContext())
                    .load(path)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same as loadUrl with requestListener attached; a null requestListener leaves the request
     * without one.
     */
    public static void loadUrlWithListener(String path, ImageView mImageView,
                                           RequestListener<Drawable> requestListener) {
        try {
            GlideApp.with(mImageView.getContext())
                    .load(path)
                    .listener(requestListener)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * DiskCacheStrategy.ALL stores both the fetched data and the decoded result on disk. An
     * errorRes of 0 sets no error drawable.
     */
    public static void loadUrlWithError(String path, int errorRes, ImageView mImageView) {
        GlideApp.with(mImageView.getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes)
                .into(mImageView);
    }

    /**
     * Glide's load(Bitmap) turns off disk caching for this request, so only the memory cache can
     * hold the result.
     */
    public static void loadBitmap(Bitmap bitmap, ImageView mImageView) {
        GlideApp.with(mImageView.getContext())
                .load(bitmap)
                .into(mImageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the original download and the decoded result on disk, so a
     * later request for the same path and size can skip both the fetch and the decode.
     */
    public static void loadUrlWithDiskCache(Context context, String path, int roundingRadius,
                                            ImageView mImageView) {
        try {
            GlideApp.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * gender 0 selects image_boy. Any other value, negative ones included, selects image_girl, and
     * the same id is used for both placeholder and error.
     */
    public static void loadAvatarByGender(final Context mContext, String path, int gender,
                                          ImageView mImageView) {
        try {
            // Placeholder and error drawables are not passed through circleCrop, so they appear
            // exactly as the drawable files are drawn; only the image loaded from path is cropped
            // to a circle.
            GlideApp.with(mContext)
                    .load(path)
                    .placeholder(gender == 0 ? R.drawable.image_boy : R.drawable.image_girl)
                    .circleCrop()
                    .error(gender == 0 ? R.drawable.image_boy : R.drawable.image_girl)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same gender choice as loadAvatarByGender. borderWidth is marked as a dimension resource id,
     * and it goes to GlideCircleTransform unchanged, as does borderColor.
     */
    public static void loadCircleAvatarByGender(final Context mContext, String path, int gender,
                                                ImageView mImageView, @DimenRes int borderWidth,
                                                int borderColor) {
        try {
            // transform with two transformations applies them in the order given: CircleCrop runs
            // first, and GlideCircleTransform receives the already cropped bitmap.
            GlideApp.with(mContext)
                    .load(path)
                    .placeholder(gender == 0 ? R.drawable.image_boy : R.drawable.image_girl)
                    .transform(new CircleCrop(), new GlideCircleTransform(mContext, borderWidth, borderColor))
                    .error(gender == 0 ? R.drawable.image_boy : R.drawable.image_girl)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * asBitmap() is called before load(path), so it applies to the request that load builds.
     */
    public static void loadUrlAsBitmap(String path, ImageView mImageView) {
        // asBitmap makes Glide decode to a Bitmap rather than a Drawable, so an animated GIF at
        // path shows only its first frame.
        try {
            GlideApp.with(mImageView.getContext())
                    .asBitmap()
                    .load(path)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Identical chain to loadFileSilently, so the file is decoded fresh on every call.
     */
    public static void loadFileDirect(File file, ImageView mImageView) {
        GlideApp.with(mImageView.getContext())
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView);
    }

    /**
     * Unlike loadCircleAvatarByGender, no CircleCrop runs first, so GlideCircleTransform receives
     * the bitmap as decoded. No placeholder or error drawable is set, and a caught exception is
     * reported without a printed trace.
     */
    public static void loadCircleUrl(final Context mContext, String path, ImageView mImageView,
                                     int borderWidth,
                                     int borderColor) {
        try {
            GlideApp.with(mContext)
                    .load(path)
                    .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                    .into(mImageView);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * The resource id is decoded and cropped to a circle by CircleCrop; no placeholder or error
     * drawable is set.
     */
    public static void loadResCircle(Context mContext, int resId, ImageView mImageView) {
        try {
            GlideApp.with(mContext)
                    .load(resId)
                    .transform(new CircleCrop())
                    .into(mImageView);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same as loadResCircle but the model is a Uri, such as a content or file Uri.
     */
    public static void loadUriCircle(Context mContext, Uri path, ImageView mImageView) {
        try {
            GlideApp.with(mContext)
                    .load(path)
                    .transform(new CircleCrop())
                    .into(mImageView);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same as loadResCircle with a string path as the model.
     */
    public static void loadUrlCircle(Context mContext, String path, ImageView mImageView) {
        try {
            GlideApp.with(mContext)
                    .load(path)
                    .transform(new CircleCrop())
                    .into(mImageView);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * resId follows gender only for an empty path; with a path, the error fallback is
     * head_icon_zhimei whatever the gender. For example gender 0 with a null path loads
     * head_icon_zhimei_male, while gender 0 with a path that fails shows head_icon_zhimei.
     */
    public static void loadHeadIcon(final Context mContext, String path, ImageView mImageView,
                                    int gender,
                                    int borderWidth, int borderColor) {
        try {
            int resId = gender == 0 ? R.drawable.head_icon_zhimei_male :
                    R.drawable.head_icon_zhimei;
            // TextUtils.isEmpty is true for both null and a zero-length string, so either one
            // takes the local branch.
            if (TextUtils.isEmpty(path)) {
                // The local icon is loaded as the model, not set as a placeholder, so it goes
                // through the same GlideCircleTransform that a remote image would.
                GlideApp.with(mContext)
                        .load(resId)
                        .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                        .into(mImageView);
            } else {
                int localResId = R.drawable.head_icon_zhimei;
                // The error drawable here is not transformed, unlike the icon loaded as the model
                // in the empty branch.
                GlideApp.with(mContext)
                        .load(path)
                        .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                        .error(localResId)
                        .into(mImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * width and height apply only in the empty-path branch. The path branch has no override call.
     */
    public static void loadAvatarWithCallback(final Context mContext, int width, int height,
                                              String path, int gender,
                                              final ImageView imageView,
                                              int borderWidth, int borderColor,
                                              final LoadCallback callback) {
        try {
            int resId = gender == 0 ? R.drawable.default_avatar_boy :
                    R.drawable.default_avatar_girl;
            // An empty path loads the gender's default avatar as the model, sized by override and
            // passed through GlideCircleTransform, so onSuccess fires once that local resource is
            // ready.
            if (TextUtils.isEmpty(path)) {
                GlideApp.with(mContext)
                        .load(resId)
                        .override(width, height)
                        .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                        .into(new ImageViewTarget<Drawable>(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable>
                                                  transition) {
                                imageView.setImageDrawable(resource);
                                callback.onSuccess();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // No error drawable is set in this branch, so super.onLoadFailed
                                // has none to show before onFailure fires.
                                super.onLoadFailed(errorDrawable);
                                callback.onFailure();
                            }

                            @Override
                            protected void setResource(@Nullable Drawable resource) {
                                imageView.setImageDrawable(resource);
                            }
                        });
            } else {
                // The path branch picks the _round variant as its error drawable, and that
                // drawable is shown without GlideCircleTransform, because Glide transforms only
                // the loaded resource.
                int roundResId = gender == 0 ? R.drawable.default_avatar_boy_round :
                        R.drawable.default_avatar_girl_round;
                GlideApp.with(mContext)
                        .load(path)
                        .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                        .error(roundResId)
                        .into(new ImageViewTarget<Drawable>(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable>
                                                  transition) {
                                imageView.setImageDrawable(resource);
                                callback.onSuccess();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Here super.onLoadFailed puts roundResId into the view before
                                // onFailure fires, so the caller sees the fallback already in
                                // place.
                                super.onLoadFailed(errorDrawable);
                                callback.onFailure();
                            }

                            @Override
                            protected void setResource(@Nullable Drawable resource) {
                                imageView.setImageDrawable(resource);
                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions raised while building or starting the request reach this catch;
            // calls made later by the targets are not covered.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * id is a boxed Integer and goes to Glide's load(Integer) overload, so it is treated as a
     * drawable resource id.
     */
    public static void loadResIdCircle(final Context mContext, Integer id, ImageView mImageView,
                                       int borderWidth, int borderColor) {
        try {
            GlideApp.with(mContext)
                    .load(id)
                    .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                    .into(mImageView);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * override fixes the request size before the transform, so GlideCircleTransform works on an
     * image decoded for width by height; radius is the extra fourth argument of its constructor.
     */
    public static void loadCircleResized(final Context mContext, String path, int width, int height,
                                         ImageView mImageView, int borderWidth, int borderColor, int
                                                 radius) {
        try {
            GlideApp.with(mContext)
                    .load(path)
                    .override(width, height)
                    .transform(new GlideCircleTransform(mContext, borderWidth, borderColor, radius))
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Delegates with a null listener, so the result matches loadAvatarWithListener with no one
     * notified.
     */
    public static void loadAvatarDefault(final Context mContext, String path, int gender,
                                         ImageView mImageView, @DimenRes int borderWidth, int borderColor) {
        loadAvatarWithListener(mContext, path, gender, mImageView, borderWidth, borderColor, null);
    }

    /**
     * listener is passed to listener in both branches. A null listener is passed along as is.
     */
    public static void loadAvatarWithListener(final Context mContext, String path, int gender,
                                              ImageView mImageView, @DimenRes int borderWidth,
                                              int borderColor,
                                              RequestListener<Drawable> listener) {
        try {
            int resId = gender == 0 ? R.drawable.default_avatar_boy : R.drawable
                    .default_avatar_girl;
            // Listener events also fire in the empty-path branch, where the loaded resource is the
            // gender's default avatar, so a success there does not mean anything was fetched from
            // a path.
            if (TextUtils.isEmpty(path)) {
                GlideApp.with(mContext)
                        .load(resId)
                        .listener(listener)
                        .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                        .into(mImageView);
            } else {
                int roundResId = gender == 0 ? R.drawable.default_avatar_boy_round : R.drawable
                        .default_avatar_girl_round;
                GlideApp.with(mContext)
                        .load(path)
                        .listener(listener)
                        .transform(new GlideCircleTransform(mContext, borderWidth, borderColor))
                        .error(roundResId)
                        .into(mImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * default_avatar_circle goes to placeholder in both branches. Only the path branch sets error, with the
     * gender's _round avatar.
     */
    public static void loadAvatarCircleDefault(final Context mContext, String path, int gender,
                                               ImageView mImageView) {
        try {
            int resId =
                    gender == 0 ? R.drawable.default_avatar_boy : R.drawable.default_avatar_girl;
            if (TextUtils.isEmpty(path)) {
                // default_avatar_circle shows until the local avatar is decoded and
                // circle-cropped; neither the placeholder nor the error drawable goes through
                // CircleCrop.
                GlideApp.with(mContext)
                        .load(resId)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCrop())
                        .into(mImageView);
            } else {
                int roundResId = gender == 0 ? R.drawable.default_avatar_boy_round : R.drawable
                        .default_avatar_girl_round;
                GlideApp.with(mContext)
                        .load(path)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCrop())
                        .error(roundResId)
                        .into(mImageView);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public static void loadAvatarCallback(final Context mContext, String path, int gender,
                                          final ImageView imageView,
                                          final LoadCallback callback) {
        try {
            int resId =
                    gender == 0 ? R.drawable.default_avatar_boy : R.drawable.default_avatar_girl;
            // Both branches write through custom targets as loadBitmapWithCallback does; only the
            // path branch also attaches a RequestListener.
            if (TextUtils.isEmpty(path)) {
                GlideApp.with(mContext)
                        .load(resId)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCrop())
                        .into(new ImageViewTarget<Drawable>(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable>
                                                  transition) {
                                imageView.setImageDrawable(resource);
                                callback.onSuccess();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                callback.onFailure();
                            }

                            @Override
                            protected void setResource(@Nullable Drawable resource) {
                                imageView.setImageDrawable(resource);
                            }
                        });
            } else {
                int roundResId = gender == 0 ? R.drawable.default_avatar_boy_round : R.drawable
                        .default_avatar_girl_round;
                GlideApp.with(mContext)
                        .load(path)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCrop())
                        .error(roundResId)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Logs whether this is the first resource for the request and
                                // which DataSource served it, such as the memory cache or a remote
                                // fetch, under the tag headImg.
                                LogUtils.d("headImg", "是否第一次:" + isFirstResource + " 来源：" + dataSource.toString());
                                // Returning false lets Glide go on to the target's
                                // onResourceReady, which sets the view and calls onSuccess;
                                // returning true would stop that.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                             Target<Drawable> target,
                                             boolean isFirstResource) {
                                // false here likewise lets the target's onLoadFailed run, so
                                // roundResId is shown and onFailure is called; the GlideException
                                // itself is not logged.
                                return false;
                            }
                        })
                        .into(new ImageViewTarget<Drawable>(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable>
                                                  transition) {
                                imageView.setImageDrawable(resource);
                                callback.onSuccess();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                callback.onFailure();
                            }

                            @Override
                            protected void setResource(@Nullable Drawable resource) {
                                imageView.setImageDrawable(resource);
                            }
                        });
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public static void loadHeadIconUrl(final Context mContext, String path, ImageView mImageView) {

        try {
            // head_icon_zhimei is both the model for an empty path and the error drawable for a
            // failed path. Only in the first case is it circle-cropped, while
            // default_avatar_circle is the placeholder in both.
            int resId = R.drawable.head_icon_zhimei;
            if (TextUtils.isEmpty(path)) {
                GlideApp.with(mContext)
                        .load(resId)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCrop())
                        .into(mImageView);
            } else {
                GlideApp.with(mContext)
                        .load(path)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCrop())
                        .error(resId)
                        .into(mImageView);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public static void loadResAsBitmap(final Context mContext, Integer path, ImageView imageView) {
        try {
            // asGif asks Glide for a GifDrawable, so the resource must be a GIF for the load to
            // succeed, and no error drawable is set for other formats. Disk caching is off, while
            // the memory cache stays in use.
            GlideApp.with(mContext)
                    .asGif()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource id counterpart of loadResized: imgId is decoded for width by height using the
     * view's context.
     */
    public static void loadResResized(int imgId, int width, int height, ImageView mImageView) {
        try {
            GlideApp.with(mImageView.getContext())
                    .load(imgId)
                    .override(width, height)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Like loadResResized plus requestListener; a caught exception is only printed.
     */
    public static void loadResResizedWithListener(int path,
                                                  int width,
                                                  int height,
                                                  ImageView mImageView,
                                                  RequestListener<Drawable> requestListener) {
        try {
            GlideApp.with(mImageView.getContext())
                    .load(path)
                    .override(width, height)
                    .listener(requestListener)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResNoCache(int imgId, ImageView mImageView) {
        // 0 is never a valid Android resource id, so returning early starts no request and leaves
        // whatever the view already shows untouched.
        if (imgId == 0) return;
        try {
            // The one-argument override sets width and height alike, so with SIZE_ORIGINAL the
            // resource is decoded at its full size, not scaled to the view. No skipMemoryCache or
            // diskCacheStrategy call is made, so Glide's default caching applies.
            GlideApp.with(mImageView.getContext())
                    .load(imgId)
                    .override(Integer.MIN_VALUE) // Target.SIZE_ORIGINAL
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadResResized, except that the request manager comes from context rather than from
     * the view.
     */
    public static void loadResSized(Context context, int path, int width, int height,
                                    ImageView mImageView) {
        try {
            GlideApp.with(context)
                    .load(path)
                    .override(width, height)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadResized but for an in-memory Bitmap. listener gets null.
     */
    public static void loadBitmapSized(Context context, int width, int height, Bitmap bitmap,
                                       ImageView mImageView) {
        try {
            // As with any load(Bitmap) request, disk caching is off, so override only shapes the
            // decode kept in memory.
            GlideApp.with(context)
                    .load(bitmap)
                    .override(width, height)
                    .listener(null)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * override comes before skipMemoryCache and diskCacheStrategy here. The other file loaders call neither override nor listener in this order.
     */
    public static void loadFileSized(Context context, int width, int height, File file,
                                     ImageView mImageView) {
        try {
            // With both caches skipped, width by height only shapes this one decode; nothing from
            // it is reused by a later call.
            GlideApp.with(context)
                    .load(file)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(null)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Same 0 guard as loadResNoCache. transition is applied before override.
     */
    public static void loadResNoCacheCrossFade(Context context, int imgId, ImageView mImageView) {
        if (imgId == 0) return;
        try {
            // The crossfade runs when the full-size resource is shown; caching stays at Glide's
            // defaults, as in loadResNoCache.
            GlideApp.with(context)
                    .load(imgId)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .override(Integer.MIN_VALUE) // Target.SIZE_ORIGINAL
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No cache option is chained; Glide's load(Bitmap) already disables disk caching, and the
     * memory cache stays in use.
     */
    public static void loadBitmapNoCache(Context context, Bitmap bitmap, ImageView mImageView) {
        try {
            GlideApp.with(context)
                    .load(bitmap)
                    .listener(null)
                    .into(mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Draws the source into a same-sized bitmap filled only inside a rounded rectangle, so pixels
     * beyond the corners stay transparent; outWidth and outHeight are ignored, so no scaling
     * happens.
     */
    public static class RoundedCornerTransform extends BitmapTransformation {

        // Each instance keeps its own radius.
        private float radius;

        public RoundedCornerTransform() {
            // The default radius is 4.
            this(4);
        }

        /**
         * radius is in pixels of the source bitmap and is widened from int to float for
         * drawRoundRect.
         */
        public RoundedCornerTransform(int radius) {
            super();
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Only the pool and the source are used, so the result always has the source's width
            // and height.
            return roundBitmap(pool, toTransform);
        }


        private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {

            if (source == null) {
                return null;
            }

            // pool.get tries to reuse a recycled ARGB_8888 bitmap of the exact source size,
            // cleared to transparent; ARGB_8888 keeps the alpha channel that the cut corners need.
            // A fresh bitmap is created if the pool returns null.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the source's pixels at the same coordinates, so filling the
            // rectangle copies the image; CLAMP only matters beyond the source edges, which the
            // rectangle never reaches.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Anti-aliasing smooths the curved corner edges.
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // For a 200x100 source and the default radius 4, the rectangle spans 0,0 to 200,100
            // and each corner is a quarter circle of radius 4 pixels; a radius of 50 would round
            // both short sides into semicircles.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

    /**
     * Called from the custom targets above. onSuccess comes after the drawable is set in the view,
     * and onFailure comes after super.onLoadFailed.
     */
    public interface LoadCallback {
        /**
         * Called after setImageDrawable in onResourceReady; in the empty-path branches it also
         * fires when the default avatar resource loads.
         */
        public void onSuccess();

        /**
         * Called after super.onLoadFailed, which may already have put an error drawable in the
         * view.
         */
        public void onFailure();
    }
}
