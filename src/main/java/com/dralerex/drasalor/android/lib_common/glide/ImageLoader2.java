/*
 * Offers static overloads for loading network, resource, gallery and avatar images into an
 * ImageView. Most of them pass their arguments straight to a GlideImageLoader method, and several
 * different names reach the same method. Two overloads drive GlideApp directly. One loads a
 * gallery Uri. The other cuts a scrolling background strip out of a drawable.
 */
package com.dralerex.drasalor.android.lib_common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 图片加载的常用入口，按参数类型分派到 GlideImageLoader
 */
public final class ImageLoader2 {

    /**
     * Static methods only; the private constructor stops instances being made.
     */
    private ImageLoader2() {
    }

    /**
     * 网络图片
     */
    public static void loadImage(String url, ImageView imageView) {
        GlideImageLoader.loadUrl(url, imageView);
    }

    /**
     * 本地资源图片，原尺寸
     */
    public static void loadImage(@DrawableRes int resId, ImageView imageView) {
        // Goes to the same GlideImageLoader.loadResNoCache as loadResource(int, ImageView) and
        // loadDrawable, so all three behave the same.
        GlideImageLoader.loadResNoCache(resId, imageView);
    }

    public static void loadImage(Context context, @DrawableRes int resId, ImageView imageView) {
        // Same target as loadResource(Context, int, ImageView).
        GlideImageLoader.loadResAsBitmap(context, resId, imageView);
    }

    /**
     * 本地相册选取的图片
     */
    public static void loadImage(Context context, Uri uri, ImageView imageView) {
        // A failure raised while the request is being built or started is printed and sent to
        // Bugly as a caught exception, so the caller never sees it.
        try {
            GlideApp.with(context).load(uri).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public static void loadImage(String url, int width, int height, ImageView imageView) {
        // loadResizedImage reaches the same GlideImageLoader.loadResized, so the two are
        // interchangeable.
        GlideImageLoader.loadResized(url, width, height, imageView);
    }

    public static void load(String url, int width, int height, ImageView imageView,
                            RequestListener<Drawable> listener) {
        GlideImageLoader.loadResizedWithListener(url, width, height, imageView, listener);
    }

    public static void loadResizedImage(String url, int width, int height, ImageView imageView) {
        GlideImageLoader.loadResized(url, width, height, imageView);
    }

    public static void loadResource(@DrawableRes int resId, ImageView imageView) {
        GlideImageLoader.loadResNoCache(resId, imageView);
    }

    public static void loadResource(Context context, @DrawableRes int resId, ImageView imageView) {
        GlideImageLoader.loadResAsBitmap(context, resId, imageView);
    }

    public static void loadResource(@DrawableRes int resId, int width, int height, ImageView imageView) {
        // Uses loadResResized, while the Context overload below uses a separate loadResSized. The
        // two sized resource overloads do not share one implementation, and the same holds for
        // loadSized.
        GlideImageLoader.loadResResized(resId, width, height, imageView);
    }

    public static void loadResource(Context context, @DrawableRes int resId, int width, int height,
                                    ImageView imageView) {
        GlideImageLoader.loadResSized(context, resId, width, height, imageView);
    }

    public static void loadDrawable(@DrawableRes int resId, ImageView imageView) {
        GlideImageLoader.loadResNoCache(resId, imageView);
    }

    public static void loadSized(@DrawableRes int resId, int width, int height, ImageView imageView) {
        GlideImageLoader.loadResResized(resId, width, height, imageView);
    }

    /**
     * 背景图按宽度等比缩放后，从 offsetY 处起裁出与控件等高的一段，
     * 页面滚动时传入不同的 offsetY 即可让背景跟随移动
     */
    public static void loadBackground(@DrawableRes int resId, int width, int offsetY,
                                      ImageView imageView) {
        try {
            // Loads the drawable as a Bitmap into a custom target instead of the ImageView,
            // because the strip is cropped by hand before it is shown.
            GlideApp.with(imageView.getContext())
                    .asBitmap()
                    .load(resId)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // Scales the drawable to the given width and keeps its aspect ratio.
                            // Example: 1080x3240 at width 540 gives scaledHeight round(3240 * 540
                            // / 1080) = 1620.
                            int scaledHeight = Math.round(resource.getHeight() * (float) width / resource.getWidth());
                            Bitmap scaled = Bitmap.createScaledBitmap(resource, width, scaledHeight, true);
                            // Clamps offsetY to the range 0 to scaledHeight - 1 so the crop always
                            // starts inside the image and keeps at least one row. With
                            // scaledHeight 1620, offsetY 2000 becomes 1619 and -5 becomes 0.
                            int top = Math.max(0, Math.min(offsetY, scaledHeight - 1));
                            // Takes the view's height where it is known, capped by the rows left
                            // below top. Example: view 800 and top 300 give min(800, 1320) = 800.
                            // If the view is not laid out yet (height 0), the whole rest of the
                            // image from top is used.
                            int height = imageView.getHeight() > 0
                                    ? Math.min(imageView.getHeight(), scaledHeight - top) : scaledHeight - top;
                            // The x range is 0 to width, which exactly matches the scaled bitmap's
                            // width, so only the vertical range needs clamping.
                            Bitmap part = Bitmap.createBitmap(scaled, 0, top, width, height);
                            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), part));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Shows whatever placeholder Glide passes when the request is cleared,
                            // which may be null, in place of the cropped strip.
                            imageView.setImageDrawable(placeholder);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 圆形头像，无地址时按性别显示默认头像
     */
    public static void loadAvatar(Context context, String url, int gender, ImageView imageView) {
        GlideImageLoader.loadAvatarCircleDefault(context, url, gender, imageView);
    }

    /**
     * 带描边的圆形头像
     */
    public static void loadAvatar(Context context, String url, int gender, ImageView imageView,
                                  @DimenRes int borderWidth, int borderColor) {
        GlideImageLoader.loadAvatarDefault(context, url, gender, imageView, borderWidth, borderColor);
    }

    /**
     * 成员头像（体验成员用默认的成员头像）
     */
    public static void loadVirtualAvatar(Context context, String url, ImageView imageView, int gender,
                                         @DimenRes int borderWidth, int borderColor) {
        // The argument order differs from loadAvatar: imageView comes before gender here, and it
        // is passed on in that order.
        GlideImageLoader.loadHeadIcon(context, url, imageView, gender, borderWidth, borderColor);
    }

    public static void loadHeadImage(Context context, String url, int gender, ImageView imageView) {
        GlideImageLoader.loadAvatarByGender(context, url, gender, imageView);
    }

    public static void loadHeadImage(Context context, String url, int gender, ImageView imageView,
                                     GlideImageLoader.LoadCallback callback) {
        GlideImageLoader.loadAvatarCallback(context, url, gender, imageView, callback);
    }

    public static void loadHeadImage(Context context, String url, int gender, ImageView imageView,
                                     @DimenRes int borderWidth, int borderColor) {
        GlideImageLoader.loadCircleAvatarByGender(context, url, gender, imageView, borderWidth, borderColor);
    }

    /**
     * 指定尺寸的描边头像，加载结果通过 callback 返回
     */
    public static void loadBorderedHeadImage(Context context, int width, int height, String url,
                                             int gender, ImageView imageView,
                                             @DimenRes int borderWidth, int borderColor,
                                             GlideImageLoader.LoadCallback callback) {
        // The width and height are passed on together with the border and callback, and this class
        // does not check them.
        GlideImageLoader.loadAvatarWithCallback(context, width, height, url, gender, imageView,
                borderWidth, borderColor, callback);
    }

    /**
     * 相册或拍照得到的圆形头像
     */
    public static void loadUri(Context context, Uri uri, ImageView imageView) {
        GlideImageLoader.loadUriCircle(context, uri, imageView);
    }

    /**
     * 本地路径或地址的圆形头像
     */
    public static void loadPath(Context context, String path, ImageView imageView) {
        GlideImageLoader.loadUrlCircle(context, path, imageView);
    }
}
