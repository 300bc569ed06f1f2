/*
 * Binds a contact list with two row types. Rows of type 0 are contacts already using the app,
 * shown with avatar, nickname, contact-book name and follow button. Rows of type 1 are contacts to
 * invite, shown with a name and a masked phone number. The caller supplies totalJoinCount and the
 * phone-to-contact map through the setters, and convert reads both while binding, so they must be
 * set before the list is shown or redrawn. Section titles assume all joined rows come first: the
 * joined title sits on data index 0 and the invite title on the index equal to totalJoinCount.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBean;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;

import java.util.List;
import java.util.Map;

/**
 * describe 通讯录好友Adapter
 */
public class ContactBookAdapter extends BaseMultiItemQuickAdapter<UserBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Number of joined rows; it is printed in the first title and marks the data index where
     * invite rows begin.
     */
    private int totalJoinCount;
    /**
     * Holds the masked number of the most recently bound invite row.
     */
    private String currentPhone;
    /**
     * Keyed by mobile phone; supplies the local contact-book name shown on joined rows.
     */
    private Map<String, ContactBean> contactMap;

    public ContactBookAdapter(List<UserBean> data) {
        super(data);
        // Rows are laid out by the type each UserBean reports: 0 uses the joined layout and 1 uses
        // the invite layout.
        addItemType(0, R.layout.item_already_join);
        addItemType(1, R.layout.item_invite_join);
        // Taps on the follow button, the joined title and the invite button are reported to the
        // child click listener.
        addChildClickViewIds(R.id.tv_focus, R.id.tv_already_join_title, R.id.tv_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        // Subtracting the header views turns the adapter position into a data index.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        LogUtils.e(getClass().getSimpleName(), "position = " + position);
        switch (helper.getItemViewType()) {
            case 0:
                ImageView head = helper.getView(R.id.iv_head);
                RoundTextView tvFocus = helper.getView(R.id.tv_focus);
                //设置头像
                GlideImageLoader.loadUrlCircle(getContext(), item.getHeadImg(), head);
                TextView tvTitle = helper.getView(R.id.tv_already_join_title);
                //如果是第一条数据，则显示title
                if (position == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(getContext().getString(R.string.title_count_already_join, totalJoinCount));
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_nick, item.getNickName());
                String contactName = "";
                // A null map, or a phone missing from the map, leaves the contact-book name blank.
                if (contactMap != null && contactMap.containsKey(item.getMobilePhone())) {
                    contactName = contactMap.get(item.getMobilePhone()).getContactName();
                }
                helper.setText(R.id.tv_contact_book_name, contactName);
                int state = item.getState();
                CommunityUtils.applyFollowButtonState(getContext(),tvFocus, state);
                break;
            case 1:
                TextView tvInviteTitle = helper.getView(R.id.tv_invite_title);
                if (position == totalJoinCount) {
                    tvInviteTitle.setVisibility(View.VISIBLE);
                } else {
                    tvInviteTitle.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_tel_name, item.getMobileName());
                currentPhone = item.getMobilePhone();
                // Keeps the first three characters, replaces indexes 3 to 6 with four asterisks
                // and keeps the rest; for example, 13812345678 becomes 138****5678. A number
                // shorter than seven characters makes substring throw.
                currentPhone = currentPhone.substring(0, 3) + "****" + currentPhone.substring(7, currentPhone.length());
                helper.setText(R.id.tv_tel, currentPhone);
                break;
        }
    }

    /**
     * 设置使用app的联系人
     */
    public void setContactMap(Map<String, ContactBean> contactMap) {
        this.contactMap = contactMap;
    }

    /**
     * Does not trigger a redraw; the new count appears on the next bind.
     */
    public void setTotalJoinCount(int totalJoinCount) {
        this.totalJoinCount = totalJoinCount;
    }
}
