/*
 * View contract for user screens: show and hide progress around queries, receive the queried user
 * beans, and report failures either as a throwable or as a status code and message.
 */
package com.dralerex.drasalor.android.lib_common.base;

import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;

/**
 * View
 */
public interface UserView {

    void showProgress();

    void dismissProgress();

    void onQueryUserBean(BaseUserBean user);

    void onQueryCurUserBean(BaseUserBean user);

    void onQueryUserAndUserMember(BaseUserBean bean);

    void onFail(Throwable throwable);

    void onFail(int status, String msg);
}
