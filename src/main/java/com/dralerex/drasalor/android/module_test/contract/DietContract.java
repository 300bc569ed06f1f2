/*
 * Declares the diet list contract as one flow. onDietListStart receives the parameter map and then
 * a Context. requestDietList takes the Context first and reports through an
 * HttpManager.ResultCallback of DataBean, and showDietList accepts that type. Argument order
 * therefore flips between the presenter and the model.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class DietContract {
    public interface DietView extends UserView {
        void showDietList(DataBean data);
    }

    public interface DietModel extends Refreshable {
        void requestDietList(Context context, Map<String, String> params,
                             HttpManager.ResultCallback<DataBean> callback);
    }

    public interface DietPresenter extends ViewMarker {
        void onDietListStart(Map<String, String> params, Context ctx);
    }
}
