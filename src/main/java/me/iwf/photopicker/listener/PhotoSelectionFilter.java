/*
 * Decides whether a photo at an index and position may be selected.
 */
package me.iwf.photopicker.listener;

import me.iwf.photopicker.entity.Photo;

public interface PhotoSelectionFilter {
    boolean isSelectable(int index, Photo photo, int position);
}
