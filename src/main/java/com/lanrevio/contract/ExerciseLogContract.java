/*
 * Covers two exercise loads, a single exercise and a log, across the Model, View2 and Presenter
 * interfaces. Every load takes a string parameter map and reports a DataBean through an
 * HttpCallback, the type the matching View2 method accepts. The Presenter methods take only the
 * map, without a callback.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ExerciseLogContract {
    public interface Model extends Refreshable {
        void loadExercise(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadExerciseLog(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showExercise(DataBean dataBean);

        void showExerciseLog(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitExercise(Map<String, String> param);

        void submitExerciseLog(Map<String, String> param);
    }
}
