package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Contract for a goal: one string-map request loads a DataBean, returned through an HttpCallback
 * and shown by showGoal.
 */
public class GoalContract {

    public interface GoalModel extends Refreshable {
        void loadGoal(Map<String,String> params, final HttpCallback<DataBean> goalCallback);

    }

    public interface GoalView extends UserView {
        void showGoal(DataBean data);

    }

    public interface GoalPresenter extends ViewMarker {
        void requestGoal(Map<String,String> params);

    }
}
