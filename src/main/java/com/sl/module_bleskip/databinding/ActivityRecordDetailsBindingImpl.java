/*
 * Data-binding implementation for the record-details screen. It locates 15 views and attaches
 * three numbered click callbacks, to the back button and to the previous-month and next-month
 * arrows. Those callbacks route taps to the ActionHandler. click is the only variable, and setting
 * it raises a bit and schedules a rebind. The callbacks are attached once, on the
 * full-invalidation pass, and read the handler when tapped.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;

public class ActivityRecordDetailsBindingImpl extends ActivityRecordDetailsBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The ids below, indices 4 to 14, are plain views. Indices
        // 1 to 3 are the three clickable views that get callbacks.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trend_calendar_date, 4);
        sViewsWithIds.put(R.id.calendar_control, 5);
        sViewsWithIds.put(R.id.vp_calendar_container_tv, 6);
        sViewsWithIds.put(R.id.calendarLayout, 7);
        sViewsWithIds.put(R.id.calendarView, 8);
        sViewsWithIds.put(R.id.tv_today_date, 9);
        sViewsWithIds.put(R.id.tv_number, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.tv_heat, 12);
        sViewsWithIds.put(R.id.tv_bpm, 13);
        sViewsWithIds.put(R.id.skip_trend_rv, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Created once in the constructor with ids 1 to 3, matching onViewClick: 1 is back, 2 is
     * previous month and 3 is next month.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityRecordDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // All 15 views, indices 0 to 14, are mapped from the inflated root in one pass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRecordDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The indices pick each view, for example ivBack is bindings[1],
        // the previous arrow is 2 and the next arrow is 3, the same numbers as their callbacks.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[5]
            , (com.haibin.calendarview.SkipCalendarLayout) bindings[7]
            , (com.haibin.calendarview.SkipCalendarView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.dralerex.drasalor.android.lib_common.widget.RoundTextView) bindings[6]
            );
        // Clears the lookup tags on the root and the three clickable views once mapBindings has
        // found them.
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trendCalendarDateBeforeIv.setTag(null);
        this.trendCalendarDateNextIv.setTag(null);
        // Links this binding to root so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        mCallback2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        mCallback1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        // Leaves only bit 0x2 set, so the first executeBindings attaches all three callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 alone. Bit 0x1 is not needed, because
                // executeBindings has no work tied to it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings here, so only this binding's own flags decide the
            // result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted. Any other id returns false and changes nothing, and an object
        // that is not an ActionHandler fails at the cast.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.view.RecordDetailsActivity.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_bleskip.view.RecordDetailsActivity.ActionHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 records the change, but executeBindings acts only on 0x2. The callbacks read
            // mClick when tapped, so a new handler takes effect without rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field ever reports a change here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a bit raised by a concurrent setClick for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.ivBack, mCallback1, null);
            // With the line above, callbacks 1 to 3 are attached to the back, previous and next
            // views only on full invalidation. For example, after setClick alone the flags are
            // 0x1, 0x1 & 0x2 is 0, and nothing here runs.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateBeforeIv, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateNextIv, mCallback3, null);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick to a local and calls it only if it is non-null. Taps before
        // setClick, or after the handler is cleared, are therefore ignored without an exception.
        // Id 1 calls back, 2 calls showPreviousMonth and 3 calls showNextMonth.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.sl.module_bleskip.view.RecordDetailsActivity.ActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.back();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.sl.module_bleskip.view.RecordDetailsActivity.ActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showPreviousMonth();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.sl.module_bleskip.view.RecordDetailsActivity.ActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showNextMonth();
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
