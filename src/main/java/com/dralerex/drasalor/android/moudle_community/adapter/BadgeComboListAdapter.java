/*
 * Binds badge items into cells. Each cell shows the badge's text and a drawable resource loaded at
 * a fixed square size given at construction. The nested holder type only gives the adapter's
 * generic signature a view holder of its own.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.BadgeItemBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class BadgeComboListAdapter extends BaseQuickAdapter<BadgeItemBean, BadgeComboListAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Pixel size used as both the width and the height of every badge image, so each one loads as
     * a square with this side.
     */
    private int imageWidth;

    public BadgeComboListAdapter(int layoutResId, @Nullable List<BadgeItemBean> data, int imageWidth) {
        super(layoutResId, data);
        this.imageWidth = imageWidth;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void convert(@NonNull MBaseViewHoler baseViewHolder, BadgeItemBean bodyMeasureItem) {
        baseViewHolder.setText(R.id.item_badge_tv, bodyMeasureItem.getText());

        ImageView view = baseViewHolder.getView(R.id.item_badge_iv);

        // The image id is a local resource rather than a URL, and it is loaded resized to
        // imageWidth by imageWidth.
        GlideImageLoader.loadResResized(bodyMeasureItem.getImgId(), imageWidth, imageWidth, view);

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
