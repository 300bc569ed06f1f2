/*
 * Builds an avatar from two stacked image views: a full-size center-cropped picture and a badge
 * pinned to the bottom-right corner, with an optional ring drawn around them. Callers load images
 * through the two getters, and the border setters restyle the shared paint and redraw. The badge
 * size follows the view size, so it is recomputed whenever the size changes.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 用户头像：大图为头像，右下角小图为身份标识，外圈可描边
 */
public class IdentityImageView extends FrameLayout {

    /**
     * Fills the whole frame; its padding equals the border width, so the picture sits inside the
     * ring.
     */
    private final ImageView bigImageView;
    /**
     * Starts at 0x0 and gets its real size from onSizeChanged.
     */
    private final ImageView smallImageView;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero means no ring; dispatchDraw checks it before drawing.
     */
    private int borderWidth;

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        bigImageView = new ImageView(context);
        bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bigImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        smallImageView = new ImageView(context);
        smallImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(smallImageView, new LayoutParams(0, 0, Gravity.END | Gravity.BOTTOM));
    }

    public ImageView getBigImageView() {
        return bigImageView;
    }

    public ImageView getSmallImageView() {
        return smallImageView;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        // Insetting the picture by the stroke width keeps it from covering the ring, which is
        // drawn before the children.
        int padding = borderWidth;
        bigImageView.setPadding(padding, padding, padding, padding);
        invalidate();
    }

    public void setBorderColor(@ColorRes int colorRes) {
        borderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * 身份标识占边长的三分之一
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 90x120 view gets a 30x30 badge.
        int badgeSize = Math.min(w, h) / 3;
        LayoutParams params = (LayoutParams) smallImageView.getLayoutParams();
        // Comparing widths stops an endless loop, because the relayout this triggers calls
        // onSizeChanged again with the same size.
        if (params.width != badgeSize) {
            params.width = badgeSize;
            params.height = badgeSize;
            // The params are updated at once, but setLayoutParams is posted so the resize is
            // requested after the current layout pass instead of during it.
            post(new Runnable() {
                @Override
                public void run() {
                    smallImageView.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (borderWidth > 0) {
            // The stroke is centered on the circle's path, so the radius is pulled in by half the
            // width on each side; on a 100-pixel view with a 4-pixel border the radius is 48 and
            // the stroke covers 46 to 50.
            float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
        }
        // Drawing the ring before the children puts the images on top of it.
        super.dispatchDraw(canvas);
    }
}
