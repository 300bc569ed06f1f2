/*
 * Presenter that turns view requests into model calls and routes each asynchronous result back to
 * the attached view. Most methods forward a parameter map to one model request and, in the
 * callback, pass the returned bean to one specific view method or pass the failure to onFail,
 * skipping both when no view is attached. The four evaluation methods first flatten an
 * EvaluationResultBean into that map. onPunchCalendarStart loads the current user's profile on an
 * IO thread, from the member table, the user table or, through loadPrimaryUserFromDb, from stored
 * preferences, and uses the isQueryCurUser flag to refuse overlapping loads.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.clj.fastble.EvaluationResultBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_test.contract.PunchClockContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Extends BasePresenter typed to the punch-clock view; every use of getView() in this class is
 * guarded by a null check, because results can arrive after the view is gone.
 */
public class BodyDataPresenterImpl extends BasePresenter<PunchClockContract.PunchClockView> implements PunchClockContract.PunchClockPresenter {
    /**
     * Typed reference to the model passed to the constructor; every request below goes through it,
     * so contract methods are called without a cast.
     */
    private PunchClockContract.PunchClockModel model;

    public BodyDataPresenterImpl(PunchClockContract.PunchClockModel model) {
        this.model = model;
        // mModel is not declared in this class; it receives the same object, so both fields refer
        // to one model instance.
        this.mModel = model;
    }

    /**
     * Writes 29 metric entries into the caller's own map, overwriting any existing keys of the
     * same names, then sends that map through requestPunchHistory; success goes to
     * showPunchHistory. The map is changed in place, so the caller still sees the added keys
     * afterwards.
     */
    @Override
    public void onEvaluationSubmit(Map<String, String> params, EvaluationResultBean bean, Context context) {
        // String.valueOf and concatenation with an empty string give the same text for these
        // values; a BMI of 22.5 held as a double is sent as "22.5", and each Min/Max bound travels
        // as its own key.
        params.put("bmi", String.valueOf(bean.getBMI()));
        params.put("bmiMax", bean.getBmiMax() + "");
        params.put("bmiMin", bean.getBmiMin() + "");
        params.put("bmr", bean.getBmr() + "");
        params.put("bodyAge", String.valueOf(bean.getBodyAge()));
        params.put("boneMuscleWeight", String.valueOf(bean.getBoneMuscleWeight()));
        params.put("boneMuscleWeightMax", String.valueOf(bean.getBoneMuscleWeightMax()));
        params.put("boneMuscleWeightMin", String.valueOf(bean.getBoneMuscleWeightMin()));
        params.put("boneWeight", bean.getBoneWeight() + "");
        params.put("boneWeightMax", bean.getBoneWeightMax() + "");
        params.put("boneWeightMin", bean.getBoneWeightMin() + "");
        params.put("fatPercentage", bean.getFatPercentage() + "");
        params.put("fatPercentageMax", bean.getFatPercentageMax() + "");
        params.put("fatPercentageMin", bean.getFatPercentageMin() + "");
        params.put("fatWeight", bean.getFatWeight() + "");
        params.put("fatWeightMax", bean.getFatWeightMax() + "");
        params.put("fatWeightMin", bean.getFatWeightMin() + "");
        params.put("muscleWeight", bean.getMuscleWeight() + "");
        params.put("muscleWeightMax", bean.getMuscleWeightMax() + "");
        params.put("muscleWeightMin", bean.getMuscleWeightMin() + "");
        params.put("proteinWeight", bean.getProteinWeight() + "");
        params.put("proteinWeightMax", bean.getProteinWeightMax() + "");
        params.put("proteinWeightMin", bean.getProteinWeightMin() + "");
        params.put("score", bean.getScore() + "");
        params.put("visceralFatPercentage", bean.getVisceralFatPercentage() + "");
        params.put("waterWeight", bean.getWaterWeight() + "");
        params.put("waterWeightMax", bean.getWaterWeightMax() + "");
        params.put("waterWeightMin", bean.getWaterWeightMin() + "");
        params.put("weight", bean.getWeight() + "");
        // The map passed on is the same instance received from the caller, now carrying its
        // original entries plus the metrics.
        model.requestPunchHistory(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The response can arrive after the view detaches, so the callback checks
                // getView() before touching it.
                if (getView() != null) {
                    getView().showPunchHistory(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    // The raw throwable is passed on unchanged; this callback style supplies no
                    // separate error code.
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Only this method and onPunchRecordsStart show a progress indicator, and both dismiss it on
     * success and on failure, so that pairing must be kept whenever either branch changes.
     */
    @Override
    public void onPunchStart(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }
        // HttpCallback reports failures as a code and a message, so they go to the two-argument
        // onFail rather than onFail(Throwable).
        model.fetchPunchHome(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    // The indicator is dismissed before the result is shown, so it is gone before
                    // any failure message or share content appears.
                    getView().dismissProgress();
                    getView().onFail(errCode, message);
                }
            }

           @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showPunchShare(dataBean);
                }
            }
        });
    }

    /**
     * Builds the same 29 keys as onEvaluationSubmit into the caller's map but sends them through
     * requestPunchIn and shows success with showPunchReward; the four evaluation methods differ
     * only in model call and view method, so a new metric key has to be added to all four.
     */
    @Override
    public void onEvaluationUpdate(Map<String, String> params, EvaluationResultBean bean, Context context) {
        params.put("bmi", String.valueOf(bean.getBMI()));
        params.put("bmiMax", bean.getBmiMax() + "");
        params.put("bmiMin", bean.getBmiMin() + "");
        params.put("bmr", bean.getBmr() + "");
        params.put("bodyAge", String.valueOf(bean.getBodyAge()));
        params.put("boneMuscleWeight", String.valueOf(bean.getBoneMuscleWeight()));
        params.put("boneMuscleWeightMax", String.valueOf(bean.getBoneMuscleWeightMax()));
        params.put("boneMuscleWeightMin", String.valueOf(bean.getBoneMuscleWeightMin()));
        params.put("boneWeight", bean.getBoneWeight() + "");
        params.put("boneWeightMax", bean.getBoneWeightMax() + "");
        params.put("boneWeightMin", bean.getBoneWeightMin() + "");
        params.put("fatPercentage", bean.getFatPercentage() + "");
        params.put("fatPercentageMax", bean.getFatPercentageMax() + "");
        params.put("fatPercentageMin", bean.getFatPercentageMin() + "");
        params.put("fatWeight", bean.getFatWeight() + "");
        params.put("fatWeightMax", bean.getFatWeightMax() + "");
        params.put("fatWeightMin", bean.getFatWeightMin() + "");
        params.put("muscleWeight", bean.getMuscleWeight() + "");
        params.put("muscleWeightMax", bean.getMuscleWeightMax() + "");
        params.put("muscleWeightMin", bean.getMuscleWeightMin() + "");
        params.put("proteinWeight", bean.getProteinWeight() + "");
        params.put("proteinWeightMax", bean.getProteinWeightMax() + "");
        params.put("proteinWeightMin", bean.getProteinWeightMin() + "");
        params.put("score", bean.getScore() + "");
        params.put("visceralFatPercentage", bean.getVisceralFatPercentage() + "");
        params.put("waterWeight", bean.getWaterWeight() + "");
        params.put("waterWeightMax", bean.getWaterWeightMax() + "");
        params.put("waterWeightMin", bean.getWaterWeightMin() + "");
        params.put("weight", bean.getWeight() + "");
        model.requestPunchIn(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchReward(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Same flattening of the bean into the caller's map; routes it through requestPunchSetting and
     * shows success via showPunchHome.
     */
    @Override
    public void onEvaluationDelete(Map<String, String> params, EvaluationResultBean bean, Context context) {
        params.put("bmi", String.valueOf(bean.getBMI()));
        params.put("bmiMax", bean.getBmiMax() + "");
        params.put("bmiMin", bean.getBmiMin() + "");
        params.put("bmr", bean.getBmr() + "");
        params.put("bodyAge", String.valueOf(bean.getBodyAge()));
        params.put("boneMuscleWeight", String.valueOf(bean.getBoneMuscleWeight()));
        params.put("boneMuscleWeightMax", String.valueOf(bean.getBoneMuscleWeightMax()));
        params.put("boneMuscleWeightMin", String.valueOf(bean.getBoneMuscleWeightMin()));
        params.put("boneWeight", bean.getBoneWeight() + "");
        params.put("boneWeightMax", bean.getBoneWeightMax() + "");
        params.put("boneWeightMin", bean.getBoneWeightMin() + "");
        params.put("fatPercentage", bean.getFatPercentage() + "");
        params.put("fatPercentageMax", bean.getFatPercentageMax() + "");
        params.put("fatPercentageMin", bean.getFatPercentageMin() + "");
        params.put("fatWeight", bean.getFatWeight() + "");
        params.put("fatWeightMax", bean.getFatWeightMax() + "");
        params.put("fatWeightMin", bean.getFatWeightMin() + "");
        params.put("muscleWeight", bean.getMuscleWeight() + "");
        params.put("muscleWeightMax", bean.getMuscleWeightMax() + "");
        params.put("muscleWeightMin", bean.getMuscleWeightMin() + "");
        params.put("proteinWeight", bean.getProteinWeight() + "");
        params.put("proteinWeightMax", bean.getProteinWeightMax() + "");
        params.put("proteinWeightMin", bean.getProteinWeightMin() + "");
        params.put("score", bean.getScore() + "");
        params.put("visceralFatPercentage", bean.getVisceralFatPercentage() + "");
        params.put("waterWeight", bean.getWaterWeight() + "");
        params.put("waterWeightMax", bean.getWaterWeightMax() + "");
        params.put("waterWeightMin", bean.getWaterWeightMin() + "");
        params.put("weight", bean.getWeight() + "");
        model.requestPunchSetting(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchHome(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Same flattening again; routes through requestPunchRecords and shows success via
     * showPunchSetting.
     */
    @Override
    public void onEvaluationLoad(Map<String, String> params, EvaluationResultBean bean, Context context) {
        params.put("bmi", String.valueOf(bean.getBMI()));
        params.put("bmiMax", bean.getBmiMax() + "");
        params.put("bmiMin", bean.getBmiMin() + "");
        params.put("bmr", bean.getBmr() + "");
        params.put("bodyAge", String.valueOf(bean.getBodyAge()));
        params.put("boneMuscleWeight", String.valueOf(bean.getBoneMuscleWeight()));
        params.put("boneMuscleWeightMax", String.valueOf(bean.getBoneMuscleWeightMax()));
        params.put("boneMuscleWeightMin", String.valueOf(bean.getBoneMuscleWeightMin()));
        params.put("boneWeight", bean.getBoneWeight() + "");
        params.put("boneWeightMax", bean.getBoneWeightMax() + "");
        params.put("boneWeightMin", bean.getBoneWeightMin() + "");
        params.put("fatPercentage", bean.getFatPercentage() + "");
        params.put("fatPercentageMax", bean.getFatPercentageMax() + "");
        params.put("fatPercentageMin", bean.getFatPercentageMin() + "");
        params.put("fatWeight", bean.getFatWeight() + "");
        params.put("fatWeightMax", bean.getFatWeightMax() + "");
        params.put("fatWeightMin", bean.getFatWeightMin() + "");
        params.put("muscleWeight", bean.getMuscleWeight() + "");
        params.put("muscleWeightMax", bean.getMuscleWeightMax() + "");
        params.put("muscleWeightMin", bean.getMuscleWeightMin() + "");
        params.put("proteinWeight", bean.getProteinWeight() + "");
        params.put("proteinWeightMax", bean.getProteinWeightMax() + "");
        params.put("proteinWeightMin", bean.getProteinWeightMin() + "");
        params.put("score", bean.getScore() + "");
        params.put("visceralFatPercentage", bean.getVisceralFatPercentage() + "");
        params.put("waterWeight", bean.getWaterWeight() + "");
        params.put("waterWeightMax", bean.getWaterWeightMax() + "");
        params.put("waterWeightMin", bean.getWaterWeightMin() + "");
        params.put("weight", bean.getWeight() + "");
        model.requestPunchRecords(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchSetting(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Passes the caller's map unchanged to requestPunchRanking, with the Context-taking callback
     * style; success goes to showPunchExtra.
     */
    @Override
    public void onPunchTargetStart(Map<String, String> params, Context context) {
        model.requestPunchRanking(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchExtra(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Map goes unchanged to requestPunchShare; success is shown with showPunchLevel, failure as a
     * throwable.
     */
    @Override
    public void onPunchReminderStart(Map<String, String> params, Context context) {
        model.requestPunchShare(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchLevel(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Map goes unchanged to requestPunchReminder; success is shown with showPunchReminder.
     */
    @Override
    public void onPunchTaskStart(Map<String, String> params, Context context) {
        model.requestPunchReminder(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchReminder(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }


    /**
     * Map goes unchanged to requestPunchOut; success is shown with showPunchLast.
     */
    @Override
    public void onPunchHistoryStart(Map<String, String> params, Context context) {
        model.requestPunchOut(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchLast(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * The only request here that also forwards a separate headers map and whose result is a
     * KeepBean rather than a DataBean; success goes to showKeepRecord.
     */
    @Override
    public void onKeepRecordStart(Map<String, String> params, Map<String, String> headers, Context context) {
        model.requestKeepRecord(context, params, headers, new HttpManager.ResultCallback<KeepBean>() {
            @Override
            public void onSuccess(KeepBean dataBean) {
                if (getView() != null) {
                    getView().showKeepRecord(dataBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }

    /**
     * Requests built on HttpCallback, like this one, take no Context and report failure as a code
     * and a message; fetchPunchBadge's result is shown with showPunchTask.
     */
    @Override
    public void onPunchDetailStart(Map<String, String> params) {
        model.fetchPunchBadge(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchTask(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchNotice's result is shown with showPunchDetail; failures go to the code-and-message
     * onFail.
     */
    @Override
    public void onPunchLevelStart(Map<String, String> params) {
        model.fetchPunchNotice(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchDetail(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchLevel's result is shown with showPunchGoal.
     */
    @Override
    public void onPunchStreakStart(Map<String, String> params) {
        model.fetchPunchLevel(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchGoal(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchStreak's result is shown with showPunchSummary.
     */
    @Override
    public void onPunchGoalStart(Map<String, String> params) {
        model.fetchPunchStreak(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchSummary(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchCalendar's result is shown with showPunchNotice.
     */
    @Override
    public void onPunchRankingStart(Map<String, String> params) {
        model.fetchPunchCalendar(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchNotice(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchAchievement's result is shown with showPunchRecords.
     */
    @Override
    public void onPunchRewardStart(Map<String, String> params) {
        model.fetchPunchAchievement(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchRecords(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchReward's result is shown with showPunchStreak.
     */
    @Override
    public void onPunchBadgeStart(Map<String, String> params) {
        model.fetchPunchReward(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchStreak(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchSummary's result is shown with showPunchRanking.
     */
    @Override
    public void onPunchSettingStart(Map<String, String> params) {
        model.fetchPunchSummary(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchRanking(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchGoal's result is shown with showPunchTarget.
     */
    @Override
    public void onPunchNoticeStart(Map<String, String> params) {
        model.fetchPunchGoal(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchTarget(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchTarget's result is shown with showPunchAchievement.
     */
    @Override
    public void onPunchShareStart(Map<String, String> params) {
        model.fetchPunchTarget(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchAchievement(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchDetail's result is shown with showPunchCalendar.
     */
    @Override
    public void onPunchSummaryStart(Map<String, String> params) {
        model.fetchPunchDetail(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchCalendar(dataBean);
                }
            }
        });
    }

    /**
     * fetchPunchTask's result is shown with showPunchBadge.
     */
    @Override
    public void onPunchAchievementStart(Map<String, String> params) {
        model.fetchPunchTask(params, new HttpCallback<DataBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showPunchBadge(dataBean);
                }
            }
        });
    }

    /**
     * The only HttpCallback request typed as PunchClockStatusBean; its result goes to
     * showPunchStatus, with the same show-then-dismiss progress pairing as onPunchStart.
     */
    @Override
    public void onPunchRecordsStart(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.fetchPunchStatus(params, new HttpCallback<PunchClockStatusBean>() {
            @Override
            public void onFailure(int errCode, String message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(PunchClockStatusBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showPunchStatus(dataBean);
                }
            }
        });
    }

    /**
     * Runs the base class's detach first, then model.refresh(); callbacks from requests still in
     * flight keep relying on their own getView() checks.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    /**
     * Loads the profile of the selected member when a member id is set, otherwise of the primary
     * account, and hands it to showUserInfo on the main thread. Nothing starts without an attached
     * view or while a load is running; in this class isQueryCurUser is cleared only in the
     * observers' onNext and onError.
     */
    @Override
    public void onPunchCalendarStart(Context context) {
        //正在查询时不重复查询
        if (getView() != null && !this.isQueryCurUser) {
            //锁定查询
            this.isQueryCurUser = true;
            //启动异步查询
            Observable.create((ObservableOnSubscribe<BaseUserBean>) e -> {
                // This body runs on an IO scheduler thread because of subscribeOn below, so the
                // session and database reads stay off the main thread.
                int userId = UserSession.getInstance().loadUserId(context);
                Long memberId = UserSession.getInstance().getMemberId();
                // userId is set for both branches, while currentId differs: the member id in the
                // member branch, the user id widened to long in the primary branch.
                BaseUserBean userBean = new BaseUserBean();
                userBean.setUserId(userId);
                try {
                    // When EmptyUtils.isNullOrNonPositive rejects memberId, the user table is read
                    // instead of the member table.
                    if (!EmptyUtils.isNullOrNonPositive(memberId)) {
                        UserMemberBean userMember = DaoDataBase.getInstance(AppUtils.getContext())
                                .userMemberDao().queryByMemberId(memberId);
                        // A missing row, a null id or an id of 0 or below all count as no local
                        // member data; the load is then handed to getUserMemberData with the user
                        // id, the member id and false, and this stream returns without emitting or
                        // completing.
                        if (userMember == null || userMember.getMemberId() == null || userMember.getMemberId() <= 0L) {
                            LogUtils.d("BasePresenter", "查成员数据为空");
                            getUserMemberData(userId, memberId, false);
                            return;
                        }
                        // Profile fields are copied from the member row; unlike the primary
                        // branch, no mobile phone is set.
                        userBean.setCurrentId(memberId);
                        userBean.setUserType(UserType.TYPE_ACCOUNT_MEMBER);
                        userBean.setNickName(userMember.getNickName());
                        userBean.setBirthday(userMember.getBirthday());
                        userBean.setGender(userMember.getGender());
                        userBean.setHeadImg(userMember.getHeadImg());
                        userBean.setHeadImgSmall(userMember.getHeadImgSmall());
                        userBean.setHeight(userMember.getHeight());
                        //发布成员数据
                        e.onNext(userBean);
                    } else {
                        // Only the first row of the user table is used as the primary account.
                        List<UserBean> users = DaoDataBase.getInstance(AppUtils.getContext()).userDao().queryAll();
                        // An empty table falls back to loadPrimaryUserFromDb, whose own observer
                        // shows the result and clears isQueryCurUser.
                        if (EmptyUtils.isEmpty(users)) {
                            LogUtils.d("BasePresenter", "查主帐号数据为空");
                            loadPrimaryUserFromDb(userId);
                            return;
                        }
                        UserBean user = users.get(0);
                        // When the first row is null nothing is emitted, and the stream only
                        // completes after the if-else.
                        if (user != null) {
                            userBean.setCurrentId((long) userId);
                            userBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                            userBean.setNickName(user.getNickName());
                            userBean.setMobilePhone(user.getMobilePhone());
                            userBean.setBirthday(user.getBirthday());
                            userBean.setGender(user.getGender());
                            userBean.setHeadImg(user.getHeadImg());
                            userBean.setHeadImgSmall(user.getHeadImgSmall());
                            userBean.setHeight(user.getHeight());
                            // Copies the height into the "userInfo" preferences, the same store
                            // and key that loadPrimaryUserFromDb reads back.
                            new SpUtils(AppUtils.getContext(), "userInfo")
                                    .putInt("height", user.getHeight());
                            //发布主帐号数据
                            e.onNext(userBean);
                        }
                    }
                    //数据发送完毕
                    e.onComplete();
                } catch (Exception ex) {
                    // Any exception from the session or database reads is printed, reported
                    // through CrashReport, and passed to the two-argument onError(e, null), which
                    // is not declared in this class and is distinct from the observer's onError
                    // below.
                    ex.printStackTrace();
                    CrashReport.postCatchedException(ex);
                    //发送异常
                    onError(e,null);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseUserBean>() {
                        // Each branch emits at most one item, so clearing the flag on it lets the
                        // next onPunchCalendarStart call proceed.
                        @Override
                        public void onNext(BaseUserBean baseUserBean) {
                            BodyDataPresenterImpl.this.isQueryCurUser = false;
                            //显示用户信息
                            if (getView() != null) {
                                getView().showUserInfo(baseUserBean);
                            }
                        }

                        // Clears the flag as well, so a failed load does not block later calls;
                        // the throwable goes to onFail(Throwable).
                        @Override
                        public void onError(Throwable t) {
                            BodyDataPresenterImpl.this.isQueryCurUser = false;
                            // 异步线程异常
                            if (getView() != null) {
                                //显示失败原因
                                getView().onFail(t);
                            }
                        }

                        // Keeps the subscription in queryUserDataDisposable, a field not declared
                        // in this class; loadPrimaryUserFromDb later overwrites the same field
                        // with its own subscription.
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            queryUserDataDisposable = disposable;
                        }

                        // Nothing to do on completion; onNext and onError already reset the flag.
                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    //从Sp中读取主帐号信息
    protected void loadPrimaryUserFromDb(int userId) {
        // Runs on an IO thread when the user table is empty, called from the subscribe body of
        // onPunchCalendarStart, and treats a blank stored nickname as no saved account.
        Observable.create(new ObservableOnSubscribe<BaseUserBean>() {
            @Override
            public void subscribe(ObservableEmitter<BaseUserBean> e) throws Exception {
                // Every field comes from the "userInfo" preferences through SpUtils; birthday,
                // gender and height are read as ints, the rest as strings.
                SpUtils spHelper = new SpUtils(AppUtils.getContext(), "userInfo");
                // Only the nickname is checked; the other keys are copied as they are stored.
                if (EmptyUtils.isEmptyText(spHelper.getString("nickName"))) {
                    //空的异常
                    e.onError(new ServerException(5999, "查询主帐号数据库帐号异常"));
                } else {
                    // The same stored values fill two beans: the BaseUserBean sent to the view and
                    // a UserBean row for the database.
                    BaseUserBean userBean = new BaseUserBean();
                    userBean.setUserId(userId);
                    userBean.setCurrentId((long) userId);
                    userBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                    userBean.setNickName(spHelper.getString("nickName"));
                    userBean.setMobilePhone(spHelper.getString("mobilePhone"));
                    userBean.setBirthday(spHelper.getInt("birthday"));
                    userBean.setGender(spHelper.getInt("gender"));
                    userBean.setHeadImg(spHelper.getString("headImg"));
                    userBean.setHeadImgSmall(spHelper.getString("headImgSmall"));
                    userBean.setHeight(spHelper.getInt("height"));

                    UserBean user = new UserBean();
                    user.setUserId((long) userId);
                    user.setNickName(spHelper.getString("nickName"));
                    user.setMobilePhone(spHelper.getString("mobilePhone"));
                    user.setBirthday(spHelper.getInt("birthday"));
                    user.setGender(spHelper.getInt("gender"));
                    user.setHeadImg(spHelper.getString("headImg"));
                    user.setHeadImgSmall(spHelper.getString("headImgSmall"));
                    user.setHeight(spHelper.getInt("height"));
                    // Inserting the row lets a later onPunchCalendarStart take its user-table
                    // branch instead of this fallback.
                    DaoDataBase.getInstance(AppUtils.getContext()).userDao().insert(user);

                    //发布主帐号数据
                    e.onNext(userBean);
                }
                //数据发送完毕
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseUserBean>() {
                    // Same handling as the observer in onPunchCalendarStart, so the flag set there
                    // is released here whenever this fallback runs.
                    @Override
                    public void onNext(BaseUserBean baseUserBean) {
                        BodyDataPresenterImpl.this.isQueryCurUser = false;
                        //显示用户信息
                        if (getView() != null) {
                            getView().showUserInfo(baseUserBean);
                        }
                    }

                    // A blank nickname arrives here as the ServerException with code 5999, and
                    // clears the flag too.
                    @Override
                    public void onError(Throwable t) {
                        BodyDataPresenterImpl.this.isQueryCurUser = false;
                        // 异步线程异常
                        if (getView() != null) {
                            //显示失败原因
                            getView().onFail(t);
                        }
                    }

                    // Overwrites queryUserDataDisposable with this subscription, the same field
                    // the outer load stored into.
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryUserDataDisposable = d;
                    }

                    // Empty because the emitter from RxJava's Observable.create ignores the
                    // onComplete that follows an onError, and the success path already cleared the
                    // flag in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
