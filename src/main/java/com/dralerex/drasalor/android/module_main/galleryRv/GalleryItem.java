/*
 * Data holder for one gallery entry: a numeric id, a display name, an int image reference, an
 * attached InfoListBean and a flag for the "new" badge. Fields are public and also exposed through
 * getters and setters. PictureAdapter reads the fields directly, using id for identity and url for
 * content comparison.
 */
package com.dralerex.drasalor.android.module_main.galleryRv;

import com.dralerex.drasalor.android.module_main.bean.InfoListBean;

/**
 * 列表项数据，包含名称、图像资源及对应的InfoListBean
 */
public class GalleryItem {
        public int id;
        public String name;
        /**
         * An int that PictureAdapter passes to Glide's load, which treats an Integer as a resource
         * id.
         */
        public int url;

    public InfoListBean getDevice() {
        return device;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUrl() {
        return url;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public void setDevice(InfoListBean device) {
        this.device = device;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public InfoListBean device;
    public boolean showNewIcon = false;

        /**
         * This constructor leaves showNewIcon at its default of false.
         */
        public GalleryItem(int id, String name, int url, InfoListBean device) {
                this.id = id;
                this.name = name;
                this.url = url;
                this.device = device;
        }

    public GalleryItem(int id, String name, int url, InfoListBean device, boolean showNewIcon) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.device = device;
        this.showNewIcon = showNewIcon;
    }
}
