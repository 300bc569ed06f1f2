/*
 * Binds push-notification settings, each row showing a name and a SwitchButton set from the bean's
 * isShow flag. Toggling a switch passes the switch, its new state and the bean's type to the
 * registered OnSwitchCheckedChangeListener. The adapter does not write the new state back to the
 * bean, so a rebind shows isShow again unless the caller updates it.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.bean.PushManageBean;

import java.util.List;

public class PushManageAdapter extends BaseQuickAdapter<PushManageBean, PushManageAdapter.MBaseViewHoler>
        implements LoadMoreModule {
    private OnSwitchCheckedChangeListener listener;
    private List<Boolean> checkedStates;


    public PushManageAdapter(int layoutResId, List<PushManageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, final PushManageBean bean) {
        baseViewHolder.setText(R.id.item_push_tv, bean.getName());
        final SwitchButton itemSwitch = baseViewHolder.getView(R.id.item_push_switch);
        // The old listener is removed before setChecked, so restoring a recycled switch to this
        // bean's state does not report a change for the previous bean.
        itemSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        itemSwitch.setChecked(bean.isShow());
        itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no listener set, a toggle changes only the switch.
                if(listener != null){
                    listener.onSwitchChanged(itemSwitch,isChecked, bean.getType());
                }
            }
        });


    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    public OnSwitchCheckedChangeListener getListener() {
        return listener;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PushManageAdapter setListener(OnSwitchCheckedChangeListener onSwitchCheckedChangeListener) {
        listener = onSwitchCheckedChangeListener;
        return this;
    }

    public interface OnSwitchCheckedChangeListener {
        void onSwitchChanged(SwitchButton sb, boolean isChecked, String type);
    }
}
