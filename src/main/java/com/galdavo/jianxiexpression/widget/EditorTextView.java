/*
 * A vertical LinearLayout that serves as its own container and shows a sequence of text blocks and
 * images, each inserted at a caller-given child index. addStyledText builds a text block from an
 * EditorTextStyleBean. It picks a pixel size from the style code, adds colour spans, adds emoji
 * spans through EmojiHelper, and for style 6 adds a quote stripe. addImage loads http(s) URLs
 * through Glide and sizes them to the container width, and loads other paths through ImageLoader2.
 * Every child receives an increasing integer tag from viewTagCounter. The constructor's context
 * must be an Activity, because it is cast and later used for colour lookups.
 */
package com.galdavo.jianxiexpression.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdavo.jianxiexpression.R;
import com.galdavo.jianxiexpression.emoji.EmojiHelper;
import com.dralerex.drasalor.android.lib_common.bean.EditorPreviewTextData;
import com.dralerex.drasalor.android.lib_common.bean.EditorTextStyleBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor view.
 */
public class EditorTextView extends LinearLayout {

    /**
     * Used in raw pixels, without dip conversion: as the top and bottom padding of text views and
     * as the bottom margin under each image.
     */
    private static final int DEFAULT_PADDING = 10;


    /**
     * Layout inflator.
     */
    private LayoutInflater inflater;

    private TextView hintView;

    /**
     * Container view.
     */
    private LinearLayout container;

    /**
     * Used to allocate unique tags to child views.
     */
    private int viewTagCounter = 1;
    /**
     * Horizontal padding of each text view.
     */
    private int horizontalPadding = 0;

    private int spacing = 0;
    /**
     * Animation used when views are added/removed.
     */
    private LayoutTransition layoutTransition;
    /**
     * Shared by every image's edit_imageView1. The constructor installs a handler with an empty
     * body, so tapping an image runs no action.
     */
    private OnClickListener onClickListener;

    /**
     * The constructor's context cast to Activity; applyColorSpans and addStyledText resolve colour
     * resources against it.
     */
    private Activity activity;

    /**
     * Overwritten on each addStyledText call, so it only holds the size of the block added most
     * recently.
     */
    private int textSize;//当前文字大小（px）
    /**
     * Gets every path passed to addImage, in call order rather than child-index order. clearAll
     * leaves this list as it is.
     */
    private ArrayList<String> imagePaths;
    /**
     * 引用线的宽度
     */
    private int quoteStripeWidth;
    /**
     * 引用线和文字之间的间隙
     */
    private int quoteGap;

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public EditorTextView(Context pContext) {
        this(pContext, null);
    }



    /**
     * Inflates an image cell with no parent, tags it with the next counter value, hides its close
     * control, and routes clicks on the image to the shared listener.
     */
    private RelativeLayout createImageItem() {
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview_layout, null);
        imageLayout.setTag(viewTagCounter++);
        imageLayout.findViewById(R.id.image_close).setVisibility(View.GONE);
        imageLayout.findViewById(R.id.edit_imageView1).setOnClickListener(onClickListener);
        return imageLayout;
    }

    /**
     * Convert a dip measurement to its corresponding pixel measurement.
     *
     * @param pContext The context.
     * @param pDip The dip measurement.
     * @return Converted pixel measurement.
     */
    private int dipToPx(Context pContext, float pDip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        final float SCALE = pContext.getResources().getDisplayMetrics().density;
        return (int) (pDip * SCALE + 0.5f);
    }

    /**
     * Returns the line height for a size in pixels as descent minus ascent; ascent is negative, so
     * the result is the sum of both extents. addStyledText passes pixel sizes from
     * getDimensionPixelOffset, and the result becomes the emoji span height.
     */
    private int measureTextHeight(int w_sp) {
        Paint paint = new Paint();
        paint.setTextSize(w_sp); //文字大小
        int textHeight = (int) (paint.descent() - paint.ascent());
        return textHeight;
    }


    /**
     * Builds a 300 ms LayoutTransition and stores it in layoutTransition; the method does not
     * attach it to the container.
     */
    @SuppressLint("NewApi")
    private void initLayoutTransition() {
        // Set up layout transitions for adding/removing views
        layoutTransition = new LayoutTransition();
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container,
                                      View view, int transitionType) {
                transition.isRunning();
            }

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container,
                                        View view, int transitionType) {

            }
        });
        layoutTransition.setDuration(300);
    }

    /**
     * 把颜色样式添加进去
     *
     * @param editorTextStyleBean
     * @param spannableString
     */
    private void applyColorSpans(EditorTextStyleBean editorTextStyleBean, SpannableString spannableString) {
        // Each EditorPreviewTextData supplies a colour resource id and a [from, to) range. Returns
        // early when EmptyUtils reports the list empty. A range outside the content makes setSpan
        // throw, and an unknown colour id makes getColor throw.
        List<EditorPreviewTextData> previewTextData = editorTextStyleBean.getPreviewTextData();
        if (EmptyUtils.isEmpty(previewTextData)) {
            return;
        }

        for (EditorPreviewTextData data : previewTextData) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, data.getColor()))
                    , data.getFrom(), data.getTo(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * 添加图片
     *
     * @param index
     * @param imagePath
     */
    public void addImage(final int index, String imagePath) {
        // The path is recorded before the view is built, so it is kept even if loading later
        // fails.
        imagePaths.add(imagePath);

        RelativeLayout imageLayout = createImageItem();
        final DataImageView imageView = (DataImageView) imageLayout
                .findViewById(R.id.edit_imageView1);
        // Remote URLs load in two steps. First Glide decodes a bitmap only to learn its aspect
        // ratio. Then the view is sized and Glide loads the image into it.
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            GlideApp.with(getContext()).asBitmap().load(imagePath).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    //把宽（容器宽）设置好 把高（按比例自适应）设置好
                    int imageH = container.getWidth() * resource.getHeight() / resource.getWidth();
                    // Keeps the aspect ratio at the container's current width: a 1200x800 bitmap
                    // in a 600 px container gives 600 * 800 / 1200 = 400 px. Multiplying before
                    // dividing avoids truncating the ratio. A container not yet laid out has width
                    // 0, which gives height 0.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, imageH);
                    params.bottomMargin = DEFAULT_PADDING;
                    // The follow-up request passes Integer.MIN_VALUE, Glide's SIZE_ORIGINAL value,
                    // as the width along with the computed height, and shows img_load_fail both
                    // while loading and on error.
                    imageView.setLayoutParams(params);
                    //占位图失败 预估 图片的宽和高
                    GlideApp.with(getContext()).load(imagePath).centerCrop().placeholder(R.drawable.img_load_fail)
                        .error(R.drawable.img_load_fail).override(Integer.MIN_VALUE, imageH)
                        .into(imageView);
                }
            });
        } else {
            // Local paths: the width fills the container and the height wraps the loaded image,
            // which is scaled with FIT_CENTER.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DEFAULT_PADDING;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader2.loadImage(imagePath, imageView);

        }
        // The cell is inserted at once, so it takes its slot before a remote bitmap arrives. index
        // must be -1, to append, or between 0 and getLastIndex(), otherwise addView throws.
        container.addView(imageLayout, index);
    }

    /**
     * Builds one TextView for a styled block. Colour spans go on first, then emoji spans sized for
     * the chosen text size, then for quotes a stripe over the whole content. Style 6 uses sp_14,
     * color_999999 and the stripe; 9 uses sp_16; 8 uses sp_19; any other value uses sp_14 in
     * color_333333.
     */
    public void addStyledText(int index, EditorTextStyleBean editorTextStyleBean) {
        // 添加TextView,
        TextView textView = createTextView("", DEFAULT_PADDING);
        //颜色，字体样式
        int style = editorTextStyleBean.getStyle();
        // Default colour; only the quote branch replaces it.
        int color = ContextCompat.getColor(activity, R.color.color_333333);
        String string = editorTextStyleBean.getContent();
        // The content must not be null, since SpannableString reads its source text here.
        final SpannableString spannableString = new SpannableString(string);
        applyColorSpans(editorTextStyleBean, spannableString);
        // Each branch sets textSize before adding emoji spans, because the span height is measured
        // from that size.
        if (style == 6) {//引用文字，也放TextView

            textSize = getResources().getDimensionPixelOffset(R.dimen.sp_14);
            EmojiHelper.addEmojiSpans(getContext(), spannableString, measureTextHeight(textSize), ImageSpan.ALIGN_BASELINE, textSize);

            color = ContextCompat.getColor(activity, R.color.color_999999);
            // The stripe covers the whole string, with its width from dp_10 and its gap from dp_2,
            // both read in the constructor.
            spannableString.setSpan(new KnifeQuoteSpan(Color.GRAY, quoteStripeWidth, quoteGap), 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        } else if (style == 9) {//小字
            textSize = getResources().getDimensionPixelOffset(R.dimen.sp_16);
            EmojiHelper.addEmojiSpans(getContext(), spannableString, measureTextHeight(textSize), ImageSpan.ALIGN_BASELINE, textSize);
            textView.setText(spannableString);
        } else if (style == 8) {//大字
            textSize = getResources().getDimensionPixelOffset(R.dimen.sp_19);
            EmojiHelper.addEmojiSpans(getContext(), spannableString, measureTextHeight(textSize), ImageSpan.ALIGN_BASELINE, textSize);
            textView.setText(spannableString);
        } else {//普通
            textSize = getResources().getDimensionPixelOffset(R.dimen.sp_14);
            EmojiHelper.addEmojiSpans(getContext(), spannableString, measureTextHeight(textSize), ImageSpan.ALIGN_BASELINE, textSize);
            textView.setText(spannableString);

        }
        // textSize is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        container.addView(textView, index);
    }

    /**
     * 添加普通字体
     *
     * @param index
     * @param editStr
     */
    public void addText(int index, CharSequence editStr) {
        // 添加TextView,
        TextView textView = createTextView("", DEFAULT_PADDING);
        // Unlike addStyledText, this applies no emoji, colour or size handling, so the layout's
        // own defaults apply.
        textView.setText(editStr);
        container.addView(textView, index);
    }

    /**
     * Removes child views only; viewTagCounter keeps counting from its current value.
     */
    public void clearAll() {
        container.removeAllViews();
    }

    /**
     * Inflates edit_show_text with no parent, so addView later supplies its layout params. Applies
     * paddingTop to both the top and the bottom, and horizontalPadding, which stays 0 in this
     * class, to both sides.
     */
    public TextView createTextView(String hint, int paddingTop) {
        TextView textView = (TextView) inflater.inflate(R.layout.edit_show_text, null);
        textView.setTag(viewTagCounter++);
        textView.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        textView.setHint(hint);
        return textView;
    }

    /**
     * Chains to the three-argument constructor with default style 0.
     */
    public EditorTextView(Context pContext, AttributeSet pAttrs) {
        this(pContext, pAttrs, 0);
    }

    public EditorTextView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        // Throws ClassCastException for any context that is not an Activity, such as the
        // application context.
        activity = (Activity) pContext;
        imagePaths = new ArrayList<>();
        quoteStripeWidth = (int) getResources().getDimension(R.dimen.dp_10);
        quoteGap = (int) getResources().getDimension(R.dimen.dp_2);
        inflater = LayoutInflater.from(pContext);
        // The view is its own container, so children are added directly to it.
        container = this;
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int sidePadding = (int) getResources().getDimension(R.dimen.dp_19);

        // Side padding comes from dp_19 and top and bottom padding from dp_7; sidePadding and the
        // right-hand value resolve the same dimension.
        container.setPadding(sidePadding, (int) getResources().getDimension(R.dimen.dp_7), (int) getResources().getDimension(R.dimen.dp_19), (int) getResources().getDimension(R.dimen.dp_7));
        container.setLayoutParams(params);

        onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };
        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The child count, which is also the index that appends after the last child when passed to
     * addImage, addText or addStyledText.
     */
    public int getLastIndex() {

        return container.getChildCount();
    }
    /**
     * 获取指定大小的图片
     *
     * @param uri ：图片地址
     * @param w   ：裁剪的宽度
     * @return ...
     */
    public Bitmap decodeSampledBitmap(String uri, int w) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; //不加载到内存只返回尺寸和类型
        BitmapFactory.decodeFile(uri, opts); // 解码获得尺寸


        int imageWidth = opts.outWidth;

        // The sample size is 1 plus the whole-number ratio of image width to w: a 3000 px image
        // with w = 1080 gives 1 + 2 = 3, which BitmapFactory may round down to a power of two (2).
        // w must be positive when the image is wider than w, otherwise the division throws. If the
        // bounds decode fails, outWidth is -1 and the sample size stays 1.
        int sampleSize = 1;
        //判断是否需要压缩
        if (imageWidth > w) {
            sampleSize = sampleSize + imageWidth / w;
        }

        opts.inJustDecodeBounds = false; //加载图片到内存
        opts.inSampleSize = sampleSize;  //采样
        return BitmapFactory.decodeFile(uri, opts);
    }

}
