/*
 * Concrete binding for the select-mother-account layout: it finds the views, wires an agreement
 * toggle, a confirm button and a tip text to click callbacks, and styles that tip text from
 * resources. Construction maps 8 slots, passes seven views to the base constructor and keeps the
 * root privately. It then clears binding tags, creates three callbacks and queues a full bind with
 * invalidateAll. On that full bind (flag 0x2), executeBindings also loads the
 * createMotherAccountTips string and the color_E59DA4 color and passes them to setSpannableColors.
 * Changing the handler sets only 0x1, which repeats none of this.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class FragmentSelectMotherAccountBindingImpl extends FragmentSelectMotherAccountBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id fill slots 4 to 7. Slots 0 to 3 hold the root and the views found by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_mother_group, 4);
        sViewsWithIds.put(R.id.select_rv, 5);
        sViewsWithIds.put(R.id.select_mother_user_agree_tv, 6);
        sViewsWithIds.put(R.id.qmui_empty_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Source ids: 1 sits on agreeCheckBox, 2 on confirmButton and 3 on noValueTips.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSelectMotherAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 8, one more than the highest mapped index, which is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSelectMotherAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The root in slot 0 is not passed to the
        // base constructor and is kept below.
        super(bindingComponent, root, 0
            , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Held privately because the base constructor has no parameter for the root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Unlike the other tagged views, this view's tag is set to the string "1" instead of being
        // cleared. It is also the view passed to toggleCheck on click, so the handler receives it
        // with that tag in place.
        this.agreeCheckBox.setTag("1");
        this.confirmButton.setTag(null);
        this.noValueTips.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Queues the first full bind, which wires all three callbacks and styles the tip text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. A pending 0x1 is dropped harmlessly, because 0x2
                // redoes all the view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for other ids. A value of the wrong type for click fails at the cast with
        // ClassCastException.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.SelectMotherAccountFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.SelectMotherAccountFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only the handler flag is set, so the rebind neither rereads resources nor rebinds
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a handler change during the
            // bind schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: dirtyFlags 0x1 from setClick gives 0x1 & 0x2 = 0, and nothing below runs. 0x2
        // from invalidateAll runs everything.
        if ((dirtyFlags & 0x2L) != 0) {
            // Passes 10 to setTouchExpand before the click callback is bound to the same view.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.agreeCheckBox, 10);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.agreeCheckBox, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.confirmButton, this.mCallback2, null);
            // The string and color are read here, on full rebinds only.
            java.lang.String createMotherAccountTips = this.noValueTips.getResources().getString(R.string.createMotherAccountTips);
            int tipsColor = getColorFromResource(this.noValueTips, R.color.color_E59DA4);
            // Gets the tip string and color from the two lines above; the 15 and the null
            // arguments are passed unchanged.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setSpannableColors(this.noValueTips, createMotherAccountTips, tipsColor, null, 15, null, null, null);
            // The tip text is clickable as well as styled, through id 3.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.noValueTips, this.mCallback3, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Unknown ids do nothing, and every case skips the call when no handler is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.fragment.SelectMotherAccountFragment.ClickHandler click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Only this case forwards the clicked view, which is agreeCheckBox, to the
                    // handler.
                    click.toggleCheck(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.fragment.SelectMotherAccountFragment.ClickHandler click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 2 comes from confirmButton.
                    click.onNextClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.fragment.SelectMotherAccountFragment.ClickHandler click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 3 comes from the noValueTips text.
                    click.requestCreateAccount();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
