/*
 * Builds a composite widget that inflates a layout holding a result text, a label beside it, a
 * text below and a small corner image, and styles them from XML attributes or setter calls.
 * Construction first fills built-in dimension defaults, then overrides them from the TestTextView
 * attributes, inflates the layout, finds the four child views and calls updateViews once. All
 * display state lives in fields. The combined setters, setResultStr and setRightDrawable write
 * those fields and rerun updateViews, which restyles the children and rebuilds their constraints.
 * The other single-field setters only store the value, which reaches the screen on the next
 * updateViews run.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

public class TestTextView1 extends ConstraintLayout {

    //结果字体大小
    private int resultSize;
    //lable字体大小
    private int lableSize;
    //bottom字体大小
    private int bottomSize;
    //result颜色
    private int resultColor;
    //lable颜色
    private int lableColor;
    //bottom颜色
    private int bottomColor;
    //背景颜色
    private int bgColor;
    //结果
    private String resultStr;
    //Lable
    private String lable;
    //bottomText
    private String bottomText;
    //result样式
    private int resultType;
    //inpact字体类型
    private Typeface typeface;
    //默认颜色
    private int defaultColor;
    //右上角的图片
    private Drawable rightDrawable;
    private int lableMargin;
    private int resultPadding;
    private int lablePadding;
    private int bottomPadding;
    //字体居中
    private boolean center;

    /**
     * Values of resultType as read from tt_result_type; TYPE_NORMAL is used when the attribute is
     * absent, and any other number falls into the normal branches of updateViews.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BOLD = 1;
    private static final int TYPE_IMPACT = 2;
    private TextView resultView;
    private TextView lableView;
    private TextView bottomView;
    private ImageView rightImageView;
    //是否显示lable
    private boolean showlable;
    /**
     * Horizontal gap between the result's end and the label's start in both layouts, read through
     * getTextMaigin; defaults to dp_2.
     */
    private int textMargin;
    /**
     * Vertical gap between the label's bottom and the bottom text's top; defaults to dp_3 and can
     * be overridden by tt_bottomMargin.
     */
    private int bottomMargin;
    /**
     * Base text size of the result view (dp_15); when the result contains a dot, only the part
     * before the dot is enlarged to resultSize.
     */
    private int initialResultSize;
    private boolean drawableCenter = false;
    private int resultIndex = 0;
    private int bottomIndex = 0;

    public TestTextView1(Context context) {
        this(context, null);
    }

    public TestTextView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors reach this one with a null attribute set and style 0; with null
     * attributes every field keeps the default set in initView.
     */
    public TestTextView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Each fallback is the value already in the field, so initView must set the size defaults and
     * defaultColor before this runs. Missing colours fall back to defaultColor, the background to
     * 0, and missing strings and the drawable come back null.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TestTextView);

        resultColor = a.getColor(R.styleable.TestTextView_tt_result_color, defaultColor);
        lableColor = a.getColor(R.styleable.TestTextView_tt_lable_color, defaultColor);
        bottomColor = a.getColor(R.styleable.TestTextView_tt_bottom_color, defaultColor);
        bgColor = a.getColor(R.styleable.TestTextView_tt_bg_color, 0);

        resultSize = a.getDimensionPixelSize(R.styleable.TestTextView_tt_result_size, resultSize);
        lableSize = a.getDimensionPixelSize(R.styleable.TestTextView_tt_lable_size, lableSize);
        bottomSize = a.getDimensionPixelSize(R.styleable.TestTextView_tt_bottom_size, bottomSize);
        bottomMargin = a.getDimensionPixelSize(R.styleable.TestTextView_tt_bottomMargin, bottomMargin);

        resultType = a.getInt(R.styleable.TestTextView_tt_result_type, TYPE_NORMAL);
        center = a.getBoolean(R.styleable.TestTextView_tt_isCenter, false);
        showlable = a.getBoolean(R.styleable.TestTextView_tt_isShowlable, true);
        drawableCenter = a.getBoolean(R.styleable.TestTextView_tt_isDrawableCenter, false);

        rightDrawable = a.getDrawable(R.styleable.TestTextView_tt_src);

        resultStr = a.getString(R.styleable.TestTextView_tt_result);
        lable = a.getString(R.styleable.TestTextView_tt_lable);
        bottomText = a.getString(R.styleable.TestTextView_tt_bottom);

        a.recycle();
    }

    /**
     * Needs the four child views to be found already. It pushes the field values into the
     * children, then rebuilds the constraints, so it can be called again whenever a field changes.
     */
    private void updateViews() {
        resultView.setTextColor(resultColor);
        // The base size is set first; the dot branch keeps it for the digits after the dot, while
        // the other branch overrides it with resultSize.
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialResultSize);

        // Example: "12.5" takes this branch; the style span covers all four characters and the
        // size span covers "12" only, so ".5" stays at initialResultSize. A result like ".5" gives
        // a zero-length size span, so nothing is enlarged.
        if (resultStr != null && resultStr.contains(".")) {
            MetricAffectingSpan typeSpan;
            if (resultType == TYPE_BOLD) {
                typeSpan = new StyleSpan(Typeface.BOLD);
            } else if (resultType == TYPE_IMPACT) {
                // The impact font is loaded from assets on each call in this mode and kept in the
                // typeface field.
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
                typeSpan = new TypefaceSpan(typeface);
            } else {
                typeSpan = new StyleSpan(Typeface.NORMAL);
            }

            SpannableString sp = new SpannableString(resultStr);
            sp.setSpan(typeSpan, 0, resultStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(resultSize), 0, resultStr.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultView.setText(sp);
        } else {
            // Without a dot the whole result uses resultSize, and the style is applied as a view
            // typeface instead of a span.
            resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultSize);
            if (resultType == TYPE_BOLD) {
                resultView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (resultType == TYPE_IMPACT) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
                resultView.setTypeface(typeface);
            } else {
                resultView.setTypeface(Typeface.DEFAULT);
            }

            resultView.setText(resultStr);
        }
        lableView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lableSize);
        lableView.setTextColor(lableColor);
        // When showlable is false the label text is left untouched, so the view keeps whatever
        // text it already had; size and colour are still applied.
        if (showlable) {
            lableView.setText(lable);
        }
        // With no drawable the image is GONE, so it takes no space in the constraints set up
        // below.
        if (rightDrawable != null) {
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageDrawable(rightDrawable);
        } else {
            rightImageView.setVisibility(GONE);
        }
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomSize);
        bottomView.setTextColor(bottomColor);
        bottomView.setText(bottomText);

        // clone copies the constraints the children currently have, so each connect below replaces
        // just that anchor and anchors set on earlier runs stay in place.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        set.connect(bottomView.getId(), ConstraintSet.TOP, lableView.getId(), ConstraintSet.BOTTOM, bottomMargin);
        // Not centred: the result spans the parent horizontally between the parent top and the
        // bottom text, and the label sits on the result's baseline just after it.
        if (!center) {
            set.connect(resultView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(resultView.getId(), ConstraintSet.BOTTOM, bottomView.getId(), ConstraintSet.TOP);
            set.connect(resultView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(resultView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(lableView.getId(), ConstraintSet.BASELINE, resultView.getId(), ConstraintSet.BASELINE);
            set.connect(lableView.getId(), ConstraintSet.START, resultView.getId(), ConstraintSet.END, getTextMaigin());
        } else {
            // Centred: a packed chain with equal weights keeps the result and label together as
            // one block in the middle of the parent, with the label still textMargin after the
            // result.
            set.createHorizontalChainRtl(ConstraintSet.PARENT_ID, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END, new int[]{resultView.getId(), lableView.getId()}, new float[]{0.5f, 0.5f}, ConstraintSet.CHAIN_PACKED);
            set.connect(lableView.getId(), ConstraintSet.START, resultView.getId(), ConstraintSet.END, getTextMaigin());

        }

        // A decimal result with an empty label (as setResultCenter leaves it) pins the image
        // inside the result's right edge, offset by dp_10, and 10 px above the label's top;
        // otherwise the image starts at the result's right edge.
        if (resultStr != null && resultStr.contains(".") && EmptyUtils.isEmpty(lable)) {
            set.connect(rightImageView.getId(), ConstraintSet.RIGHT, resultView.getId(), ConstraintSet.RIGHT, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
            set.connect(rightImageView.getId(), ConstraintSet.BOTTOM, lableView.getId(), ConstraintSet.TOP, 10);
        } else {
            set.connect(rightImageView.getId(), ConstraintSet.LEFT, resultView.getId(), ConstraintSet.RIGHT);
            set.connect(rightImageView.getId(), ConstraintSet.BOTTOM, lableView.getId(), ConstraintSet.TOP);
        }


        // Writes the built constraints back onto the children; nothing above changes the layout
        // until this runs.
        set.applyTo(this);
    }

    /**
     * The order matters: defaults, then attributes, then inflation and view lookup, and only then
     * updateViews, which needs both the fields and the child views.
     */
    private void initView(Context context, AttributeSet attrs) {
        defaultColor = context.getResources().getColor(R.color.color_666666);
        resultSize = (int) getResources().getDimension(R.dimen.dp_25);
        lableSize = (int) getResources().getDimension(R.dimen.dp_11);
        initialResultSize = (int) getResources().getDimension(R.dimen.dp_15);
        bottomSize = (int) getResources().getDimension(R.dimen.dp_12);

        textMargin = (int) getResources().getDimension(R.dimen.dp_2);
        bottomMargin = (int) getResources().getDimension(R.dimen.dp_3);

        readAttributes(context, attrs);
        // The layout is attached to this view, and it must contain the four ids looked up below or
        // updateViews will fail on a null view.
        LayoutInflater.from(context).inflate(R.layout.item_layout_test_text_new, this);
        resultView = findViewById(R.id.tt_top_tv);
        lableView = findViewById(R.id.tt_top_label);
        bottomView = findViewById(R.id.tt_bottom_tv);
        rightImageView = findViewById(R.id.tt_right_tv);
        updateViews();
    }

    public boolean isShowlable() {
        return showlable;
    }


    /**
     * 设备类型为5时结果显示为"--"
     */
    public void setResultData(int kind,String content, String lable, Drawable drawable) {
        // Kind 5 always shows "--" and ignores content; any other kind shows content as given.
        if(kind == 5){
            this.resultStr = "--";
        }else{
            this.resultStr = content;
        }

        this.lable = lable;
        this.rightDrawable = drawable;
        updateViews();

    }


    public void setResultStr(double result){

    }

    /**
     * 自定义结果，lable，右上角图片显示样式
     */
    public void setResultAndLable(String resultStr,String lable){
        // Also clears the image and turns centring off, so the result and label fall back to the
        // left-anchored layout.
        this.resultStr = resultStr;
        this.lable = lable;
        this.rightDrawable = null;
        this.center = false;
        updateViews();
    }


    /**
     * 自定义结果，lable，右上角图片显示样式
     */
    public void setResultLableDrawable(String resultStr, String lable, Drawable bitmap) {
        this.resultStr = resultStr;
        this.lable = lable;
        this.rightDrawable = bitmap;
        updateViews();
    }
    /**
     * 自定义结果，lable，右上角图片显示样式，居中
     */
    public void setResultLableDrawableCenter(String resultStr, String lable, Drawable bitmap, boolean isCenter) {
        this.resultStr = resultStr;
        this.lable = lable;
        this.rightDrawable = bitmap;
        this.center = isCenter;

        updateViews();
    }

    public void setAllTexts(String resultStr, String lable, Drawable bitmap, boolean isCenter,String rBottomText) {
        this.resultStr = resultStr;
        this.lable = lable;
        this.rightDrawable = bitmap;
        this.center = isCenter;
        this.bottomText = rBottomText;
        updateViews();
    }


    /**
     * 自定义结果和居中属性
     */
    public void setResultCenter(String resultStr, boolean isCenter) {
        // The label is set to "", so a decimal result here takes the image placement used for an
        // empty label.
        this.resultStr = resultStr;
        this.lable = "";
        this.rightDrawable = null;
        this.center = isCenter;
        updateViews();
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBottomColor() {
        return bottomColor;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getBottomSize() {
        return bottomSize;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public String getLable() {
        return lable;
    }

    public int getLableColor() {
        return lableColor;
    }

    public int getLableSize() {
        return lableSize;
    }

    public int getResultColor() {
        return resultColor;
    }

    public int getResultSize() {
        return resultSize;
    }

    public String getResultStr() {
        return resultStr;
    }

    public int getResultType() {
        return resultType;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    /**
     * Read by updateViews as the gap between result and label.
     */
    public int getTextMaigin() {
        return textMargin;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setBottomSize(int bottomSize) {
        this.bottomSize = bottomSize;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setLableColor(int lableColor) {
        this.lableColor = lableColor;
    }

    public void setLableSize(int lableSize) {
        this.lableSize = lableSize;
    }

    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
        invalidate();
    }

    public void setResultSize(int resultSize) {
        this.resultSize = resultSize;
    }

    /**
     * Unlike most single-field setters, this one reruns updateViews, so the new text shows at once
     * with the current style.
     */
    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
        updateViews();
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Reruns updateViews, so a null drawable hides the image straight away.
     */
    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
        updateViews();
    }

    public void setShowlable(boolean showlable) {
        this.showlable = showlable;
    }

    public void setTextMaigin(int mTextMaigin) {
        this.textMargin = mTextMaigin;
    }

    public boolean isCenter() {
        return center;
    }
}
