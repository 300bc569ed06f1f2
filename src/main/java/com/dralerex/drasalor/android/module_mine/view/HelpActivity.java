/*
 * Shows the help and feedback menu, with a layout chosen by the identityMode extra, and sends each
 * row tap to its own screen. The feedback row first asks the presenter whether feedback already
 * exists, and onHistory then opens either the feedback list or a new-feedback form. An unread dot,
 * set from the IS_UN_READ extra, is cleared when a launched screen returns result 10010 or when a
 * matching RemindEvent arrives. A log-upload row is inflated from a ViewStub only when the remote
 * switch reports state 1. The guide row resets one identity's flags in the "MaskMY" preferences,
 * routes to that identity's home screen and closes this screen.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvonor.netexpand.util.UploadLogUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.HistoryContract;
import com.dralerex.drasalor.android.module_mine.presenter.GoalPresenter;
import com.dralerex.drasalor.android.module_mine.api.LogUploadModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/mine/HelpActivity")
public class HelpActivity extends BaseActivity<HistoryContract.Callback2, GoalPresenter> implements View.OnClickListener, HistoryContract.Callback2 {
    private LinearLayout instructionsLayout;
    private LinearLayout faqLayout;
    private LinearLayout feedbackLayout, serviceLayout;
    private LinearLayout guideLayout;
    private Intent intent;
    /**
     * Set in getLayoutId and read later by initView and the guide branch of onClick; defaults to
     * 1.
     */
    private int identityMode;
    private boolean unRead;
    private View feedbackDot;
    private View uploadLogView;
    private ViewStub uploadLogStub;
    private static final String prefsName = "MaskMY";

    /**
     * True from a tap that starts an upload until its success or failure callback runs while the
     * activity is not finishing; further taps in that time only show a hint.
     */
    private boolean uploading;

    @Override
    protected GoalPresenter createPresenter() {
        return new GoalPresenter(new LogUploadModel());
    }

    /**
     * The presenter answers in onHistory, which picks the screen to open. Exceptions are
     * printed and swallowed, so a failed request opens nothing.
     */
    private void requestFeedbackStatus() {
        try {
            // The map carries only the current user's id under "userId".
            Map<String, String> params = new HashMap<String, String>(8);
            params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
            presenter.clearHistory(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the per-user log switch; only state 1 shows the upload row and wires its taps, so
     * any other state leaves the stub uninflated and the row absent.
     */
    private void setupLogUpload() {
        UploadLogUtil.getInstance().fetchUserLogSwitch(new UploadLogUtil.LogSwitchCallback() {
            @Override
            public void onLogSwitchResult(int state) {
                if (state == 1) {
                    // A ViewStub can be inflated only once, so the inflated row is kept in
                    // uploadLogView and looked up again only while that is still null.
                    if (uploadLogView == null) {
                        uploadLogStub.inflate();
                        uploadLogView = findViewById(R.id.help_upload_log_ll);
                    }
                    RxView.clicks(uploadLogView)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(new ClickObserver() {
                                @Override
                                public void onClicked(Unit v) {
                                    if (!uploading) {
                                        uploading = true;
                                        UploadLogUtil.getInstance().uploadLog(new UploadLogUtil.UploadCallback() {
                                            @Override
                                            public void onFailure(String msg) {
                                                if (!isFinishing()) {
                                                    uploading = false;
                                                    ToastUtils.show(mContext.getApplicationContext(), msg);
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (!isFinishing()) {
                                                    uploading = false;
                                                    ToastUtils.show(mContext.getApplicationContext(), "上传成功");
                                                    // On success the row is hidden so the same log is
                                                    // not sent again from this screen.
                                                    if (uploadLogView != null) {
                                                        uploadLogView.setVisibility(View.GONE);
                                                    }
                                                }

                                            }
                                        });
                                    } else {
                                        ToastUtils.showHint(mContext.getApplicationContext(), "上传中，请稍后...");
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onHistoryDetail(DataBean dataBean) {
        // Deletes the local upload log file named by the application before showing the success
        // toast.
        FileUtils.deleteFile(BaseApplication.getIns().getUpLoadlogPath(AppUtils.getAppContext()));
        ToastUtils.show(mContext, "上传成功");
    }

    @Override
    public void onHistory(DataBean result) {
        // When feedback already exists the list screen opens; otherwise the form opens with
        // needReturnFeedList set to true.
        if (result.isExistFlag()) {
            intent.setClass(mContext, FeedBackListActivity.class);
        } else {
            intent.setClass(mContext, FeedBackActivity.class);
            intent.putExtra("needReturnFeedList", true);
        }
        ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);
        activityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Result 10010 from the launched screen clears the unread dot and is passed on to
                // this activity's own caller with the same code.
                if (resultCode == 10010) {
                    unRead = false;
                    feedbackDot.setVisibility(View.GONE);
                    setResult(10010);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        identityMode = getIntent().getIntExtra("identityMode", 1);
        // Any value other than 1, such as 2, 3 or 4, selects activity_help_from_my1.
        if (identityMode == 1) {
            return R.layout.activity_help;
        }
        return R.layout.activity_help_from_my1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        unRead = getIntent().getBooleanExtra("IS_UN_READ", false);
        // One Intent is reused for every launch from this screen, and each launch only changes its
        // target class, so identityMode reaches every target.
        intent = new Intent();
        intent.putExtra("identityMode", identityMode);
        setTitle(getResources().getString(R.string.HelpAndFeedBack));
        feedbackDot = findViewById(R.id.help_is_Feedback_dot);
        if (unRead) {
            feedbackDot.setVisibility(View.VISIBLE);
        }
        instructionsLayout = (LinearLayout) findViewById(R.id.help_instructions_ll);
        instructionsLayout.setOnClickListener(this);
        faqLayout = (LinearLayout) findViewById(R.id.help_FAQ_ll);
        faqLayout.setOnClickListener(this);
        feedbackLayout = (LinearLayout) findViewById(R.id.help_feedback_ll);
        uploadLogStub = (ViewStub) findViewById(R.id.help_upload_log_viewStub);
        feedbackLayout.setOnClickListener(this);
        serviceLayout = (LinearLayout) findViewById(R.id.help_service_ll);
        serviceLayout.setOnClickListener(this);
        // The guide row exists in only some layouts, so it gets a listener only when the lookup
        // finds it.
        guideLayout = (LinearLayout) findViewById(R.id.help_guide_ll);
        if (guideLayout != null) {
            guideLayout.setOnClickListener(this);
        }
        setupLogUpload();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.help_instructions_ll) {
            intent.setClass(mContext, OperationGuideActivity.class);
            startActivity(intent);
        } else if (id == R.id.help_FAQ_ll) {
            intent.setClass(mContext, CommonProblemListActivity.class);
            startActivity(intent);
        } else if (id == R.id.help_feedback_ll) {
            requestFeedbackStatus();
        } else if (id == R.id.help_service_ll) {
            intent.setClass(mContext, TermsOfServiceActivity.class);
            startActivity(intent);
        } else if (id == R.id.help_guide_ll) {
            // Example: with identityMode 3 the four pregnant-mode flags are set to false, the
            // pregnant home route opens, and this screen finishes; with mode 1 no flag is written
            // and nothing opens, but the screen still finishes.
            SpUtils spUtils = new SpUtils(prefsName);
            if (identityMode == 2) {
                //母亲
                spUtils.putBoolean("isShowMotherMeasure", false);
                spUtils.putBoolean("isShowMotherRecordStep1", false);
                spUtils.putBoolean("isShowMotherHistory", false);
                spUtils.putBoolean("isShowMotherMineMask", false);
                ARouter.getInstance().build("/mother/MotherNewActivity").navigation();
            } else if (identityMode == 3) {
                //孕妇
                spUtils.putBoolean("isShowPregnantMeasure", false);
                spUtils.putBoolean("isShowPregnantRecordStep1", false);
                spUtils.putBoolean("isShowPregnantHistory", false);
                spUtils.putBoolean("isShowPregnantMineMask", false);
                ARouter.getInstance().build("/mother/PregnantWomanActivity").navigation();
            } else if (identityMode == 4) {
                //宝宝
                spUtils.putBoolean("isShowAddBaby", false);
                spUtils.putBoolean("isShowBabyMeasure", false);
                spUtils.putBoolean("isShowBabyRecordStep1", false);
                spUtils.putBoolean("isShowBabyMineMask", false);
                ARouter.getInstance().build("/mother/MotherActivity").navigation();
            }
            finish();
        }
    }

    @Subscribe
    public void onRemindEvent(IEvent event) {
        // Only a RemindEvent whose reply value is exactly "changeReply" clears the unread dot;
        // null events, other event types, and empty or different values leave it as it is.
        if (event != null && event instanceof RemindEvent) {
            String changeReply = ((RemindEvent) event).getChangeReply();
            if (TextUtils.isEmpty(changeReply)) {
                return;
            }
            if ("changeReply".equals(changeReply)) {
                unRead = false;
                feedbackDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

}
