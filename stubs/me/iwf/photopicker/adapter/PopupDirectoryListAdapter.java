// Stand-in for PhotoPicker's folder list: cover, name and photo count per row.
package me.iwf.photopicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.entity.PhotoDirectory;

public class PopupDirectoryListAdapter extends BaseAdapter {

    private final RequestManager glide;
    private final List<PhotoDirectory> directories;

    public PopupDirectoryListAdapter(RequestManager glide, List<PhotoDirectory> directories) {
        this.glide = glide;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            Context context = parent.getContext();
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        PhotoDirectory directory = getItem(position);
        if (directory.getCoverPath() != null) {
            glide.load(new File(directory.getCoverPath())).into((ImageView) row.getChildAt(0));
        }
        ((TextView) row.getChildAt(1)).setText(directory.getName());
        ((TextView) row.getChildAt(2)).setText(" " + (directory.getPhotos() == null ? 0 : directory.getPhotos().size()) + "张");
        return row;
    }
}
