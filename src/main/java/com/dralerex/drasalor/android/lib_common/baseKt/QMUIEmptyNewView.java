/*
 * A ConstraintLayout that inflates a spinner, an image, a title, a detail text and a button, then
 * switches which of them are visible to show a loading, message or failure state. configure,
 * showLoading and showMessage each set the visibility of the parts they touch, hide any part whose
 * value is null (or whose image id is not positive), and then make the whole view visible. reset
 * clears the same parts but hides the view instead. The three-argument constructor reads the QMUI
 * empty-view XML attributes into configure, so a view declared in a layout is visible as soon as
 * it is built. The color and skin setters pass straight through to the child views.
 */
package com.dralerex.drasalor.android.lib_common.baseKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.skin.annotation.QMUISkinChangeNotAdapted;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.dralerex.drasalor.android.lib_common.R;
import com.qmuiteam.qmui.skin.QMUISkinHelper;

/**
 * 提供多种状态（loading、提示、加载失败等）的页面样式展示。
 */
public class QMUIEmptyNewView extends ConstraintLayout {
    private QMUILoadingView loadingView;
    private TextView titleView;
    private TextView detailView;
    protected Button button;
    private ImageView emptyImageView;

    public QMUIEmptyNewView(Context context) {
        this(context, null);
    }

    public QMUIEmptyNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIEmptyNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children must be inflated before the attributes are applied, because configure below
        // writes to every child view.
        initViews();

        TypedArray a = context.obtainStyledAttributes(attrs, com.qmuiteam.qmui.R.styleable.QMUIEmptyView);
        boolean showLoading = a.getBoolean(com.qmuiteam.qmui.R.styleable.QMUIEmptyView_qmui_show_loading, false);
        String titleText = a.getString(com.qmuiteam.qmui.R.styleable.QMUIEmptyView_qmui_title_text);
        String detailText = a.getString(com.qmuiteam.qmui.R.styleable.QMUIEmptyView_qmui_detail_text);
        String btnText = a.getString(com.qmuiteam.qmui.R.styleable.QMUIEmptyView_qmui_btn_text);

        // The values have already been read into locals, so the TypedArray can be returned here
        // before configure runs.
        a.recycle();
        // Passing -1 hides the image. Because configure ends with show(), the view starts visible
        // even when no attributes are set, and in that case it shows an empty area.
        configure(showLoading, titleText, detailText, btnText, -1, null);
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become direct children of this view. Each id
        // looked up below must exist in that layout, or later calls on the field fail.
        LayoutInflater.from(getContext()).inflate(R.layout.qmui_empty_view_new, this, true);
        loadingView = (QMUILoadingView) findViewById(R.id.empty_view_loading);
        // The spinner size comes from a dimension resource, so it follows screen density.
        loadingView.setSize(getResources().getDimensionPixelSize(R.dimen.dp_30));
        emptyImageView = findViewById(R.id.empty_view_iv);
        titleView = (TextView) findViewById(R.id.empty_view_title);
        detailView = (TextView) findViewById(R.id.empty_view_detail);
        button = findViewById(R.id.empty_view_button);
    }

    public boolean isLoadingShowing() {
        return loadingView.getVisibility() == VISIBLE;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setButton(final String text, final OnClickListener listener) {
        button.setText(text);
        // A null text hides the button. The listener is still assigned, so passing null also
        // removes any earlier click handler.
        button.setVisibility(text != null ? VISIBLE : GONE);
        button.setOnClickListener(listener);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 显示 loading（loading 为 false 时只显示空界面）
     */
    public void show(boolean loading) {
        // This goes through showLoading, which also clears the title, detail, button and image.
        // With false, the result is a visible but blank view.
        showLoading(loading);
    }

    /**
     * 显示提示界面：图片（hasIcon 为 false 或 icon 为空时不显示）、提示语和按钮
     */
    public void show(boolean hasIcon, Integer icon, String tip, String buttonText, OnClickListener listener) {
        // The tip goes into the title slot and the detail is cleared. For example, show(true,
        // null, "tip", ...) and show(false, someIcon, ...) both pass -1, which hides the image.
        configure(false, tip, null, buttonText, hasIcon && icon != null ? icon : -1, listener);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 显示一个不带 loading 的提示界面
     */
    public void showMessage(final String title, final String detail) {
        // Unlike showLoading, this does not call setEmptyIv, so any image set earlier stays as it
        // was.
        setLoadingShowing(false);
        setTitleText(title);
        setDetailText(detail);
        setButton(null, null);
        show();
    }

    /**
     * 显示 loading
     *
     * @param roundStyle 是否显示 loading
     */
    public void showLoading(boolean roundStyle) {
        setLoadingShowing(roundStyle);
        setTitleText(null);
        setDetailText(null);
        setButton(null, null);
        // -1 fails the positive-id test in setEmptyIv, which hides the image.
        setEmptyIv(-1);
        show();
    }

    /**
     * 设置样式
     */
    public void configure(boolean showLoading, String title, String detail, String btnText, @DrawableRes int EmptyDrawableId,
                          OnClickListener listener) {
        // Every child is set before show(), so the view never appears with a mix of old and new
        // content.
        setLoadingShowing(showLoading);
        setTitleText(title);
        setDetailText(detail);
        setButton(btnText, listener);
        setEmptyIv(EmptyDrawableId);
        show();
    }

    /**
     * 显示一个加载失败界面
     */
    public void showLoadFailure(boolean roundStyle, String title, String detail, String btnText, OnClickListener listener) {
        // roundStyle is passed as showLoading, so the failure image can appear together with the
        // spinner.
        configure(roundStyle, title, detail, btnText, R.drawable.image_404_fail_to_load, listener);
    }

    /**
     * 隐藏并还原界面
     */
    public void reset() {
        // This is the only state method that hides the whole view; the others end by showing it.
        setVisibility(GONE);
        setLoadingShowing(false);
        setTitleText(null);
        setDetailText(null);
        setButton(null, null);
        setEmptyIv(-1);
    }

    public void setBtnSkinValue(QMUISkinValueBuilder builder) {
        QMUISkinHelper.setSkinValue(button, builder);
    }

    @QMUISkinChangeNotAdapted
    public void setDetailColor(int color) {
        detailView.setTextColor(color);
    }

    public void setDetailSkinValue(QMUISkinValueBuilder builder) {
        QMUISkinHelper.setSkinValue(detailView, builder);
    }

    public void setDetailText(String detail) {
        detailView.setText(detail);
        detailView.setVisibility(detail != null ? VISIBLE : GONE);
    }

    /**
     * 设置中间的图
     *
     * @param empty_iv 图片id，置为-1时隐藏图片
     */
    public void setEmptyIv(@DrawableRes int empty_iv) {
        // Only a positive id is loaded. With 0 or -1 the previous image stays in the ImageView,
        // but it is hidden on the next line.
        if (empty_iv > 0) {
            emptyImageView.setImageResource(empty_iv);
        }
        emptyImageView.setVisibility(empty_iv > 0 ? VISIBLE : GONE);
    }

    public void setLoadingShowing(boolean showing) {
        loadingView.setVisibility(showing ? VISIBLE : GONE);
    }

    public void setLoadingSkinValue(QMUISkinValueBuilder builder) {
        QMUISkinHelper.setSkinValue(loadingView, builder);
    }

    @QMUISkinChangeNotAdapted
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSkinValue(QMUISkinValueBuilder builder) {
        QMUISkinHelper.setSkinValue(titleView, builder);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(title != null ? VISIBLE : GONE);
    }
}
