/*
 * Implements the member history binding. It finds every view of the layout once and keeps a small
 * dirty-flag word that records what has changed. On each rebind it pushes the click handler, the
 * title icon and text, and four month-navigation click listeners into the views. Setters and the
 * included title mark flags under the object lock; executeBindings takes and clears them, applies
 * only the groups whose flags are set, and then rebinds the included layout. Taps on the four
 * arrow images reach _internalCallbackOnIdClick through IdClickListener objects, each holding a
 * fixed id that selects either previous month or next month on the current handler.
 */
package com.sl.module_weight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;

public class ActivityMemberHistoryBindingImpl extends ActivityMemberHistoryBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the total number of bound slots: the root at 0, the four arrow images at 1 to 4,
        // the included title at 5, and the views found only by id at 6 to 14. mapBindings fills an
        // array of this size.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Declares that the root (index 0) contains the base_title_image_layout include, whose
        // binding goes to slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"base_title_image_layout"},
            new int[] {5},
            new int[] { com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // Maps each view found only by its id to its slot in the bindings array, so mapBindings
        // can place it without a tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendar_control, 6);
        sViewsWithIds.put(R.id.trend_calendar_date, 7);
        sViewsWithIds.put(R.id.calendarLayout, 8);
        sViewsWithIds.put(R.id.calendarView, 9);
        sViewsWithIds.put(R.id.linear_txt_content, 10);
        sViewsWithIds.put(R.id.tvBornTimeValue, 11);
        sViewsWithIds.put(R.id.tvWeightValue, 12);
        sViewsWithIds.put(R.id.tvBMIValue, 13);
        sViewsWithIds.put(R.id.skip_trend_rv, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMemberHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMemberHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the included title binding,
        // which onFieldChange handles. Each index cast here must match the slot numbers in the
        // static block, or the cast throws ClassCastException or picks up the wrong view.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tagged views carry the layout's binding marker. Clearing it once each view is found
        // leaves the tag free for app code.
        this.mboundView0.setTag(null);
        this.trendCalendarDateBefore2Iv.setTag(null);
        this.trendCalendarDateBeforeIv.setTag(null);
        this.trendCalendarDateNext2Iv.setTag(null);
        this.trendCalendarDateNextIv.setTag(null);
        // Registers the include so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.titleContainer);
        setRootTag(root);
        // listeners
        this.mCallback2 = new IdClickListener(this, 4);
        this.mCallback3 = new IdClickListener(this, 2);
        this.mCallback4 = new IdClickListener(this, 3);
        this.mCallback1 = new IdClickListener(this, 1);
        // Starts with a full rebind, so the first executeBindings sets the icon, the title and all
        // four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of ORing it, because 0x4 alone makes executeBindings
                // run every block and any other bits would add nothing. This also replaces the
                // initial all-ones value.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own flags, so it has to be invalidated separately.
        titleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true when this binding or the include has work queued. The lock guards only this
        // object's flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that the variable does not belong
            // to this layout. An object of the wrong type for clickHandler throws
            // ClassCastException at the cast above.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Sets only the handler flag. The next executeBindings sends the handler to the title
            // again but leaves the icon and listeners alone.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding first, then schedules the rebind.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included title observes with the same lifecycle owner.
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, since the local field count is 1, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleContainer((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleContainer(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding TitleContainer, int fieldId) {
        // Only a whole-object change of the include sets 0x1; a change to a specific property
        // returns false and requests nothing. No block in executeBindings tests 0x1, but the
        // include is rebound at the end of every pass anyway.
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
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a setter running at the same
            // moment leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable javalangObjectImageUrlImageViewAndroidLibCommonReimageDrawable = null;
        com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener clickHandler = this.clickHandler;

        // 0x4 means a full rebind. For example, after setClickHandler alone dirtyFlags is 0x2, so
        // this block is skipped and no drawable is loaded.
        if ((dirtyFlags & 0x4L) != 0) {
            javalangObjectImageUrlImageViewAndroidLibCommonReimageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.weight_icon_data);
        }
        // The mask 0x6 covers both a handler change (0x2) and a full rebind (0x4), so the title
        // gets the handler in either case. A null handler is passed on as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleContainer.setClick(clickHandler);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleContainer.setImageUrl(javalangObjectImageUrlImageViewAndroidLibCommonReimageDrawable);
            this.titleContainer.setTitleStr(getRoot().getResources().getString(R.string.history_record));
            // Previous-month arrows: before2Iv uses mCallback1 (id 1) and beforeIv uses mCallback3
            // (id 2), and both ids call showPreviousMonth.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateBefore2Iv, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateBeforeIv, mCallback3, null);
            // Next-month arrows: next2Iv uses mCallback2 (id 4) and nextIv uses mCallback4 (id 3),
            // and both ids call showNextMonth.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateNext2Iv, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendCalendarDateNextIv, mCallback4, null);
        }
        // Runs on every pass whatever the flags, so pending changes in the included title are
        // applied after its inputs are set above.
        executeBindingsOn(titleContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {

        // Each case reads clickHandler once into a local and calls it only when that local is
        // non-null; with no handler set, taps are ignored. Ids 1 and 2 lead to the same call, and
        // so do ids 3 and 4.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showPreviousMonth();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showPreviousMonth();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showNextMonth();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberHistoryDataActivity.NavigationListener clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showNextMonth();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleContainer
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
