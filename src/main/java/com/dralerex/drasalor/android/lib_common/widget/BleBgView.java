/*
 * Draws expanding, fading white rings around the view's centre as a repeating ripple. Two parallel
 * lists hold each ring's extra radius and its alpha. Every onDraw paints each ring at baseRadius
 * plus its radius, grows the ring and fades it by ringStep, adds a fresh ring once the newest one
 * passes maxRadius, drops the oldest when eight exist, and schedules the next frame after
 * frameDelay ms. onSizeChanged supplies the centre point.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class BleBgView extends View {
    //绘图的Paint
    private Paint strokePaint;
    //描边的paint
    private Paint ringPaint;
    //底部圆的半径
    private int baseRadius = 100;
    //波纹圆环半径间隔比例
    private int ringStep = 5;
    //扩散圆半径的最大值
    private int maxRadius = 80;
    //刷新间隔 ms
    private int frameDelay = 80;
    //每片波纹半径
    private List<Integer> radiusList = new ArrayList<>();
    //每片波纹透明度
    private List<Integer> alphaList = new ArrayList<>();
    //背景透明扩散圆
    private Paint alphaPaint;
    //当前圆心xy坐标
    private float centerX;
    private float centerY;

    public BleBgView(Context context) {
        this(context, null);
    }

    public BleBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Seeds each list with one ring at radius 0 and alpha 255; onDraw reads the last radius, so
     * the lists must never be empty.
     */
    private void initPaints(Context context) {
        /**************************circle static********************************/
        //初始化
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.white));

        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);//绘制空心圆

        /*****************************ripples********************************/
        baseRadius = 130;
        // These replace the field defaults. With a step of 15, the newest ring passes 140 after 10
        // frames (radius 150), so a new ring starts about every 800 ms at the 80 ms frame delay.
        maxRadius = 140;
        ringStep = 15;
        //初始化画笔
        ringPaint = new Paint();
        ringPaint.setColor(ContextCompat.getColor(context, R.color.white));
        //抗锯齿
        ringPaint.setAntiAlias(true);
        //设置画笔的样式为描边
        ringPaint.setStyle(Paint.Style.STROKE);
        //扩散波纹透明度初始值
        alphaList.add(255);
        //扩散波纹大小初始值
        radiusList.add(0);
        /*********************************背景圆圈透明扩散*********************************/
        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setAlpha(255);
        alphaPaint.setColor(ContextCompat.getColor(context, R.color.white));
        alphaPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /***********************animator***********************/
        //画出已存在的扩散波纹圆
        for (int i = 0; i < radiusList.size(); i++) {
            //获取当前波纹透明度
            int alpha = alphaList.get(i);
            // Set per ring, because the lists hold each ring's alpha separately.
            alphaPaint.setAlpha(alpha);
            //根据当前半径长度进行绘制
            int radius = radiusList.get(i);
            //画当前圆
            canvas.drawCircle(centerX, centerY, baseRadius + radius, alphaPaint);

            //修改记录透明度和半径
            if (alpha > 0 && radius < getWidth() / 2) {
                // Alpha is clamped at 1 rather than 0, so the ring keeps growing until it reaches
                // half the view width; 255 falls to 15 after 16 steps, and the 17th step stores 1.
                int newAlpha = alpha - ringStep > 0 ? alpha - ringStep : 1;
                alphaList.set(i, newAlpha);
                radiusList.set(i, radius + ringStep);
            }
        }
        //判断最新的圆半径是否已经达到指定大小
        if (radiusList.get(radiusList.size() - 1) > maxRadius) {
            //新增新的扩散圆数据，对应半径为0（扩散圆是在空心圆之外）
            radiusList.add(0);
            //新增新的扩散圆透明度（扩散圆是在空心圆之外）
            alphaList.add(255);
        }
        //达到8个扩散圆，就把最早加入（最外层）的圆移除掉
        if (radiusList.size() >= 8) {
            // Removing index 0 from both lists together drops the oldest, outermost ring and keeps
            // the indices paired.
            alphaList.remove(0);
            radiusList.remove(0);
        }
        //延时重绘
        postInvalidateDelayed(frameDelay);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the float conversion, so a width of 101 gives a centre
        // of 50.0, not 50.5.
        centerX = w / 2;
        centerY = h / 2;
    }
}
