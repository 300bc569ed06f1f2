/*
 * Generic RecyclerView adapter base that owns the item list, inflates a row layout chosen by the
 * subclass, caches three child views in its ViewHolder, and hands the actual binding to the
 * subclass's bindItem. setDataList replaces the list reference and triggers a full refresh, and
 * getItemCount and onBindViewHolder read that same list, so subclasses read items by position
 * through getDataList. Each bind also stores the position as the item view's tag and installs a
 * click listener that reports that position to the listener set with setOnItemClickListener.
 */
package com.dralerex.drasalor.android.module_main.galleryRv;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.module_main.R;

import java.util.List;

/**
 * 列表adapter基类。用这个基类可以不必在adapter中重复继承ViewHolder等代码。
 * @param <T> 列表数据类型
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter<T>.ViewHolder>{

    /**
     * Callback that receives the adapter position of a clicked item.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    private OnItemClickListener2 itemClickListener;

    private List<T> dataList;

    @Override
    public int getItemCount() {
        // Returns 0 until a non-null list has been set, so an adapter without data shows no rows.
        return dataList != null ? dataList.size() : 0;
    }

    public List<T> getDataList() {
        return dataList;
    }

    private static DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback<GalleryItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
            return areItemsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
            return areContentsTheSame(oldItem, newItem);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter<T>.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // bindItem runs only for a non-null element; a null element leaves the recycled holder's
        // views as they were from earlier use, while the tag and click listener are still reset
        // below.
        if (dataList != null) {
            if (dataList.get(position) != null) {
                bindItem(holder, position);
            }
        }
        // The position is captured at bind time, and the click callback reports that captured
        // value rather than the holder's current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 传递数据到回调监听
                itemClickListener.onItemClick(position);
            }
        });
    }

    public abstract void bindItem(ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter<T>.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The superclass version delegates to the two-argument onBindViewHolder above, so the tag
        // and click listener are set there before bindItem is called here as well.
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from getLayoutId, so each subclass picks its own row layout while
        // sharing this ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView  title;
        public ImageView newIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up by fixed ids; a layout that lacks one of them leaves that field
            // null.
            image = itemView.findViewById(R.id.imageview);
            title = itemView.findViewById(R.id.textview);
            newIcon = itemView.findViewById(R.id.showNewImg);
        };

    }

    public abstract int getLayoutId();

    /**
     * A null list is ignored and the current data stays; a non-null list is stored by reference
     * and every row is redrawn.
     */
    public void setDataList(List<T> dataList) {
        LogUtils.d("zjr", "setDataList,"+dataList);
        if (dataList != null) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;

    }

    /**
     * Content comparison supplied by the subclass; PictureAdapter compares the url field.
     */
    public abstract boolean areContentsSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem);

    public abstract boolean areItemsSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem);
}
