/*
 * Concrete binding for the pregnant visitor info layout: it finds the layout's views, wires the
 * two gender buttons to click callbacks and forwards those clicks to the current GenderSelector.
 * mapBindings fills a 23-slot array once, the slots go to the base constructor, and invalidateAll
 * then queues a full bind. executeBindings attaches the callbacks only on a full rebind (flag
 * 0x2). Setting the handler raises flag 0x1, which needs no view work because handleClick reads
 * mClick at click time. The dirty flags are read and written while holding the object's lock.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class FragmentPregnantVisitorInfoBindingImpl extends FragmentPregnantVisitorInfoBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Ids cover slots 3 to 22 only; slots 0
     * to 2 hold the root and the two gender buttons, which are found by their binding tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alert_title, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.tv_date_birth, 5);
        sViewsWithIds.put(R.id.calendar_pv, 6);
        sViewsWithIds.put(R.id.tv_gender, 7);
        sViewsWithIds.put(R.id.baby_sex, 8);
        sViewsWithIds.put(R.id.tv_height, 9);
        sViewsWithIds.put(R.id.cl_height, 10);
        sViewsWithIds.put(R.id.height_wheel_view, 11);
        sViewsWithIds.put(R.id.pregnant_before_weight_title, 12);
        sViewsWithIds.put(R.id.cl_weight, 13);
        sViewsWithIds.put(R.id.weight_wheel_view, 14);
        sViewsWithIds.put(R.id.weight_wheel_label_tv, 15);
        sViewsWithIds.put(R.id.weight_wheel_view1, 16);
        sViewsWithIds.put(R.id.pregnant_before_weeks_title, 17);
        sViewsWithIds.put(R.id.cl_pregnane_weeks, 18);
        sViewsWithIds.put(R.id.week_wheel_view, 19);
        sViewsWithIds.put(R.id.week_wheel_label_tv, 20);
        sViewsWithIds.put(R.id.days_wheel_view1, 21);
        sViewsWithIds.put(R.id.v_pregnane_weeks, 22);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 (source id 1) is bound to addBabyMale and mCallback2 (source id 2) to
     * addBabyFemale. Each is created once and reused across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPregnantVisitorInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 23, one more than the highest index in sViewsWithIds, which is 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPregnantVisitorInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order. For example, addBabyFemale comes from slot 2 and
        // addBabyMale from slot 1, so the layout's tags and ids must stay in step with these
        // indexes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[8]
            , (com.bigkoo.pickerview.view.CalendarPickerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[21]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[14]
            , (com.bigkoo.pickerview.lib.WheelView) bindings[16]
            );
        // These three views carried binding tags, the root clRoot in slot 0 among them. Clearing
        // the tags after mapping leaves them free for other uses.
        this.addBabyFemale.setTag(null);
        this.addBabyMale.setTag(null);
        this.clRoot.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        // Sets flag 0x2 and schedules executeBindings. The click callbacks are attached on the
        // first frame even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. A pending 0x1 is dropped, which changes nothing
                // because the 0x2 path already does all the view work.
                mDirtyFlags = 0x2L;
        }
        // ViewDataBinding defers the bind to the next frame; executePendingBindings forces it to
        // run now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings clears the flags, including right after
            // construction, when 0x2 is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns the variable is not part of this
        // layout. A value of the wrong type for click throws ClassCastException at the cast.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment.GenderSelector) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment.GenderSelector Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks only the handler flag. executeBindings acts on 0x2 alone, so the rebind that
            // follows touches no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setClick that arrives
            // mid-bind raises a fresh flag and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClick alone, dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so the listeners
        // are not rebound. After invalidateAll the value is 0x2 and both buttons are wired.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.addBabyFemale, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.addBabyMale, this.mCallback1, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids other than 1 and 2 match no case and do nothing; a null handler also turns a
        // click into a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment.GenderSelector click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 1 is mCallback1, which sits on addBabyMale.
                    click.selectMale();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment.GenderSelector click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Id 2 is mCallback2, which sits on addBabyFemale.
                    click.selectFemale();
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
