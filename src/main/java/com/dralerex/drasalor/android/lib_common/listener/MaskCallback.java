/*
 * Guide-overlay contract between the host and the measuring page. The three default methods are
 * aliases: showGuide calls showMask, onRecordWeightClick calls dismissMask and onAddMemberClick
 * calls resetMask. An implementer therefore writes only the three abstract methods.
 */
package com.dralerex.drasalor.android.lib_common.listener;

import android.graphics.RectF;

/**
 * 首页宿主与测量页之间的新手引导遮罩：测量页报告头像和“记录体重”按钮的位置，宿主据此画引导；
 * 用户点了“记录体重”或“添加成员”后，宿主去掉相应的引导。
 * 测量页用 showGuide / onRecordWeightClick / onAddMemberClick 这组名字调用，宿主实现 showMask / dismissMask / resetMask。
 */
public interface MaskCallback {

    /** 按头像区域与“记录体重”按钮区域显示引导。 */
    void showMask(RectF headImgRectF, RectF recordWeightRectF);

    /** 去掉“添加成员”那一步的引导。 */
    void resetMask();

    /** 去掉“记录体重”那一步的引导。 */
    void dismissMask();

    default void showGuide(RectF headImgRectF, RectF recordWeightRectF) {
        showMask(headImgRectF, recordWeightRectF);
    }

    default void onRecordWeightClick() {
        dismissMask();
    }

    default void onAddMemberClick() {
        resetMask();
    }
}
