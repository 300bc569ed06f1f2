/*
 * Extends Glide's RequestManager so that every fluent call hands back the app's own
 * AppRequestManager and AppRequestBuilder types, letting chained calls keep the extended API. The
 * builder for each request comes from as(), which constructs an AppRequestBuilder directly. The
 * other as*, download and load overrides call the base implementation and cast its result, which
 * relies on the base class creating its builders through as(). Default options pass through
 * setRequestOptions, which keeps them typed as AppRequestOptions.
 */
package com.dralerex.drasalor.android.lib_common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 扩展对象
 */
public class AppRequestManager extends RequestManager {

  /**
   * Passes the four collaborators to the base manager unchanged; this subclass adds no fields of
   * its own.
   */
  public AppRequestManager(
          @NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Options reaching the base class through setRequestOptions are always AppRequestOptions: an instance of that
   * type passes through unchanged, and any other RequestOptions is first applied onto a fresh
   * AppRequestOptions.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    if (toSet instanceof AppRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      // For example, a plain RequestOptions carrying centerCrop is applied onto an empty
      // AppRequestOptions, so the stored defaults keep the app type with the same settings.
      super.setRequestOptions(new AppRequestOptions().apply(toSet));
    }
  }

  @Override
  @NonNull
  public AppRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
    // The cast holds because the base method returns this manager itself.
    return (AppRequestManager) super.addDefaultRequestListener(listener);
  }

  /**
   * Narrows the return type like addDefaultRequestListener, and holds this manager's lock for the call.
   */
  @NonNull
  @Override
  public synchronized AppRequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
    return (AppRequestManager) super.applyDefaultRequestOptions(options);
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Only this method constructs an AppRequestBuilder. It uses the base class's glide and context
    // fields and this manager, so requests built here are tracked by it.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    // The base asBitmap obtains its builder from as(Bitmap.class), so the object it returns is an
    // AppRequestBuilder and the cast succeeds.
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<File> asFile() {
    return (AppRequestBuilder<File>) super.asFile();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<GifDrawable> asGif() {
    return (AppRequestBuilder<GifDrawable>) super.asGif();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<File> download(@Nullable Object model) {
    // Yields a File builder for the given model, reached through as() like the other builders.
    return (AppRequestBuilder<File>) super.download(model);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<File> downloadOnly() {
    return (AppRequestBuilder<File>) super.downloadOnly();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
    // Each load overload goes through the base class's asDrawable path, so it returns a
    // Drawable-typed AppRequestBuilder with the model already set.
    return (AppRequestBuilder<Drawable>) super.load(bitmap);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
    return (AppRequestBuilder<Drawable>) super.load(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
    return (AppRequestBuilder<Drawable>) super.load(uri);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable File file) {
    return (AppRequestBuilder<Drawable>) super.load(file);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    // A null resource id is accepted here and handed to the base class unchanged.
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable Object model) {
    return (AppRequestBuilder<Drawable>) super.load(model);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) super.load(string);
  }

  @CheckResult
  @Deprecated
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable URL url) {
    // Deprecated only to mirror the base overload it overrides.
    return (AppRequestBuilder<Drawable>) super.load(url);
  }

  @Override
  @CheckResult
  public @NonNull
  AppRequestBuilder<Drawable> load(@Nullable byte[] model) {
    // Byte-array models follow the same Drawable path as the other load overloads.
    return (AppRequestBuilder<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  public synchronized AppRequestManager setDefaultRequestOptions(@NonNull RequestOptions defaultOptions) {
    // Unlike applyDefaultRequestOptions, this replaces the defaults outright, and the new options
    // go through setRequestOptions, so they are wrapped as AppRequestOptions there.
    return (AppRequestManager) super.setDefaultRequestOptions(defaultOptions);
  }

}
