/*
 * Editor image view that also carries the file path of the image it shows; the view only stores
 * the path, and it stays null until it is set.
 */
package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 编辑器里的图片，记着图片的路径
 */
public class DataImageView extends AppCompatImageView {

    private String absolutePath;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
