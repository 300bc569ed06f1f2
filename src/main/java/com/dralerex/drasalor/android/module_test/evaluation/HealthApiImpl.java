/*
 * Holds no state of its own, so its methods are independent and may be called in any order or
 * together. Each method builds a PostRequest for a fixed path and attaches a small HttpCallback
 * adapter whose two overrides pass results straight to the caller. Most requests carry form
 * parameters and set nothing else. fetchEvaluationUnit alone sets InitHelper.COMMUNITY_URL,
 * saveStepRecord alone sends a Gson JSON body, and fetchSplashActivity alone tags its request. The
 * bean type in each HttpCallback generic decides how the reply is decoded, so callers receive
 * typed beans rather than raw data.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.ShowHealthReportDataBean;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.GetLastMoreBean;
import com.dralerex.drasalor.android.module_test.contract.HealthReportContract;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

/**
 * Health report model. Every method posts through HttpClient.send with the caller's map or object
 * as given. It forwards onError codes and onSuccess beans to the caller's HttpCallback unchanged.
 * Trace each method by its path string, not by its name.
 */
public class HealthApiImpl extends BaseModel implements HealthReportContract.HealthReportModel2 {


    /**
     * 饮食方案
     */
    @Override
    public void fetchFoodPlan(Map<String,String>paramas, final HttpCallback<FoodPlanDataBean> callback) {
        // Posts "foodPlan/saveGetFoodPlan" with paramas as form parameters; the reply is typed by
        // the FoodPlanDataBean generic rather than DataBean.
        HttpClient.send(new PostRequest("foodPlan/saveGetFoodPlan"))
                .setParams(paramas)
                .execute(new HttpCallback<FoodPlanDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Code and message pass through without translation, so callers must
                        // handle raw HttpClient error codes.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FoodPlanDataBean dataBean) {
                        // The bean arrives already typed as FoodPlanDataBean, so no cast or Gson
                        // step happens here.
                        callback.onSuccess(dataBean);
                    }

                });
    }

    /**
     * The only method here that sets InitHelper.COMMUNITY_URL on its request through
     * setCommunityUrl; every other request is built from its path alone.
     */
    @Override
    public void fetchEvaluationUnit(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("dynamic/followVirtualAccount").setCommunityUrl(InitHelper.COMMUNITY_URL))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 报告
     * 获得周月健康报告
     */
    @Override
    public void fetchMonthHealthReport(Map<String,String> paramas, final HttpCallback<ShowHealthReportDataBean> callback) {
        // Posts "healthReport/getWeekMonthShow"; fetchWeekHealthReport posts the separate
        // "healthReport/getMonthShow" path with the same callback type, so the two are not
        // interchangeable.
        HttpClient.send(new PostRequest("healthReport/getWeekMonthShow"))
                .setParams(paramas)
                .execute(new HttpCallback<ShowHealthReportDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(ShowHealthReportDataBean dataBean) {
                        // Both report methods hand back a ShowHealthReportDataBean, so the caller
                        // cannot tell from the type which path produced it.
                        callback.onSuccess(dataBean);
                    }

                });
    }



    /**
     * Posts "activity/getRecommend" with the caller's map and relays the DataBean untouched.
     */
    @Override
    public void fetchMedalUnreadList(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("activity/getRecommend"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }
    /**
     * 保存步数
     */
    @Override
    public void saveStepRecord(Object paramas, final HttpCallback<DataBean> callback) {
        // The paramas object is serialised with the shared Gson from GsonHolder and sent as a JSON
        // body, so its field names become the JSON keys and no form parameters are set; a null
        // paramas is serialised by Gson as the text "null".
        HttpClient.send(new PostRequest("stepRecord/save").json(GsonHolder.getGson().toJson(paramas)))
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                });
    }


    /**
     * Posts "userMember/getByUserId" with the tag "getByUserId", the only request in this class
     * given a tag; anything that looks it up by tag must use that exact string.
     */
    @Override
    public void fetchSplashActivity(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.send(new PostRequest("userMember/getByUserId").setTag("getByUserId"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获得未读勋章列表
     */
    @Override
    public void fetchArticleRecommend(Map<String, String> map, final HttpCallback<DataBean> callback) {
        // Posts "medal/getUnReadList"; both outcomes are passed on without retry or filtering.
        HttpClient.send(new PostRequest("medal/getUnReadList"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获得目标记录
     */
    @Override
    public void fetchActivityRecommend(Map<String, String> map, final HttpCallback<DataBean> callback) {
        // Posts "myTarget/getRecord" with the caller's map; the DataBean is not unpacked here, so
        // callers parse the record themselves.
        HttpClient.send(new PostRequest("myTarget/getRecord"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获得推荐文章
     */
    @Override
    public void fetchUserMember(Map<String, String> map, final HttpCallback<DataBean> callback) {
        // Posts "article/getRecommend"; an error code and message from HttpClient reach the caller
        // exactly as received.
        HttpClient.send(new PostRequest("article/getRecommend"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }
    /**
     * 获得评测单位
     */
    @Override
    public void fetchVirtualAccount(Map<String,String>map , final HttpCallback<DataBean>callback){
        // Posts "evaluateUnit/get" with the map as form parameters and relays the DataBean as
        // received.
        HttpClient.send(new PostRequest("evaluateUnit/get"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }

    @Override
    public void fetchLastMoreEvaluation(Map<String, String> map, final HttpCallback<GetLastMoreBean> callback) {
        // Here setParams is applied to the PostRequest before it goes to HttpClient.send, not to
        // the value send returns as in the other methods; the reply is decoded as GetLastMoreBean.
        HttpClient.send(new PostRequest("evalua/getLastMore").setParams(map))
                .execute(new HttpCallback<GetLastMoreBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(GetLastMoreBean data) {
                        // GetLastMoreBean comes from module_test's own bean package, unlike the
                        // lib_common beans used by the other methods.
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 获得启动页活动
     */
    @Override
    public void fetchExperience(Map<String, String> map, final HttpCallback<DataBean> callback) {
        // Posts "activity/getSplashActivityAnother" and relays the DataBean as received.
        HttpClient.send(new PostRequest("activity/getSplashActivityAnother"))
                .setParams(map)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }
                });
    }


    /**
     * 获得虚拟用户
     */
    @Override
    public void fetchHealthReport(final Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Posts "user/getVirtualUser" with paramas and relays the DataBean as received.
        HttpClient.send(new PostRequest("user/getVirtualUser"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                    @Override
                    public void onSuccess(DataBean data){
                        callback.onSuccess(data);
                    }

                });
    }


    /**
     * Posts "evalua/showExperience" and decodes the reply as a FlagBean, the only method here that
     * uses that type.
     */
    @Override
    public void fetchFlag(Map<String, String> paramas, final HttpCallback<FlagBean> callback) {
        HttpClient.send(new PostRequest("evalua/showExperience"))
                .setParams(paramas)
                .execute(new HttpCallback<FlagBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                });
    }

    /**
     * 报告
     * 获得月健康报告
     */
    @Override
    public void fetchWeekHealthReport(Map<String,String> paramas,final HttpCallback<ShowHealthReportDataBean> callback) {
        // Posts "healthReport/getMonthShow"; see fetchMonthHealthReport for the other report path
        // that shares this callback type.
        HttpClient.send(new PostRequest("healthReport/getMonthShow"))
                .setParams(paramas)
                .execute(new HttpCallback<ShowHealthReportDataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(ShowHealthReportDataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }

                });
    }
}
