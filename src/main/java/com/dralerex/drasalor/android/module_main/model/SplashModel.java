/*
 * Handles the splash-screen requests with two HTTP layers: five methods use HttpClient with
 * request objects and HttpCallback, and loadSplashPage uses HttpClientManager's ApiService with
 * RxJava and a ResultCallback. Login and token lookups send the map as a Gson JSON body, while
 * buriedPoint, saveSetup and the ad fetch send it as request parameters. loadSplashAd is the only
 * method that keeps state: it writes the ad description into the splashInfo and unionAdInfo
 * preference files for later readers. The methods are independent and can be called in any order.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_main.bean.SplashBean;
import com.dralerex.drasalor.android.module_main.contract.SplashContract;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashModel extends BaseModel implements SplashContract.Model {
    @Override
    public void physicalLogin(Map<String, String> map, HttpCallback<DataBean> callback) {
        // The map is serialised by the shared Gson instance into a JSON body, so its entries
        // arrive as a JSON object rather than form fields. Both outcomes are forwarded to the
        // caller's callback untouched.
        HttpClient.request(new PostRequest("user/physicalLoginByUserid")
                .json(GsonHolder.getGson().toJson(map)))
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }

                });
    }

    @Override
    public void buriedPoint(Map<String, String> paramas) {
        // Parameters go as request params, and both response handlers below are empty, so the
        // result of this request is not passed on to any caller.
        HttpClient.request(new PostRequest("splashAdvertise/check"))
                .params(paramas)
                .execute(new HttpCallback<String>() {
                       @Override
                       public void onError(int errCode, String errMsg) {
                       }

                       @Override
                       public void onSuccess(String imgUrlBean) {
                       }

                   }
                );

    }

    @Override
    public void loadSplashAd(Map<String, String> map, final HttpCallback<SplashBean> callBack) {
        // A GET whose success handler decodes a SplashBean and stores it. The error handler below
        // does nothing, so on failure the preferences keep whatever an earlier call wrote.
        HttpClient.request(new GetRequest("splashAdvertise/get"))
                .params(map)
                .execute(new HttpCallback<SplashBean>() {
                    @Override
                    public void onSuccess(SplashBean dataBean) {
                        int type = dataBean.getType();
                        int splashAdvertiseId = dataBean.getSplashAdvertiseId();
                        List<String> imgUrlList = dataBean.getImgUrlList();
                        List<String> gifUrlList = dataBean.getGifUrlList();
                        List<String> videoUrlList = dataBean.getVideoUrlList();
                        List<String> urlList = dataBean.getUrlList();
                        //存储闪屏广告信息
                        int screenType = dataBean.getScreenType();
                        SpUtils spUtils = new SpUtils(AppUtils.getContext(), "splashInfo");
                        // All splashInfo keys go through one editor and are written together by
                        // apply() further down. Keys not put in this run keep their earlier
                        // values; for example, path and isNeedShowBottomMargin stay unchanged when
                        // screenType is outside 0 to 2.
                        SharedPreferences.Editor edit = spUtils.edit();
                        edit.putInt("grayIf", dataBean.getGrayIf());
                        edit.putInt("type", type);
                        edit.putInt("splashAdvertiseId", splashAdvertiseId);
                        edit.putString("phone", dataBean.getPhone());
                        edit.putString("time", dataBean.getTime());
                        // When the session phone equals this fixed number, isShowCommunity is
                        // stored as false whatever the server sent, and any other number stores
                        // the server's flag. The log line after it prints the server's flag, not
                        // the stored value.
                        if (UserSession.getInstance().getMobilePhone().equals("13800000000")){
                            edit.putBoolean("isShowCommunity", false);
                        }else {
                            edit.putBoolean("isShowCommunity", dataBean.isShowCommunity());
                        }
                        edit.putInt("screenType", screenType);
                        //闪屏广告控制社区显示与隐藏
                        LogUtils.d("dev", UserSession.getInstance().getMobilePhone() +"---是否显示社区---"+dataBean.isShowCommunity()+",闪屏类型---"+screenType);
                        //图片
                        if (screenType==0){

                            // For images, path is always the first URL and the list size decides
                            // the margin. Two URLs [a, b] store a with isNeedShowBottomMargin
                            // false, one URL [a] stores a with true, and an empty list stores an
                            // empty path with false.
                            if (!EmptyUtils.isEmpty(imgUrlList)) {
                                if (imgUrlList.size() > 1) {
                                    edit.putString("path", imgUrlList.get(0));
                                    edit.putBoolean("isNeedShowBottomMargin", false);
                                } else {
                                    edit.putString("path", imgUrlList.get(0));
                                    edit.putBoolean("isNeedShowBottomMargin", true);
                                }
                            } else {
                                edit.putString("path", "");
                                edit.putBoolean("isNeedShowBottomMargin", false);
                            }
                        }

                        //动图
                        if (screenType==1){
                            // For type 1 the margin flag is always false, and path is the first
                            // gifUrlList entry, or an empty string when the list is empty.
                            edit.putBoolean("isNeedShowBottomMargin", false);
                            if (!EmptyUtils.isEmpty(gifUrlList)) {
                                edit.putString("path", gifUrlList.get(0));
                            } else {
                                edit.putString("path", "");
                            }
                        }

                        //视频
                        if (screenType==2){
                            // Type 2 follows the type 1 rule with videoUrlList.
                            edit.putBoolean("isNeedShowBottomMargin", false);
                            if (!EmptyUtils.isEmpty(videoUrlList)) {
                                edit.putString("path", videoUrlList.get(0));
                            } else {
                                edit.putString("path", "");
                            }
                        }
                        // Unlike path, urlPath is written for every screenType, so it is refreshed
                        // even when the type matches none of the branches above.
                        if (!EmptyUtils.isEmpty(urlList)) {
                            edit.putString("urlPath", urlList.get(0));
                        } else {
                            edit.putString("urlPath", "");
                        }


                        // apply() updates the in-memory preferences at once and writes to disk
                        // asynchronously, so readers in this process see the new values
                        // immediately.
                        edit.apply();
                        LogUtils.d("SplashModel", "广告信息存储成功");
                        // 聚合广告图片链接保存
                        SpUtils uSpUtils = new SpUtils(AppUtils.getContext(), "unionAdInfo");
                        // The union-ad values go to a separate file through SpUtils' own put
                        // methods, not this editor. When getUnionAd() is null nothing is written,
                        // so an earlier image URL, link URL and screen type remain.
                        if (dataBean.getUnionAd()!=null) {
                            uSpUtils.putString("unionAdImgUrl", dataBean.getUnionAd().getImgUrl());
                            uSpUtils.putString("unionAdLinkUrl", dataBean.getUnionAd().getLinkUrl());
                            uSpUtils.putInt("unionScreenType", dataBean.getUnionAd().getScreenType());
                        }

                    }

                    // A failed fetch changes neither preference file.
                    @Override
                    public void onError(int errCode, String errMsg) {

                }
            });
    }

    @Override
    public void getUserByToken(Map<String, String> map, final HttpCallback<DataBean> callback) {
        // Same JSON-body pattern as physicalLogin, posted to TY/getUserByToken.
        HttpClient.request(new PostRequest("TY/getUserByToken")
                .json(GsonHolder.getGson().toJson(map)))
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }

                });
    }

    @Override
    public void saveSetup(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Unlike buriedPoint, which also posts form params, this method forwards both outcomes to
        // the caller.
        HttpClient.request(new PostRequest("statistics/saveSetup"))
                .params(paramas)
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
     * The one Rx-based method here: a GET on splashAdvertise and toHtml through ApiService,
     * relayed to a ResultCallback rather than an HttpCallback.
     */
    @Override
    public void loadSplashPage(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // RxSubscribe is constructed with a second argument, false, which the account and share
        // models do not pass; what it changes is decided inside RxSubscribe.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .get("splashAdvertise", "toHtml", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        // The Throwable reaches onFail unwrapped, unlike the HttpClient methods,
                        // which report an int code and a message.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // The subscription is tracked both in this model's disposables and in
                        // HttpClientManager, under a key made from getSelf() and this subscriber's
                        // toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
