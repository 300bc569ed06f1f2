/*
 * Declares the abstract binding for a title bar with a back button, a title text and an extra
 * image, plus the three bindable values that drive it: a click handler, a drawable and a title
 * string. The view references are fixed at construction. The values are read through getters here
 * but changed only through the abstract setters, which a subclass implements to schedule a rebind.
 * The static inflate and bind methods create or attach the binding for base_title_image_layout,
 * using the default binding component unless one is passed.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class BaseTitleImageLayoutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton titleBackIv;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleCl;
    @NonNull
    public final android.widget.TextView titleTv;
    @Bindable
    protected com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler mClick;
    /**
     * Despite the field name, this holds a Drawable, not a string; the implementing class hides
     * ivImage while it is null.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mImageUrl;
    @Bindable
    protected java.lang.String mTitleStr;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
     * already cast from the inflated layout.
     */
    protected BaseTitleImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivImage
        , androidx.appcompat.widget.AppCompatImageButton titleBackIv
        , androidx.constraintlayout.widget.ConstraintLayout titleCl
        , android.widget.TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.titleBackIv = titleBackIv;
        this.titleCl = titleCl;
        this.titleTv = titleTv;
    }
    /**
     * The setters are abstract so that the implementation can store the value, mark its dirty bit
     * and request a rebind; the getters only return the stored field.
     */
    public abstract void setClick(@Nullable com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler Click);
    @Nullable
    public com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler getClick() {
        return mClick;
    }
    public abstract void setImageUrl(@Nullable android.graphics.drawable.Drawable ImageUrl);
    @Nullable
    public android.graphics.drawable.Drawable getImageUrl() {
        return mImageUrl;
    }
    public abstract void setTitleStr(@Nullable String TitleStr);
    @Nullable
    public String getTitleStr() {
        return mTitleStr;
    }
    @NonNull
    public static BaseTitleImageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaseTitleImageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BaseTitleImageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates base_title_image_layout, attaching it to root only when
        // attachToRoot is true, and returns its binding cast to this type.
        return (BaseTitleImageLayoutBinding)androidx.databinding.ViewDataBinding.<BaseTitleImageLayoutBinding>inflateInternal(inflater, com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static BaseTitleImageLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (BaseTitleImageLayoutBinding)androidx.databinding.ViewDataBinding.<BaseTitleImageLayoutBinding>inflateInternal(inflater, com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout, null, false, bindingComponent);
    }
    /**
     * Attaches to an already inflated view of this layout instead of inflating a new one.
     */
    public static BaseTitleImageLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BaseTitleImageLayoutBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (BaseTitleImageLayoutBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout);
    }
}
