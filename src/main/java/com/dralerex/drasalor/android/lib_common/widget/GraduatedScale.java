/*
 * Draws a horizontal ruler of tick marks for a list of labels, with a cursor image fixed at the
 * horizontal centre that marks the current value. The offset field shifts every tick. Drags change
 * it directly, a release starts an OverScroller fling that computeScroll applies frame by frame
 * within the ruler's ends, and snapToNearestItem then animates offset to a whole multiple of
 * interval through OffsetAnimation. The listener receives the label under the cursor while
 * dragging and when a snap starts. setItems must supply labels and a valid selected index before
 * touches arrive, because drawing, snapping and the listener all index into labels relative to
 * selectedIndex.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils;

import java.util.ArrayList;

public class GraduatedScale extends View {

   /**
    * Receives label strings, not indices, from both dragging and snapping.
    */
   public interface OnItemSelectedListener {
      void onItemSelected(String item);
   }

   private final String tag = GraduatedScale.class.getSimpleName();
   private float interval; // 刻度尺的间隔
   private float shortLineLength; // 短的线的长度
   private float middleLineLength; // 中等线的长度
   private float longLineLength; // 长线的长度
   private int middleLineInterval; // 中等线的间隔
   private int longLineInterval; // 长线的间隔
   private float lineMarginTop; // 刻度尺的竖线距离顶部的间距
   private float labelMarginTop; // 刻度尺数字距离竖线的间距
   private float labelTextSize; // 刻度尺的字体大小

   private Context context;

   private Paint linePaint = new Paint();
   private Paint labelPaint = new Paint();
   /**
    * Positive values move the ticks right, so the label at index selectedIndex - round(offset /
    * interval) sits under the cursor.
    */
   private float offset = 0; // 刻度尺的偏移量
   private float lastTouchX = 0; // 最新一个手势点的x轴位置
   private float unusedOffset = 0;
   private ArrayList<String> labels = new ArrayList<>(); // 刻度标签值
   private int selectedIndex = 0; // 默认选中的item
   private String selectedLabel = null; // 默认选中的标签值
   /**
    * Offsets at which label 0 (left) or the last label (right) is centred; snapToNearestItem
    * recomputes them on every call.
    */
   private float leftMaxOffset; // 最左侧的最大偏移量
   private float rightMaxOffset; // 最右侧的最大偏移量
   private OnItemSelectedListener itemSelectedListener; // 监听选中的标签

   private OverScroller scroller; // 线性滚动
   private VelocityTracker velocityTracker; // 滑动速度检测
   /**
    * The scroller's x at the previous frame; computeScroll applies only the change since then.
    */
   private int lastFlingX;
   private int minFlingVelocity; // 最小滑动速度

   private Rect cursorSrcRect = new Rect();
   private Rect cursorDstRect = new Rect();

   public GraduatedScale(Context context) {
      this(context, null);
   }

   public GraduatedScale(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GraduatedScale(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      scroller = new OverScroller(context);
      minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
      // 读取属性
      readAttributes(context, attrs);
   }

   // 松手后开启fling滚动
   private void fling(MotionEvent e) {
      // Velocity in pixels per second, limited to the view width in either direction.
      velocityTracker.computeCurrentVelocity(1000, getWidth());
      float xVelocity = velocityTracker.getXVelocity();
      LogUtils.d(tag, "minvelocity :" + minFlingVelocity
          + " xVelocity :" + xVelocity);
      // Slower releases start no fling and leave settling to the snap that onTouchEvent runs
      // straight afterwards.
      if (Math.abs(xVelocity) > minFlingVelocity) {
         //开启滚动...
         lastFlingX = 0;
         scroller.fling(
             0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, getWidth(), 0, 0);
      }
   }

   /**
    * Multiplier for each fling step in computeScroll; at 1 a fling moves offset pixel for pixel
    * with the scroller.
    */
   private float scrollFactor() {
      return 1f;
   }

   private void drawScale(Canvas canvas) {
      if (labels != null) {
         for (int i = 0; i < labels.size(); i++) {
            int distance = selectedIndex - i;
            // Tick i sits interval pixels per index away from the centre, measured from
            // selectedIndex. Example: width 400, selectedIndex 5, interval 20, offset 0: tick 3 is
            // at 200 - 2 * 20 = 160; ticks outside 0 to width are skipped.
            float lineX = getMeasuredWidth() / 2 - distance * interval + offset;
            if (lineX >= 0 && lineX <= getMeasuredWidth()) {
               float startY = lineMarginTop;
               float stopY = 0;
               // Only long ticks carry a label, and its text is centred on the tick below the
               // line.
               if (i % longLineInterval == 0) {
                  stopY = lineMarginTop + longLineLength;
                  String labelText = labels.get(i);
                  float textHeight = getTextHeight(labelPaint);
                  float labelBaseLine =
                      lineMarginTop + labelMarginTop + longLineLength + textHeight / 2
                          + labelPaint.getTextSize() / 2 - labelPaint.getFontMetrics().descent;
                  // Cuts the text from the first ".0", so "12.0" is drawn as "12".
                  if (labelText.contains(".0")) {
                     labelText = labelText.substring(0, labelText.indexOf(".0"));
                  }
                  float labelX = lineX - measureTextWidth(labelPaint, labelText) / 2;
                  canvas.drawText(labelText, labelX, labelBaseLine, labelPaint);
               } else if (i % middleLineInterval == 0 && middleLineInterval != 1) {
                  stopY = lineMarginTop + middleLineLength;
               } else {
                  stopY = lineMarginTop + shortLineLength;
               }
               canvas.drawLine(lineX, startY, lineX, stopY, linePaint);
            }
         }
      }
   }

   private void drawCursor(Canvas canvas) {
      // The drawable is loaded and converted to a bitmap on every draw, then stretched into a box
      // centred horizontally with the height of the dp_43 dimension.
      Drawable cursorDrawable = ContextCompat.getDrawable(context, R.drawable.scale_cursor_line);
      Bitmap cursorImage = toBitmap(cursorDrawable);
      cursorSrcRect.set(0, 0, cursorImage.getWidth(), cursorImage.getHeight());
      cursorDstRect.set(getMeasuredWidth() / 2 - cursorImage.getWidth() / 2,
          0,
          getMeasuredWidth() / 2 + cursorImage.getWidth() / 2,
          getResources().getDimensionPixelOffset(R.dimen.dp_43));
      canvas.drawBitmap(cursorImage, cursorSrcRect, cursorDstRect, null);
   }

   /**
    * Uses the drawable's intrinsic size, so the drawable must report a positive width and height;
    * Bitmap.createBitmap rejects zero or negative dimensions. Opaque drawables get RGB_565, all
    * others ARGB_8888 to keep alpha.
    */
   public static Bitmap toBitmap(Drawable drawable) {
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();
      Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
          ? Bitmap.Config.ARGB_8888
          : Bitmap.Config.RGB_565;
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   private void readAttributes(Context context, @Nullable AttributeSet attrs) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GraduatedScale);
      // The fallback numbers are raw pixels, returned unchanged when the attribute is absent and
      // not scaled for density.
      interval = typedArray.getDimension(R.styleable.GraduatedScale_interval, 20);
      shortLineLength = typedArray.getDimension(R.styleable.GraduatedScale_short_line_length, 20);
      middleLineLength = typedArray.getDimension(R.styleable.GraduatedScale_middle_line_length, 40);
      longLineLength = typedArray.getDimension(R.styleable.GraduatedScale_long_line_length, 56);
      middleLineInterval = typedArray.getInt(R.styleable.GraduatedScale_middle_line_interval, 5);
      longLineInterval = typedArray.getInt(R.styleable.GraduatedScale_long_line_interval, 10);
      lineMarginTop = typedArray.getDimension(R.styleable.GraduatedScale_line_margin_top, 25);
      labelMarginTop = typedArray.getDimension(R.styleable.GraduatedScale_label_margin_top, 14);
      labelTextSize = typedArray.getDimension(R.styleable.GraduatedScale_label_text_size, 20);
      typedArray.recycle();
      initLinePaint();
      initLabelPaint();
   }

   private void initLabelPaint() {
      labelPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
      labelPaint.setTextSize(labelTextSize);
      labelPaint.setAntiAlias(true);
   }

   private void initLinePaint() {
      linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
      linePaint.setStyle(Paint.Style.FILL);
      linePaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
   }

   private int resolveHeight(int heightMeasureSpec) {
      int specMode = MeasureSpec.getMode(heightMeasureSpec);
      int specSize = MeasureSpec.getSize(heightMeasureSpec);
      int result;
      if (MeasureSpec.EXACTLY == specMode) {
         result = specSize;
      } else {
         // With the default values this is 56 + 14 + 20 + 25 = 115 px, reduced to the spec size
         // under AT_MOST.
         result = (int) (longLineLength + labelMarginTop + labelTextSize + lineMarginTop);
         if (MeasureSpec.AT_MOST == specMode) {
            result = Math.min(result, specSize);
         }
      }
      return result;
   }

   private int resolveWidth(int widthMeasureSpec) {
      int specMode = MeasureSpec.getMode(widthMeasureSpec);
      int specSize = MeasureSpec.getSize(widthMeasureSpec);
      int result;
      if (MeasureSpec.EXACTLY == specMode) {
         result = specSize;
      } else {
         // Without an exact width the preferred width is 1000 px, reduced to the spec size under
         // AT_MOST.
         result = 1000;
         if (MeasureSpec.AT_MOST == specMode) {
            result = Math.min(result, specSize);
         }
      }
      return result;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = resolveWidth(widthMeasureSpec);
      int height = resolveHeight(heightMeasureSpec);
      setMeasuredDimension(width, height);
   }

   public float getTextHeight(Paint paint) {
      Paint.FontMetrics metrics = paint.getFontMetrics();
      return metrics.descent - metrics.ascent;
   }

   public float measureTextWidth(Paint paint, String text) {
      return paint.measureText(text);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      drawScale(canvas);
      drawCursor(canvas);
   }

   /**
    * Uses the view animation only as a timer: each frame writes an interpolated value into the
    * outer offset and redraws, and the view itself is not transformed.
    */
   private class OffsetAnimation extends Animation {
      float fromOffset = 0;
      float toOffset = 0;

      /**
       * The target comes first and the start second, the reverse of the field order.
       */
      public OffsetAnimation(float toOffset, float fromOffset) {
         this.fromOffset = fromOffset;
         this.toOffset = toOffset;
      }

      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
         super.applyTransformation(interpolatedTime, t);
         offset = fromOffset + (toOffset - fromOffset) * interpolatedTime;
         invalidate(); //重绘、
      }
   }

   private OffsetAnimation offsetAnimation;

   /**
    * Despite the name, moveCount sets an absolute target of moveCount * interval, which centres
    * label selectedIndex - moveCount. Any earlier offset animation is cleared first.
    */
   private void smoothScrollBy(int moveCount, int duration) {
      if (offsetAnimation != null) { // 取消之前的动画
         clearAnimation();
      }
      offsetAnimation = new OffsetAnimation(moveCount * interval, offset);
      offsetAnimation.setDuration(duration);
      offsetAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            LogUtils.d("offsetx", offset + "  rightMaxOffset:" + rightMaxOffset);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }
      });
      startAnimation(offsetAnimation);
      // The listener is told the final label when the animation starts, not when it ends.
      if (itemSelectedListener != null) {
         itemSelectedListener.onItemSelected(labels.get(selectedIndex - moveCount));
      }
   }

   /**
    * Inside the bounds the offset rounds to the nearest tick in 200 ms; past either end it
    * animates back to that end in 300 ms.
    */
   private void snapToNearestItem() {
      leftMaxOffset = selectedIndex * interval;
      rightMaxOffset = -(labels.size() - 1 - selectedIndex) * interval;
      if (offset >= rightMaxOffset && offset <= leftMaxOffset) {

         // Example: interval 20, offset 43: 43 / 20 = 2.15 rounds to 2, the offset animates to 40,
         // and with selectedIndex 5 label 3 is reported.
         int distance = (int) Math.rint(offset / interval);

         LogUtils.d(tag, offset / interval + "   " + distance);
         smoothScrollBy(distance, 200);
      } else if (offset > leftMaxOffset) {
         smoothScrollBy(selectedIndex, 300);
      } else {
         // This is zero or negative, so the target offset equals rightMaxOffset and centres the
         // last label.
         int scrollCount = (selectedIndex - (labels.size() - 1));
         smoothScrollBy(scrollCount, 300);
      }
   }

   /**
    * 滚动中
    */
   @Override
   public void computeScroll() {
      if (scroller.computeScrollOffset()) {
         // Each frame adds the scroller's step since the last frame, then clamps the result to
         // the ruler's ends.
         int scaller = scroller.getCurrX() - lastFlingX;
         lastFlingX = scroller.getCurrX();
         offset += scaller * scrollFactor();
         // Example: 11 labels, selectedIndex 5, interval 20: the offset is held between -100 and
         // 100.
         float leftMaxOffset = selectedIndex * interval;
         float rightMaxOffset = -(labels.size() - 1 - selectedIndex) * interval;
         if (offset > leftMaxOffset) {
            offset = leftMaxOffset;
         }
         if (offset < rightMaxOffset) {
            offset = rightMaxOffset;
         }
         LogUtils.d("offsetx", offset + " leftMaxOffset" + leftMaxOffset + " rightMaxOffset " + rightMaxOffset);
         // The snap starts once the fling has ended; until then each frame asks for the next.
         if (scroller.isFinished()) {
            snapToNearestItem();
         } else {
            invalidate();
         }
      }
      super.computeScroll();
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      float x = ev.getRawX();
      float y = ev.getRawY();
      int action = ev.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            // Asks ancestors not to intercept on down and move, so horizontal drags reach this
            // view.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
         case MotionEvent.ACTION_MOVE:
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            break;
         default:

            break;
      }
      return super.dispatchTouchEvent(ev);
   }
   private float dragDelta;
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // A tracker is obtained lazily for each gesture and recycled on up or cancel, so the next
      // down starts a new one.
      if (velocityTracker == null) {
         velocityTracker = VelocityTracker.obtain();
      }
      velocityTracker.addMovement(event);
      float x = event.getX();
      int action = event.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            // A touch-down stops both a running snap animation and a fling, so the finger takes
            // over from the current offset.
            if (offsetAnimation != null){
               clearAnimation();
            }
            scroller.forceFinished(true);
            //停止fling滚动...
            break;
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_UP:
            // Returns false after starting the fling and snap; the tracker must be read by fling
            // before it is recycled.
            fling(event);
            velocityTracker.recycle();
            velocityTracker = null;
            snapToNearestItem();
            return false;
         case MotionEvent.ACTION_MOVE:
            // The view moves at half the finger's speed.
            dragDelta = (x - lastTouchX) * 0.5f;
            offset += dragDelta;
            if (itemSelectedListener != null) {
               // Clamped to valid indices for the listener only; offset itself is not limited
               // while dragging. Example: selectedIndex 5, offset 130, interval 20 gives 5 - 7 =
               // -2, reported as label 0.
               int distance = selectedIndex - (int) Math.rint(offset / interval);
               if (distance < 0) {
                  distance = 0;
               } else if (distance > labels.size() - 1) {
                  distance = labels.size() - 1;
               }
               itemSelectedListener.onItemSelected(labels.get(distance));
            }
            postInvalidate();
            break;
      }
      // Also stored on down, so the first move measures from where the finger landed.
      lastTouchX = x;
      return true;
   }

   public float getmInterval() {
      return interval;
   }

   /**
    * defaultSelectedIndex must index into items, or items.get throws; offset is left unchanged.
    */
   public void setItems(ArrayList<String> items, int defaultSelectedIndex) {
      labels.clear();
      labels.addAll(items);
      selectedIndex = defaultSelectedIndex;
      selectedLabel = items.get(defaultSelectedIndex);
      postInvalidate();
   }

   /**
    * Both line intervals are used as divisors in drawScale, so they must be nonzero or the modulo
    * throws ArithmeticException.
    */
   public void setIntervals(float interval, int longLineInterval, int middleLineInterval) {
      this.interval = interval;
      this.longLineInterval = longLineInterval;
      this.middleLineInterval = middleLineInterval;
      invalidate();
   }

   public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
      itemSelectedListener = onItemSelectedListener;
   }
}
