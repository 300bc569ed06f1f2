/*
 * Maps the history screen's views into slots and wires three image buttons (previous month, next
 * month and a calendar button) to debounced listeners that all call handleClick. The only variable
 * is the calendar-actions handler. Setting it flags a bit and requests a rebind, but
 * executeBindings touches views only on a full refresh, because the listeners read the handler
 * when a click happens.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ActivityMYBabyHistoryBindingImpl extends ActivityMYBabyHistoryBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without tags are found by id and fill slots 4 to 10. The root and the three tagged
        // image buttons take slots 0 to 3.
        sViewsWithIds.put(R.id.MY_trend_top_bg_view, 4);
        sViewsWithIds.put(R.id.MY_trend_top_iv, 5);
        sViewsWithIds.put(R.id.trend_calendar_date, 6);
        sViewsWithIds.put(R.id.trend_calendar_title, 7);
        sViewsWithIds.put(R.id.MY_trend_rv, 8);
        sViewsWithIds.put(R.id.calendarLayout, 9);
        sViewsWithIds.put(R.id.calendarView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityMYBabyHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: four from the root and tagged views, plus seven found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMYBabyHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.haibin.calendarview.CalendarLayout) bindings[9]
            , (com.haibin.calendarview.CalendarView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Binding tags on the tagged views are cleared after mapping.
        this.trendCalendarDateBeforeIv.setTag(null);
        this.trendCalendarDateNextIv.setTag(null);
        this.trendCalendarIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ItemClickListener(this, 3);
        mCallback5 = new ItemClickListener(this, 1);
        mCallback4 = new ItemClickListener(this, 2);
        // Runs after the listeners are created, because the first pass installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and the only bit that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the state alone and returns false.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.MYBabyHistoryActivity.CalendarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.MYBabyHistoryActivity.CalendarActions Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x1 & 0x2 is 0, so the pass this requests changes no view. The handler is picked up
            // on the next click.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any bits set by a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // Pairing: the previous image gets source 2, the next image source 3 and the calendar
            // button source 1.
            BaseUtilsKt.setDebouncingClickListener(this.trendCalendarDateBeforeIv, mCallback4, null);
            BaseUtilsKt.setDebouncingClickListener(this.trendCalendarDateNextIv, mCallback6, null);
            BaseUtilsKt.setDebouncingClickListener(this.trendCalendarIv, mCallback5, null);
        }
    }
    // Dispatches a click to the handler bound for the given source id
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // The handler is read at click time, and a click is ignored while it is null.
        switch(sourceId) {
            case 3: {
                com.sl.module_mother.view.MYBabyHistoryActivity.CalendarActions click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Source 3 is the next-month image.
                    click.showNextMonth();
                }
                break;
            }
            case 1: {
                com.sl.module_mother.view.MYBabyHistoryActivity.CalendarActions click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Source 1 is the calendar button.
                    click.execute();
                }
                break;
            }
            case 2: {
                com.sl.module_mother.view.MYBabyHistoryActivity.CalendarActions click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Source 2 is the previous-month image.
                    click.showPreviousMonth();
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
