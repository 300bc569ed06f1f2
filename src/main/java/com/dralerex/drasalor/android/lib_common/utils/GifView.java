/*
 * Custom View that plays a GIF through android.graphics.Movie. The resource and the paused and
 * is_full flags come from XML attributes, or the resource from setGifResource. onMeasure fits the
 * movie into its bounds and stores the scale, onLayout centers it, and onDraw advances a
 * clock-based frame time and draws that frame. While playing, each draw requests the next one, so
 * the animation runs as a self-renewing invalidate loop. The loop stops when the view is paused or
 * when the view, its window or the screen is not visible.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    public interface OnCurrentTimeListener {
        void onTimeChanged(final int currentTime);
    }

    /**
     * This value is used twice: as the frame length when the movie reports a zero duration, and as
     * how far before each loop's end the listener fires.
     */
    private static final int DEFAULT_DURATION = 1000;

    private boolean visible = true;
    private Movie movie;
    private int gifResource;
    private long startTime;
    private long pauseTime;
    private volatile boolean paused;
    private int movieWidth;
    private int movieHeight;
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;
    private float scratchFloat;
    /**
     * Counts the listener callbacks made by updateFrame; nothing ever resets it, not even
     * setGifResource.
     */
    private int loopCount = 0;
    private int currentTime;
    private OnCurrentTimeListener timeListener;
    private boolean fullScreen;

    public GifView(final Context context) {
        this(context, null);
    }

    public GifView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifViewStyle);
    }

    public GifView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Canvas scaling also scales the draw position, so the centering offsets, which are in view
     * pixels, are divided by the scale first. save and restore keep the scale from leaking into
     * later drawing.
     */
    private void drawFrame(final Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
        canvas.restore();
    }

    /**
     * This does nothing while the view is hidden, which is what ends the onDraw loop. On API 16
     * and later the redraw is timed to the next animation frame.
     */
    @SuppressLint("NewApi")
    private void invalidateView() {
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void reset() {

    }

    private Movie decodeMovie(final int resId) {
        final InputStream in = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private OnCurrentTimeListener getCurrentTimeListener() {
        return timeListener;
    }

    @SuppressLint("NewApi")
    private void initAttributes(final Context context, final AttributeSet attrs, final int resId) {
        // Movie is drawn on a software layer because its drawing does not render on
        // hardware-accelerated canvases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, resId, R.style.Widget_GifView);

        // A value of -1 means there is no GIF. The movie then stays null, onDraw draws nothing,
        // and onMeasure falls back to the suggested minimum size.
        gifResource = a.getResourceId(R.styleable.GifView_gif, -1);
        paused = a.getBoolean(R.styleable.GifView_paused, false);
        fullScreen = a.getBoolean(R.styleable.GifView_is_full, false);

        a.recycle();

        if (gifResource != -1) {
            movie = decodeMovie(gifResource);
        }

        timeListener = new OnCurrentTimeListener() {
            @Override
            public void onTimeChanged(int ms) {
            }
        };
    }

    private void updateFrame() {
        final long now = android.os.SystemClock.uptimeMillis();
        // A startTime of 0 means no frame has played yet, so the clock starts on the first drawn
        // frame.
        if (startTime == 0) {
            startTime = now;
        }

        int duration = movie.duration();
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }

        // With a 3000 ms movie the listener gets 1 once 2000 ms have passed and 2 at 5000 ms, with
        // at most one increment per frame. The value it receives is the loop count, not a time.
        if (now - startTime >= ((loopCount + 1) * duration) - DEFAULT_DURATION) {
            loopCount++;
            timeListener.onTimeChanged(loopCount);
        }

        // Elapsed time wraps within one loop: 7500 ms into a 3000 ms movie shows the frame at 1500
        // ms.
        currentTime = (int) ((now - startTime) % duration);
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isPlaying() {
        return !this.paused;
    }

    public void pause() {
        if (!paused) {
            paused = true;
            // pauseTime lets resume shift startTime by the paused span, and invalidate redraws the
            // frozen frame.
            pauseTime = android.os.SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            // startTime is moved forward by the time spent paused, so playback continues from the
            // paused frame instead of jumping.
            if (startTime != 0) {
                startTime += android.os.SystemClock.uptimeMillis() - pauseTime;
            }
            invalidate();
        }
    }

    public int getGifResource() {
        return this.gifResource;
    }

    public OnCurrentTimeListener getOnCurrentTimeListener() {
        return timeListener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (movie != null) {
            // While playing, each draw advances the clock, draws, and requests the next draw.
            // While paused, it redraws the frame at the stored currentTime without advancing.
            if (!paused) {
                updateFrame();
                drawFrame(canvas);
                invalidateView();
            } else {
                drawFrame(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled size that onMeasure stored; these offsets are in view pixels, and
        // drawFrame converts them.
        offsetX = (getWidth() - movieWidth) / 2f;
        offsetY = (getHeight() - movieHeight) / 2f;

        visible = getVisibility() == VISIBLE;
    }

    /**
     * Each axis gets a shrink factor only when its mode is not UNSPECIFIED and either the movie is
     * larger than the limit or fullScreen is set. A 400x200 movie with a 200-wide, 1000-high limit
     * measures 200x100 at a single scale of 0.5. With fullScreen, each axis is stretched on its
     * own, giving scaleX 0.5 and scaleY 5 and a measured size of 200x1000.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleH = 1f;
            float scaleW = 1f;

            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (fullScreen || movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (fullScreen || movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            if (fullScreen) {
                scaleX = 1f / scaleW;
                scaleY = 1f / scaleH;
            } else {
                scaleY = scaleX = 1f / Math.max(scaleH, scaleW);
            }
            this.movieWidth = (int) (movieWidth * scaleX);
            this.movieHeight = (int) (movieHeight * scaleY);

            setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen on restarts the draw loop through invalidateView, and turning it off
        // lets the loop lapse; the visibility callbacks below follow the same rule.
        visible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);

        visible = visibility == VISIBLE;
        invalidateView();
    }

    public void setGifResource(final int movieResourceId) {
        // startTime and loopCount are kept, so the new movie picks up the running clock.
        // requestLayout re-measures the view for the new movie's size.
        this.gifResource = movieResourceId;
        movie = decodeMovie(gifResource);
        requestLayout();
    }

    public void setOnCurrentTimeListener(OnCurrentTimeListener l) {
        this.timeListener = l;
    }
}
