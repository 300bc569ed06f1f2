/*
 * Binds the skip-record layout's views to fields and routes taps on four text views to a
 * SkipRecordFragment.ClickActions handler. The constructor gathers every view into one array
 * through mapBindings and passes the views to the superclass. It then creates one
 * ViewIdClickListener per clickable view, each with its own source id, and calls invalidateAll.
 * executeBindings attaches those listeners when the 0x2 bit is set, and each tap comes back
 * through onViewClick, which picks the handler method from the source id. The handler is stored in
 * mClick by setClick and read only at tap time, so it can be set before or after the listeners are
 * attached.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.clicklistener.ViewIdClickListener;
import com.sl.module_bleskip.fragment.SkipRecordFragment;

/**
 * Acts as the callback for its own ViewIdClickListeners, so every tap lands in onViewClick
 * carrying the id given when the listener was built.
 */
public class FragmentSkipRecordBindingImpl extends FragmentSkipRecordBinding implements ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // No included layouts are listed, so mapBindings resolves only views that belong to this
        // layout.
        includedLayouts = null;
        // Maps view ids to array slots for views found by id (slots 5–35). Slots 0–4 are not
        // listed here: they hold the root and the four clickable text views, which are cleared of
        // their tags in the constructor.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.no_data, 5);
        viewIdMap.put(R.id.iv_user, 6);
        viewIdMap.put(R.id.tv_title, 7);
        viewIdMap.put(R.id.iv_share, 8);
        viewIdMap.put(R.id.cl_sub_title, 9);
        viewIdMap.put(R.id.cl_details, 10);
        viewIdMap.put(R.id.cl_number_title, 11);
        viewIdMap.put(R.id.iv_number, 12);
        viewIdMap.put(R.id.tv_number, 13);
        viewIdMap.put(R.id.tv_number_unit, 14);
        viewIdMap.put(R.id.tv_number_tip, 15);
        viewIdMap.put(R.id.cl_time_title, 16);
        viewIdMap.put(R.id.iv_time, 17);
        viewIdMap.put(R.id.tv_time, 18);
        viewIdMap.put(R.id.tv_time_tip, 19);
        viewIdMap.put(R.id.cl_heat_title, 20);
        viewIdMap.put(R.id.iv_heat, 21);
        viewIdMap.put(R.id.tv_heat, 22);
        viewIdMap.put(R.id.tv_heat_unit, 23);
        viewIdMap.put(R.id.tv_heat_tip, 24);
        viewIdMap.put(R.id.tv_time_interval, 25);
        viewIdMap.put(R.id.scrollView, 26);
        viewIdMap.put(R.id.cl_number, 27);
        viewIdMap.put(R.id.tv_total_number, 28);
        viewIdMap.put(R.id.stb_number, 29);
        viewIdMap.put(R.id.cl_time, 30);
        viewIdMap.put(R.id.tv_total_time, 31);
        viewIdMap.put(R.id.stb_time, 32);
        viewIdMap.put(R.id.cl_heat, 33);
        viewIdMap.put(R.id.tv_total_heat, 34);
        viewIdMap.put(R.id.stb_heat, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener numberClickListener;
    @Nullable
    private final android.view.View.OnClickListener timeClickListener;
    @Nullable
    private final android.view.View.OnClickListener heatClickListener;
    @Nullable
    private final android.view.View.OnClickListener shareClickListener;

    /**
     * The array length of 36 covers the highest slot, 35, in viewIdMap.
     */
    public FragmentSkipRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, includedLayouts, viewIdMap));
    }

    /**
     * Each slot is cast to the type the superclass expects at that position. A slot paired with
     * the wrong type fails with a ClassCastException at construction.
     */
    private FragmentSkipRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (ImageView) bindings[21]
                , (ImageView) bindings[12]
                , (ImageView) bindings[8]
                , (ImageView) bindings[17]
                , (ImageView) bindings[6]
                , (View) bindings[5]
                , (androidx.core.widget.NestedScrollView) bindings[26]
                , (com.dralerex.drasalor.android.lib_common.widget.SkipHistogram) bindings[35]
                , (com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable) bindings[29]
                , (com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable) bindings[32]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[18]
                , (TextView) bindings[25]
                , (TextView) bindings[19]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[34]
                , (TextView) bindings[28]
                , (TextView) bindings[31]
                , (TextView) bindings[2]
        );
        // Slot 0 is the layout root, kept here because the superclass receives no root field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that marked these four views for mapBindings, leaving them untagged once
        // they are resolved.
        this.tvLookAll.setTag(null);
        this.tvMonth.setTag(null);
        this.tvToday.setTag(null);
        this.tvWeek.setTag(null);
        // Links the root view back to this binding, so DataBindingUtil.getBinding on the root can
        // return it.
        setRootTag(root);
        // listeners
        numberClickListener = new ViewIdClickListener(this, 3);
        timeClickListener = new ViewIdClickListener(this, 1);
        heatClickListener = new ViewIdClickListener(this, 4);
        shareClickListener = new ViewIdClickListener(this, 2);
        // Sets the flags to 0x2 so that the first executeBindings attaches the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.click == variableId) {
            setClick((SkipRecordFragment.ClickActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable SkipRecordFragment.ClickActions Click) {
        this.mClick = Click;
        synchronized (this) {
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
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        if (sourceId == 1) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.mClick;
            // click != null
            boolean clickJavaLangObjectNull = false;

            // With no handler set, the tap does nothing instead of throwing.
            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.selectToday();
            }
        } else if (sourceId == 2) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.mClick;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.selectWeek();
            }
        } else if (sourceId == 3) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.mClick;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.selectMonth();
            }
        } else if (sourceId == 4) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.mClick;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.openRecordDetails();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit set by invalidateAll attaches listeners, because the listener objects
        // never change after construction.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvLookAll, this.heatClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvMonth, this.numberClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvToday, this.timeClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvWeek, this.shareClickListener, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
