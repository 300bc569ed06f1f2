/*
 * A custom View that draws a white filled circle, a light full-circle track, a progress arc
 * starting at the top, and centered text over it. onSizeChanged builds the square bounds that
 * onDraw uses for both arcs. setValue, setMaxValue and setmRingPaintColor trigger a redraw, while
 * setText, setAsRatio and setSkipModel take effect only on the next redraw. When asRatio is true,
 * onDraw replaces the text from progress on each draw.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.utils.DateUtils;

public class SkipCircularRing extends View {

  private int width;

  private int height;

  private RectF arcRectF;

  private Paint textPaint;

  private Paint arcPaint;

  //圆环底色画笔
  private Paint tracPaint;

  //背景画笔
  private Paint backgroundPaint;

  private String text;


  private static final String TAG = "SkipCircularRing";
  //圆环半径
  private float circularRingRadius;
  //字体中点到y轴的位移
  private float offsetY;

  //是否根据进度自动生成显示文字
  private boolean asRatio = false;

  //跳绳模式，0为正向计像，1为反向计时
  private int skipModel = 0;

  //最大值限制
  private float maxValue = 0f;

  private int progress;

  private int ringColor;

  private float ratio = 1;

  public SkipCircularRing(Context context) {
    this(context, null);
  }

  public SkipCircularRing(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkipCircularRing(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    text = "0";
    asRatio = false;
    skipModel = 0;
    maxValue = 0f;
    ratio = 1;
    initPaints();
  }

  private void initPaints() {
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(Color.WHITE);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(spToPx(45));

    textPaint.setStrokeWidth(dpToPx(2));
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(Color.parseColor("#FF333333"));

    arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    arcPaint.setStrokeWidth(dpToPx(8));
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    arcPaint.setColor(Color.parseColor("#FFF19C38"));

    tracPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    tracPaint.setStrokeWidth(dpToPx(8));
    tracPaint.setStyle(Paint.Style.STROKE);
    tracPaint.setStrokeCap(Paint.Cap.ROUND);
    tracPaint.setColor(Color.parseColor("#FFFAFAFA"));

    // The ring radius is a fixed 90dp, independent of the view's measured size.
    circularRingRadius = dpToPx(90);

    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

    // Turns the vertical center into a text baseline: half the text height minus the descent below
    // the baseline. With top -40 and bottom 10 this gives 50/2 - 10 = 15, so text drawn at centerY
    // + 15 sits centered.
    offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

    progress = 100;

    maxValue = 1000;
  }

  private float dpToPx(float dp) {
    float density = getContext().getResources().getDisplayMetrics().density;
    return dp * density;
  }

  private float spToPx(float px) {
    // Adding 0.5 makes a later integer truncation round to nearest.
    return TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_SP, px, getContext().getResources().getDisplayMetrics()) + 0.5f;
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    //绘制圆
    canvas.drawCircle(width / 2, height / 2, width / 2, backgroundPaint);

    //绘制圆环
    canvas.drawArc(arcRectF, 0, 360, false, tracPaint);

    // Sweep fraction: progress 100 over maxValue 1000 gives 0.1, a 36 degree arc.
    ratio = (float) progress / maxValue;

    // In reverse mode the sweep is negated, so the arc runs counterclockwise from the top instead
    // of clockwise.
    if (skipModel == 1) {
      ratio *= -1;
    }
    canvas.drawArc(arcRectF, -90, 360 * ratio, false, arcPaint);

    if (asRatio == true) {
      if (skipModel == 1) {
        // Reverse mode shows progress as a colon-separated time built by DateUtils, and forward
        // mode shows the raw count.
        text = DateUtils.formatMinutesSecondsColon(progress);
      } else {
        text = Integer.toString(progress);
      }
    }

    canvas.drawText(text, width / 2, height / 2 + offsetY, textPaint);
  }


  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    width = w;
    height = h;

    // Square of side 2 × radius centered in the view; the track and progress arc both use it.
    arcRectF = new RectF(
        width / 2 - circularRingRadius,
        height / 2 - circularRingRadius,
        width / 2 + circularRingRadius,
        height / 2 + circularRingRadius
    );
  }

  public void setAsRatio(boolean asRatio1) {
    asRatio = asRatio1;
  }

  /**
   * Stored as a float so the ratio in onDraw is float division.
   */
  public void setMaxValue(int maxValue1) {
    maxValue = maxValue1;
    invalidate();
  }

  public void setSkipModel(int skipModel1) {
    skipModel = skipModel1;
  }

  /**
   * No invalidate here, so the new text appears on the next redraw, and it is overwritten there
   * while asRatio is true.
   */
  public void setText(String text) {
    this.text = text;
  }

  //设置圆环部分的颜色
  public void setmRingPaintColor(int mRingPaintColor) {
    ringColor = mRingPaintColor;
    // Only arcPaint is recolored; the track and text keep their colors.
    arcPaint.setColor(mRingPaintColor);
    invalidate();
  }

  public void setValue(int value) {
    this.progress = value;
    invalidate();
  }

  public int getValue() {
    return progress;
  }

  public int getMaxValue() {
    // Truncates the stored float toward zero.
    return (int) maxValue;
  }

  public int getSkipModel() {
    return skipModel;
  }

  public String getText() {
    return text;
  }


}
