/*
 * Binds recommended users, with each row showing an avatar, a nickname, a signature and a follow
 * button styled by the user's follow state. Clicks on the follow button and the delete icon are
 * not handled here; they go out through the adapter's child click listener.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.RecommendUserBean;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<RecommendUserBean.RecommendListBean, BaseViewHolder>
        implements LoadMoreModule {

    public RecommendUserAdapter(int layoutResId, @Nullable List<RecommendUserBean.RecommendListBean> data) {
        super(layoutResId, data);

        // Registering these ids is what makes BaseQuickAdapter forward their clicks to
        // OnItemChildClickListener.
        addChildClickViewIds(R.id.tv_focus, R.id.iv_del);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserBean.RecommendListBean item) {
        ImageView headIv = helper.getView(R.id.iv_head);
        RoundTextView focusView = helper.getView(R.id.tv_focus);

        GlideImageLoader.loadHeadIconUrl(getContext(), item.getHeadImg(), headIv);
        helper.setText(R.id.tv_name, item.getNickName());

        String signature = item.getSignature();
        // A null or empty signature falls back to a fixed hint line, so the field is never blank.
        if (TextUtils.isEmpty(signature)) {
            signature = "你可能感兴趣的人";
        }
        helper.setText(R.id.tv_signature, signature);

        // The button's look is left to CommunityUtils, based on the item's follow state.
        CommunityUtils.applyFollowButtonState(getContext(), focusView, item.getState(), false);
    }
}
