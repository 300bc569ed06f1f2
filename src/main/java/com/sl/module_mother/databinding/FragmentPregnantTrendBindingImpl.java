/*
 * Concrete binding for fragment_pregnant_trend: it locates all 23 views from the inflated root,
 * hands them to the base class, and wires a single click path from pregnantHistoryTv to the
 * fragment's click handler. State lives in mDirtyFlags, guarded by synchronized(this). Setters and
 * invalidateAll set bits and call requestRebind, and executeBindings later snapshots and clears
 * those bits. The listener is attached only on a full rebind, while handleClick reads clickHandler
 * at tap time, so replacing the handler needs no new listener. The class is also the
 * ItemClickListener callback target, receiving source id 1 from mCallback1.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class FragmentPregnantTrendBindingImpl extends FragmentPregnantTrendBinding implements ItemClickListener.ClickCallback {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array filled by mapBindings; slots 0 and 1
        // are absent, so the root and pregnantHistoryTv are found by their binding tags instead,
        // and the constructor then clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pregnant_trend_title, 2);
        sViewsWithIds.put(R.id.pregnant_trend_cl, 3);
        sViewsWithIds.put(R.id.pregnant_trend_bmi_table, 4);
        sViewsWithIds.put(R.id.pregnant_trend_unit, 5);
        sViewsWithIds.put(R.id.pregnantWomanTrendTable, 6);
        sViewsWithIds.put(R.id.pregnant_trend_data_sources, 7);
        sViewsWithIds.put(R.id.pregnant_trend_interpretation, 8);
        sViewsWithIds.put(R.id.pregnant_trend_pre_bmi, 9);
        sViewsWithIds.put(R.id.pregnant_trend_pre_weight, 10);
        sViewsWithIds.put(R.id.pregnant_trend_pre_status, 11);
        sViewsWithIds.put(R.id.pregnant_trend_current_weeks, 12);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight, 13);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight_iv, 14);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight_range, 15);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight_gain, 16);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight_gain_backup, 17);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight_status, 18);
        sViewsWithIds.put(R.id.pregnant_trend_current_weight_gain_range, 19);
        sViewsWithIds.put(R.id.pregnant_trend_current_bmi, 20);
        sViewsWithIds.put(R.id.pregnant_trend_current_bmi_iv, 21);
        sViewsWithIds.put(R.id.qmui_empty_view, 22);
    }
    // bit 0: click handler changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1 and attached to pregnantHistoryTv on a full
     * rebind; it forwards taps to handleClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPregnantTrendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the bindings array size: slots 0 through 22, with the root at 0, pregnantHistoryTv
        // at 1 and the ids listed in sViewsWithIds at 2 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPregnantTrendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The _localFieldCount of 0 matches onFieldChange always returning false, since no
        // observable fields are tracked. Each cast index must agree with sViewsWithIds; for
        // example, bindings[4] is the view with id pregnant_trend_bmi_table and goes to
        // pregnantTrendBmiTable.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.sl.module_mother.widget.PregnantWomanTrendTable) bindings[6]
            , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the binding tags once the views are found leaves each tag free for other uses.
        this.mboundView0.setTag(null);
        this.pregnantHistoryTv.setTag(null);
        // Records this binding on the root view so that a later bind on the same root can retrieve
        // it.
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // Sets bit 1 and schedules a rebind, so the first executeBindings pass attaches mCallback1
        // to pregnantHistoryTv.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full rebind covers any pending handler change, so
                // bit 0 is dropped here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L held before invalidateAll
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_mother.view.pregnant.PregnantTrendFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_mother.view.pregnant.PregnantTrendFragment.ClickProxy ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0 is recorded, but executeBindings tests only bit 1, so a new handler does not
            // re-attach the listener; the existing listener picks up the new value because
            // handleClick reads this.clickHandler.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that the clickHandler property changed.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass either lands
        // before the snapshot or leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 1 triggers work. For example, dirtyFlags of 0x1 from setClickHandler alone
        // skips this block, while 0x2 or 0x3 attaches mCallback1 to pregnantHistoryTv.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.pregnantHistoryTv, this.mCallback1, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.sl.module_mother.view.pregnant.PregnantTrendFragment.ClickProxy clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1, with id 1, is the only callback. The handler
        // was copied to a local first, so a concurrent setClickHandler(null) cannot null it
        // between this check and the call.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.openHistory();
        }
    }

}
