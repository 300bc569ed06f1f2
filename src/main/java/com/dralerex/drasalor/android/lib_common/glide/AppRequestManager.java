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

  public AppRequestManager(
          @NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Options reaching the base class through X are always AppRequestOptions: an instance of that
   * type passes through unchanged, and any other RequestOptions is first applied onto a fresh
   * AppRequestOptions.
   */
  @Override
  protected void X(@NonNull RequestOptions toSet) {
    if (toSet instanceof AppRequestOptions) {
      super.X(toSet);
    } else {
      super.X(new AppRequestOptions().a(toSet));
    }
  }

  /**
   * Overridden only to narrow the return type, so chained calls keep AppRequestManager; the cast
   * throws ClassCastException if the base call returns another type.
   */
  @Override
  @NonNull
  public AppRequestManager r(RequestListener<Object> listener) {
    return (AppRequestManager) super.r(listener);
  }

  /**
   * Narrows the return type like r, and holds this manager's lock for the call.
   */
  @NonNull
  @Override
  public synchronized AppRequestManager s(@NonNull RequestOptions options) {
    return (AppRequestManager) super.s(options);
  }

  /**
   * Every builder this manager creates directly is an AppRequestBuilder of the requested resource
   * class.
   */
  @CheckResult
  @NonNull
  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> t(@NonNull Class<ResourceType> resourceClass) {
    return new AppRequestBuilder<>(d, this, resourceClass, e);
  }

  /**
   * The downcasts in the typed loaders below succeed only when the inherited method returns an
   * AppRequestBuilder; otherwise they throw ClassCastException.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Bitmap> u() {
    return (AppRequestBuilder<Bitmap>) super.u();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> v() {
    return (AppRequestBuilder<Drawable>) super.v();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<File> w() {
    return (AppRequestBuilder<File>) super.w();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<GifDrawable> x() {
    return (AppRequestBuilder<GifDrawable>) super.x();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<File> A(@Nullable Object model) {
    return (AppRequestBuilder<File>) super.A(model);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<File> B() {
    return (AppRequestBuilder<File>) super.B();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> k(@Nullable Bitmap bitmap) {
    return (AppRequestBuilder<Drawable>) super.k(bitmap);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> f(@Nullable Drawable drawable) {
    return (AppRequestBuilder<Drawable>) super.f(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> c(@Nullable Uri uri) {
    return (AppRequestBuilder<Drawable>) super.c(uri);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> e(@Nullable File file) {
    return (AppRequestBuilder<Drawable>) super.e(file);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> o(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.o(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> n(@Nullable Object model) {
    return (AppRequestBuilder<Drawable>) super.n(model);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> q(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) super.q(string);
  }

  /**
   * Kept deprecated so callers of the URL overload still get the warning.
   */
  @CheckResult
  @Deprecated
  @Override
  public AppRequestBuilder<Drawable> b(@Nullable URL url) {
    return (AppRequestBuilder<Drawable>) super.b(url);
  }

  @Override
  @CheckResult
  public @NonNull
  AppRequestBuilder<Drawable> d(@Nullable byte[] model) {
    return (AppRequestBuilder<Drawable>) super.d(model);
  }

  @NonNull
  @Override
  public synchronized AppRequestManager V(@NonNull RequestOptions defaultOptions) {
    return (AppRequestManager) super.V(defaultOptions);
  }

}
