/*
 * RecyclerView subclass that, just before drawing each child, scales and fades it according to how
 * far its left edge is from the centred position. The result is a gallery look in which the middle
 * item is largest and most opaque. The transforms are recomputed on every draw pass, so they
 * follow scrolling without any scroll listener.
 */
package com.dralerex.drasalor.android.module_main.galleryRv;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GalleryRecyclerView 第一步：继承RecyclerView
 */

public class GalleryRecyclerView extends RecyclerView {

    private int intervalDistance = 0;      // item之间的间距
    /**
     * Lower bound of the scale formula, reached when an item's left edge is at -childWidth or at
     * parentWidth.
     */
    private float minScale = 0.1f;            // 设置最小缩放比率

    public GalleryRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 第二步：重写drawChild()方法
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        //item的宽度
        int childWidth = child.getWidth() - child.getPaddingLeft() - child.getPaddingRight();
        //item的高度
        int childHeight = child.getHeight() - child.getPaddingTop() - child.getPaddingBottom();

        //RecyclerView的宽度
        int parentWidth = getWidth();
        // This guard keeps offset positive, because childWidth excludes padding and so is never
        // larger than child.getWidth().
        if (parentWidth <= child.getWidth()){     //当RecyclerView宽度不大于Item宽度，直接调用父类的实现方法
            return super.drawChild(canvas, child, drawingTime);
        }

        float scaleRate;
        float alphaRate = 0.3f;

        //child居中时的left坐标
        int offset = (parentWidth - childWidth) / 2;
        //child绘制的left坐标
        int left = child.getLeft();

        // Opacity is 1 at the centred position and drops by 0.3 for each offset of distance.
        // Example: parentWidth 1000 and childWidth 400 give offset 300, so left 150 gives 1 -
        // 150*0.3/300 = 0.85.
        alphaRate = 1.0f - Math.abs(left - offset) * alphaRate / offset;  //计算item透明度

        // Scale peaks at 1 when centred. Example with minScale 0.1, parentWidth 1000 and
        // childWidth 400: left 300 gives 0.9*2*700/1400 + 0.1 = 1.0, and left 0 gives
        // 0.9*2*400/1400 + 0.1 ≈ 0.614.
        if (left <= offset) { // Left半屏
            scaleRate = (1.0f - minScale) * 2.0f * (left + childWidth) / (parentWidth + childWidth) + minScale;
        } else {    // Right半屏
            scaleRate = (1.0f - minScale) * 2.0f * (parentWidth - left) / (parentWidth + childWidth) + minScale;
        }

        //放大倍数：scaleRate渐变;透明度：alphaRate也是渐变变化
        child.setPivotX(childWidth/2);
        // The pivot sits at the centre of the padded content, so scaling shrinks the item toward
        // its middle.
        child.setPivotY((float)(childHeight/2));
        child.setScaleX(scaleRate);
        child.setScaleY(scaleRate);
        child.setAlpha(alphaRate);

        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Delegates unchanged, so children keep the default drawing order.
        return super.getChildDrawingOrder(childCount, i);
    }

    public int getIntervalDistance() {
        return intervalDistance;
    }
}
