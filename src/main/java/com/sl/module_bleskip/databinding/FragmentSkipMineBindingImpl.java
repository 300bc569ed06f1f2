/*
 * Binds a fragment's layout to a ClickHandler so that taps on eight views reach eight handler
 * calls. The constructor gathers the layout's views into a slot array and keeps the root. It then
 * creates eight listeners, each carrying a source id from 1 to 8. A full rebind, requested by
 * invalidateAll, attaches those listeners through the shared bindClick helper. A later tap comes
 * back through onViewClick, which sends the id to one ClickHandler method. mDirtyFlags, guarded by
 * synchronizing on this, is the state that setClick, invalidateAll and executeBindings share.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;

public class FragmentSkipMineBindingImpl extends FragmentSkipMineBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10, 11 and 12 of the bindings array are found by these view ids, while slots 0 to
        // 9 come from the binding tags the layout's views carry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_user, 10);
        sViewsWithIds.put(R.id.tv_home_user_name, 11);
        sViewsWithIds.put(R.id.tv_num, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners, numbered by their callback source id
    @Nullable
    private final android.view.View.OnClickListener onClickListener1;
    @Nullable
    private final android.view.View.OnClickListener onClickListener2;
    @Nullable
    private final android.view.View.OnClickListener onClickListener3;
    @Nullable
    private final android.view.View.OnClickListener onClickListener4;
    @Nullable
    private final android.view.View.OnClickListener onClickListener5;
    @Nullable
    private final android.view.View.OnClickListener onClickListener6;
    @Nullable
    private final android.view.View.OnClickListener onClickListener7;
    @Nullable
    private final android.view.View.OnClickListener onClickListener8;

    public FragmentSkipMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, slots 0 to 12, one more than the highest index
        // used above. mapBindings walks the root's view tree to fill each slot, so every cast in
        // the private constructor depends on the layout matching these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSkipMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.dralerex.drasalor.android.lib_common.widget.CustomerMoveButton) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // Each view found through a binding tag has that tag cleared once it is mapped; the
        // id-mapped slots 10 to 12 carried no such tag and are skipped.
        this.customerServiceButton.setTag(null);
        this.userImage.setTag(null);
        this.mineItemsLayout.setTag(null);
        // Slot 0 is the layout root; this class keeps it in its own field and attaches no listener
        // to it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.customerServiceText.setTag(null);
        this.guideText.setTag(null);
        this.instructionsText.setTag(null);
        this.problemText.setTag(null);
        this.settingsText.setTag(null);
        this.timeServiceText.setTag(null);
        // setRootTag stores this binding on the root view, which is how a later bind or getBinding
        // on that view finds this instance again.
        setRootTag(root);
        // listeners
        this.onClickListener7 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 7);
        this.onClickListener4 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 4);
        this.onClickListener2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        this.onClickListener8 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 8);
        this.onClickListener6 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 6);
        this.onClickListener5 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 5);
        this.onClickListener3 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        this.onClickListener1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        // This leaves the flags at 0x2, so the first executeBindings attaches every listener even
        // if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced; nothing is lost,
                // because the full pass covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 held before the first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted, and any other id returns false. A non-null value of another
        // type fails the cast with a ClassCastException, while null passes through and clears the
        // handler.
        if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.fragment.SkipMineFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_bleskip.fragment.SkipMineFragment.ClickHandler Click) {
        // Listeners read click when a click happens, so a new handler takes effect without
        // reattaching them.
        this.click = Click;
        synchronized(this) {
            // ORs in 0x1 so that a pending 0x2 full rebind survives.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.click hear of the new value first; requestRebind then schedules
        // executeBindings, which for 0x1 alone attaches nothing.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (a local field count of 0), so there is
        // never a change to handle here.
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // The handler is read once into a local, so the null check and the call use the same
        // object even if setClick runs during a tap.
        com.sl.module_bleskip.fragment.SkipMineFragment.ClickHandler click = this.click;

        // The ids match the views in executeBindings: 1 userImage, 2 instructionsText, 3
        // problemText, 4 guideText, 5 settingsText, 6 customerServiceText, 7 timeServiceText and 8
        // customerServiceButton. Ids 6 and 7 both call showHotline. A tap while click is null, or
        // any other id, does nothing.
        switch(sourceId) {
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openModifyUserInfo();
                }
                break;
            }
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openInstructions();
                }
                break;
            }
            case 3: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openFaq();
                }
                break;
            }
            case 4: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.dismissGuides();
                }
                break;
            }
            case 5: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openSettings();
                }
                break;
            }
            case 6: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.showHotline();
                }
                break;
            }
            case 7: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.showHotline();
                }
                break;
            }
            case 8: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.contactCustomerService();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setClick that arrives while
            // bindings run sets a fresh bit for the next pass. Example: construction leaves 0x2; a
            // setClick makes it 0x3; this pass reads 0x3, leaves 0 behind, and attaches all eight
            // listeners.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // A click-only change (0x1) attaches nothing here, because the listeners already look
            // up click at click time.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.customerServiceButton, onClickListener8, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userImage, onClickListener1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.customerServiceText, onClickListener6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.guideText, onClickListener4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.instructionsText, onClickListener2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.problemText, onClickListener3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingsText, onClickListener5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.timeServiceText, onClickListener7, null);
        }
    }
    // dirty flags: 0x1L click changed, 0x2L full rebind
    private  long mDirtyFlags = -1L;
}
