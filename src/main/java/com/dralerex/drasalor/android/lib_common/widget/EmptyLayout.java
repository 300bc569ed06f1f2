/*
 * A frame layout that switches between a content view and four state views: loading, empty, error
 * and no network. Each state view is inflated from a layout resource chosen by attribute, or a
 * library default, the first time its show method runs. It is then added as a child and reused,
 * with its inner views looked up once by id. Every show method hides the registered content and
 * calls hideAll before revealing its own view; showContent reverses this. The content view is
 * never added by this class and must be registered with setContentView.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

public class EmptyLayout extends FrameLayout {

    /**
     * Registered through setContentView; only its visibility is managed here.
     */
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;

    private TextView emptyTv;
    private ImageView emptyIv;

    private ImageView errorIv;
    private RoundTextView errorButton;

    private View noNetworkView;
    private ImageView loadingIv;
    private TextView loadingTv;

    private ImageView noNetworkIv;

    private int emptyLayoutRes;
    private int loadingLayoutRes;
    private int errorLayoutRes;
    private int noNetworkLayoutRes;
    private FrameLayout.LayoutParams centerParams;

    /**
     * Empty and loading views fill the layout, while error and no-network views use centerParams
     * and sit centred at their own size.
     */
    private LayoutParams fillParams;

    /**
     * Attached to the error button only when the error view is first inflated, so setOnButtonClick
     * must run before the first showError to take effect.
     */
    private View.OnClickListener buttonListener;

    private Context context;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fillParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerParams.gravity = Gravity.CENTER;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout, 0, 0);
        emptyLayoutRes = typedArray.getResourceId(R.styleable.EmptyLayout_elEmptyLayout, R.layout.layout_empty);
        loadingLayoutRes = typedArray.getResourceId(R.styleable.EmptyLayout_elLoadingLayout, R.layout.layout_loading);
        errorLayoutRes = typedArray.getResourceId(R.styleable.EmptyLayout_elErrorLayout, R.layout.layout_error);
        noNetworkLayoutRes = typedArray.getResourceId(R.styleable.EmptyLayout_elNoNetWorkLayout, R.layout.layout_no_network);

        hideAll();
        typedArray.recycle();
    }

    /**
     * Leaves contentView alone, so each caller decides whether the content is shown.
     */
    private void hideAll() {
        if (emptyView != null) emptyView.setVisibility(GONE);
        if (errorView != null) errorView.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (noNetworkView != null) noNetworkView.setVisibility(GONE);

        //stop anim
        if (loadingIv != null) {
            loadingIv.clearAnimation();
        }
    }

    public void setContentView(View children) {
        this.contentView = children;
    }

    public void showEmpty(String showString) {
        showEmptyImage(showString, -1);
    }

    /**
     * An img of -1 keeps whatever image the empty view already has; any other value is passed to
     * GlideImageLoader.loadResNoCache for emptyIv.
     */
    public void showEmptyImage(String showString, int img) {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        hideAll();
        // The first call inflates and attaches the view; later calls only show it again. emptyTv
        // and emptyIv are looked up on this inflation path or in setEmptyView.
        if (emptyView == null) {
            emptyView = inflate(context, emptyLayoutRes, null);
            emptyTv = emptyView.findViewById(R.id.tvEmptyText);
            emptyIv = emptyView.findViewById(R.id.tvEmptyIv);
            addView(emptyView, fillParams);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
        emptyTv.setText(showString);
        if (img != -1) {
            GlideImageLoader.loadResNoCache(img, emptyIv);
        }
    }

    public void setEmptyView(int emptyView) {
        setEmptyView(inflate(context, emptyView, null));
    }

    /**
     * Replaces any empty view already attached and takes the text and image children by the same
     * ids as the default layout. The new view stays hidden until showEmpty.
     */
    public void setEmptyView(View emptyView) {
        if (indexOfChild(this.emptyView) != -1) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        emptyTv = emptyView.findViewById(R.id.tvEmptyText);
        emptyIv = emptyView.findViewById(R.id.tvEmptyIv);
        addView(emptyView);
        hideAll();
    }

    public void setOnButtonClick(View.OnClickListener onClickListener) {
        this.buttonListener = onClickListener;
    }

    public void showError() {
        showError(null);
    }

    public void showError(String btnText) {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        hideAll();
        if (errorView == null) {
            errorView = inflate(context, errorLayoutRes, null);
            errorButton = errorView.findViewById(R.id.btnReset);
            errorIv = errorView.findViewById(R.id.imageView);
            addView(errorView, centerParams);

            if (errorButton != null) {
                errorButton.setOnClickListener(buttonListener);
            }
        } else {
            errorView.setVisibility(VISIBLE);
        }

        // A null or empty text keeps the button's current label.
        if (!TextUtils.isEmpty(btnText)) {
            errorButton.setText(btnText);
        }

        // The error image is set again on every call, not only when the view is inflated.
        GlideImageLoader.loadResNoCache(R.drawable.img_system_crash, errorIv);
    }

    /**
     * Same as showLoading(null, false): the content is hidden with GONE, and the loading text
     * already shown is kept.
     */
    public void showLoading() {
        showLoading(null, false);
    }

    /**
     * Throws until an empty view has been shown or set, which is when emptyTv is looked up;
     * getEmptyTv uses the same check.
     */
    public ImageView getEmptyIv() {
        if (emptyTv == null) {
            throw new IllegalStateException("you must showEmpty first");
        } else {
            return emptyIv;
        }
    }

    public TextView getEmptyTv() {
        if (emptyTv == null) {
            throw new IllegalStateException("you must showEmpty first");
        } else {
            return emptyTv;
        }
    }

    public void showLoading(String loadText) {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        hideAll();
        if (loadingView == null) {
            loadingView = inflate(context, loadingLayoutRes, null);
            loadingTv = loadingView.findViewById(R.id.tvLoadingText);
            loadingIv = loadingView.findViewById(R.id.load_iv);
            addView(loadingView, fillParams);
        } else {
            loadingView.setVisibility(VISIBLE);
        }
        // Text is replaced only when non-empty, so a label set by an earlier call stays.
        if(!TextUtils.isEmpty(loadText)){
            loadingTv.setText(loadText);
        }

        // A fresh rotation is loaded and started on each call, and hideAll clears it when another
        // state is shown.
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        rotateAnim.setInterpolator(new LinearInterpolator());
        loadingIv.startAnimation(rotateAnim);
    }

    /**
     * With inVisible true, the content is hidden as INVISIBLE and keeps its layout space under the
     * loading view; false removes it with GONE, as showLoading(String) always does.
     */
    public void showLoading(String loadText, boolean inVisible) {
        if (contentView != null) {
            contentView.setVisibility(inVisible ? INVISIBLE : GONE);
        }
        hideAll();
        if (loadingView == null) {
            loadingView = inflate(context, loadingLayoutRes, null);
            loadingTv = loadingView.findViewById(R.id.tvLoadingText);
            loadingIv = loadingView.findViewById(R.id.load_iv);
            addView(loadingView, fillParams);
        } else {
            loadingView.setVisibility(VISIBLE);
        }

        if(!TextUtils.isEmpty(loadText)){
            loadingTv.setText(loadText);
        }
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        rotateAnim.setInterpolator(new LinearInterpolator());
        loadingIv.startAnimation(rotateAnim);
    }

    public void showLoading(boolean inVisible) {
        showLoading(null, inVisible);
    }

    public void showNoNetwork() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        hideAll();
        if (noNetworkView == null) {
            noNetworkView = inflate(context, noNetworkLayoutRes, null);
            noNetworkIv = noNetworkView.findViewById(R.id.no_network_iv);
            addView(noNetworkView, centerParams);
        } else {
            noNetworkView.setVisibility(VISIBLE);
        }
        // The no-network image is loaded again on every call.
        GlideImageLoader.loadResNoCache(R.drawable.img_no_network, noNetworkIv);

    }

    /**
     * Shows the registered content and hides every state view, which also stops the loading
     * animation.
     */
    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        hideAll();
    }

}
