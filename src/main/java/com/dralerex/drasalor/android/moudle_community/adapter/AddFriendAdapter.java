/*
 * Binds recommended-friend rows. Each row shows a nickname, an optional signature, an avatar
 * styled for userType 1, and a follow button whose look comes from the item's state. In mode 0 it
 * also shows a three-column grid of the user's images that opens a full-screen preview on tap. The
 * type field, set through setType, decides whether the grid can appear and how much vertical
 * margin the head area gets. Taps on the head area and on the follow button reach the hosting
 * screen through the list library's child-click listener.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 添加朋友的适配器
 */
public class AddFriendAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * 0: 普通模式，有我的动态
     * 1: 普通模式，没有我的动态
     */
    private int type = 0;

    /**
     * Vertical margin in pixels for the head area. It is recomputed on each bind from the current
     * mode, but only mode 0 applies it to the layout.
     */
    private int spacing;

    public AddFriendAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);

        // Registers these ids so the library dispatches their clicks to the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.item_add_friend_head_parent, R.id.item_add_friend_right_tv);
    }

    /**
     * 设置头像
     */
    private void loadHeadImage(BaseViewHolder helper, DataListBean item) {
        IdentityImageView headView = helper.getView(R.id.item_add_friend_head_img);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(), item.getGender(), headView.getBigImageView());
        // A userType of 1 shows the badge with a red 2dp border. Other values clear the border
        // width and hide the badge.
        if (item.getUserType() == 1) {
            headView.getSmallImageView().setVisibility(View.VISIBLE);
            headView.setBorderColor(R.color.color_D12C25);
            headView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headView.getSmallImageView());
        } else {
            headView.setBorderWidth(0);
            headView.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataListBean item) {
        helper.setText(R.id.item_add_friend_name_tv, item.getNickName());
        TextView signatureView = helper.getView(R.id.tv_signature);
        LinearLayout headParent = helper.getView(R.id.item_add_friend_head_parent);
        RecyclerView imageRecycler = helper.getView(R.id.item_add_friend_rv);
        RoundTextView rightTextView = helper.getView(R.id.item_add_friend_right_tv);
        String signature = item.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            signatureView.setVisibility(View.VISIBLE);
            signatureView.setText(signature);
        } else {
            signatureView.setVisibility(View.GONE);
        }
        loadHeadImage(helper, item);

        // The shared helper styles the button from the item's state, and the hide flag then
        // decides whether the button shows at all. Both branches set visibility, so recycled rows
        // reset.
        CommunityUtils.applyFollowButtonState(getContext(), rightTextView, item.getState());
        if (item.isHide()) {
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }

        // Mode 1 hides the grid and sets spacing from dp_9 but leaves the head area's layout
        // params unchanged. Mode 0 uses dp_14 and applies it below. Any other value touches
        // neither the grid nor the margins.
        if (type == 1) {
            spacing = (int) getContext().getResources().getDimension(R.dimen.dp_9);
            imageRecycler.setVisibility(View.GONE);
        } else if (type == 0) {
            spacing = (int) getContext().getResources().getDimension(R.dimen.dp_14);
            List<String> imageList = item.getImageList();
            // A null or empty image list hides the grid.
            if (imageList == null || imageList.size() == 0) {
                imageRecycler.setVisibility(View.GONE);
            } else {
                imageRecycler.setVisibility(View.VISIBLE);
                // A new layout manager and nested adapter are built on every bind, so a recycled
                // row never shows the previous item's images.
                imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_friend_dynamic_iv, imageList) {

                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, String item) {
                        ImageView image = helper.getView(R.id.item_dynamic_iv);
                        GlideImageLoader.loadUrlAsBitmap(item, image);
                    }
                };
                imageRecycler.setAdapter(adapter);
                // Opens the preview at the tapped index over the same list that feeds the grid,
                // with the delete button hidden and the save button shown. The context is cast to
                // Activity, so the adapter must be built with an Activity context.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos((ArrayList<String>) imageList)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .setShowSaveButton(true)
                                .start((Activity) getContext());
                    }
                });
            }

            // The width fills the parent, and spacing becomes both the top and the bottom margin,
            // with no horizontal margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, spacing, 0, spacing);
            headParent.setLayoutParams(params);
        }
    }

    /**
     * Takes 0 or 1 as described on the field. Rows already bound keep their layout until they are
     * rebound.
     */
    public void setType(int type) {
        this.type = type;
    }
}
