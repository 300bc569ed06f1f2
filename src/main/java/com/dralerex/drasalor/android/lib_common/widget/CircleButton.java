/*
 * Draws a text button whose background and text colors are rebuilt in onDraw from plain fields.
 * The background is a rounded GradientDrawable with an outline in the text color, filled with one
 * color or a left-to-right two-color gradient. When a pressed color differs, a StateListDrawable
 * and a ColorStateList add the pressed state. The constructor reads android:background and
 * android:textColor as raw strings, either literal hex colors or resource ids, then reads the
 * pressed colors, gradient ends, corner and stroke from the custom styleable. The public setters
 * only store values, so nothing changes on screen until the next draw.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * Circular button with easy shape customization
 * <p>
 */
@SuppressLint("AppCompatCustomView")
public class CircleButton extends AppCompatTextView {
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String ATTR_BACKGROUND = "background";
    private static final String ATTR_TEXT_COLOR = "textColor";
    /**
     * Marker stored in bgColor when the XML gives no android:background; it then also becomes the
     * default for the pressed and gradient colors read in the constructor.
     */
    private static final int DEFAULT_UNSET_COLOR = -1;

    private int bgColor;
    private int pressBgColor;
    private int colorChangeFrom;
    private int colorChangeTo;
    /**
     * Field initializers run after the superclass constructor, so this reads the text color
     * AppCompatTextView has already resolved from attributes and style.
     */
    private int txtColor = getCurrentTextColor();
    private int pressTxtColor = DEFAULT_UNSET_COLOR;
    /**
     * corner is the radius in pixels; a value below zero means it is still to be derived in onDraw
     * as cornerFraction times the view height.
     */
    private float corner, cornerFraction;
    private float strokeWidth = 0;

    public CircleButton(Context context) {
        this(context, null, 0);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construct button
     *
     * @param context the context
     * @param attrs   attr set
     */
    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //Set the default values for background and text color so they don't have be specified twice
        if (attrs != null) {
            // The raw attribute string is read rather than a resolved value, so a literal color
            // and a resource reference can each be handled below.
            String strBg = attrs.getAttributeValue(ANDROID_NAMESPACE, ATTR_BACKGROUND);

            if (TextUtils.isEmpty(strBg)) {
                bgColor = DEFAULT_UNSET_COLOR;
            } else if (strBg.startsWith("#")) {
                bgColor = Color.parseColor(strBg);
            } else if (strBg.startsWith("@")) {
                // Compiled XML reports a resource reference as "@" followed by the decimal
                // resource id, so the rest of the string parses as the id. Any other form, such as
                // a theme reference or a reference that is not a color, leaves bgColor at its
                // field default of 0.
                try {
                    bgColor = ContextCompat.getColor(context, Integer.valueOf(strBg.substring(1)));
                } catch (Resources.NotFoundException e) {
                    bgColor = 0;
                }
            }


            String strTextColor = attrs.getAttributeValue(ANDROID_NAMESPACE, ATTR_TEXT_COLOR);
            if (TextUtils.isEmpty(strTextColor)) {
                // With no textColor attribute, the color resolved by the superclass is kept.
                txtColor = getCurrentTextColor();
            } else if (strTextColor.startsWith("#")) {
                txtColor = Color.parseColor(strTextColor);
            } else if (strTextColor.startsWith("@")) {
                txtColor = ContextCompat.getColor(context, Integer.valueOf(strTextColor.substring(1)));
            }


        }

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        // Each pressed and gradient color falls back to the normal color, so with none of these
        // attributes set the button draws one solid color and has no pressed state.
        pressTxtColor = array.getColor(R.styleable.CircleButton_pressTxtColor, txtColor);
        pressBgColor = array.getColor(R.styleable.CircleButton_pressBgc, bgColor);
        colorChangeFrom = array.getColor(R.styleable.CircleButton_colorChangeFrom, bgColor);
        colorChangeTo = array.getColor(R.styleable.CircleButton_colorChangeTo, bgColor);
        int realCorner = R.styleable.CircleButton_corner;
        // The attribute's text form is checked for a percent sign: "50%" is kept as the fraction
        // 0.5 with corner set to -1, while a dimension such as 12dp is converted to whole pixels
        // at once.
        String cornerVal = array.getString(realCorner);
        if (!TextUtils.isEmpty(cornerVal)) {
            if (cornerVal.contains("%")) {
                corner = -1;
                cornerFraction = array.getFraction(realCorner, 1, 1, 0f);
            } else {
                corner = array.getDimensionPixelSize(realCorner, 0);
            }
        }
        strokeWidth = array.getDimensionPixelSize(R.styleable.CircleButton_stroke, 0);
        array.recycle();
    }

    private void applyBackground(@NonNull int color, @NonNull int pressColor, float corner, float stroke, int colorChangeFrom, int colorChangeTo) {
        GradientDrawable defaultDrawable = new GradientDrawable();
        GradientDrawable pressDrawable = new GradientDrawable();

        defaultDrawable.setCornerRadius(corner);
        int realStroke = (int) stroke;
        // The outline uses the normal text color; a text color of 0 (fully transparent) is
        // replaced by white so the stroke still shows.
        defaultDrawable.setStroke(realStroke, txtColor == 0 ? Color.WHITE : txtColor);
        // Equal gradient ends select a solid fill; otherwise the fill is a horizontal two-color
        // gradient and color is not used for the normal state.
        if (colorChangeFrom == colorChangeTo) {
            defaultDrawable.setColor(color);
        } else {
            defaultDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            defaultDrawable.setColors(new int[]{colorChangeFrom, colorChangeTo});
        }

        // A pressed drawable is built only for a solid fill whose pressed color differs; with a
        // gradient the pressed color is ignored.
        if (color == pressColor || colorChangeFrom != colorChangeTo) {
            setBackgroundDrawable(defaultDrawable);
            return;
        }

        pressDrawable.setCornerRadius(corner);
        pressDrawable.setStroke(realStroke, pressColor);
        pressDrawable.setColor(pressColor);

        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable returns the first entry whose states match, and the empty state set
        // matches everything, so the pressed entry must be added first.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateDrawable.addState(new int[]{}, defaultDrawable);

        setBackgroundDrawable(stateDrawable);
    }


    private void applyTextColor(@NonNull int color, @NonNull int pressColor) {
        if (color == pressColor) {
            setTextColor(color);
            return;
        }

        // Colors pair with states by index; as with the background, the pressed state comes before
        // the catch-all empty set.
        int[] colors = new int[]{pressColor, color};
        int[][] states = new int[][]{{android.R.attr.state_pressed}, {}};

        ColorStateList stateList = new ColorStateList(states, colors);
        setTextColor(stateList);
    }

    /**
     * None of the setters below call invalidate; new values are applied when onDraw next runs.
     */
    public void setColorChange(@NonNull int colorChangeFrom, @NonNull int colorChangeTo) {
        this.colorChangeTo = colorChangeTo;
        this.colorChangeFrom = colorChangeFrom;
    }

    public void setBgColors(@NonNull int normal, @NonNull int press) {
        this.bgColor = normal;
        this.pressBgColor = press;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A percent corner is resolved on the first draw from the current height, e.g. 0.5 × 120
        // px gives a 60 px radius, a pill shape; the result replaces the negative marker, so later
        // height changes keep that radius.
        if (corner < 0) {
            int height = getHeight();
            corner = cornerFraction * height;
        }

        // Both the text color list and the background drawable are rebuilt from the fields on
        // every draw, which is how setter changes take effect.
        applyTextColor(txtColor, pressTxtColor);
        applyBackground(bgColor, pressBgColor, corner, strokeWidth, colorChangeFrom, colorChangeTo);
    }

    /**
     * Setting normal and pressed to one color turns off the pressed background.
     */
    public void setBgColor(@NonNull int bgColor) {
        this.bgColor = bgColor;
        this.pressBgColor = bgColor;
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void setStroke(float stroke) {
        this.strokeWidth = stroke;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    public void setTxtColors(int txtColor, int txtPressedColor) {
        this.txtColor = txtColor;
        this.pressTxtColor = txtPressedColor;
    }

}
