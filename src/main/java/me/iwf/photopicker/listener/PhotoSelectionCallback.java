/*
 * Contract for tracking chosen photos: select, clear, membership check and count.
 */
package me.iwf.photopicker.listener;

import me.iwf.photopicker.entity.Photo;

public interface PhotoSelectionCallback {
    void select(Photo photo);
    void clear();
    boolean isSelected(Photo photo);
    int getCount();
}
