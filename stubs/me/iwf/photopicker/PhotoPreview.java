// Stand-in for PhotoPicker's preview launcher (PhotoPreview builder).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class PhotoPreview {

    public static final int REQUEST_CODE = 666;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_GIF_FIRST_PHOTOS = "gif_first_photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_SHOW_DELETE = "show_delete";
    static final String EXTRA_SHOW_SAVE = "show_save";

    private final Intent intent = new Intent();

    private PhotoPreview() {
    }

    public static PhotoPreview builder() {
        return new PhotoPreview();
    }

    /** 显示“保存” */
    public PhotoPreview setShowSaveButton(boolean showSave) {
        intent.putExtra(EXTRA_SHOW_SAVE, showSave);
        return this;
    }

    /** 开始显示的一张 */
    public PhotoPreview setCurrentItem(int currentItem) {
        intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
        return this;
    }

    /** gif 的首帧 */
    public PhotoPreview setGifFirstPhotos(ArrayList<String> gifFirstPhotos) {
        intent.putStringArrayListExtra(EXTRA_GIF_FIRST_PHOTOS, gifFirstPhotos);
        return this;
    }

    /** 要显示的照片 */
    public PhotoPreview setPhotos(ArrayList<String> photos) {
        intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
        return this;
    }

    /** 显示“删除” */
    public PhotoPreview setShowDeleteButton(boolean showDelete) {
        intent.putExtra(EXTRA_SHOW_DELETE, showDelete);
        return this;
    }

    /** 打开预览，结果（剩下的照片）以 REQUEST_CODE 回到 activity */
    public void start(Activity activity) {
        intent.setClass(activity, PhotoPagerActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
