/*
 * Binds rows of collected reading items. Each row shows an avatar styled by user type, the
 * author's name and the collected text, with no image or label. As in CollectionDryListAdapter,
 * each row has a swipe layout and a delete button. Their taps, and long presses on the swipe
 * layout, are handed to the host's listeners by view id.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class CollectionReadListAdapter extends BaseQuickAdapter<DataListBean, CollectionReadListAdapter.MBaseViewHoler> implements LoadMoreModule {


    public CollectionReadListAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);
        // The three registrations give the host separate ids for a delete tap, a row tap and a row
        // long press.
        addChildClickViewIds(R.id.item_collection_read_delete_tv);
        addChildClickViewIds(R.id.item_collection_read_swipe_layout);
        addChildLongClickViewIds(R.id.item_collection_read_swipe_layout);

    }

    @Override
    protected void convert(@NonNull MBaseViewHoler baseViewHolder, DataListBean collectionReadBean) {
        IdentityImageView headView = baseViewHolder.getView(R.id.item_collection_read_list_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), collectionReadBean.getHeadImg(), collectionReadBean.getGender(), headView.getBigImageView());
        // A userType of 1 shows the badge and a red 2dp border. Other values clear the border
        // width and hide the badge, which resets recycled rows.
        if (collectionReadBean.getUserType() == 1) {
            headView.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headView.getSmallImageView());
            headView.setBorderColor(R.color.color_D12C25);
            headView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            headView.setBorderWidth(0);
            headView.getSmallImageView().setVisibility(View.GONE);
        }
        // The name comes from getUserName rather than a nickname field.
        baseViewHolder.setText(R.id.item_collection_read_list_name, collectionReadBean.getUserName());
        baseViewHolder.setText(R.id.item_collection_read_list_content, collectionReadBean.getCollectionContent());

    }


    /**
     * Adds nothing to BaseViewHolder; it only gives this adapter a holder type of its own.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
