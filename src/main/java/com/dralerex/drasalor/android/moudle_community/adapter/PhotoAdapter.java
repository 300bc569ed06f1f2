/*
 * Shows the photos picked for a new post in a RecyclerView, followed by one footer cell for adding
 * more, up to maxCount cells. getItemCount and getItemViewType decide how many cells exist and
 * which one is the footer. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * loads the image through Glide and wires up clicks. Every click is passed to the single
 * OnItemClickListener2 with the bound position. The adapter reads photoPaths directly, so the
 * caller must notify it after changing that list.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.ArrayList;

/**
 * 功能：发动态时图片展示适配器
 */

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_PHOTO = 2;

    private ArrayList<String> photoPaths;

    private Context context;
    private LayoutInflater inflater;

    /*由外部传递进来的数值*/
    public static int maxCount = 9;

    private OnItemClickListener2 listener;

    public PhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this(mContext, photoPaths, 9);
    }

    public PhotoAdapter(Context mContext, ArrayList<String> photoPaths, int maxCount) {
        this.photoPaths = photoPaths;
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // maxCount is static, so this assignment changes the limit for every PhotoAdapter
        // instance, not just this one.
        this.maxCount = maxCount;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_dynamic_photo, parent, false);
                break;
            case TYPE_FOOTER:
                itemView = inflater.inflate(R.layout.item_dynamic_preview_footer, parent, false);
                break;
        }
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_PHOTO) {
            Uri uri = UriUtils.toUri(photoPaths.get(holder.getAdapterPosition()));
            if (ShareBitmapHelper.isGifUri(context, uri)) {
                holder.gifStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.gifStatusView.setVisibility(View.GONE);
            }
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
            // Both caches are off, so each bind decodes the image again from its source;
            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
            // loads.
            GlideApp.with(context)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(uri)
                    .apply(requestOptions)
                    .thumbnail(0.1f)
                    .into(holder.photoView);

            // The overlay and the image report the same position, so the listener tells them apart
            // by the View it receives.
            holder.selectedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
        } else {
            // For the footer, the position passed on equals photoPaths.size().
            holder.defaultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    /**
     * The count is one cell per photo plus the footer, capped at maxCount. With maxCount 9, 3
     * photos give 4 cells, 8 photos give 9 cells, and 9 or more photos give 9 cells with no
     * footer.
     */
    @Override
    public int getItemCount() {
        return photoPaths.size() + 1 > maxCount ? maxCount : photoPaths.size() + 1;
    }

    /**
     * The footer is the cell right after the last photo. With 3 photos, position 3 equals
     * photoPaths.size() and becomes the footer. With 9 photos and maxCount 9, getItemCount stops
     * at position 8, so every cell is a photo.
     */
    @Override
    public int getItemViewType(int position) {
        return position == photoPaths.size() && position != maxCount ? TYPE_FOOTER : TYPE_PHOTO;
    }

    /**
     * The holder looks up all four views in either layout; findViewById returns null for ids the
     * inflated layout lacks, and binding only touches the views of its own type.
     */
    public static class PhotoViewHolder extends BaseViewHolder {
        private ImageView photoView;
        private View selectedView;
        private View defaultLayout;
        private RoundTextView gifStatusView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            defaultLayout = itemView.findViewById(R.id.item_dynamic_default_layout);
            gifStatusView = itemView.findViewById(R.id.v_gif_status);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }
}
