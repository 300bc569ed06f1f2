/*
 * Declares the three roles for password and token screens. PasswordPresenter takes params and a
 * Context from the screen and hands them to PasswordModel with the two arguments swapped. Each
 * matching PasswordView show method then receives the success result. Every model method reports
 * through a ResultCallback<DataBean>, so a result arrives later instead of as a return value.
 */
package com.sl.module_bleskip.viewModel;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Model;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.Presenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public interface PasswordContract {

    interface PasswordModel extends Model, Refreshable {
//        修改密码
        void changePassword(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback);

//        验证码入库
        void checkSmsCode(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback);

        /**
         * PasswordModelImpl sends this as an ApiService query on the user path with the action
         * sdmbEil.
         */
        void requestUserAction(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback);

//        获取token
        void getRequestToken(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback);

//        找回密码
        void forgetPassword(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback);
    }

    interface PasswordView extends BaseView {
//        修改密码成功
        void showChangePassword(DataBean dataBean);

//        token返回
        void showRequestToken(DataBean dataBean);

        /**
         * Receives the success result of requestUserAction. Failures of every call go instead to
         * the onFail that PasswordView inherits from BaseView.
         */
        void showUserRequest(DataBean dataBean);

//        保存验证码返回
        void showSmsCheck(DataBean dataBean);

//        找回密码
        void showForgetPassword(DataBean dataBean);

    }

    interface  PasswordPresenter extends Presenter {
//        修改密码成功
        void changePassword(Map<String, String> params, Context mContext);
//        token返回
        void getRequestToken(Map<String, String> params, Context mContext);

        /**
         * Presenter methods take params before the Context, which is the reverse of
         * PasswordModel's argument order.
         */
        void requestUserAction(Map<String, String> params, Context mContext);

//        保存验证码
        void checkSmsCode(Map<String, String> params, Context mContext);

//        找回密码
        void forgetPassword(Map<String, String> params, Context mContext);

    }
}
