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
        // between. For example, "13812345678" becomes "138****5678". A number of seven characters
        // or fewer shows no more than its first three, e.g. "10086" becomes "100****".
        String s = mobilePhone.substring(0, Math.min(3, mobilePhone.length()))+"****"+mobilePhone.substring(Math.min(7, mobilePhone.length()), mobilePhone.length());
        mobilePhone=s;
        helper.setText(R.id.tv_tel, s);
    }




}
