package com.dralerex.drasalor.android.lib_common.base;

/**
 * MVP 中的 View：进度框、查询到的当前帐户与失败提示（见 {@link UserView}）。
 */
public interface BaseView extends UserView {
}
