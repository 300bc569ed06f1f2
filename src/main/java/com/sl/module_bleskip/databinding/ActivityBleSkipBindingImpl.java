/*
 * Concrete binding for activity_ble_skip. The constructor collects the layout's 21 binding slots
 * and passes them, in order, to ActivityBleSkipBinding. Setting titleName or click sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears the flags and pushes
 * only the changed values into the included baseTitle binding. Taps on the start/stop image and
 * text go through ViewIdClickListener with ids 1 and 2, and both end in the handler's
 * onStartStopClick.
 */
package com.sl.module_bleskip.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.clicklistener.ViewIdClickListener;
import com.sl.module_bleskip.view.BleSkipActivity;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SkipCircularRing;

public class ActivityBleSkipBindingImpl extends ActivityBleSkipBinding implements ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for 21 slots. Slot 0, the root, contains the base_title_bind_no_line_layout
        // include, whose binding is stored at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {3},
            new int[] {R.layout.base_title_bind_no_line_layout});
        // Maps view ids to array indices 4 to 20. Indices 0 to 2 are not listed because those
        // views are located by tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sl.module_bleskip.R.id.skip_circular_ring, 4);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_cir_tip, 5);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_cir_tip, 6);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_lost, 7);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_add, 8);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_time, 9);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_time, 10);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_time, 11);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_time_tip, 12);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_heat, 13);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_heat, 14);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heat, 15);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heat_tip, 16);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_heart, 17);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.iv_heart, 18);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heart, 19);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_heart_tip, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Both listeners are built once in the constructor and pass their own id to onViewClick: 1 for
     * the image and 2 for the text.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view tree and fills a 21-slot array, using the include and id
     * tables above.
     */
    public ActivityBleSkipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast has to match its slot; for example, bindings[1] is ivStartStop and bindings[2] is
     * tvStartStop, which are the two tagged views.
     */
    private ActivityBleSkipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[18]
            , (ImageView) bindings[14]
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[10]
            , (SkipCircularRing) bindings[4]
            , (BaseTitleBindNoLineLayoutBinding) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        // The tags used to find these views are cleared here, and setRootTag then marks the root
        // with this binding.
        this.ivStartStop.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included title binding to this one, so a rebind request from baseTitle is
        // routed through this binding.
        setContainedBinding(this.baseTitle);
        this.tvStartStop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ViewIdClickListener(this, 2);
        mCallback1 = new ViewIdClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding too, so it rebinds completely along with this one.
        baseTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local flag is set or the title binding has pending work of
        // its own.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than titleName or click. A value of the wrong type makes
        // the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.titleName == variableId) {
            setTitleName((String) variable);
        }
        else if (BR.click == variableId) {
            setClick((BleSkipActivity.BackPressHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleName(@Nullable String TitleName) {
        // Flag 0x2 makes the next executeBindings call baseTitle.setTitle, and
        // notifyPropertyChanged tells observers of this binding about the change.
        this.titleName = TitleName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable BleSkipActivity.BackPressHandler Click) {
        // Flag 0x4 forwards the handler to baseTitle on the next pass. onViewClick reads this
        // field directly, so clicks use the new handler right away, before any rebind.
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner, so both bindings observe under one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.baseTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleFieldChanged((BaseTitleBindNoLineLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleFieldChanged(BaseTitleBindNoLineLayoutBinding BaseTitle, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1; changes to single properties of
        // baseTitle return false and schedule nothing.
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
        // Copies and clears the flags under the same lock the setters use, so a bit set during
        // this pass leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, so every step of this pass uses the same snapshot.
        String titleName = this.titleName;
        BleSkipActivity.BackPressHandler click = this.click;
        // The listeners are attached only on a full invalidation, which happens after construction
        // and after each invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            BaseUtilsKt.bindClick(this.ivStartStop, mCallback1, null);
            BaseUtilsKt.bindClick(this.tvStartStop, mCallback2, null);
        }
        // 0xc covers click (0x4) and all (0x8). For example, after setClick the flags are 0x4, and
        // 0x4 & 0xc = 0x4, so the handler is forwarded.
        if ((dirtyFlags & 0xcL) != 0) {
            this.baseTitle.setClick(click);
        }
        // 0xa covers titleName (0x2) and all (0x8). A pass with only 0x1 updates neither value but
        // still reaches executeBindingsOn.
        if ((dirtyFlags & 0xaL) != 0) {
            this.baseTitle.setTitle(titleName);
        }
        // Runs the included binding's pending work after its variables are set, so it binds the
        // new title and handler.
        executeBindingsOn(baseTitle);
    }
    // callback impls
    @Override
    public final void onViewClick(int viewId, View callbackArg) {

        // Both ids make the same call, so the image and the text act as one start/stop control;
        // with a null handler, a click does nothing.
        switch(viewId)
        {
            case 1:
            {
                // localize variables for thread safety
                BleSkipActivity.BackPressHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onStartStopClick();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                BleSkipActivity.BackPressHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onStartStopClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): baseTitle
        flag 1 (0x2L): titleName
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
