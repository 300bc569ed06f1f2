/*
 * Binds each album entry to a row of the photo picker's directory layout, showing its cover image,
 * name and photo count. The caller supplies the row layout id. Implementing LoadMoreModule turns
 * on the base adapter's load-more support.
 */
package com.dralerex.drasalor.android.moudle_community.photo;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

import java.util.List;

import me.iwf.photopicker.R;
import me.iwf.photopicker.entity.PhotoDirectory;

public class OtherAlbumAdapter extends BaseQuickAdapter<PhotoDirectory, OtherAlbumAdapter.MBaseViewHoler> implements LoadMoreModule {
    public OtherAlbumAdapter(int layoutResId, @Nullable List<PhotoDirectory> data) {
        super(layoutResId, data);
    }

    /**
     * Fills the three views from item; the count is the size of item's photo list, formatted
     * through the picker's image-count string.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(MBaseViewHoler helper, final PhotoDirectory item) {
        ImageView cover = helper.getView(R.id.iv_dir_cover);
        TextView name = helper.getView(R.id.tv_dir_name);
        TextView count = helper.getView(R.id.tv_dir_count);

        GlideImageLoader.loadUrl(item.getCoverPath(), cover);

        name.setText(item.getName());
        count.setText(count.getContext().getString(R.string.__picker_image_count, item.getPhotos().size()));
    }

    /**
     * Concrete holder type with no additions, used as the adapter's view-holder type.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
