// Stand-in for PictureSelector's gallery request builder.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;
    private int maxSelectNum = 9;
    private ArrayList<LocalMedia> selectionData = new ArrayList<>();

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 已选的图，选择时保留 */
    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData = new ArrayList<>(selectionData);
        return this;
    }

    /**
     * The engine is ignored in this stub, unlike PictureSelector, which keeps it to load the
     * thumbnails shown in its gallery grid.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    /** 打开选择页，结果在 onActivityResult(requestCode) 里用 PictureSelector.obtainMultipleResult 取 */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST, selectionData);
        activity.startActivityForResult(intent, requestCode);
    }
}
