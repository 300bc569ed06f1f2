package com.dralerex.drasalor.android.lib_common.base;

/**
 * 不需要自己接口的页面用的 Presenter：只用基类的当前用户查询（queryCurUserBean 等）。
 */
public class CommonPresenter<V extends UserView> extends BasePresenter<V> {
}
