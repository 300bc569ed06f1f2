/*
 * Declares every title-bar callback as an empty default method, so a page overrides only the
 * buttons its layout binds and every other click does nothing.
 */
package com.dralerex.drasalor.android.lib_common.baseKt;

/**
 * 标题栏（数据绑定变量 click）上各按钮的点击回调，页面只实现用到的几个。
 */
public interface TitleClickHandler {

    /**
     * onBackClick, onBack and back are separate methods, as are several other near-duplicate names
     * below. A page must override the exact name its layout calls, or the click silently falls
     * through to an empty default.
     */
    default void onBackClick() {
    }

    default void onBack() {
    }

    default void back() {
    }

    default void onRightClick() {
    }

    default void onRightSecondClick() {
    }

    default void onRightIconClick() {
    }

    default void onLeftClick() {
    }

    default void onTitleClick() {
    }

    default void onCenterClick() {
    }

    default void onUserClick() {
    }

    default void onRecordClick() {
    }

    default void onHistoryClick() {
    }

    default void onHistoryOrVisitorClick() {
    }

    default void onVisitorClick() {
    }

    default void onSwitchUserClick() {
    }

    default void onSwitchMemberClick() {
    }

    default void onRecordWeightClick() {
    }

    default void onFillInWeightClick() {
    }

    default void onShareClick() {
    }

    default void onSaveClick() {
    }

    default void onRefreshClick() {
    }

    default void onImageClick() {
    }

    default void onScanClick() {
    }

    default void onMenuClick() {
    }

    default void onEditClick() {
    }

    default void onActionClick() {
    }

    default void onNavigationBack() {
    }

    default void onNavigationRight() {
    }

    default void search() {
    }

    default void openConflictPage() {
    }

    default void onClose() {
    }

    /**
     * onDismiss and onDismissClick are independent; overriding one does not handle the other.
     */
    default void onDismiss() {
    }

    default void onDismissClick() {
    }

    default void onCancel() {
    }

    default void onConfirm() {
    }

    default void onFinish() {
    }

    default void onExitClick() {
    }
}
