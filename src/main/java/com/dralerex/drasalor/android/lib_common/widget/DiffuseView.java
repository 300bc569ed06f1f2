/*
 * Animates a sonar-like pulse: ring outlines centred in the view grow outward and fade, with an
 * optional bitmap drawn over the centre. Two parallel lists hold each ring's alpha and radius
 * offset at the same index. onDraw draws every ring, advances it, spawns and trims rings, then
 * posts another redraw 10 ms later while running is true. running starts true, so the first draw
 * starts the loop without start().
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 声纳
 */

public class DiffuseView extends View {
    private Paint paint;
    private int color;
    private int coreColor;
    private float coreRadius;
    /**
     * Index i of alphas and radii describes the same ring; both lists must be changed together,
     * with the oldest ring first.
     */
    private List<Integer> alphas;
    private List<Integer> radii;
    private Integer maxWidth;
    private Bitmap coreBitmap;
    private boolean running;
    private int diffuseWidth;

    public DiffuseView(Context context) {
        this(context, null);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);//消除锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_1));     //设置圆环的宽度

        // Seeds four rings spaced 100 px apart, the outermost faintest.
        alphas.add(0x56);
        alphas.add(0x8e);
        alphas.add(0xc7);
        alphas.add(0xff);
        radii.add(300);
        radii.add(200);
        radii.add(100);
        radii.add(0);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        invalidate();
    }

    /**
     * Only clears the flag; a redraw already posted still runs once and then stops reposting.
     */
    public void stop() {
        running = false;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(color);
        //画扩散圆
        for (int i = 0; i < alphas.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            //半径设置
            Integer radius = radii.get(i);
            // Each ring is drawn at coreRadius plus its own offset, so rings start at the edge of
            // the core.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius + radius, paint);
            if (alpha > 0 && radius < maxWidth) {
                // Alpha falls linearly with the radius read before this step's growth and reaches
                // zero at maxWidth / 2.4; with maxWidth 1500 that is radius 625. A ring whose
                // alpha is no longer positive, or whose radius reaches maxWidth, stops growing.
                alpha = (int) (255f - radius * 255f / maxWidth * 2.4f);
                alphas.set(i, alpha);
                radii.set(i, radius + 2);
            }
        }
        // A new ring spawns once the newest one reaches diffuseWidth. Radii step by 2 from 0, so
        // an odd diffuseWidth is reached one pixel past it.
        if (radii.get(radii.size() - 1) >= diffuseWidth) {
            alphas.add(0xff);
            radii.add(0);
        }
        // Once the list reaches 10 rings, the oldest pair is dropped, leaving 9.
        if (radii.size() >= 10) {
            radii.remove(0);
            alphas.remove(0);
        }
        //画中心图片
        paint.setAlpha(255);
        paint.setColor(coreColor);
        if (coreBitmap != null) {
            canvas.drawBitmap(coreBitmap, getWidth() / 2 - coreBitmap.getWidth() / 2, getHeight() / 2 - coreBitmap.getHeight() / 2, paint);
        }

        // Each frame moves the growing rings outward by 2 px.
        if (running) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Replaces maxWidth from the attributes or setMaxWidth with the larger side on every size
        // change; a setMaxWidth call made after layout holds until the next change.
        maxWidth = Math.max(w, h);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    public void setCoreImage(int coreImage) {
        coreBitmap = BitmapFactory.decodeResource(getResources(), coreImage);
    }

    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        color = getResources().getColor(R.color.color_98E5C4);
        coreColor = getResources().getColor(R.color.color_98E5C4);
        coreRadius = 150;
        maxWidth = 255;
        running = true;
        alphas = new ArrayList<>();
        radii = new ArrayList<>();
        initPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyleAttr, 0);
        this.color = typedArray.getColor(R.styleable.DiffuseView_diffuse_color, color);
        this.coreColor = typedArray.getColor(R.styleable.DiffuseView_diffuse_coreColor, coreColor);
        // Pixel defaults used when the attributes are absent: spacing 180, core radius 100,
        // maxWidth 1500.
        diffuseWidth = typedArray.getDimensionPixelOffset(R.styleable.DiffuseView_diffuse_width, 180);
        this.coreRadius = typedArray.getDimensionPixelOffset(R.styleable.DiffuseView_diffuse_core_radius, 100);
        this.maxWidth = typedArray.getDimensionPixelOffset(R.styleable.DiffuseView_diffuse_max_width, 1500);
        typedArray.recycle();
    }
}
