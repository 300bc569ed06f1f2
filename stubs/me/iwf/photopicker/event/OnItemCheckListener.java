// Stand-in for PhotoPicker's check of a photo being (un)selected.
package me.iwf.photopicker.event;

import me.iwf.photopicker.entity.Photo;

public interface OnItemCheckListener {

    /** selectedItemCount 为这次勾选后的张数；返回 false 则不改变选择 */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
