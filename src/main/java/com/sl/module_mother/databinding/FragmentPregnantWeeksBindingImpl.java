/*
 * Concrete binding for the pregnancy weeks layout: it finds the layout's views, attaches four
 * click callbacks and routes each click to the matching method of the current
 * PregnantWeeksFragment.ClickHandler. Construction maps 16 view slots and keeps the root and the
 * slot-3 image in private fields, since the base constructor does not receive them. It then
 * creates the callbacks and calls invalidateAll. The first executeBindings runs the 0x2 block,
 * which calls setTouchExpand on the image and hands each clickable view its callback. Later
 * handler changes only set 0x1 and need no view work. The root and the image both lead to
 * onCloseClick.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class FragmentPregnantWeeksBindingImpl extends FragmentPregnantWeeksBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id fill slots 4 to 15. Slots 0 to 3 are the root and the three views found by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pregnant_weeks_iv, 4);
        sViewsWithIds.put(R.id.alert_title, 5);
        sViewsWithIds.put(R.id.pregnant_before_weight_title, 6);
        sViewsWithIds.put(R.id.weight_wheel_view, 7);
        sViewsWithIds.put(R.id.weight_wheel_label_tv, 8);
        sViewsWithIds.put(R.id.weight_wheel_view1, 9);
        sViewsWithIds.put(R.id.pregnant_before_bmi_title, 10);
        sViewsWithIds.put(R.id.pregnant_before_bmi_tv, 11);
        sViewsWithIds.put(R.id.pregnant_before_weeks_title, 12);
        sViewsWithIds.put(R.id.week_wheel_view, 13);
        sViewsWithIds.put(R.id.week_wheel_label_tv, 14);
        sViewsWithIds.put(R.id.days_wheel_view1, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The root (slot 0) and this image (slot 3) are clickable but have no public field, so the
     * binding keeps them privately for executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source ids match the callback names: 1 sits on the root, 2 on pregnantWeeksTopView, 3 on
     * standardConfirmTv and 4 on the slot-3 image.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPregnantWeeksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 16, one more than the highest mapped index, which is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPregnantWeeksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Slots 0 and 3 are not passed here; they
        // are read just below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[7]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[9]
            );
        // Assigned after super() because the base constructor has no parameters for these two
        // views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Slots 0 to 3 carried binding tags. Clearing them after mapping frees the tags for other
        // uses.
        this.pregnantWeeksTopView.setTag(null);
        this.standardConfirmTv.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        // Queues a full bind (flag 0x2) so that all four callbacks get attached even if no handler
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Any pending 0x1 is lost without effect, because 0x2
                // covers all the view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller can tell the variable belongs elsewhere. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_mother.view.pregnant.PregnantWeeksFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_mother.view.pregnant.PregnantWeeksFragment.ClickHandler Click) {
        this.clickHandler = Click;
        synchronized(this) {
            // Causes a rebind that skips the listener block unless 0x2 is also set. The listeners
            // already read clickHandler on each click.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.clickHandler on this binding before the rebind is scheduled.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields (count 0), so no change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a setClickHandler that arrives
            // mid-bind sets a new flag and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClickHandler alone, dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so the
        // whole block is skipped. After invalidateAll the value is 0x2 and all five calls run.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.mboundView0, this.mCallback1, null);
            // Passes 15 to setTouchExpand for the image before its click callback is bound on the
            // next line.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.mboundView3, 15);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.mboundView3, this.mCallback4, null);
            // The top view is tied to reset (id 2) and the confirm view to submit (id 3).
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.pregnantWeeksTopView, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.standardConfirmTv, this.mCallback3, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Ids outside 1 to 4 fall through and do nothing; when no handler is set, each case does
        // nothing either.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.view.pregnant.PregnantWeeksFragment.ClickHandler click = clickHandler;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 1 comes from a click on the root view.
                    click.onCloseClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.view.pregnant.PregnantWeeksFragment.ClickHandler click = clickHandler;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 2 comes from pregnantWeeksTopView.
                    click.onResetClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.view.pregnant.PregnantWeeksFragment.ClickHandler click = clickHandler;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 3 comes from standardConfirmTv.
                    click.onSubmitClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.view.pregnant.PregnantWeeksFragment.ClickHandler click = clickHandler;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 4 comes from the slot-3 image and reaches the same onCloseClick as the
                    // root.
                    click.onCloseClick();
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
