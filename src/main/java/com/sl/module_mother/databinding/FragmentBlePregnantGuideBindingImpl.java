/*
 * Implements the pregnant-guide binding: it locates the layout's 23 bound views, fills the
 * base-class fields, styles three step descriptions with a coloured span and routes the two
 * buttons to the GuideActions held in mClick. The constructor creates ItemClickListeners numbered
 * 1 and 2 and calls invalidateAll. The first executeBindings, run with flag 0x2, loads three
 * string resources, applies setSpannableColors and attaches the listeners. handleClick switches on
 * that number: 1 calls onClose and 2 calls onConfirm, with mClick read at click time. setClick
 * only raises flag 0x1, which executeBindings never tests, so changing the handler never restyles
 * text or reattaches listeners.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.fragment.BlePregnantFragment;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class FragmentBlePregnantGuideBindingImpl extends FragmentBlePregnantGuideBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Id-only views fill slots 6 to 22. Slot 0 is the root, and slots 1 to 5 are the three
        // bottom descriptions and the two buttons, which carry binding expressions and are found
        // by their tags instead.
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
        sViewsWithIds.put(R.id.pregnant_alert_tv, 22);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentBlePregnantGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots, covering indices 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentBlePregnantGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example
        // measureProcedureCl1 comes from slot 14 and motherGuideDesBottom1 from slot 1.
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
                , (android.widget.TextView) bindings[22]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags on the tag-located views of slots 1 to 5, as was done for the
        // root, once mapping is finished.
        this.motherGuideDesBottom1.setTag(null);
        this.motherGuideDesBottom2.setTag(null);
        this.motherGuideDesBottom3.setTag(null);
        this.motherManualRecordTv.setTag(null);
        this.motherTestTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // Each listener carries the number handleClick switches on: 1 goes to motherManualRecordTv
        // and 2 to motherTestTv, as attached in executeBindings.
        mCallback2 = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 discards the field's all-ones starting value and any pending 0x1; 0x2
            // is the only flag that triggers styling and listener setup.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the click variable is accepted; any other id changes nothing and returns false.
        if (BR.click == variableId) {
            setClick((BlePregnantFragment.GuideActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClick(@Nullable BlePregnantFragment.GuideActions Click) {
        this.mClick = Click;
        synchronized (this) {
            // Flag 0x1 records the change, but executeBindings never tests it, so the requested
            // rebind only clears flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so flags raised during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Loaded from the view's resources each time flag 0x2 is processed, not cached in a
            // field.
            Object androidxDatabindingViewDataBindingMotherGuideDesBottom1AndroidStringMeasurementMotherProcedure1Id 
                 = motherGuideDesBottom1.getResources().getString(R.string.MeasurementMotherProcedure1);
            // getColorFromResource returns an int, held here as Object and unboxed by the (int)
            // cast below.
            Object androidxDatabindingViewDataBindingGetColorMotherGuideDesBottom1RColorE3818E 
                 = ViewDataBinding.getColorFromResource(this.motherGuideDesBottom1, R.color.color_E3818E);
            // The numbers are passed straight to setSpannableColors. Only this call passes two, 7
            // and 10; the other two calls pass a single number, 5 or 3, in the position that 10
            // holds here.
            BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom1,(String) androidxDatabindingViewDataBindingMotherGuideDesBottom1AndroidStringMeasurementMotherProcedure1Id
                ,(int) androidxDatabindingViewDataBindingGetColorMotherGuideDesBottom1RColorE3818E
                ,null
                ,7
                ,10
                ,null
                ,null);
            Object androidxDatabindingViewDataBindingMotherGuideDesBottom2AndroidStringMeasurementMotherProcedure2Id 
                 = motherGuideDesBottom2.getResources().getString(R.string.MeasurementMotherProcedure2);
            Object androidxDatabindingViewDataBindingGetColorMotherGuideDesBottom2RColorE3818E 
                 = ViewDataBinding.getColorFromResource(this.motherGuideDesBottom2, R.color.color_E3818E);
            BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom2,(String) androidxDatabindingViewDataBindingMotherGuideDesBottom2AndroidStringMeasurementMotherProcedure2Id
                ,(int) androidxDatabindingViewDataBindingGetColorMotherGuideDesBottom2RColorE3818E
                ,null
                ,null
                ,5
                ,null
                ,null);
            // The third description uses a MeasurementPregnantProcedure string, while the first
            // two use MeasurementMotherProcedure strings, all with the same colour.
            Object androidxDatabindingViewDataBindingMotherGuideDesBottom3AndroidStringMeasurementPregnantProcedure3Id 
                 = motherGuideDesBottom3.getResources().getString(R.string.MeasurementPregnantProcedure3);
            Object androidxDatabindingViewDataBindingGetColorMotherGuideDesBottom3RColorE3818E 
                 = ViewDataBinding.getColorFromResource(this.motherGuideDesBottom3, R.color.color_E3818E);
            BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom3,(String) androidxDatabindingViewDataBindingMotherGuideDesBottom3AndroidStringMeasurementPregnantProcedure3Id
                ,(int) androidxDatabindingViewDataBindingGetColorMotherGuideDesBottom3RColorE3818E
                ,null
                ,null
                ,3
                ,null
                ,null);
            // Listeners are attached only here, so until a pass with flag 0x2 runs, neither button
            // reaches handleClick.
            BaseUtilsKt.setDebouncingClickListener(this.motherManualRecordTv, mCallback1, null);
            BaseUtilsKt.setDebouncingClickListener(this.motherTestTv, mCallback2, null);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // One read of mClick serves whichever case runs, so a concurrent setClick cannot swap the
        // handler between the null check and the call.
        BlePregnantFragment.GuideActions click = mClick;


        // A position other than 1 or 2 matches no case and does nothing; a tap on motherTestTv,
        // for example, arrives as 2 and calls onConfirm if mClick is set.
        switch(position) {
            case 1: {

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onClose();
                }
                break;
            }
            case 2: {

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onConfirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
