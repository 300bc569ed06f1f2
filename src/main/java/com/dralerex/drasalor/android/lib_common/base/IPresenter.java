package com.dralerex.drasalor.android.lib_common.base;

/**
 * MVP 中 Presenter 的接口，各 Contract 的 Presenter 继承它。
 */
public interface IPresenter {
}
