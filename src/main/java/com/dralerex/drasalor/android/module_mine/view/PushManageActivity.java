/*
 * Shows and edits the user's message push settings. Four per-type switches are built from a local
 * preference cache, with a header switch for the step-status notification and a footer switch for
 * personal recommendations. Server query results reach onCollectAdded, which rewrites the cache
 * and rebuilds the list. Each type toggle sends an update through removeCollect, and
 * onCollectRemoved saves the result locally. The last toggle is carried in the shared messageType
 * and pendingSwitchOn fields, so only the most recent change is the one written back.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.PushManageAdapter;
import com.dralerex.drasalor.android.module_mine.bean.PushManageBean;
import com.dralerex.drasalor.android.module_mine.contract.CollectContract;
import com.dralerex.drasalor.android.module_mine.presenter.ChartPresenter;
import com.umeng.message.PushAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PushManageActivity extends BaseActivity<CollectContract.Callback2, ChartPresenter> implements CollectContract.Callback2 {


    private RecyclerView recyclerView;
    private PushManageAdapter pushAdapter;
    private List<PushManageBean> pushList;
    /**
     * One-shot pass for the step switch listener. The dialog sets it before calling
     * setChecked(true), so the listener accepts the check instead of reverting it and reopening
     * the dialog. It is cleared when the dialog is shown and when the switch goes off.
     */
    private boolean pendingOpenNotice; //   用户已在对话框中确认开启运动状态通知
    private boolean pendingSwitchOn; //   最近一次修改的推送开关状态
    /**
     * Type key of the last toggled switch. onCollectRemoved uses it as the cache key, together
     * with pendingSwitchOn.
     */
    private String messageType;
    private NormalCircleBtnChangeDialog circleDialog;

    private NormalRoundBtnAlertDialog alertDialog;
    /**
     * Parallel to typeKeys: index i names the same push type in both arrays. loadPushBeans loops
     * over titles.length and indexes typeKeys, so both arrays must keep equal length.
     * applyServerSettings relies on the fixed order REFER_ME, COMMENT, LIKE, FANS.
     */
    private String[] titles = {"@我的", "评论", "赞", "粉丝"};
    private String[] typeKeys = {"REFER_ME", "COMMENT", "LIKE", "FANS"};
    /**
     * Stays 0, the int default, until onQueryUserBean runs. Requests sent before then carry "0".
     */
    private int userId;
    private AppSettingsOpener notificationHelper;
    /**
     * Backed by the "messagePushSp" store, keyed by the typeKeys entries plus "RECOMMEND". A value
     * of true means the push is on.
     */
    private SpUtils pushSpCache;
    private TextView remindView;
    private SwitchButton stepNoticeSwitch;
    /**
     * Backed by the "step_notifice_status" store, which holds the single key "isOpen".
     */
    private SpUtils stepNoticeSp;
    private PushAgent pushAgent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("消息通知");

        // Order matters here. initRemindView assigns recyclerView, and loadPushBeans creates
        // pushList and pushSpCache; initRecyclerView needs all three.
        initRemindView();
        loadPushBeans();
        presenter.queryUserBean(mContext);
        initRecyclerView();
        pushAgent = PushAgent.getInstance(this);
    }

    @Override
    protected ChartPresenter createPresenter() {
        return new ChartPresenter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any showing dialog here keeps it from outliving the activity window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if(circleDialog!=null&&circleDialog.isShowing()){
            circleDialog.dismiss();
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean userBean) {
        super.onQueryUserBean(userBean);
        // Falls back to the session's stored id when the presenter returns no user.
        if (userBean != null) {
            userId = userBean.getUserId();
        } else {
            userId = UserSession.getInstance().loadUserId(mContext);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (notificationHelper == null) {
            notificationHelper = new AppSettingsOpener(mActivity);
        }
        // Runs when the activity comes back into view, for example after the system settings page.
        // If notifications are enabled, it refreshes from the server. If not, every type switch is
        // shown off and nothing is sent.
        if (notificationHelper.isNotificationEnabled()) {
            queryPushSettings();
        } else {
            if (pushAdapter != null) {
                List<PushManageBean> data = pushAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setShow(false);
                }
                pushAdapter.notifyDataSetChanged();
            } else {
                // With notifications disabled, loadPushBeans clears the cache, so the rebuilt list
                // shows every type off.
                loadPushBeans();
                initRecyclerView();
            }

        }
    }

    private void showOpenNotificationDialog() {
        alertDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setContentText("在通知栏显示运动状态需要开启通知，请确认是否开启")
                .setTitleText("开启消息通知")
                .setSingleMode(false)
                .setLeftButtonText("取消").setLeftButtonTextColor(R.color.colorAccent)
                .setRightButtonText("打开").setRightButtonTextColor(R.color.white)
                .setLeftListener(new DialogViewListener() {
                    @Override
                    public void onPrimaryClick(View v) {
                        // Setting the flag first lets the setChecked(true) that follows pass
                        // through the switch listener. After that, the step state is stored as on
                        // and the notification broadcast is sent.
                        pendingOpenNotice = true;
                        stepNoticeSwitch.setChecked(true);
                        stepNoticeSp.putBoolean("isOpen", true);
                        SportUtils.sendStepNotificationBroadcast(mContext, true);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSecondaryClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                }).create();
        // A new dialog is built on every call and replaces the previous reference. The flag is
        // reset once the dialog is shown, so only a confirmation inside this dialog can re-enable
        // the switch.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
            pendingOpenNotice = false;
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void onCollectAdded(DataBean data) {   //  消息推送查询返回结果

        applyServerSettings(data);
    }

    @Override
    public void onCollectRemoved(DataBean data) {
        // The local cache changes only when the server reports the update. For example, turning
        // COMMENT on sends switchFlag "0"; a reply with updateFlag set stores COMMENT=true.
        if (data.isUpdateFlag()) {
            if (pushSpCache == null) {
                pushSpCache = new SpUtils(mContext, "messagePushSp");
            }
            pushSpCache.putBoolean(messageType, pendingSwitchOn);
        }
    }

    /**
     * switchFlag "0" means on and "1" means off. This matches applyServerSettings, where 0 is read
     * as true.
     */
    private void updatePushSwitch(String type, String status) {  //  修改推送状态
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("messageType", type);
        params.put("switchFlag", status);
        presenter.removeCollect(params);
    }


    private void initRemindView() {
        remindView = findViewById(R.id.push_manage_remind);
        // throttleFirst lets through only the first click in each one-second window, so a double
        // tap opens a single TestRemindActivity.
        RxView.clicks(remindView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                Intent intent = new Intent();
                intent.setClass(mContext, TestRemindActivity.class);
                startActivity(intent);
            }
        });

        recyclerView = findViewById(R.id.push_manage_rv);
    }

    private void queryPushSettings() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        presenter.addCollect(params);
    }

    private void loadPushBeans() {
        if (notificationHelper == null) {
            notificationHelper = new AppSettingsOpener(mActivity);
        }
        // A fresh list is built on every call, and initRecyclerView then attaches a new adapter to
        // it.
        pushList = new ArrayList<>();
        if (pushSpCache == null) {
            pushSpCache = new SpUtils(mContext, "messagePushSp");
        }
        // As a result, every type loads as off while system notifications are disabled.
        if (!notificationHelper.isNotificationEnabled()) {  //  没有开启通知权限时清除本地配置数据
            pushSpCache.clear();
        }

        // For example, i=1 gives name "评论" with type "COMMENT", shown from the cached COMMENT
        // value (default false).
        for (int i = 0; i < titles.length; i++) {
            PushManageBean manageBean = new PushManageBean();
            manageBean.setName(titles[i]);
            manageBean.setType(typeKeys[i]);
            manageBean.setShow(pushSpCache.getBoolean(typeKeys[i], false));
            pushList.add(manageBean);
        }
    }

    private void applyServerSettings(DataBean data) {   //  服务器推送设置时  需要将本地设置也跟着改变
        int reMe = data.getREFER_ME();
        int like = data.getLIKE();
        int fans = data.getFANS();
        int comment = data.getCOMMENT();
        if (pushSpCache == null) {
            pushSpCache = new SpUtils(mContext, "messagePushSp");
        }
        // Server value 0 maps to true and any other value maps to false. For example, LIKE=0
        // stores "LIKE" as true, and LIKE=1 stores false.
        pushSpCache.putBoolean(typeKeys[0], reMe == 0 ? true : false);
        pushSpCache.putBoolean(typeKeys[1], comment == 0 ? true : false);
        pushSpCache.putBoolean(typeKeys[2], like == 0 ? true : false);
        pushSpCache.putBoolean(typeKeys[3], fans == 0 ? true : false);
        // The list is rebuilt from the cache just written, so the UI mirrors the server.
        loadPushBeans();
        initRecyclerView();

    }

    /**
     * May run several times, from initView, applyServerSettings and onRestart. Each run inflates a
     * new header and footer and replaces the adapter.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Header and footer reuse the row layout, so they look like the adapter's items.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_push_message_rv, null);
        ((TextView) headerView.findViewById(R.id.item_push_tv)).setText("实时推送运动状态");
        stepNoticeSwitch = ((SwitchButton) headerView.findViewById(R.id.item_push_switch));
        View footView = LayoutInflater.from(mContext).inflate(R.layout.item_push_message_rv, null);
        ((TextView) footView.findViewById(R.id.item_push_tv)).setText("个性推荐");
        SwitchButton pushSwitch = footView.findViewById(R.id.item_push_switch);
        // The recommendation choice is kept only in the local cache; no request is sent for it.
        pushSwitch.setChecked(pushSpCache.getBoolean("RECOMMEND", false));
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSpCache.putBoolean("RECOMMEND", isChecked);
            }
        });
        stepNoticeSp = new SpUtils(mContext, "step_notifice_status");
        // Defaults to true when the step state has never been stored.
        boolean isOpen = stepNoticeSp.getBoolean("isOpen", true);
        // The saved state is applied before the listener is attached, so restoring it neither
        // broadcasts nor opens the dialog.
        stepNoticeSwitch.setChecked(isOpen);
        stepNoticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("PushManageActivity", "isChecked " + isChecked);
                if (isChecked) {
                    // Turning the switch on without prior confirmation reverts it to off and asks
                    // first. Confirming in the dialog checks it again with the flag set.
                    if (!pendingOpenNotice) {
                        buttonView.setChecked(false);
                        showOpenNotificationDialog();
                    }
                } else {
                    // Turning the switch off clears the pass, stores false and broadcasts the
                    // stop.
                    pendingOpenNotice = false;
                    stepNoticeSp.putBoolean("isOpen", false);
                    SportUtils.sendStepNotificationBroadcast(mContext, false);
                }
            }
        });
        pushAdapter = new PushManageAdapter(R.layout.item_push_message_rv, pushList);
        pushAdapter.addHeaderView(headerView);
        pushAdapter.addFooterView(footView);
        recyclerView.setAdapter(pushAdapter);
        pushAdapter.setListener(new PushManageAdapter.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchChanged(SwitchButton switchView, boolean isCheck, String messageType) {
                // Records the change for onCollectRemoved. Only the latest toggle is kept, so
                // overlapping requests save whichever type was changed last.
                PushManageActivity.this.messageType = messageType;
                PushManageActivity.this.pendingSwitchOn = isCheck;
                if (isCheck) {
                    // With notifications disabled, the user is sent toward system settings. The
                    // switch is reverted, and the server is told this type is off ("1").
                    if (!notificationHelper.isNotificationEnabled()) {
                        showSystemNotifyDialog();
                        switchView.setChecked(false);
                        PushManageActivity.this.pendingSwitchOn = false;
                        updatePushSwitch(messageType, String.valueOf(1));
                    }
                }
                // Re-checks the permission rather than using an else. When notifications are
                // enabled, it sends "0" for on and "1" for off, covering both directions of the
                // toggle.
                if (notificationHelper.isNotificationEnabled()) {  //  已经开启推送 操作消息推送开关
                    updatePushSwitch(messageType, String.valueOf(isCheck ? 0 : 1));
                }
                LogUtils.d(messageType + ": checked change");

            }
        });
    }

    /**
     * Builds the dialog only once and reuses it on later calls. The right button opens the system
     * notification settings, and returning from there goes through onRestart to refresh the
     * switches.
     */
    public  void showSystemNotifyDialog() {
        if(circleDialog==null){
            circleDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(0.7f)
                    .setCancelOnTouchOutside(false)
                    .setContentText("系统检测到您未打开好体知推送，请前往设置，允许通知权限")
                    .setLeftButtonText(getResources().getString(R.string.cancel))
                    .setRightButtonText("立即开启")
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            circleDialog.dismiss();
                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notificationHelper.openNotificationSettings();
                            circleDialog.dismiss();
                        }
                    })
                    .create();
        }
        circleDialog.show();
    }

}
