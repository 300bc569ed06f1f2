/*
 * Declares only the request side of recovery: four calls sharing one signature, each taking a
 * Context and a string parameter map and answering through HttpManager.ResultCallback typed to
 * DataBean, plus the members inherited from Refreshable.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * 找回密码：查帐号、发码、校验验证码、恢复注销的帐号。
 */
public class RecoverPasswordContract {

    public interface RecoverPasswordCallback extends Refreshable {
        void recover(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);

        void checkMobilePhone(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);

        void checkSmsCode(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);

        void verifyAccount(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);
    }
}
