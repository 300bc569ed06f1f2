/*
 * Builds a view's background from styled attributes and installs it on the view, with round
 * corners, an optional two-colour gradient, a stroke, pressed-state colours and an optional drop
 * shadow. The constructor reads every attribute once and, when a shadow colour is given, pads the
 * view and switches it to a software layer. Each public setter that ends in refreshBackground
 * stores its value, picks up the measured size if none is known yet, and rebuilds the background.
 * Integer.MAX_VALUE marks a colour as "not set" throughout. The rv_recycled attribute chooses
 * between building fresh drawables each time and reusing ones held through weak references, which
 * recycle() releases.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.R;

import java.lang.ref.WeakReference;

/**
 * Holds the style state for one view; the view passes itself and its attributes in, then calls the
 * setters and refreshBackground after it has a size.
 */
public class RoundViewDelegate {
    private static final String TAG = "RoundViewDelegate";

    private View view;
    private Context context;

    /**
     * Scratch array shared by configureGradient, drawShadowBackground and drawCachedShadow; each
     * call overwrites all eight slots before handing it to a GradientDrawable.
     */
    private float[] cornerRadii = new float[8];


    /**
     * The colour fields backgroundPressColor, strokePressColor and textPressColor hold
     * Integer.MAX_VALUE when unset, and the build methods fall back to the normal colour or skip
     * the pressed state in that case.
     */
    private int backgroundColor, backgroundPressColor, cornerRadius,
            cornerRadiusTL, cornerRadiusTR, cornerRadiusBL, cornerRadiusBR,
            strokeWidth,
            strokeColor,
            strokePressColor, textPressColor;

    /**
     * These two flags are only stored and returned by the shown code; no build step reads them.
     */
    private boolean isRadiusHalfHeight, isWidthHeightEqual,
            isRippleEnable;

    //Gradient Color
    private int gradientColorFrom, gradientColorTo;
    /**
     * True when a from/to gradient is drawn instead of the single backgroundColor; set from the
     * attributes as "from differs from to" and overwritten by setBackgroundColor and
     * setGradientColors.
     */
    private boolean isGradient;
    /**
     * Used only by configureGradient; both shadow paths always draw the gradient left to right.
     */
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;

    //Shadow
    private int shadowRadius, shadowDx, shadowDy, shadowColor;
    /**
     * Which sides get shadow space; if none is set, every side does, both in the padding and in
     * the drawable bounds.
     */
    private boolean showLeft, showRight, showTop, showBottom;
    /**
     * Canvas bound to the bitmap in bitmapRef; it is created together with that bitmap in
     * drawCachedShadow and must be detached before the bitmap is recycled.
     */
    protected Canvas cacheCanvas;
    /**
     * Reused for every shadow draw; its own colour is transparent, so only the shadow layer set on
     * it shows.
     */
    private final Paint shadowPaint;
    /**
     * Weak references let the cached path reuse drawables and the bitmap between refreshes while
     * still allowing them to be collected; each user checks for null and recreates.
     */
    protected WeakReference<Bitmap> bitmapRef;
    protected WeakReference<GradientDrawable> gradientRef;
    protected WeakReference<GradientDrawable> pressGradientRef;
    protected WeakReference<StateListDrawable> stateListRef;

    /**
     * Only drawCachedShadow uses this config; the non-cached paths always allocate ARGB_8888.
     */
    protected Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Read from rv_recycled; true routes refreshBackground through applyCachedBackground instead
     * of applyBackground.
     */
    private boolean recycled;

    /**
     * Size the shadow bitmaps are drawn at; zero until refreshBackground reads the measured size
     * or setWidth/setHeight is called.
     */
    private int width, height;

    /**
     * The constructor only reads attributes and sets padding; it installs no background, so the
     * owner must call refreshBackground to see anything.
     */
    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;

        // initAttributes needs the view field already set, because it may call setPadding and
        // setLayerType on it.
        initAttributes(context, attrs);

        // The shadow paint is created after initAttributes, which is fine since initAttributes
        // does not draw.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.TRANSPARENT);
    }

    //Apply Background for Normal
    private void applyBackground() {
        // A shadow colour switches to the bitmap path, which ignores the ripple and pressed
        // colours entirely.
        if (shadowColor != Integer.MAX_VALUE) {
            // with a shadow, nothing is drawn until the size is known
            if (width > 0 && height > 0) {
                drawShadowBackground(width, height, backgroundColor);
            }
        } else {
            // The StateListDrawable is built on every call even when the ripple branch below does
            // not use it.
            StateListDrawable bg = new StateListDrawable();
            GradientDrawable normalGradientDrawable = new GradientDrawable();

            // RippleDrawable exists from Lollipop on; older devices, or rippleEnable set to false,
            // get the pressed-state list instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isRippleEnable) {
                configureGradient(normalGradientDrawable, backgroundColor, strokeColor);

                // The press colours become the ripple colour and the configured gradient is the
                // content layer; the null mask means the ripple is bounded by the content.
                RippleDrawable rd = new RippleDrawable(createPressColorStateList(backgroundColor, backgroundPressColor), normalGradientDrawable, null);

                if (shadowColor != Integer.MAX_VALUE && width > 0 && height > 0) {
                    applyShadowWithDrawable(width, height, rd);
                } else {
                    view.setBackground(rd);
                }

            } else {
                configureGradient(normalGradientDrawable, backgroundColor, strokeColor);
                // A StateListDrawable uses the first entry whose state matches, so the not-pressed
                // shape goes first and the pressed shape second.
                bg.addState(new int[]{-android.R.attr.state_pressed}, normalGradientDrawable);

                // A pressed entry is added only when at least one pressed colour is set; otherwise
                // the view looks the same when pressed.
                if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
                    GradientDrawable pressGradientDrawable = new GradientDrawable();
                    // Fills in whichever pressed colour is unset from its normal colour, e.g. only
                    // strokePressColor set gives the normal fill with the pressed stroke.
                    int tempBackgroundPressColor = backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor;
                    int tempStrokePressColor = strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor;
                    configureGradient(pressGradientDrawable, tempBackgroundPressColor, tempStrokePressColor);
                    bg.addState(new int[]{android.R.attr.state_pressed}, pressGradientDrawable);
                }

                // setBackground was added in Jelly Bean; earlier versions need the older
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(bg);
                } else {
                    view.setBackgroundDrawable(bg);
                }
            }
        }

        // For a TextView with a text pressed colour, the text colour becomes a two-state list
        // built from the current default colour and the pressed colour.
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            ColorStateList textColorStateList = ((TextView) view).getTextColors();
            // The current list's default colour serves as the not-pressed text colour.
            int normalTextColor = textColorStateList.getDefaultColor();
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed}
            };

            // Colours are matched by index with the states array above: not pressed first, pressed
            // second.
            int[] textColores = new int[]{normalTextColor, textPressColor};
            ColorStateList textColor = new ColorStateList(states, textColores);
            ((TextView) view).setTextColor(textColor);
        }
    }

    private void setShadowBackground(int width, int height) {
        Bitmap shadowBitmap = createShadowBitmap(width, height, cornerRadius, shadowRadius, shadowDx, shadowDy, shadowColor, Color.TRANSPARENT);
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), shadowBitmap);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Paints the shadow and the shape into a new ARGB_8888 bitmap of the stored width and height,
     * then installs that bitmap as the background; the caller checks that both are positive.
     */
    private void drawShadowBackground(int width, int height, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        // A gradient replaces bgColor here; the orientation is fixed to left-to-right rather than
        // taken from gradientOrientation.
        if (!isGradient) {
            drawable.setColors(new int[]{bgColor, bgColor});
        } else {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{gradientColorFrom, gradientColorTo});
        }

        // Any positive per-corner radius switches to per-corner mode, where GradientDrawable takes
        // x/y pairs in the order top-left, top-right, bottom-right, bottom-left; corners left at 0
        // stay square and cornerRadius is ignored.
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            cornerRadii[0] = cornerRadiusTL;
            cornerRadii[1] = cornerRadiusTL;
            cornerRadii[2] = cornerRadiusTR;
            cornerRadii[3] = cornerRadiusTR;
            cornerRadii[4] = cornerRadiusBR;
            cornerRadii[5] = cornerRadiusBR;
            cornerRadii[6] = cornerRadiusBL;
            cornerRadii[7] = cornerRadiusBL;
            drawable.setCornerRadii(cornerRadii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }

        // The stroke is drawn even at width 0; with the default transparent stroke colour it shows
        // nothing.
        drawable.setStroke(strokeWidth, strokeColor);

        // The bitmap uses the fields, which equal the width and height arguments when called from
        // applyBackground.
        Bitmap backgroundBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        // Only the chosen sides are inset to leave room for the shadow; the bottom also makes room
        // for the y offset. With width 200, height 80, shadowRadius 6, shadowDy 3 and only
        // showBottom set, the bounds are (0, 0, 200, 71).
        if (showLeft || showTop || showRight || showBottom) {
            drawable.setBounds(showLeft ? shadowRadius : 0,
                    showTop ? shadowRadius : 0, width - (showRight ? shadowRadius : 0), height - (showBottom ? shadowRadius + shadowDy : 0));
        } else {
            // No side chosen means all four are inset by shadowRadius, e.g. (6, 6, 194, 74) for
            // 200 x 80 with shadowRadius 6.
            drawable.setBounds(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius);
        }

        // The blur radius and offsets come straight from the attribute pixel values.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        Rect rect = drawable.getBounds();
        RectF r = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        // The shadow is cast by a round rect with the single cornerRadius, so with per-corner
        // radii it can differ from the shape drawn on top.
        backgroundCanvas.drawRoundRect(r, cornerRadius, cornerRadius, shadowPaint);
        // The shape is drawn after the shadow so it covers the shadow paint inside its bounds.
        drawable.draw(backgroundCanvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), backgroundBitmap);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(bitmapDrawable);
        } else {
            view.setBackground(bitmapDrawable);
        }
    }

    /**
     * Builds the shadow bitmap around the given drawable (the ripple in applyBackground) and
     * installs it; the result is a static bitmap, so the drawable's own state changes no longer
     * animate.
     */
    private void applyShadowWithDrawable(int width, int height, Drawable drawable) {
        Bitmap shadowBitmap = createShadowBitmapWithDrawable(width, height, cornerRadius, shadowRadius,
                shadowDx, shadowDy, shadowColor, Color.TRANSPARENT, drawable);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), shadowBitmap);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(bitmapDrawable);
        } else {
            view.setBackground(bitmapDrawable);
        }
    }

    /**
     * Same drawing as drawShadowBackground, but it reuses the GradientDrawable, bitmap and canvas
     * through the weak references instead of allocating them each time.
     */
    private void drawCachedShadow(int width, int height, int bgColor) {
        // A cleared or never-set reference both lead to a new drawable being made and remembered.
        GradientDrawable drawable = gradientRef == null ? null : gradientRef.get();
        if (drawable == null) {
            drawable = new GradientDrawable();
            gradientRef = new WeakReference<>(drawable);
        }

        if (!isGradient) {
            drawable.setColors(new int[]{bgColor, bgColor});
        } else {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{gradientColorFrom, gradientColorTo});
        }

        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            cornerRadii[0] = cornerRadiusTL;
            cornerRadii[1] = cornerRadiusTL;
            cornerRadii[2] = cornerRadiusTR;
            cornerRadii[3] = cornerRadiusTR;
            cornerRadii[4] = cornerRadiusBR;
            cornerRadii[5] = cornerRadiusBR;
            cornerRadii[6] = cornerRadiusBL;
            cornerRadii[7] = cornerRadiusBL;
            drawable.setCornerRadii(cornerRadii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }

        drawable.setStroke(strokeWidth, strokeColor);

        // The cached bitmap is kept only when it still exists, is not recycled and matches the
        // requested size; any other case allocates a new one with its own canvas.
        Bitmap backgroundBitmap = bitmapRef == null ? null : bitmapRef.get();
        if ((backgroundBitmap == null || backgroundBitmap.isRecycled() ||
                backgroundBitmap.getWidth() != width || backgroundBitmap.getHeight() != height)) {
            // With no reusable bitmap and a non-positive size there is nothing to draw into, so
            // the current background is left as it was.
            if (width > 0 && height > 0) {
                backgroundBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
                bitmapRef = new WeakReference<>(backgroundBitmap);
                cacheCanvas = new Canvas(backgroundBitmap);
            } else {
                return;
            }
        }
        // A reused bitmap still holds the previous frame, so it is cleared to transparent before
        // drawing.
        backgroundBitmap.eraseColor(Color.TRANSPARENT);

        if (showLeft || showTop || showRight || showBottom) {
            drawable.setBounds(showLeft ? shadowRadius : 0, showTop ? shadowRadius : 0,
                    width - (showRight ? shadowRadius : 0), height - (showBottom ? shadowRadius + shadowDy : 0));
        } else {
            drawable.setBounds(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius);
        }

        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        Rect rect = drawable.getBounds();
        RectF r = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        // cacheCanvas always belongs to the current bitmap, because it is replaced whenever a new
        // bitmap is allocated above.
        cacheCanvas.drawRoundRect(r, cornerRadius, cornerRadius, shadowPaint);
        drawable.draw(cacheCanvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), backgroundBitmap);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(bitmapDrawable);
        } else {
            view.setBackground(bitmapDrawable);
        }
    }

    /**
     * Sets fill colours, corner radii and stroke on the given drawable from the current fields;
     * the colour arguments are used only when no gradient is active.
     */
    private void configureGradient(GradientDrawable gradientDrawable, int backgroundColor, int strokeColor) {
        if (!isGradient) {
            gradientDrawable.setColors(new int[]{backgroundColor, backgroundColor});
        } else {
            // A two-colour array with equal entries gives a solid fill, so the gradient case
            // differs only in the colours and orientation.
            gradientDrawable.setOrientation(this.gradientOrientation);
            gradientDrawable.setColors(new int[]{gradientColorFrom, gradientColorTo});
        }

        //Add corner radius
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            cornerRadii[0] = cornerRadiusTL;
            cornerRadii[1] = cornerRadiusTL;
            cornerRadii[2] = cornerRadiusTR;
            cornerRadii[3] = cornerRadiusTR;
            cornerRadii[4] = cornerRadiusBR;
            cornerRadii[5] = cornerRadiusBR;
            cornerRadii[6] = cornerRadiusBL;
            cornerRadii[7] = cornerRadiusBL;
            gradientDrawable.setCornerRadii(cornerRadii);
        } else {
            gradientDrawable.setCornerRadius(this.cornerRadius);
        }

        //Add stroke
        gradientDrawable.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Draws a round rect whose only visible part is its shadow, since the fill is passed in as
     * transparent, into a new bitmap of the given size.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The rect starts inset by shadowRadius on every side and is then shrunk by the absolute
        // offsets; for 100 x 40 with shadowRadius 4 and dy 2 it becomes (4, 6, 96, 34).
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Both signs of an offset shrink the rect by the same amount on both opposite sides, so
        // its centre does not move; the shadow layer alone applies the direction.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        // This fills with the backgroundColor field, not fillColor, before the shadow is drawn.
        canvas.drawColor(backgroundColor);
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    /**
     * Like createShadowBitmap, but it fits the given drawable into the shrunk rect and draws it
     * over the shadow, without filling the bitmap first.
     */
    private Bitmap createShadowBitmapWithDrawable(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                                  float dx, float dy, int shadowColor, int fillColor, Drawable drawable) {
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        // The float rect is truncated to whole pixels for the drawable's bounds.
        drawable.setBounds((int) shadowRect.left, (int) shadowRect.top, (int) shadowRect.right, (int) shadowRect.bottom);

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        // Drawn after the shadow so the drawable sits on top of it.
        drawable.draw(canvas);

        return output;
    }

    /**
     * Renders any drawable at its intrinsic size; both intrinsic dimensions must be positive,
     * because Bitmap.createBitmap throws for zero or negative sizes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Only a fully opaque drawable gets the smaller RGB_565 format, which has no alpha
        // channel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;         // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }


    /**
     * Builds the ripple colour list; the order matters because the first matching state set wins.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ColorStateList createPressColorStateList(int normalBgColor, int pressedBgColor) {
        // Pressed, focused and activated all map to the pressed colour; the empty set last matches
        // every other state and gives the normal colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated},
                new int[]{}
        };
        int[] colors = new int[]{
                pressedBgColor,
                pressedBgColor,
                pressedBgColor,
                normalBgColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Same decisions as applyBackground, but drawables are taken from the weak references when
     * still alive, so repeated refreshes reuse the same objects.
     */
    private void applyCachedBackground() {
        if (shadowColor != Integer.MAX_VALUE) {
            // with a shadow, nothing is drawn until the size is known
            if (width > 0 && height > 0) {
                drawCachedShadow(width, height, backgroundColor);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isRippleEnable) {
                // The ripple path shares gradientRef with the non-ripple and shadow paths, so
                // whichever path runs reconfigures the same drawable.
                GradientDrawable normalGradientDrawable = gradientRef == null ? null : gradientRef.get();
                if (normalGradientDrawable == null) {
                    normalGradientDrawable = new GradientDrawable();
                    gradientRef = new WeakReference<>(normalGradientDrawable);
                }

                configureGradient(normalGradientDrawable, backgroundColor, strokeColor);

                RippleDrawable rd = new RippleDrawable(createPressColorStateList(backgroundColor, backgroundPressColor), normalGradientDrawable, null);
                view.setBackground(rd);
            } else {
                // A reused StateListDrawable keeps the entries already added to it, and the
                // entries below are added again on each refresh.
                StateListDrawable bg = stateListRef == null ? null : stateListRef.get();
                if (bg == null) {
                    bg = new StateListDrawable();
                    stateListRef = new WeakReference<>(bg);
                }

                GradientDrawable normalGradientDrawable = gradientRef == null ? null : gradientRef.get();
                if (normalGradientDrawable == null) {
                    normalGradientDrawable = new GradientDrawable();
                    gradientRef = new WeakReference<>(normalGradientDrawable);
                }

                configureGradient(normalGradientDrawable, backgroundColor, strokeColor);
                // The not-pressed state is added first because the first matching entry wins.
                bg.addState(new int[]{-android.R.attr.state_pressed}, normalGradientDrawable);

                // The pressed drawable is reused from pressGradientRef only when a pressed colour
                // is set.
                if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
                    GradientDrawable pressGradientDrawable = pressGradientRef == null ? null : pressGradientRef.get();
                    if (pressGradientDrawable == null) {
                        pressGradientDrawable = new GradientDrawable();
                        pressGradientRef = new WeakReference<>(pressGradientDrawable);
                    }

                    // Unset pressed colours fall back to the normal ones, as in applyBackground.
                    int tempBackgroundPressColor = backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor;
                    int tempStrokePressColor = strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor;
                    configureGradient(pressGradientDrawable, tempBackgroundPressColor, tempStrokePressColor);
                    bg.addState(new int[]{android.R.attr.state_pressed}, pressGradientDrawable);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(bg);
                } else {
                    view.setBackgroundDrawable(bg);
                }
            }
        }

        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            ColorStateList textColorStateList = ((TextView) view).getTextColors();
            int normalTextColor = textColorStateList.getDefaultColor();
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed}
            };

            int[] textColores = new int[]{normalTextColor, textPressColor};
            ColorStateList textColor = new ColorStateList(states, textColores);
            ((TextView) view).setTextColor(textColor);
        }
    }

    /**
     * Reads every attribute from the RoundTextView styleable, with Integer.MAX_VALUE as the
     * default for optional colours; must run before any build method, since they all read these
     * fields.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);

        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT);
        gradientColorFrom = ta.getColor(R.styleable.RoundTextView_rv_backgroundColorFrom, Color.TRANSPARENT);
        gradientColorTo = ta.getColor(R.styleable.RoundTextView_rv_backgroundColorTo, Color.TRANSPARENT);
        // Unset pressed colours stay at Integer.MAX_VALUE, which the build methods read as "no
        // pressed state".
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);        //if top, bottom, left, right exist, pass.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);

        cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);

        // Dimension values are already in pixels here, unlike the values given to setCornerRadius
        // and setStrokeWidth.
        shadowRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_shadowRaduis, 0);
        shadowDx = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_shadow_dx, 0);
        shadowDy = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_shadow_dy, 0);
        // Integer.MAX_VALUE here means no shadow; any other value turns on the shadow paths.
        shadowColor = ta.getColor(R.styleable.RoundTextView_rv_shadow_color, Integer.MAX_VALUE);

        // Ripple is on unless turned off in XML; it is used only when no shadow colour is set.
        isRippleEnable = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);

        showTop = ta.getBoolean(R.styleable.RoundTextView_rv_shadow_showTop, false);
        showBottom = ta.getBoolean(R.styleable.RoundTextView_rv_shadow_showBottom, false);
        showLeft = ta.getBoolean(R.styleable.RoundTextView_rv_shadow_showLeft, false);
        showRight = ta.getBoolean(R.styleable.RoundTextView_rv_shadow_showRight, false);

        recycled = ta.getBoolean(R.styleable.RoundTextView_rv_recycled, false);
        // Both gradient colours default to transparent, so leaving them unset gives false; any
        // difference turns the gradient on.
        isGradient = gradientColorTo != gradientColorFrom;
        ta.recycle();

        // Padding is reserved for the shadow so the content is not drawn over it; e.g.
        // shadowRadius 8, dx 2, dy 4 gives 10 px left and right and 12 px top and bottom.
        if (shadowColor != Integer.MAX_VALUE) {
            int widthPadding = shadowRadius + Math.abs(shadowDx);
            int heightPadding = shadowRadius + Math.abs(shadowDy);

            if (showLeft || showTop || showRight || showBottom) {
                view.setPadding(showLeft ? widthPadding : 0,
                        showTop ? heightPadding : 0,
                        showRight ? widthPadding : 0,
                        showBottom ? heightPadding : 0);
            } else {
                view.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
            }
            // The shadow comes from Paint.setShadowLayer on a shape, which many Android versions
            // render only in software, so the view gets a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Releases everything the cached path holds; a later cached refresh allocates fresh objects.
     */
    public void recycle() {
        if (cacheCanvas != null) {
            // The canvas is detached before the bitmap is recycled below so it no longer points at
            // recycled memory.
            cacheCanvas.setBitmap(null);
            cacheCanvas = null;
        }
        if (bitmapRef != null) {
            Bitmap bitmap = bitmapRef.get();
            if (bitmap != null) {
                // Recycling frees the pixel memory at once; the bitmap must not be drawn after
                // this.
                bitmap.recycle();
            }
            bitmapRef.clear();
            bitmapRef = null;
        }
        if (gradientRef != null) {
            gradientRef.clear();
            gradientRef = null;
        }
        if (pressGradientRef != null) {
            pressGradientRef.clear();
            pressGradientRef = null;
        }
        if (stateListRef != null) {
            stateListRef.clear();
            stateListRef = null;
        }
    }


    /**
     * A solid colour turns the gradient off and marks both gradient colours with Integer.MAX_VALUE
     * before rebuilding.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // The gradient colours are overwritten so only backgroundColor is used from here on.
        this.gradientColorFrom = Integer.MAX_VALUE;
        this.gradientColorTo = Integer.MAX_VALUE;
        this.isGradient = false;
        refreshBackground();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        refreshBackground();
    }

    /**
     * Every setter that changes appearance ends here; it decides between the cached and the
     * non-cached builds.
     */
    public void refreshBackground() {
        // The measured size is read only while width or height is still 0; once both are set they
        // stay until setWidth or setHeight changes them.
        if ((width == 0 || height == 0) && view != null) {
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        // The rv_recycled attribute, read once, fixes which path every refresh takes.
        if (recycled) {
            applyCachedBackground();
        } else {
            applyBackground();
        }
    }

    /**
     * Takes dp and stores pixels, e.g. 8 at density 2 becomes 16; getCornerRadius returns the
     * pixel value.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dpToPx(cornerRadius);
        refreshBackground();
    }

    /**
     * The per-corner setters store the value unconverted, unlike setCornerRadius, so they take
     * pixels.
     */
    public void setCornerRadiusBL(int cornerRadius_BL) {
        this.cornerRadiusBL = cornerRadius_BL;
        refreshBackground();
    }

    public void setCornerRadiusBR(int cornerRadius_BR) {
        this.cornerRadiusBR = cornerRadius_BR;
        refreshBackground();
    }

    public void setCornerRadiusTL(int cornerRadius_TL) {
        this.cornerRadiusTL = cornerRadius_TL;
        refreshBackground();
    }

    public void setCornerRadiusTR(int cornerRadius_TR) {
        this.cornerRadiusTR = cornerRadius_TR;
        refreshBackground();
    }

    /**
     * Only stores the offset; the padding set in initAttributes is not recalculated, and the
     * change shows at the next refresh.
     */
    public void setShadowDx(int dx) {
        this.shadowDx = dx;
    }

    public void setShadowDy(int dy) {
        this.shadowDy = dy;
    }

    // gradient
    public void setGradientColors(int colorFrom, int colorTo) {
        // Setting gradient colours forces the gradient on even if both are equal, and marks
        // backgroundColor with Integer.MAX_VALUE.
        this.gradientColorFrom = colorFrom;
        this.gradientColorTo = colorTo;
        this.isGradient = true;
        this.backgroundColor = Integer.MAX_VALUE;
        refreshBackground();
    }

    /**
     * Stored only; it is used at the next refresh and only by configureGradient, not by the shadow
     * paths.
     */
    public void setGradientOrientation(GradientDrawable.Orientation orientation) {
        this.gradientOrientation = orientation;
    }

    /**
     * Stored without a refresh; a non-zero value here also stops refreshBackground from reading
     * the measured height.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        refreshBackground();
    }

    public void setWidthHeightEqual(boolean widthHeightEqual) {
        this.isWidthHeightEqual = widthHeightEqual;
        refreshBackground();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        refreshBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        refreshBackground();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        refreshBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dpToPx(strokeWidth);
        refreshBackground();
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
        refreshBackground();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5, stored as 28.
     */
    protected int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding as dpToPx but with scaledDensity, so the user's font-size setting is included.
     */
    protected int spToPx(float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundPressColor() {
        return backgroundPressColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getCornerRadiusBL() {
        return cornerRadiusBL;
    }

    public int getCornerRadiusBR() {
        return cornerRadiusBR;
    }

    public int getCornerRadiusTL() {
        return cornerRadiusTL;
    }

    public int getCornerRadiusTR() {
        return cornerRadiusTR;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getHeight() {
        return height;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokePressColor() {
        return strokePressColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public int getWidth() {
        return width;
    }

    public boolean isGradient() {
        return isGradient;
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }
}
