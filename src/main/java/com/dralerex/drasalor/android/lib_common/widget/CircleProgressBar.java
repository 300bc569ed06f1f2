/*
 * Draws progress as the share progress / max of a circle in one of three styles: a ring of radial
 * ticks, a stroked arc, or a filled pie, each over a background pass, with a text label from a
 * ProgressFormatter in the center. onSizeChanged computes the center, the radius and the arc rect
 * that drawing and updateShader share, and the gradient shader is rebuilt from them whenever the
 * size or the colors change. onDraw rotates the canvas by the start degree so every style draws
 * from angle 0, then draws the text without rotation. Setters update fields and paints and call
 * invalidate; only progress is kept in saved instance state.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A circular progress component.
 */
public class CircleProgressBar extends View {

    //region constants

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STYLE_LINE, STYLE_PIE, STYLE_ARC})
    private @interface Style {

    }

    /**
     * These values match the integers read from the style attribute; drawProgress also falls back
     * to the line style for any other value.
     */
    private static final int STYLE_LINE = 0;
    private static final int STYLE_PIE = 1;
    private static final int STYLE_ARC = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHADER_LINEAR, SHADER_RADIAL, SHADER_SWEEP})
    private @interface ShaderMode {


    }

    /**
     * Selectors for updateShader, used only when the start and end colors differ.
     */
    private static final int SHADER_LINEAR = 0;
    private static final int SHADER_RADIAL = 1;
    private static final int SHADER_SWEEP = 2;

    private static final int DEFAULT_MAX = 100;
    /**
     * Canvas angles start at the 3 o'clock position and grow clockwise, so -90 starts the progress
     * at 12 o'clock.
     */
    private static final int DEFAULT_START_DEGREE = -90;
    private static final int DEFAULT_LINE_COUNT = 45;

    private static final float FULL_CIRCLE_DEGREES = 360;
    private static final float RIGHT_ANGLE = 90;

    private static final float DEFAULT_LINE_WIDTH_DP = 4;
    private static final float DEFAULT_TEXT_SIZE_DP = 11;
    private static final float DEFAULT_STROKE_WIDTH_DP = 1;

    private static final String DEFAULT_PROGRESS_COLOR = "#fff2a670";
    private static final String DEFAULT_BACKGROUND_COLOR = "#ffe3e3e5";

    //endregion

    //region properties in xml

    private int lineCount;
    /**
     * Radial length of each tick in the line style; ticks run from radius - lineWidth out to
     * radius.
     */
    private float lineWidth;
    private float textSize;
    /**
     * Stroke width for the arc and tick paints; progressRect is inset by half of it so the stroke
     * stays inside the view.
     */
    private float strokeWidth;
    private int startColor;
    private int endColor;
    private int textColor;
    private int backgroundColor;
    private int startDegree;

    private @Style
    int style;
    private Paint.Cap cap;
    private @ShaderMode
    int shaderMode;

    //endregion

    //region properties out of xml

    @Nullable
    private ProgressFormatter progressFormatter;
    /**
     * When true, the background is drawn only over the part not covered by progress instead of
     * under the whole circle.
     */
    private boolean drawBackgroundOutsideProgress;
    private int max;
    private int progress;
    private String label;
    /**
     * Bounds shared by the arc and pie drawing; set in onSizeChanged and adjusted by
     * setProgressStrokeWidth.
     */
    private final RectF progressRect = new RectF();
    private float radius;
    private float centerX;
    private float centerY;

    //endregion

    //region flyweight objects for painting, just for performance issue

    private final Rect textBounds = new Rect();
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    //endregion

    //region constructors

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults are set before readAttributes, and initPaints runs last because it copies the
        // fields just read into the paints.
        max = DEFAULT_MAX;
        progressFormatter = new DefaultProgressFormatter();
        label = "";

        readAttributes(context, attrs);
        initPaints();
    }

    //endregion

    //region public apis

    /**
     * Returns the maximum value of the progress bar.
     */
    public int getMax() {
        return max;
    }

    /**
     * Returns the current progress value.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Returns the degree at which the progress starts.
     */
    public int getStartDegree() {
        return startDegree;
    }

    /**
     * Returns {@code true} if the progress background is drawn only where there is no progress.
     * Otherwise returns {@code false}.
     */
    public boolean isDrawBackgroundOutsideProgress() {
        return drawBackgroundOutsideProgress;
    }

    //endregion

    // region overridden methods

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        {
            // Rotating about the center lets each draw routine start at angle 0; the text is drawn
            // after restore so it is not rotated.
            canvas.rotate(startDegree, centerX, centerY);
            drawProgress(canvas);
        }
        canvas.restore();

        drawProgressText(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState produced by onSaveInstanceState; only progress is
        // restored.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.savedProgress);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.savedProgress = progress;
        return ss;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so an odd width such as 101 gives a center of 50.
        centerX = w / 2;
        centerY = h / 2;
        // The smaller half-size keeps the circle inside the view: a 200 × 120 view gives radius 60
        // and a square rect from (40, 0) to (160, 120).
        radius = Math.min(centerX, centerY);

        progressRect.top = centerY - radius;
        progressRect.bottom = centerY + radius;
        progressRect.left = centerX - radius;
        progressRect.right = centerX + radius;
        // The shader is built from the rect before the inset below, so a linear gradient spans the
        // outer edge of the circle.
        updateShader();

        // Inset by half the stroke, e.g. a 4 px stroke moves each side in by 2 px.
        progressRect.inset(strokeWidth / 2, strokeWidth / 2);
    }

    //endregion

    //region public setters

    public void setCap(Paint.Cap cap) {
        this.cap = cap;
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStrokeCap(cap);
        invalidate();
    }

    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.backgroundColor = progressBackgroundColor;
        this.backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setProgressEndColor(int progressEndColor) {
        this.endColor = progressEndColor;
        updateShader();
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    public void setProgressStartColor(int progressStartColor) {
        this.startColor = progressStartColor;
        updateShader();
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        // Only the difference from the old stroke is applied, which keeps the half-stroke inset
        // from onSizeChanged: going from 4 to 10 px moves each side in by a further 3 px, and a
        // thinner stroke gives a negative delta that grows the rect.
        float insetDelta = (progressStrokeWidth - strokeWidth) / 2;
        this.strokeWidth = progressStrokeWidth;
        progressRect.inset(insetDelta, insetDelta);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        this.textColor = progressTextColor;
        invalidate();
    }

    public void setProgressTextSize(float progressTextSize) {
        this.textSize = progressTextSize;
        invalidate();
    }

    public void setShader(int shader) {
        this.shaderMode = shader;
        updateShader();
        invalidate();
    }

    public void setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        invalidate();
    }

    public void setStyle(@Style int style) {
        this.style = style;
        // Pie style fills its wedges; line and arc styles stroke.
        progressPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    //endregion

    //region private utils - drawing

    private void drawLines(Canvas canvas) {
        // Angle between ticks in radians, e.g. 45 ticks give 2π/45, which is 8 degrees.
        float angle = (float) (2 * Math.PI / lineCount);
        float outR = radius;
        float innerR = outR - lineWidth;

        // Number of lit ticks, truncated: progress 50 of 100 with 45 ticks gives 22.5, so ticks 0
        // to 21 are lit.
        int targetIndex = (int) (progress / (float) max * lineCount);
        for (int i = 0; i < lineCount; i++) {
            // Negating the angle and subtracting the sine from centerY places tick i at i steps
            // clockwise on screen from 3 o'clock, the same direction in which drawArc sweeps.
            float sx = centerX + innerR * (float) Math.cos(-angle * i);
            float sy = centerY - innerR * (float) Math.sin(-angle * i);
            float ex = centerX + outR * (float) Math.cos(-angle * i);
            float ey = centerY - outR * (float) Math.sin(-angle * i);

            if (drawBackgroundOutsideProgress) {
                if (i >= targetIndex) canvas.drawLine(sx, sy, ex, ey, backgroundPaint);
            } else {
                canvas.drawLine(sx, sy, ex, ey, backgroundPaint);
            }

            // Progress ticks are drawn after the background so they cover it where both are drawn.
            if (i < targetIndex) canvas.drawLine(sx, sy, ex, ey, progressPaint); // draw progress
        }
    }

    private void drawProgress(Canvas canvas) {
        switch (style) {
            case STYLE_ARC:
                drawArcs(canvas);
                break;
            case STYLE_PIE:
                drawPie(canvas);
                break;
            case STYLE_LINE:
            default:
                drawLines(canvas);
                break;
        }
    }

    private void drawProgressText(Canvas canvas) {
        if (progressFormatter == null) return;

        // A null formatter or an empty result draws no text at all.
        CharSequence progressText = progressFormatter.format(progress, max);

        if (TextUtils.isEmpty(progressText)) {
            return;
        }

        // Size and color are applied on every draw, so setProgressTextSize and
        // setProgressTextColor take effect without touching the paint.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        textPaint.getTextBounds(
                String.valueOf(progressText),
                0,
                progressText.length(),
                textBounds);
        // Align.CENTER, set in initPaints, centers the text on centerX; the baseline is moved down
        // by half the measured text height so the text sits around centerY.
        canvas.drawText(
                progressText,
                0,
                progressText.length(),
                centerX,
                centerY + textBounds.height() / 2,
                textPaint);
    }

    private void drawArcs(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            // The background starts where progress ends and covers the rest: progress 25 of 100
            // gives a progress sweep of 90 degrees and a background starting at 90 and sweeping
            // 270.
            float maxLength = FULL_CIRCLE_DEGREES * progress / max;
            // draw background
            canvas.drawArc(progressRect, maxLength, FULL_CIRCLE_DEGREES - maxLength, false, backgroundPaint);
        } else {
            // draw background
            canvas.drawArc(progressRect,
                    0,
                    FULL_CIRCLE_DEGREES,
                    false,
                    backgroundPaint);
        }

        // draw progress
        canvas.drawArc(progressRect,
                0,
                FULL_CIRCLE_DEGREES * progress / (float) max,
                false,
                progressPaint);
    }

    /**
     * Works like drawArcs but with useCenter true, so each arc closes through the center into a
     * wedge.
     */
    private void drawPie(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            float maxLength = FULL_CIRCLE_DEGREES * progress / max;
            // draw background
            canvas.drawArc(progressRect, maxLength, FULL_CIRCLE_DEGREES - maxLength, true, backgroundPaint);
        } else {
            // draw background
            canvas.drawArc(progressRect,
                    0,
                    FULL_CIRCLE_DEGREES,
                    true,
                    backgroundPaint);
        }

        // draw progress
        canvas.drawArc(progressRect,
                0,
                FULL_CIRCLE_DEGREES * progress / (float) max,
                true,
                progressPaint);
    }

    //endregion

    //region private utils - initialization

    @SuppressWarnings("NullableProblems")
    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // get values
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        // read attributes
        lineCount = array.getInt(R.styleable.CircleProgressBar_line_count, DEFAULT_LINE_COUNT);
        // style 0 means STYLE_LINE
        style = array.getInt(R.styleable.CircleProgressBar_style, STYLE_LINE);
        // shader 0 means SHADER_LINEAR
        shaderMode = array.getInt(R.styleable.CircleProgressBar_progress_shader, SHADER_LINEAR);
        // cap 0 means Cap.BUTT, which is also the default
        int realCap = R.styleable.CircleProgressBar_progress_stroke_cap;
        // The stored int indexes Paint.Cap in its declaration order BUTT, ROUND, SQUARE.
        cap = array.hasValue(realCap)
                ? Paint.Cap.values()[array.getInt(realCap, 0)]
                : Paint.Cap.BUTT;
        // Defaults are given in dp and converted with dpToPx; getDimensionPixelSize returns whole
        // pixels.
        lineWidth = array.getDimensionPixelSize(R.styleable.CircleProgressBar_line_width, dpToPx(getContext(), DEFAULT_LINE_WIDTH_DP));
        textSize = array.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_text_size, dpToPx(getContext(), DEFAULT_TEXT_SIZE_DP));
        strokeWidth = array.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_stroke_width, dpToPx(getContext(), DEFAULT_STROKE_WIDTH_DP));
        startColor = array.getColor(R.styleable.CircleProgressBar_progress_start_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        endColor = array.getColor(R.styleable.CircleProgressBar_progress_end_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        textColor = array.getColor(R.styleable.CircleProgressBar_progress_text_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        backgroundColor = array.getColor(R.styleable.CircleProgressBar_progress_background_color, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
        startDegree = array.getInt(R.styleable.CircleProgressBar_progress_start_degree, DEFAULT_START_DEGREE);
        drawBackgroundOutsideProgress = array.getBoolean(R.styleable.CircleProgressBar_drawBackgroundOutsideProgress, false);

        array.recycle();
    }

    private void initPaints() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        // Paints are set up from the fields once here, and later changes go through the setters,
        // which update the paints themselves; no shader is set until updateShader runs from
        // onSizeChanged or a color or shader setter.
        progressPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(startColor);
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(cap);
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("SwitchIntDef")
    private void updateShader() {
        Shader shader = null;

        // A gradient is built only when the two colors differ; equal colors clear any shader and
        // paint the solid start color.
        if (startColor != endColor) {
            switch (shaderMode) {
                case SHADER_LINEAR:
                    // The linear gradient runs top to bottom along the rect's left edge, and the
                    // local matrix then turns it a right angle about the center.
                    shader = new LinearGradient(
                            progressRect.left,
                            progressRect.top,
                            progressRect.left,
                            progressRect.bottom,
                            startColor,
                            endColor,
                            Shader.TileMode.CLAMP);
                    Matrix linearMatrix = new Matrix();
                    linearMatrix.setRotate(RIGHT_ANGLE, centerX, centerY);
                    shader.setLocalMatrix(linearMatrix);
                    break;
                case SHADER_RADIAL:
                    shader = new RadialGradient(
                            centerX,
                            centerY,
                            radius,
                            startColor,
                            endColor,
                            Shader.TileMode.CLAMP);
                    break;
                case SHADER_SWEEP:
                    // The sweep gradient begins at angle 0; unless the cap is BUTT and the style
                    // is arc, it is turned back by an angle derived from stroke and radius, e.g. a
                    // 4 px stroke on radius 60 gives 4 / π × 2 / 60 ≈ 0.042 rad, a rotation of
                    // about -2.4 degrees.
                    float rotateDegree = (float) -(cap == Paint.Cap.BUTT && style == STYLE_ARC
                            ? 0.0
                            : Math.toDegrees((float) (strokeWidth / Math.PI * 2.0 / radius)));
                    shader = new SweepGradient(centerX,
                            centerY,
                            new int[]{startColor, endColor},
                            new float[]{0f, 1f});
                    Matrix sweepMatrix = new Matrix();
                    sweepMatrix.setRotate(rotateDegree, centerX, centerY);
                    shader.setLocalMatrix(sweepMatrix);
                    break;
            }

            progressPaint.setShader(shader);
        } else {
            progressPaint.setShader(null);
            progressPaint.setColor(startColor);
        }
    }
    //endregion

    //region inner classes

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11 dp at density 1.5 is
        // 16.5, plus 0.5 gives 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static final class DefaultProgressFormatter implements ProgressFormatter {
        private static final String DEFAULT_FORMAT = "%d%%";

        @Override
        public CharSequence format(int progress, int max) {
            // The percentage is truncated, not rounded: progress 2 of 3 gives 66.67, shown as
            // "66%"; the doubled percent sign in the format prints one literal %.
            return String.format(DEFAULT_FORMAT, (int) (progress / (float) max * 100));
        }
    }

    /**
     * Supplies the center text; a null formatter or an empty result hides it.
     */
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    /**
     * Parcels only the progress value after the superclass state; CREATOR lets the framework
     * rebuild it from a Parcel.
     */
    private static final class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int savedProgress;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The Parcel constructor reads this back in the same order, after the superclass data.
            out.writeInt(savedProgress);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            savedProgress = in.readInt();
        }
    }

    //endregion

}
