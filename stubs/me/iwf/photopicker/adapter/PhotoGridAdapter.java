// Stand-in for PhotoPicker's photo grid: camera cell, thumbnails of the current folder, tap to preview, corner to (un)select.
package me.iwf.photopicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.event.OnPhotoClickListener;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 100;
    private static final int TYPE_PHOTO = 101;

    private final Context context;
    private final RequestManager glide;
    private final List<PhotoDirectory> directories;
    private final ArrayList<String> selectedPhotos;
    private final int column;
    private final int maxCount;
    private int currentDirectoryIndex;
    private boolean showCamera = true;
    private boolean previewEnable = true;
    private OnPhotoClickListener onPhotoClickListener;
    private View.OnClickListener onCameraClickListener;
    private OnItemCheckListener onItemCheckListener;

    public PhotoGridAdapter(Context context, RequestManager glide, List<PhotoDirectory> directories,
                            ArrayList<String> selectedPhotos, int column, int maxCount) {
        this.context = context;
        this.glide = glide;
        this.directories = directories;
        this.selectedPhotos = selectedPhotos;
        this.column = column;
        this.maxCount = maxCount;
    }

    private List<Photo> currentPhotos() {
        if (directories.isEmpty() || currentDirectoryIndex >= directories.size()) {
            return new ArrayList<>();
        }
        List<Photo> photos = directories.get(currentDirectoryIndex).getPhotos();
        return photos == null ? new ArrayList<Photo>() : photos;
    }

    /** 当前文件夹的照片路径 */
    public List<String> getCurrentPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : currentPhotos()) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /** 已选照片（即选择本身） */
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    /** 显示第 index 个文件夹 */
    public void setCurrentDirectoryIndex(int index) {
        currentDirectoryIndex = index;
    }

    /** 已选照片的副本 */
    public ArrayList<String> getSelectedPhotoPaths() {
        return new ArrayList<>(selectedPhotos);
    }

    /** 相机格的点击 */
    public void setOnCameraClickListener(View.OnClickListener listener) {
        onCameraClickListener = listener;
    }

    /** 勾选前的检查 */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        onItemCheckListener = listener;
    }

    /** 照片的点击 */
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        onPhotoClickListener = listener;
    }

    /** 点照片时是否预览 */
    public void setPreviewEnable(boolean previewEnable) {
        this.previewEnable = previewEnable;
    }

    /** 换成这些已选照片 */
    public void setSelectedPhotos(ArrayList<String> photos) {
        selectedPhotos.clear();
        selectedPhotos.addAll(photos);
    }

    /** 是否显示相机格 */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    private boolean cameraShown() {
        return showCamera && currentDirectoryIndex == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return cameraShown() && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return currentPhotos().size() + (cameraShown() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / column : context.getResources().getDisplayMetrics().widthPixels / column;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (viewType == TYPE_CAMERA) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_menu_camera);
            cell.setBackgroundColor(Color.DKGRAY);
        } else {
            TextView check = new TextView(context);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            cell.addView(check, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.TOP | Gravity.END));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FrameLayout cell = (FrameLayout) holder.itemView;
        if (getItemViewType(position) == TYPE_CAMERA) {
            cell.setOnClickListener(onCameraClickListener);
            return;
        }
        final Photo photo = currentPhotos().get(cameraShown() ? position - 1 : position);
        glide.load(new File(photo.getPath())).into((ImageView) cell.getChildAt(0));
        TextView check = (TextView) cell.getChildAt(1);
        boolean selected = selectedPhotos.contains(photo.getPath());
        check.setText(selected ? "✓" : "");
        check.setBackgroundColor(selected ? 0xFF63D798 : 0x80000000);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                boolean isSelected = selectedPhotos.contains(photo.getPath());
                int count = selectedPhotos.size() + (isSelected ? -1 : 1);
                // With no OnItemCheckListener set, this stub still refuses a selection that would
                // go past maxCount, unlike PhotoPicker's adapter, which then toggles the photo
                // unconditionally and leaves any limit to the listener.
                boolean enable = onItemCheckListener == null ? isSelected || count <= maxCount
                        : onItemCheckListener.onItemCheck(adapterPosition, photo, count);
                if (enable) {
                    if (isSelected) {
                        selectedPhotos.remove(photo.getPath());
                    } else {
                        selectedPhotos.add(photo.getPath());
                    }
                    notifyItemChanged(adapterPosition);
                }
            }
        });
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewEnable && onPhotoClickListener != null) {
                    onPhotoClickListener.onClick(v, holder.getAdapterPosition(), cameraShown());
                } else {
                    check.performClick();
                }
            }
        });
    }
}
