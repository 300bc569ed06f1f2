/*
 * Concrete gallery adapter over GalleryItem whose row layout id comes from the constructor. Each
 * bind loads the item's image resource into the holder's image view through Glide, shows the name
 * and toggles the "new" badge. Identity is the id field and content equality is the url field.
 */
package com.dralerex.drasalor.android.module_main.galleryRv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.LogUtils;

/**
 * 将图像资源文件及对应的名字应用到列表项布局中
 */

public class PictureAdapter extends BaseAdapter<GalleryItem>{
    private static final String TAG = "PictureAdapter";

    private int layoutRes = 0;

    /**
     * The layout must contain the imageview, textview and showNewImg ids, because the base
     * ViewHolder looks those up.
     */
    public PictureAdapter(int layoutRes) {
        super();
        this.layoutRes = layoutRes;
    }

    @Override
    public boolean areContentsSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
        return oldItem.url == newItem.url;
    }

    @Override
    public boolean areItemsSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
        return oldItem.id == newItem.id;
    }

    /*列表项使用的布局*/
    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }

    /**
     * 绑定列表项数据到界面
     * @param pos 列表项位置
     */
    @Override
    public void bindItem(BaseAdapter<GalleryItem>.ViewHolder holder, int pos) {
        LogUtils.d("PictureAdapter,setData"+pos);
        // Null entries are skipped here too, because the base class's payload path calls bindItem
        // without its own null check.
        if (this.getDataList().get(pos) == null) {
            return;
        }
        View view = holder.itemView;//获取Item下的view
        // The image is loaded with Glide keyed to the item view, so the request follows that
        // view's lifecycle, and a new load into a reused holder's ImageView replaces the old
        // request.
        ImageView imageView = holder.image;//获取图像
        String title = "current size = " + this.getDataList().size() + "，position ="+pos
                + ",url = " + this.getDataList().get(pos).url + ",showNewIcon = "+this.getDataList().get(pos).showNewIcon;
        //显示图像
        Glide.with(view).load(this.getDataList().get(pos).url).into(imageView);
        holder.title.setText(this.getDataList().get(pos).name);
        // Switch the icon on or off for every bound item, since holders are recycled.
        if(this.getDataList().get(pos).showNewIcon) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

    }

}
