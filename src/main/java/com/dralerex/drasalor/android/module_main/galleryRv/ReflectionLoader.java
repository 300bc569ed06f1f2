/*
 * Loads an image through Glide as a bitmap, then builds a taller bitmap holding the original, a
 * small gap and a mirrored strip of its bottom part shaded by a gradient. That composite is
 * delivered to the caller's target. loadReflection wraps the caller's target in an internal one,
 * so the caller never receives the plain image, and all drawing runs in the wrapper's
 * onResourceReady.
 */
package com.dralerex.drasalor.android.module_main.galleryRv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 倒影
 */

public class ReflectionLoader {

    /**
     * With 0.2, a 200 px-high image yields a 40 px reflection taken from its bottom 40 rows.
     */
    private static final float REFLECTION_RATIO = 0.2f;//倒影比例
    private static final int REFLECTION_GAP = 2;    //原图和倒影图之间的间隙

    public void loadReflection(String url, View view, SimpleTarget<Bitmap> target){

        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 获得拿到原始图片，绘制倒影和遮罩
                drawReflection(resource, target);
            }
        };
        // Every load is rounded with a 20 px corner radius, caches the source data on disk, and is
        // requested at 150 by 200 before the reflection is drawn.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .diskCacheStrategy(DiskCacheStrategy.DATA).override(150,200);

        Glide.with(view).asBitmap().load(url).apply(options).into(simpleTarget);
    }

    /*
     * 绘制原图、倒影和遮罩，结果交给orgTarget
     */
    private void drawReflection(Bitmap orgBitmap, SimpleTarget<Bitmap> orgTarget){
        int viewWidth = orgBitmap.getWidth();
        int orgHeight = orgBitmap.getHeight();
        // Truncated to int. The composite height adds the same ratio plus REFLECTION_GAP: for a
        // 200 px image, 200 + 40 + 2 = 242 px.
        int reflectViewHeight = (int)(REFLECTION_RATIO * orgHeight);
        //创建一个位图对象
        Bitmap reflectBitmap = Bitmap.createBitmap(viewWidth, (int)((1 + REFLECTION_RATIO) * orgHeight + REFLECTION_GAP), orgBitmap.getConfig());
        // The canvas draws into the composite, with the original placed at its top-left corner.
        Canvas canvas = new Canvas(reflectBitmap);
        canvas.drawBitmap(orgBitmap, 0, 0, null);

        //倒影（截图原图倒影比例的位图图像）
        Matrix matrix = new Matrix();
        // Scale (1, -1) flips the strip vertically, so the original's bottom row becomes the
        // reflection's top row, just under the gap.
        matrix.setScale(1, -1);
        Bitmap reflectionBitmap = Bitmap.createBitmap(orgBitmap,
                0,
                (int)((1 - REFLECTION_RATIO) * orgHeight),
                viewWidth,
                reflectViewHeight,
                matrix,         // 矩阵
                false);      // 是否过滤
        // The reflection starts below the original plus the gap, at y = orgHeight + 2.
        canvas.drawBitmap(reflectionBitmap, 0, orgHeight + REFLECTION_GAP, null);

        //绘制遮罩(线性渐变)
        LinearGradient shader = new LinearGradient(0,
                0,
                0,
                reflectionBitmap.getHeight(),
                0x00ffffff,      // 可以设置倒影渐到的颜色
                0x50ffffff,
                Shader.TileMode.MIRROR);
        // The gradient spans y 0 to the reflection height and mirrors beyond that. The rectangle
        // it fills starts at orgHeight + REFLECTION_GAP, so the shading there follows the mirrored
        // repetition.
        Paint paint = new Paint();
        paint.setShader(shader);
        // MULTIPLY combines the gradient with the reflection pixels already on the canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));    // 原图和倒影混合模式
        canvas.drawRect(0, orgHeight + REFLECTION_GAP, viewWidth, reflectBitmap.getHeight(), paint);    // 绘制倒影的区域

        // Delivered with a null transition; the caller's target receives only the composite.
        orgTarget.onResourceReady(reflectBitmap, null);
    }

}
