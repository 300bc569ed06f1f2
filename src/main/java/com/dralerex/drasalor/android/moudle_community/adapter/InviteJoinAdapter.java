package com.dralerex.drasalor.android.moudle_community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;

import java.util.List;

/**
 * Contact rows for invitations. Only the invite button reports child clicks.
 */
public class InviteJoinAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> implements LoadMoreModule {
    private String mobilePhone;

    public InviteJoinAdapter(int layoutResId, @Nullable List<UserBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_tel_name, item.getMobileName());

        mobilePhone = item.getMobilePhone();
        // Keeps the first three characters and everything from the eighth on, with four stars
        // between. For example, "13812345678" becomes "138****5678". The number needs at least
        // seven characters.
        String s = mobilePhone.substring(0, 3)+"****"+mobilePhone.substring(7, mobilePhone.length());
        mobilePhone=s;
        helper.setText(R.id.tv_tel, s);
    }




}
