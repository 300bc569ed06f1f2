/*
 * Sends two kinds of guest requests through the injected GuestEvaluaModel and routes each reply to
 * the matching view method, or to the view's onFail on error. The guest list passes the caller's
 * parameters through unchanged. The evaluation first copies every measurement from a
 * GuestEvaluaDataBean into the parameter map as strings, then sends the map together with the
 * bean. Callbacks skip the view when getView() is null, so late replies after detach are ignored,
 * and detaching refreshes the model.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.GuestEvaluaContract;

import java.util.Map;

public class GuestEvaluationPresenter extends BasePresenter<GuestEvaluaContract.GuestEvaluaView> implements GuestEvaluaContract.GuestEvaluaPresenter {

    private GuestEvaluaContract.GuestEvaluaModel model;

    public GuestEvaluationPresenter(GuestEvaluaContract.GuestEvaluaModel model) {
        this.model = model;
        // Kept twice: the request methods call this typed field, while mModel is the base-class
        // field.
        mModel = model;
    }

    @Override
    public void onGuestListStart(Map<String, String> map, Context mContext) {
        // The map is passed on as given; no keys are added here, unlike the evaluation request
        // below.
        model.requestGuestList(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showGuestList(dataBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }


    @Override
    public void onGuestEvaluationStart(Map<String, String> map, GuestEvaluaDataBean dataBean, Context mContext) {
        // Writes into the caller's map, so the map must be mutable, since an unmodifiable map
        // throws UnsupportedOperationException on put. Any existing entry with one of these keys
        // is replaced. The map stays changed after the call returns, so reusing it carries these
        // values into later requests.
        map.put("deviceType", String.valueOf(dataBean.getDeviceType()));
        map.put("sex", String.valueOf(dataBean.getSex()));
        map.put("age", String.valueOf(dataBean.getAge()));
        map.put("height", String.valueOf(dataBean.getHeight()));
        map.put("bmi", String.valueOf(dataBean.getBmi()));
        // Building the value with + "" gives the same text as String.valueOf, including "null" for
        // a null reference, so the mixed styles in this list do not change what is sent.
        map.put("bmiMax", dataBean.getBmiMax() + "");
        map.put("bmiMin", dataBean.getBmiMin() + "");
        map.put("bmr", dataBean.getBmr() + "");
        map.put("bodyAge", String.valueOf(dataBean.getBodyAge()));
        map.put("boneMuscleWeight", String.valueOf(dataBean.getBoneMuscleWeight()));
        map.put("boneMuscleWeightMax", String.valueOf(dataBean.getBoneMuscleWeightMax()));
        map.put("boneMuscleWeightMin", String.valueOf(dataBean.getBoneMuscleWeightMin()));
        map.put("boneWeight", dataBean.getBoneWeight() + "");
        map.put("boneWeightMax", dataBean.getBoneWeightMax() + "");
        map.put("boneWeightMin", dataBean.getBoneWeightMin() + "");
        map.put("fatPercentage", dataBean.getFatPercentage() + "");
        map.put("fatPercentageMax", dataBean.getFatPercentageMax() + "");
        map.put("fatPercentageMin", dataBean.getFatPercentageMin() + "");
        map.put("fatWeight", dataBean.getFatWeight() + "");
        map.put("fatWeightMax", dataBean.getFatWeightMax() + "");
        map.put("fatWeightMin", dataBean.getFatWeightMin() + "");
        map.put("muscleWeight", dataBean.getMuscleWeight() + "");
        map.put("muscleWeightMax", dataBean.getMuscleWeightMax() + "");
        map.put("muscleWeightMin", dataBean.getMuscleWeightMin() + "");
        map.put("proteinWeight", dataBean.getProteinWeight() + "");
        map.put("proteinWeightMax", dataBean.getProteinWeightMax() + "");
        map.put("proteinWeightMin", dataBean.getProteinWeightMin() + "");
        map.put("score", dataBean.getScore() + "");
        map.put("visceralFatPercentage", dataBean.getVisceralFatPercentage() + "");
        map.put("waterWeight", dataBean.getWaterWeight() + "");
        map.put("waterWeightMax", dataBean.getWaterWeightMax() + "");
        map.put("waterWeightMin", dataBean.getWaterWeightMin() + "");
        map.put("weight", dataBean.getWeight() + "");
        map.put("goalWeight", String.valueOf(dataBean.getGoalWeight()));
        map.put("sw", String.valueOf(dataBean.getSw()));
        map.put("swMax", String.valueOf(dataBean.getSwMax()));
        map.put("swMin", String.valueOf(dataBean.getSwMin()));
        map.put("waterPercentage", String.valueOf(dataBean.getWaterPercentage()));
        map.put("weightControl", String.valueOf(dataBean.getWeightControl()));
        map.put("fatControl", String.valueOf(dataBean.getFatControl()));
        map.put("muscleControl", String.valueOf(dataBean.getMuscleControl()));
        map.put("fatLevel", String.valueOf(dataBean.getFatLevel()));
        map.put("physique", String.valueOf(dataBean.getPhysique()));
        // This is the last measurement key; a new field on the bean reaches the request only if a
        // line for it is added to this list.
        map.put("hepaticAdiposeInfiltration", String.valueOf(dataBean.getHepaticAdiposeInfiltration()));

        // The bean travels along with the filled map, so the model receives both the string form
        // and the original object.
        model.requestGuestEvaluation(mContext, map, dataBean, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showGuestEvaluation(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Refreshes the model after the base class has finished its own detach.
        model.refresh();
    }
}
