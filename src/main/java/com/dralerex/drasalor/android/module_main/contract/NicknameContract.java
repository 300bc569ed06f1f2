/*
 * Declares a single nickname check: the model hands a CheckNickNameBean to an HttpCallback, the
 * presenter takes only the payload, and the view receives that same bean type instead of a
 * DataBean.
 */
package com.dralerex.drasalor.android.module_main.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class NicknameContract {

    public interface NicknameModel extends Refreshable {
        void checkNickname(Map<String, String> payload, HttpCallback<CheckNickNameBean> cb);
    }

    public interface NicknamePresenter extends ViewMarker {
        void requestNicknameCheck(Map<String, String> payload);
    }

    public interface NicknameView extends UserView {
        void onNicknameChecked(CheckNickNameBean result);
    }
}
