/*
 * Implements the sound-switch binding with four dirty bits: the included title, titleName, click
 * and invalidate-all. Setters set their bit and request a rebind, and executeBindings pushes
 * titleName and click into the included title binding. On a full pass it also attaches the single
 * listener (id 1) to soundVoice. A click on soundVoice reaches the handler's onIgnore through
 * onViewClick, and the handler is read at click time.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.clicklistener.ViewIdClickListener;

public class ActivitySettingSoundSwitchBindingImpl extends ActivitySettingSoundSwitchBinding implements ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; slot 2 holds the included title layout, nested under the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {2},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // item_push_switch has an id but no expressions, so it gets fixed slot 3 and is exposed as
        // itemPushSwitch.
        sViewsWithIds.put(R.id.item_push_switch, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivitySettingSoundSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTitleName(@Nullable java.lang.String TitleName) {
        this.titleName = TitleName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sl.module_bleskip.BR.titleName);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.sl.module_bleskip.BR.click);
        super.requestRebind();
    }

    private ActivitySettingSoundSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The included title binding is local field
        // 0 and is handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.dralerex.drasalor.android.lib_common.widget.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soundVoice.setTag(null);
        // Registers title as a contained binding, so it joins this binding's rebinds and change
        // tracking.
        setContainedBinding(this.title);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewIdClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (com.sl.module_bleskip.BR.titleName == variableId) {
                setTitleName((java.lang.String) variable);
            }
            else if (com.sl.module_bleskip.BR.click == variableId) {
                setClick((com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding Title, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which requests a
        // rebind. Property-specific changes inside the title return false.
        if (fieldId == com.sl.module_bleskip.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleName = this.titleName;
        com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions click = this.click;

        // mCallback1 never changes, so it is attached only on a full pass.
        if ((dirtyFlags & 0x8L) != 0) {
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.soundVoice, mCallback1, null);
        }
        // 0xc is click (0x4) plus invalidate-all (0x8). After setClick alone, dirtyFlags is 0x4
        // and 0x4 & 0xc is nonzero, so only the title's handler is refreshed.
        if ((dirtyFlags & 0xcL) != 0) {
                this.title.setClick(click);
        }
        // 0xa is titleName (0x2) plus invalidate-all (0x8). After setTitleName alone, 0x2 & 0xa is
        // nonzero and the title text updates.
        if ((dirtyFlags & 0xaL) != 0) {
                this.title.setTitle(titleName);
        }
        // Runs the title binding's own pending work in this same pass.
        executeBindingsOn(title);
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        // invoke: com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions::onIgnore()
        // com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions != null
        boolean javaLangObjectNull1 = false;
        // com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions
        com.sl.module_bleskip.view.SettingSoundSwitchActivity.SoundSwitchActions click1 = this.click;
        // sourceId is not checked because only one listener exists. The handler is read once into
        // a local, so a concurrent setClick(null) cannot slip between the check and the call.
        javaLangObjectNull1 = (click1) != (null);
        if (javaLangObjectNull1) {
            click1.onIgnore();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): titleName
        flag 2 (0x4L): click
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
