/*
 * Binds the count-down screen's layout to a title string and a ControlClickListener, and turns
 * taps on four controls into calls on that listener. The constructor maps the inflated views into
 * a 25-slot array, hands them to the parent, links the included title binding and sets the first
 * dirty flag. Each setter records a value, sets its bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits under the lock and pushes only the changed
 * values into the title binding. Clicks go through onViewClick, which reads the current listener
 * at tap time.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;

public class ActivityCountDownBleSkipBindingImpl extends ActivityCountDownBleSkipBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    /**
     * Slot 0, the root, holds one included layout, the title bar, whose binding lands at index 5
     * of the bindings array; the table is sized to the same 25 slots as that array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id, each at a fixed slot from 6 to 24. Slots 1 to 4 are not listed
     * here: those are the views whose tags the constructor clears and that get click handlers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {5},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_bleskip.R.id.skip_circular_ring, 6);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_cir_tip, 7);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_cir_tip, 8);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_count, 9);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_count, 10);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_count, 11);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_count_tip, 12);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_time, 13);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_time, 14);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_time, 15);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_time_tip, 16);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_heat, 17);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_heat, 18);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heat, 19);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heat_tip, 20);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_heart, 21);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_heart, 22);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heart, 23);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heart_tip, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Four click listeners, one per tappable control; the number each is built with matches a case
     * in onViewClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Walks the inflated view tree once through mapBindings to fill the 25 slots, then delegates.
     * The root is slot 0, the four tapped views use slots 1 to 4 and the included title is slot 5.
     */
    public ActivityCountDownBleSkipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityCountDownBleSkipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the included title binding, which
        // onFieldChange handles as field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (com.dralerex.drasalor.android.lib_common.widget.SkipCircularRing) bindings[6]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the marker tags that mapBindings used to find these views.
        this.ivAdd.setTag(null);
        this.ivLost.setTag(null);
        this.ivStartStop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included title binding to this one, so a rebind the title requests runs
        // through this binding's rebind.
        setContainedBinding(this.baseTitle);
        this.tvStartStop.setTag(null);
        // Stores this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        mCallback1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        mCallback4 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 4);
        mCallback2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        // Sets the setup bit, so the first executeBindings attaches the click handlers and pushes
        // both the title and the listener, even if they are still null.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with only 0x8, which acts as redo everything because 0x8 falls
     * inside both the 0xc and 0xa masks; the title binding is invalidated too, so both are redone
     * in the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        baseTitle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either this binding or the included title still has dirty bits; the
     * title is checked outside the lock because it keeps its own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable set by id to the typed setter and returns false for any other id; a value
     * of the wrong type for a known id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleName == variableId) {
            setTitleName((java.lang.String) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the title, sets bit 0x2, notifies observers of the titleName property and schedules a
     * rebind; the text reaches the title bar only when executeBindings runs.
     */
    @Override
    public void setTitleName(@Nullable java.lang.String TitleName) {
        this.titleName = TitleName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    /**
     * Same pattern as setTitleName, with bit 0x4. Taps on the four controls don't depend on this
     * rebind because onViewClick reads the field at tap time, but the title bar receives the new
     * listener only in executeBindings.
     */
    @Override
    public void setClick(@Nullable com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * Only local field 0, the included title binding, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBinding((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to all properties (the _all id) sets bit 0x1 and returns true, which makes the
     * library request a rebind; a change to a single property of the title returns false.
     */
    private boolean onChangeTitleBinding(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding TitleBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the lifecycle owner on to the included title binding, so both observe with the same
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        baseTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches on the id a listener was built with: 1 calls onMinusClick, 2 calls onAddClick,
     * and both 3 and 4 call onStartStopClick, so the start/stop icon and its text act the same.
     * The listener is read once into a local, and a tap while it is null does nothing.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener click = this.click;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.onStartStopClick();
                }
                break;
            }
            case 1: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener click = this.click;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.onMinusClick();
                }
                break;
            }
            case 4: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener click = this.click;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.onStartStopClick();
                }
                break;
            }
            case 2: {
                // click
                com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener click = this.click;
                // click != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.onAddClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the dirty bits and clears them under the lock, so a setter that runs
        // during this pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleName = this.titleName;
        com.sl.module_bleskip.view.CountDownBleSkipActivity.ControlClickListener click = this.click;

        // Setup pass only: ivAdd gets listener 2 (add), ivLost gets listener 1 (minus), and the
        // start/stop icon and text get listeners 3 and 4.
        if ((dirtyFlags & 0x8L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.ivAdd, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.ivLost, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.ivStartStop, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvStartStop, mCallback4, null);
        }
        // 0xc is bit 0x4 (click changed) or bit 0x8 (setup). For example, a pass with only 0x2 set
        // gives 0x2 & 0xc = 0 and skips this step.
        if ((dirtyFlags & 0xcL) != 0) {

            this.baseTitle.setClick(click);
        }
        // 0xa is bit 0x2 (title changed) or bit 0x8 (setup). With only 0x2 set, 0x2 & 0xa = 0x2,
        // so the new text is pushed.
        if ((dirtyFlags & 0xaL) != 0) {

            this.baseTitle.setTitle(titleName);
        }
        // Runs the title binding's own pending bindings in the same pass, whatever bits were set
        // here.
        executeBindingsOn(baseTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTitle
        flag 1 (0x2L): titleName
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
