/*
 * Shows each BadgeItemBean as one image loaded through GlideImageLoader.loadResNoCache from the
 * item's image id. No text is bound and no child click views are registered.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.BadgeItemBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class PersonalBadgeAdapter extends BaseQuickAdapter<BadgeItemBean, PersonalBadgeAdapter.MBaseViewHoler> implements LoadMoreModule {

    public PersonalBadgeAdapter(int layoutResId, @Nullable List<BadgeItemBean> data) {
        super(layoutResId, data);
    }


    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }


    @Override
    protected void convert(MBaseViewHoler helper, BadgeItemBean item) {
        // The other adapters call this loader with a drawable resource id, so the image id is
        // loaded as a resource, not as a URL.
        ImageView imageView = helper.getView(R.id.item_personal_badge_iv);
        //加载图片
        GlideImageLoader.loadResNoCache(item.getImgId(), imageView);
    }
}
