/*
 * Connects the member info layout to a click handler. A static slot table maps each view and the
 * included title bar to an index, and the constructor pulls the views from the mapped array.
 * executeBindings then pushes click listeners, the title text and icon, and the title click
 * handler into the views according to dirty bits. Setters and the include's change notifications
 * set those bits under a lock, and executeBindings takes and clears them in one step. Each tap
 * reaches _internalCallbackOnClick with its listener's source id, which picks the handler method
 * to call.
 */
package com.sl.module_eight_electrode.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;

/**
 * Binds the member info screen. Seven tappable views share this one callback, and the source id
 * passed to each OnClickListener selects which ClickHandler method runs.
 */
public class ModuleEightActivityMemberInfoBindingImpl extends ModuleEightActivityMemberInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots in all: the root's include sits in slot 9, the id-only views in slots 10
        // to 14, and slots 0 to 8 are the views the constructor casts. The same count is passed to
        // mapBindings, so both must change together.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_center_plus"},
            new int[] {9},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        // Views that have an id but no binding expression; their slots give the superclass plain
        // references such as the head image and the birthday text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_head_iv, 10);
        sViewsWithIds.put(R.id.info_nickname_tv, 11);
        sViewsWithIds.put(R.id.info_hight_tv, 12);
        sViewsWithIds.put(R.id.info_sex_tv, 13);
        sViewsWithIds.put(R.id.info_birthday_tv, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;

    public ModuleEightActivityMemberInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityMemberInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the title include, handled in
        // onFieldChange. The cast order must match the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) bindings[9]
            );
        // Clearing the tags removes the markers used while mapping, so the views carry no leftover
        // tag values.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.infoBirthdayLl.setTag(null);
        this.infoHeadLl.setTag(null);
        this.infoHeightLl.setTag(null);
        this.infoNicknameLl.setTag(null);
        this.infoSexLl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the include as a child binding so its changes reach onFieldChange and its
        // bindings run with this one.
        setContainedBinding(this.titleInclude);
        setRootTag(root);
        // listeners
        mCallback6 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x4 rather than OR-ing it in; 0x4 is the bit that triggers the
        // setup block in executeBindings. The include is invalidated too so it redraws as well.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any local bit is set or if the included title bar still has its own work
        // queued.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted; any other id leaves state unchanged and returns false.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_eight_electrode.view.EightElectrodeMemberInfoActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_eight_electrode.view.EightElectrodeMemberInfoActivity.ClickHandler Click) {
        // The handler is stored before the bit is set, so a rebind that sees bit 0x2 reads the new
        // value.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner ties the included title bar to the same lifecycle as this screen.
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleIncludeChanged((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleIncludeChanged(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding TitleInclude, int fieldId) {
        // Only a whole-object change marks flag 0x1; a change to a single property returns false
        // and causes no rebind here.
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
        // Taking and zeroing the flags in one locked step means bits set by a setter while binding
        // runs stay for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both uses below see the same handler.
        com.sl.module_eight_electrode.view.EightElectrodeMemberInfoActivity.ClickHandler click = mClick;

        // Only invalidateAll sets bit 0x4, so the listeners, icon and title are applied once per
        // full invalidation, not on each handler change.
        if ((dirtyFlags & 0x4L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.cancelButton, mCallback7, (java.lang.Long)null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.confirmButton, mCallback6, (java.lang.Long)null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoBirthdayLl, mCallback5, (java.lang.Long)null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoHeadLl, mCallback1, (java.lang.Long)null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoHeightLl, mCallback3, (java.lang.Long)null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoNicknameLl, mCallback2, (java.lang.Long)null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoSexLl, mCallback4, (java.lang.Long)null);

            this.titleInclude.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.eight_electrode_icon_scan));
            this.titleInclude.setTitle(getRoot().getResources().getString(R.string.memberData));
        }
        // Mask 0x6 covers a new handler (0x2) and a full invalidation (0x4). Example: after
        // setClick the flags are 0x2, so 0x2 & 0x4 is 0 and the block above is skipped, but 0x2 &
        // 0x6 is 0x2 and the title bar gets the new handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleInclude.setTitleClickHandler(click);
        }
        // Runs the include's pending bindings after its icon, title and handler were set here, so
        // it shows them in the same pass.
        executeBindingsOn(titleInclude);
    }

    // dispatches clicks from the bound views to the click handler by source id
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the handler at tap time; while none is set, taps do nothing. Ids map as: 1 head
        // row, 2 nickname row, 3 height row, 4 sex row, 5 birthday row, 6 confirm button to save,
        // 7 cancel button to delete.
        com.sl.module_eight_electrode.view.EightElectrodeMemberInfoActivity.ClickHandler click = mClick;
        switch (sourceId) {
            case 1:
                if (click != null) {
                    click.onAvatarClick();
                }
                break;
            case 2:
                if (click != null) {
                    click.onNicknameClick();
                }
                break;
            case 3:
                if (click != null) {
                    click.onHeightClick();
                }
                break;
            case 4:
                if (click != null) {
                    click.onSexClick();
                }
                break;
            case 5:
                if (click != null) {
                    click.onBirthdayClick();
                }
                break;
            case 6:
                if (click != null) {
                    click.onSaveClick();
                }
                break;
            case 7:
                if (click != null) {
                    click.onDeleteClick();
                }
                break;
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleInclude
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
