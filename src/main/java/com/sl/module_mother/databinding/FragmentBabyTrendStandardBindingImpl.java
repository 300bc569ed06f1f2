/*
 * Binds a choice screen of two options, each a check image plus a text, and a confirm button, all
 * routed to one TrendStandardClickHandler. The constructor takes its views from a seven-slot array
 * and makes five ItemClickListener objects keyed 1 to 5. On a full rebind executeBindings calls
 * setTouchExpand on both check images, fills both texts from string resources through
 * setSpannableColors, and attaches every listener. handleClick maps ids 1 and 2 to selectYes, 3
 * and 4 to selectNo and 5 to confirm, so tapping either the image or the text of an option gives
 * the same call.
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class FragmentBabyTrendStandardBindingImpl extends FragmentBabyTrendStandardBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id, in slot 6; slot 0 is the root and slots 1 to 5 are tagged
        // views, giving the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.alert_title, 6);
    }
    // bit 0 (0x1L): click changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentBabyTrendStandardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBabyTrendStandardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        // Clearing the tags mapBindings used to locate slots 0 to 5 leaves those view tags free
        // for other code.
        this.yesCheckIv.setTag(null);
        this.domesticStandardTv.setTag(null);
        this.noCheckIv.setTag(null);
        this.internationalStandardTv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.standardConfirmTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ItemClickListener(this, 4);
        mCallback7 = new ItemClickListener(this, 5);
        mCallback4 = new ItemClickListener(this, 3);
        mCallback2 = new ItemClickListener(this, 1);
        mCallback3 = new ItemClickListener(this, 2);
        // Overwrites the initial -1 with 0x2 so the first pass runs the full-rebind branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1, which the binding pass does not use.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings and again after each
            // setClick.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a handler of another type fails the cast with
        // ClassCastException.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BabyTrendStandardFragment.TrendStandardClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BabyTrendStandardFragment.TrendStandardClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings ignores bit 0. A new handler works without a rebind because the
            // listeners read this.mClick when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits set by a concurrent setter for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Everything in this branch depends on resources and fixed listeners, not on the handler,
        // so it runs on a full rebind and not when setClick sets bit 0x1.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.yesCheckIv, 20);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.yesCheckIv, (android.view.View.OnClickListener)mCallback2, null);
            // Both option texts are read from string resources through the view's own Resources at
            // bind time and handed to setSpannableColors with color_999999; the two calls differ
            // only in the string and in the numeric argument, 16 here and 12 below.
            java.lang.String domesticStandardText = this.domesticStandardTv.getResources().getString(R.string.domesticStandard);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setSpannableColors(this.domesticStandardTv, domesticStandardText, getColorFromResource(this.domesticStandardTv, R.color.color_999999), null, 16, null, null, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.domesticStandardTv, (android.view.View.OnClickListener)mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.noCheckIv, 20);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.noCheckIv, (android.view.View.OnClickListener)mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setSpannableColors(this.internationalStandardTv, this.internationalStandardTv.getResources().getString(R.string.internationalStandard), getColorFromResource(this.internationalStandardTv, R.color.color_999999), null, 12, null, null, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.internationalStandardTv, (android.view.View.OnClickListener)mCallback5, null);
            // The confirm button gets only its listener, with no setTouchExpand call.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.standardConfirmTv, (android.view.View.OnClickListener)mCallback7, null);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // Reading the field once means a setClick on another thread cannot swap or clear the
        // handler between the null check and the call.
        com.sl.module_mother.fragment.BabyTrendStandardFragment.TrendStandardClickHandler click = this.mClick;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            // Image and text of one option share an action, which is why two ids lead to each
            // select call; any id outside 1 to 5 is ignored.
            switch(sourceId) {
                case 1: {
                    click.selectYes();
                    break;
                }
                case 2: {
                    click.selectYes();
                    break;
                }
                case 3: {
                    click.selectNo();
                    break;
                }
                case 4: {
                    click.selectNo();
                    break;
                }
                case 5: {
                    click.confirm();
                    break;
                }
            }
        }
    }
}
