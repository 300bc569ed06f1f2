/*
 * Concrete binding for the member history screen. The constructor maps fifteen views into slots by
 * index and wires the included title binding. It creates four arrow click listeners, each carrying
 * a source id, then invalidates so the first bind runs. Changes are tracked as bits in
 * mDirtyFlags: 0x1 when the included binding reports a full change, 0x2 when the click handler is
 * set, and 0x4 for a full invalidate. executeBindings takes and clears those bits under the
 * object's lock, pushes the handler and the static title resources to the views, then binds the
 * nested layout. Arrow clicks come back through _internalCallbackOnClick and become previous or
 * next month calls on the current handler.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that each arrow's OnClickListener reports back to
 * _internalCallbackOnClick with its own source id.
 */
public class ModuleEightActivityMemberHistoryDataBindingImpl extends ModuleEightActivityMemberHistoryDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots in all; slot 0, the root, holds the included base_title_image_layout,
        // which lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_image_layout"},
            new int[] {5},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // Maps view ids to slots 6 to 14; slots 0 to 4 are not in this table, and the constructor
        // clears their tags after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendar_control, 6);
        sViewsWithIds.put(R.id.trend_calendar_date, 7);
        sViewsWithIds.put(R.id.calendarLayout, 8);
        sViewsWithIds.put(R.id.calendarView, 9);
        sViewsWithIds.put(R.id.linear_txt_content, 10);
        sViewsWithIds.put(R.id.tvBornTimeValue, 11);
        sViewsWithIds.put(R.id.tvWeightValue, 12);
        sViewsWithIds.put(R.id.tvBodyFatRateValue, 13);
        sViewsWithIds.put(R.id.skip_trend_rv, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and installed on the arrows only when bit 0x4 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener nextTwoArrowListener;
    @Nullable
    private final android.view.View.OnClickListener beforeArrowListener;
    @Nullable
    private final android.view.View.OnClickListener nextArrowListener;
    @Nullable
    private final android.view.View.OnClickListener beforeTwoArrowListener;

    public ModuleEightActivityMemberHistoryDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 15-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityMemberHistoryDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the title binding is that field, handled as
        // id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[6]
            , (com.haibin.calendarview.SkipCalendarLayout) bindings[8]
            , (com.haibin.calendarview.SkipCalendarView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView) bindings[14]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the title binding as contained, so its changes reach onFieldChange as field 0.
        setContainedBinding(this.titleContainer);
        this.trendCalendarDateBefore2Iv.setTag(null);
        this.trendCalendarDateBeforeIv.setTag(null);
        this.trendCalendarDateNext2Iv.setTag(null);
        this.trendCalendarDateNextIv.setTag(null);
        setRootTag(root);
        // listeners
        nextTwoArrowListener = new OnClickListener(this, 4);
        beforeArrowListener = new OnClickListener(this, 2);
        nextArrowListener = new OnClickListener(this, 3);
        beforeTwoArrowListener = new OnClickListener(this, 1);
        // Must follow the listener setup, since the binding pass it schedules installs those
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 instead of OR-ing it in; 0x4 alone is enough, because the 0x6 mask
                // in executeBindings also pushes the handler when it is set.
                mDirtyFlags = 0x4L;
        }
        titleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the nested title binding also counts as pending here.
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner as this one.
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id leaves state untouched and returns false.
        if (BR.click == variableId) {
            setClick((com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity.NavigationHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity.NavigationHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets bit 0x2 only, so the next pass updates the title's handler without resetting
            // the icon, text or listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainer((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainer(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding Container, int fieldId) {
        // Only a change reported for all properties of the title binding sets a flag; a
        // single-property change returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called mid-pass sets fresh bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity.NavigationHandler click = mClick;

        // Example: after setClick alone the flags are 0x2; 0x2 & 0x6 is nonzero, so the handler
        // reaches the title, while 0x2 & 0x4 is zero, so the block below is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleContainer.setClick(click);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Icon, title string and arrow listeners are applied only on a full invalidate.
            this.titleContainer.setImageUrl(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.suspicious_data_icon));
            this.titleContainer.setTitleStr(getRoot().getResources().getString(R.string.history_record));
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateBefore2Iv, this.beforeTwoArrowListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateBeforeIv, this.beforeArrowListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateNext2Iv, this.nextTwoArrowListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateNextIv, this.nextArrowListener, null);
        }
        // Runs the nested title binding after its values have been set above.
        executeBindingsOn(titleContainer);
    }

    // Source ids 1 and 2 are the two "before" arrows, 3 and 4 the two "next" arrows.
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The handler is read when the click happens, so one set later is used without rebinding
        // the listeners, and a null handler makes the click do nothing.
        com.sl.module_eight_electrode.view.EightElectrodeMemberHistoryDataActivity.NavigationHandler click = mClick;
        switch (sourceId) {
            case 1:
            case 2:
                if (click != null) {
                    click.showPreviousMonth();
                }
                break;
            case 3:
            case 4:
                if (click != null) {
                    click.showNextMonth();
                }
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): container
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
