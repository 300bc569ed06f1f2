/*
 * Binding for the BLE baby guide layout. mapBindings fills 24 slots, and the constructor passes
 * them to the base class in its own order, clears the tags on the root and on the five views with
 * expressions, creates two ItemClickListeners, then calls invalidateAll to schedule the first
 * pass. That pass colours parts of three procedure texts with setSpannableColors and attaches the
 * listeners to the two button text views. Taps come back through handleClick, which reads the
 * ClickHandler held at tap time. Setters and executeBindings share dirtyFlags under
 * synchronized(this).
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

/**
 * Two ItemClickListener instances call back into handleClick. The source id they
 * carry picks which ClickHandler method runs.
 */
public class FragmentBleBabyGuideBindingImpl extends FragmentBleBabyGuideBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Indexes 6 to 23 are views with no binding expression. Index 0 is the root, 1 to 3 are
        // motherGuideDesBottom1, 2 and 4, and 4 and 5 are the two buttons. Every index must stay below
        // the count of 24.
        viewIdMap.put(R.id.mother_guide_line, 6);
        viewIdMap.put(R.id.mother_guide_circle1, 7);
        viewIdMap.put(R.id.mother_guide_circle2, 8);
        viewIdMap.put(R.id.mother_guide_circle3, 9);
        viewIdMap.put(R.id.mother_guide_tv1, 10);
        viewIdMap.put(R.id.mother_guide_tv2, 11);
        viewIdMap.put(R.id.mother_guide_tv3, 12);
        viewIdMap.put(R.id.guide_scrollView, 13);
        viewIdMap.put(R.id.measure_procedure_cl1, 14);
        viewIdMap.put(R.id.mother_guide_des1, 15);
        viewIdMap.put(R.id.mother_guide_des_tv1, 16);
        viewIdMap.put(R.id.mother_guide_des_iv1, 17);
        viewIdMap.put(R.id.measure_procedure_cl2, 18);
        viewIdMap.put(R.id.mother_guide_des2, 19);
        viewIdMap.put(R.id.mother_guide_des_iv2, 20);
        viewIdMap.put(R.id.measure_procedure_cl3, 21);
        viewIdMap.put(R.id.mother_guide_des4, 22);
        viewIdMap.put(R.id.mother_guide_des_iv4, 23);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Source id 1, which handleClick maps to ClickHandler.finishActivity.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Source id 2, which handleClick maps to ClickHandler.setResultAndFinish.
     */
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    /**
     * Starts at -1 with every bit set, so bindings are pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public FragmentBleBabyGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewIdMap));
    }

    private FragmentBleBabyGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes a slot by index and is cast to the type the base constructor
        // expects, so a slot holding a different view type fails with ClassCastException during
        // construction.
        super(bindingComponent, root, 0
                , (androidx.core.widget.NestedScrollView) bindings[13]
                , (com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout) bindings[14]
                , (com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout) bindings[18]
                , (com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout) bindings[21]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // motherGuideDesBottom1, 2 and 4 and the two button views are exactly the views
        // executeBindings writes to, so these are the ones whose tags are reset here.
        this.motherGuideDesBottom1.setTag(null);
        this.motherGuideDesBottom2.setTag(null);
        this.motherGuideDesBottom4.setTag(null);
        this.motherManualRecordTv.setTag(null);
        this.motherTestTv.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new ItemClickListener(this, 2);
        firstClickListener = new ItemClickListener(this, 1);
        // Called last so the first executeBindings finds both listeners assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in, so any pending bit 0 from setClick is dropped and
            // only the bit executeBindings tests stays set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bit 0 from setClick, even though bit 0 alone
            // makes executeBindings do nothing.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.click is accepted; a value that is not a ClickHandler makes the cast throw,
        // while null clears the handler.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BleBabyGuideFragment.ClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BleBabyGuideFragment.ClickHandler Click) {
        // This sets bit 1, which executeBindings never checks. The listeners read this.mClick when
        // a button is tapped, so a new handler takes effect without rebinding.
        this.mClick = Click;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ItemClickListener was built with; any id other than 1 or 2 is
        // ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.sl.module_mother.fragment.BleBabyGuideFragment.ClickHandler click = this.mClick;
                // A tap before setClick, or after setClick(null), does nothing.
                if ((click != null)) {
                    click.finishActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.sl.module_mother.fragment.BleBabyGuideFragment.ClickHandler click = this.mClick;
                if ((click != null)) {
                    click.setResultAndFinish();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during the pass sets
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // True after construction and after each invalidateAll; a setClick alone sets only bit 0
        // and skips this block.
        if ((dirtyFlags & 2) != 0) {
            // The text and colours come from resources, not from the click variable, so they are
            // applied only on full passes.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom1, this.motherGuideDesBottom1.getResources().getString(R.string.MeasurementBabyProcedure1),
                    ViewDataBinding.getColorFromResource(this.motherGuideDesBottom1, R.color.color_E3818E),
                    ViewDataBinding.getColorFromResource(this.motherGuideDesBottom1, R.color.color_E3818E),
                    27, 28, 37, 42);
            // Unlike steps 1 and 4, this call passes one colour and one integer, with nulls for
            // the other three arguments.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom2, this.motherGuideDesBottom2.getResources().getString(R.string.MeasurementBabyProcedure2),
                    ViewDataBinding.getColorFromResource(this.motherGuideDesBottom2, R.color.color_E3818E),
                    null,
                    21, null, null, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setSpannableColors(this.motherGuideDesBottom4, this.motherGuideDesBottom4.getResources().getString(R.string.MeasurementBabyProcedure4),
                    ViewDataBinding.getColorFromResource(this.motherGuideDesBottom4, R.color.color_E3818E),
                    ViewDataBinding.getColorFromResource(this.motherGuideDesBottom4, R.color.color_E3818E),
                    29, 31, 32, 37);
            // motherManualRecordTv gets the id-1 listener and motherTestTv the id-2 listener, so
            // swapping these two lines swaps finishActivity and setResultAndFinish.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.motherManualRecordTv, this.firstClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.motherTestTv, this.secondClickListener, null);
        }
    }

    // flag mapping
    //   flag 0 (0x1L): click
    //   flag 1 (0x2L): null
    // flag mapping end
}
