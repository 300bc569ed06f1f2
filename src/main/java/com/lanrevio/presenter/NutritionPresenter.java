/*
 * Runs two independent requests, one for exercise data and one for the exercise log, through its
 * own FoodListRemote, and each returns a DataBean. Both follow the same pattern: show progress,
 * send, then dismiss progress and route the result to a matching view method, or to onFail with
 * the error code and message.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.ExerciseLogContract;
import com.lanrevio.model.FoodListRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class NutritionPresenter extends BasePresenter<ExerciseLogContract.View2> implements ExerciseLogContract.Presenter {

    /**
     * Created with the presenter, so each instance keeps its own model rather than receiving one.
     */
    private FoodListRemote model = new FoodListRemote();

    @Override
    public void submitExercise(Map<String, String> paramas) {

        if (getView() != null) {
            getView().showProgress();
        }

        model.loadExercise(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showExercise(dataBean);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void submitExerciseLog(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }

        // Both submit methods call the same showProgress and dismissProgress, so with both
        // requests pending, the first to finish calls dismissProgress while the other is still
        // running.
        model.loadExerciseLog(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showExerciseLog(dataBean);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
        });
    }
}
