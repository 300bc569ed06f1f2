// Stand-in for PhotoPicker's check of a photo being (un)selected (OnItemCheckListener), kept under its obfuscated name.
package me.iwf.photopicker.d;

import me.iwf.photopicker.entity.Photo;

public interface a_2 {

    /** selectedItemCount 为这次勾选后的张数；返回 false 则不改变选择 */
    boolean a(int position, Photo photo, int selectedItemCount);
}
