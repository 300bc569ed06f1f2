/*
 * Binds rows of users who have already joined. Each row shows a circular avatar, the nickname, the
 * name saved for the user's phone number in a contact map, and a follow button styled from the
 * user's state. The contact map is supplied through setContactMap and looked up by mobile phone on
 * each bind. Taps on the follow button reach the host through the child-click listener.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBean;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;

import java.util.List;
import java.util.Map;

public class AlreadyJoinAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Keyed by mobile phone number. It stays null until setContactMap is called, and until then
     * every row shows an empty contact name.
     */
    private Map<String, ContactBean> contactMap;

    public AlreadyJoinAdapter(int layoutResId, @Nullable List<UserBean> data) {
        super(layoutResId, data);

        addChildClickViewIds(R.id.tv_focus);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserBean item) {
        ImageView view = helper.getView(R.id.iv_head);
        RoundTextView focusView = helper.getView(R.id.tv_focus);
        GlideImageLoader.loadUrlCircle(getContext(), item.getHeadImg(), view);

        helper.setText(R.id.tv_nick, item.getNickName());
        // Starts as an empty string so a row with no matching number clears any name left on a
        // recycled view.
        String contactBookName = "";
        if (contactMap != null && contactMap.containsKey(item.getMobilePhone())) {
            contactBookName = contactMap.get(item.getMobilePhone()).getContactName();
        }
        helper.setText(R.id.tv_contact_book_name, contactBookName);

        int state = item.getState();
        CommunityUtils.applyFollowButtonState(getContext(), focusView, state);
    }

    /**
     * Rows already bound don't show the new names until the list binds them again.
     */
    public void setContactMap(Map<String, ContactBean> contactMap) {
        this.contactMap = contactMap;
    }
}
