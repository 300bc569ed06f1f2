/*
 * Implements the image title bar: a back button, a title text and an image whose visibility
 * follows whether a drawable is set. Each setter stores its value, sets one dirty bit (title 0x1,
 * image 0x2, handler 0x4) and requests a rebind. executeBindings then takes a snapshot of the bits
 * and updates only the views they cover, with 0x8 marking a full bind. Two click listeners, source
 * id 1 for the back button and 2 for the image, both call _internalCallbackOnClick, which reads
 * the current handler at tap time.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class BaseTitleImageLayoutBindingImpl extends BaseTitleImageLayoutBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mboundView1;
    /**
     * Source id 2 routes image taps to onRightClick; id 1 above routes back-button taps to
     * onBackClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView2;

    private long mDirtyFlags = -1L;
    public BaseTitleImageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected: index 0 is the root, 1 the back button, 2 the title text and 3
        // the image, in the order the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseTitleImageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.ivImage.setTag(null);
        this.titleBackIv.setTag(null);
        this.titleCl.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
        mboundView2 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 2);
        // Queues the first full bind (0x8); after this, only invalidateAll sets that bit again, so
        // the click listeners are attached only at those times.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleStr == variableId) {
            setTitleStr((String) variable);
        }
        else if (BR.imageUrl == variableId) {
            setImageUrl((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler Click) {
        // Bit 0x4 is in none of the masks in executeBindings (0xa, 0x8, 0x9), so a new handler
        // changes no views; the callback picks it up on the next tap.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable android.graphics.drawable.Drawable ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    @Override
    public void setTitleStr(@Nullable String TitleStr) {
        this.mTitleStr = TitleStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleStr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock lets setters that run during this pass queue another rebind
        // rather than be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleStr = this.mTitleStr;
        android.graphics.drawable.Drawable imageUrl = this.mImageUrl;
        boolean imageUrlJavaLangObjectNull = false;
        int imageUrlIvImageAndroidViewVISIBLEIvImageAndroidViewGONE = 0;
        // 0xa is the image bit 0x2 plus the full-bind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

            imageUrlJavaLangObjectNull = (imageUrl) == (null);
            if ((dirtyFlags & 0xaL) != 0) {
                if (imageUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // A null drawable hides the image: setImageUrl(null) sets 0x2, 0x2 & 0xa is non-zero,
            // the drawable is cleared and ivImage becomes GONE; any drawable makes it VISIBLE.
            imageUrlIvImageAndroidViewVISIBLEIvImageAndroidViewGONE = ((imageUrlJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivImage, imageUrl);
            this.ivImage.setVisibility(imageUrlIvImageAndroidViewVISIBLEIvImageAndroidViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full bind, so repeated title or image updates do
            // not register them again.
            BaseUtilsKt.setDebouncingClickListener(this.ivImage, mboundView2, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mboundView1, null);
        }
        // 0x9 is the title bit 0x1 plus the full-bind bit, so setTitleStr alone updates just the
        // text.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, titleStr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        boolean clickJavaLangObjectNull1 = false;


        clickJavaLangObjectNull = false;
        // Any source id other than 1 or 2 does nothing, and a null handler turns either tap into a
        // no-op.
        switch(sourceId) {
            case 1:
        {
                com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click1 = mClick;
                // click != null
                clickJavaLangObjectNull1 = (click1) != (null);
                if (clickJavaLangObjectNull1) {


                    click1.onBackClick();
                }
                break;
            }
            case 2:
        {
                com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler mClick1 = mClick;
                // mClick != null
                clickJavaLangObjectNull = (mClick1) != (null);
                if (clickJavaLangObjectNull) {


                    mClick1.onRightClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): titleStr
        flag 1 (0x2L): imageUrl
        flag 2 (0x4L): click
        flag 3 (0x8L): null
        flag 4 (0x10L): imageUrl == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): imageUrl == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
