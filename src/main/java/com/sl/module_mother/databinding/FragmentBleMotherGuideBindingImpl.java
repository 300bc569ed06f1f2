/*
 * Maps 22 view slots onto the parent's fields, builds two click listeners with ids 1 and 2, and on
 * a full rebind styles the three bottom step texts and attaches those listeners to the two
 * buttons. mDirtyFlags, guarded by synchronized(this), is the state shared by setClick,
 * invalidateAll and executeBindings. The click methods read mClick when a click arrives, so a
 * handler set after binding still takes effect.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

/**
 * Binding for the guide screen. It implements ClickCallback, so both button listeners route back
 * through handleClick by source id.
 */
public class FragmentBleMotherGuideBindingImpl extends FragmentBleMotherGuideBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places each view that has no binding expression in its own slot, from 6 to 21; slots 0
        // to 5 hold the root and the bound views. For example, R.id.guideScrollView goes to slot
        // 13, which the constructor casts to NestedScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mother_guide_line, 6);
        sViewsWithIds.put(R.id.mother_guide_circle1, 7);
        sViewsWithIds.put(R.id.mother_guide_circle2, 8);
        sViewsWithIds.put(R.id.mother_guide_circle3, 9);
        sViewsWithIds.put(R.id.mother_guide_tv1, 10);
        sViewsWithIds.put(R.id.mother_guide_tv2, 11);
        sViewsWithIds.put(R.id.mother_guide_tv3, 12);
        sViewsWithIds.put(R.id.guideScrollView, 13);
        sViewsWithIds.put(R.id.measure_procedure_cl1, 14);
        sViewsWithIds.put(R.id.mother_guide_des1, 15);
        sViewsWithIds.put(R.id.mother_guide_des_iv1, 16);
        sViewsWithIds.put(R.id.measure_procedure_cl2, 17);
        sViewsWithIds.put(R.id.mother_guide_des2, 18);
        sViewsWithIds.put(R.id.measure_procedure_cl3, 19);
        sViewsWithIds.put(R.id.mother_guide_des3, 20);
        sViewsWithIds.put(R.id.mother_guide_des_iv3, 21);
    }
    // dirty bits: 0x1 click variable changed, 0x2 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built with id 2 and attached to motherTestTv; handleClick sends id 2 to onCloseClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Built with id 1 and attached to motherManualRecordTv; handleClick sends id 1 to
     * onSaveAndCloseClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBleMotherGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 22 entries, one for
        // each slot 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentBleMotherGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked, which is why onFieldChange returns false. The casts
        // follow the slot map: bindings[1] becomes motherGuideDesBottom1, and bindings[4] becomes
        // motherManualRecordTv.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout) bindings[14]
            , (com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout) bindings[17]
            , (com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout) bindings[19]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the five bound views in slots 0 to 5, which mapBindings
        // used to find them.
        this.mboundView0.setTag(null);
        this.motherGuideDesBottom1.setTag(null);
        this.motherGuideDesBottom2.setTag(null);
        this.motherGuideDesBottom3.setTag(null);
        this.motherManualRecordTv.setTag(null);
        this.motherTestTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        mCallback1 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        // Replaces the initial -1 flags with 0x2 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any pending 0x1 bit is dropped; executeBindings
                // tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setClick or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id returns false and changes nothing, and an object
        // of the wrong type under BR.click fails the cast.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BleMotherGuideFragment.GuideClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BleMotherGuideFragment.GuideClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x1 is never tested in executeBindings, so no view is rewritten here; the new
            // handler still applies because the click methods read mClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setClick made during the pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Views are written only on a full rebind; the strings, color and listeners do not depend
        // on mClick.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each call passes the view, its step string, the color R.color.color_E3818E resolved
            // for that view, and a different set of integer arguments for each step.
            BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom1, motherGuideDesBottom1.getResources().getString(R.string.MeasurementMotherProcedure1), getColorFromResource(motherGuideDesBottom1, R.color.color_E3818E), null, 7, 10, null, null);
            BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom2, motherGuideDesBottom2.getResources().getString(R.string.MeasurementMotherProcedure2), getColorFromResource(motherGuideDesBottom2, R.color.color_E3818E), null, null, 5, null, null);
            BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom3, motherGuideDesBottom3.getResources().getString(R.string.MeasurementMotherProcedure3), getColorFromResource(motherGuideDesBottom3, R.color.color_E3818E), null, null, 4, null, null);
            // mCallback1 (id 1) goes on the manual record button, and mCallback2 (id 2) goes on
            // the test button.
            BaseUtilsKt.bindClick(this.motherManualRecordTv, mCallback1, null);
            BaseUtilsKt.bindClick(this.motherTestTv, mCallback2, null);
        }
    }
    // callback impls
    private void onCloseClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.sl.module_mother.fragment.BleMotherGuideFragment.GuideClickHandler click = mClick;



        // With no handler, the click is ignored; close runs on the copy of mClick taken above.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.close();
        }
    }
    private  void onSaveAndCloseClick(int sourceId , android.view.View callbackArg_0){
    // localize variables for thread safety
    // click != null
    boolean clickJavaLangObjectNull = false;
    // click
    com.sl.module_mother.fragment.BleMotherGuideFragment.GuideClickHandler click = mClick;



    // Same null guard as in onCloseClick, here calling saveAndClose.
    clickJavaLangObjectNull = (click) != (null);
    if (clickJavaLangObjectNull) {



        click.saveAndClose();
    }
}
@Override
public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1, from motherManualRecordTv's listener, leads to saveAndClose; id 2, from
        // motherTestTv's listener, leads to close; any other id does nothing.
        switch(sourceId) {
            case 1: {
                onSaveAndCloseClick(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                onCloseClick(sourceId, callbackArg_0);
            }
        }
    }
}
