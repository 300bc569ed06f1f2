/*
 * Pairs a nickname check request, answered through an HttpCallback typed to CheckNickNameBean
 * rather than DataBean, with view hooks that receive the result and close the screen.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * 完善资料页：昵称检查的结果用 CheckNickNameBean 回传。
 */
public class NickNameContract {

    public interface NickNameCallback extends Refreshable {
        void checkNickName(Map<String, String> paramas, HttpCallback<CheckNickNameBean> callback);
    }

    public interface UserDataView extends BaseView {
        void onCheckNickNameResult(CheckNickNameBean nickNameBean);

        void finishActivity();
    }
}
