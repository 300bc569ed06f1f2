/*
 * Holds one image URL string, set in the constructor and returned unchanged.
 */
package com.dralerex.drasalor.android.module_main.bean;

public class CardItem {

    private String imageResUrl;

    public CardItem(String imageResUrl) {
        this.imageResUrl = imageResUrl;
    }

    public String getImageResUrl() {
        return imageResUrl;
    }
}
