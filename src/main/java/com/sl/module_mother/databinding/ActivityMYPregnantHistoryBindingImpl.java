/*
 * Locates the views of the pregnant-history layout, connects five clickable views to callbacks and
 * forwards each click to the HistoryActionHandler stored in mClick. The constructor maps 14 view
 * slots and clears tags. It then builds five ItemClickListener objects with source ids 1 to 5 and
 * calls invalidateAll, so the first executeBindings pass registers them through
 * BaseUtilsKt.setDebouncingClickListener. handleClick, the ClickCallback method, picks a handler
 * method by source id and reads mClick at that moment. A later setClick therefore needs no
 * rewiring, and mDirtyFlags, guarded by synchronized(this), tracks pending binding work.
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

/**
 * Acts as the ClickCallback for its own ItemClickListener objects, so every click comes back to
 * handleClick with a source id.
 */
public class ActivityMYPregnantHistoryBindingImpl extends ActivityMYPregnantHistoryBinding implements ItemClickListener.ClickCallback {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 6 to 13 hold views that are found by id and have no binding expression; slot 0 is the
     * root, and slots 1 to 5 are the clickable views found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.MY_trend_top_bg_view, 6);
        sViewsWithIds.put(R.id.MY_trend_top_iv, 7);
        sViewsWithIds.put(R.id.trend_calendar_date, 8);
        sViewsWithIds.put(R.id.MY_compare_ll, 9);
        // For example, the view with id MY_trend_rv goes into bindings[10], which the constructor
        // passes on as MYTrendRv.
        sViewsWithIds.put(R.id.MY_trend_rv, 10);
        sViewsWithIds.put(R.id.MY_history_compare_btn_view, 11);
        sViewsWithIds.put(R.id.calendarLayout, 12);
        sViewsWithIds.put(R.id.calendarView, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    /**
     * Field numbers do not match source ids; this one carries id 5, and mCallback58 carries id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    /**
     * mapBindings scans the root view and fills a 14-slot array with indexes 0 to 13.
     */
    public ActivityMYPregnantHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMYPregnantHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. The argument order must
        // match the superclass constructor, so bindings[4] becomes dataContrastTv and bindings[2]
        // becomes trendCalendarDateBeforeIv.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            , (android.view.View) bindings[11]
            , (com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.haibin.calendarview.CalendarLayout) bindings[12]
            , (com.haibin.calendarview.CalendarView) bindings[13]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            );
        // Clears the binding tags that were used to find the root and the five tagged views.
        this.MYHistoryCompareBtn.setTag(null);
        this.dataContrastTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trendCalendarDateBeforeIv.setTag(null);
        this.trendCalendarDateNextIv.setTag(null);
        this.trendCalendarIv.setTag(null);
        // Stores this binding on the root view, so later lookups from that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback58 = new ItemClickListener(this, 3);
        mCallback62 = new ItemClickListener(this, 5);
        mCallback56 = new ItemClickListener(this, 1);
        mCallback60 = new ItemClickListener(this, 4);
        mCallback61 = new ItemClickListener(this, 2);
        // Called after all five listener fields are set, because the first executeBindings pass
        // reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting all-ones value with only 0x2, the flag that triggers
                // listener registration.
                mDirtyFlags = 0x2L;
        }
        // Schedules the binding pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag means a pass is still due, for example right after setClick.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is recognised, and other ids return false; a value that is not a
        // HistoryActionHandler throws a ClassCastException at the cast.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings has no branch for 0x1, so setting a new handler rewires nothing;
            // handleClick picks up the new handler on the next click.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable click property.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means flags raised during this pass trigger
            // another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        // Only the 0x2 flag from invalidateAll wires the listeners. For example, a later setClick
        // leaves dirtyFlags at 0x1, and 0x1 & 0x2 is 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.MYHistoryCompareBtn, this.mCallback62, null);
            BaseUtilsKt.setDebouncingClickListener(this.dataContrastTv, this.mCallback60, null);
            BaseUtilsKt.setDebouncingClickListener(this.trendCalendarDateBeforeIv, this.mCallback61, null);
            BaseUtilsKt.setDebouncingClickListener(this.trendCalendarDateNextIv, this.mCallback58, null);
            BaseUtilsKt.setDebouncingClickListener(this.trendCalendarIv, this.mCallback56, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Any source id other than 1 to 5 falls through with no action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull;
                // The handler is copied into a local so that it cannot change between the null
                // check and the call; with no handler set, the click is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.execute();
                }
                break;
            }
            // Reached from trendCalendarDateBeforeIv through mCallback61.
            case 2: {
                // localize variables for thread safety
                com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.scrollToPrevious();
                }
                break;
            }
            // Reached from trendCalendarDateNextIv through mCallback58.
            case 3: {
                // localize variables for thread safety
                com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.scrollToNext();
                }
                break;
            }
            // Reached from dataContrastTv through mCallback60.
            case 4: {
                // localize variables for thread safety
                com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toggleCompareMode();
                }
                break;
            }
            // Reached from MYHistoryCompareBtn through mCallback62.
            case 5: {
                // localize variables for thread safety
                com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.HistoryActionHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onCompareClick();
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
