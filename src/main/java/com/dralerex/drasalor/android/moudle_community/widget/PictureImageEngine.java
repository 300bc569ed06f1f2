/*
 * Lazily created, process-wide single instance that is given to the picture selector as its
 * image-loading engine.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器加载图片的引擎，单例
 */
public class PictureImageEngine implements ImageEngine {

    private static PictureImageEngine instance;

    private PictureImageEngine() {
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads from both creating one.
     */
    public static PictureImageEngine getInstance() {
        if (instance == null) {
            synchronized (PictureImageEngine.class) {
                if (instance == null) {
                    instance = new PictureImageEngine();
                }
            }
        }
        return instance;
    }
}
