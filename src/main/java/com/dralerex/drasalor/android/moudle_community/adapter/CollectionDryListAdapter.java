/*
 * Binds rows of a user's collected items. Each row shows an avatar styled by user type, the
 * author's name, the collected text and an image loaded from a URL. Each row sits in a swipe
 * layout with a delete button. Taps on the delete button and on the swipe layout, and long presses
 * on the swipe layout, go to the host's child-click and child-long-click listeners. The type
 * string passed at construction decides whether the left label is hidden.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class CollectionDryListAdapter extends BaseQuickAdapter<DataListBean, CollectionDryListAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Mode string compared with "0" on each bind. It must be non-null, because convert calls
     * equals on it.
     */
    private String type;

    public CollectionDryListAdapter(int layoutResId, @Nullable List<DataListBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
        // Registering both the delete button and the surrounding swipe layout lets the host tell a
        // delete tap from a tap on the row body by view id.
        addChildClickViewIds(R.id.item_collection_delete_tv);

        addChildClickViewIds(R.id.item_collection_swipe_layout);

        addChildLongClickViewIds(R.id.item_collection_swipe_layout);
    }

    @Override
    protected void convert(@NonNull MBaseViewHoler baseViewHolder, DataListBean collectionDryBean) {
        // This local shadows the type field, so the field is read through this.type below.
        TextView type = (RoundTextView) baseViewHolder.getView(R.id.item_collection_list_left_tv);
        IdentityImageView headView = baseViewHolder.getView(R.id.item_collection_list_head);
        ImageView contentImg = baseViewHolder.getView(R.id.item_collection_list_img);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), collectionDryBean.getHeadImg(), collectionDryBean.getGender(), headView.getBigImageView());
        // A userType of 1 shows the badge with a red 2dp border; other values clear the border and
        // hide the badge.
        if (collectionDryBean.getUserType() == 1) {
            headView.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headView.getSmallImageView());
            headView.setBorderColor(R.color.color_D12C25);
            headView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            headView.setBorderWidth(0);
            headView.getSmallImageView().setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.item_collection_list_name, collectionDryBean.getUserName());
        baseViewHolder.setText(R.id.item_collection_list_content, collectionDryBean.getCollectionContent());
        // The collected image is loaded as a bitmap from the item's URL.
        GlideImageLoader.loadUrlAsBitmap(collectionDryBean.getCollectionImg(), contentImg);
        // When the mode is "0" the left label is hidden; other modes leave its visibility
        // unchanged.
        if (this.type.equals("0")) {
            type.setVisibility(View.GONE);
        }

    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
