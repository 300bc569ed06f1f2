/*
 * Lists the user's reminders and lets the user switch each one on or off, edit it, delete it or
 * add a new one. Reminders are requested on start and on every resume. showPrivacySettings refills
 * the list and builds a new adapter with its listeners each time. Before the toggle and delete
 * requests, selectedPosition records the row, and pendingStatus records the status for a toggle.
 * The result callbacks, showPrivacy and showBlockList, then apply the change to that row of
 * reminds and post a RemindEvent on success. Adding is refused once five reminders exist, and
 * deleting is refused when only one remains.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RemindListBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.RemindClockListAdapter;
import com.dralerex.drasalor.android.module_mine.api.EvaluateRemindPresenter;
import com.dralerex.drasalor.android.module_mine.contract.PrivacyContract;
import com.dralerex.drasalor.android.module_mine.presenter.CouponPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置提醒/重检提醒页面
 */
public class TestRemindActivity extends BaseActivity<PrivacyContract.View2, CouponPresenter> implements View.OnClickListener, PrivacyContract.View2 {
    /**
     * 开
     */
    public static final int STATUS_ON = 1;

    /**
     * 关
     */
    public static final int STATUS_OFF = 0;
    private ImageView addIcon;
    private SwipeMenuRecyclerView remindList;
    private RemindClockListAdapter adapter;
    /**
     * Reassigned from the adapter's data on every item click or long press.
     */
    private List<RemindListBean> remindData;
    /**
     * The list handed to the adapter. It is cleared and refilled in place, so the adapter and the
     * result callbacks see the same object.
     */
    private List<RemindListBean> reminds = new ArrayList<>();
    /**
     * One Intent is reused for both add and edit. Its class and extras are set again before each
     * start.
     */
    private Intent clockIntent;
    private NormalSelectionDialog selectionDialog;
    /**
     * Row of the last interaction. The result callbacks change this row, so it must still point at
     * the row the request was about.
     */
    private int selectedPosition;
    /**
     * Status requested by the last toggle. It is written into the row only once the server
     * confirms the change.
     */
    private int pendingStatus;
    private TextView rightBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_remind;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.reviewToRemind));

        // Finds the toolbar views and the list before the load request, because
        // showPrivacySettings sets the adapter on remindList.
        initToolbar();
        loadReminds();
        initIntent();
    }

    private void initIntent() {
        clockIntent = new Intent();
    }

    /**
     * 显示删除选项对话框
     */
    private void showDeleteDialog(int evaluateRemindId) {
        // The selection dialog has one item. Position 0 opens the delete confirmation and closes
        // this dialog.
        final ArrayList<String> items = new ArrayList<String>();
        items.add("删除");

        selectionDialog = new NormalSelectionDialog.Builder(mContext)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.90f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        switch (position) {
                            case 0:
                                confirmDelete(evaluateRemindId);
                                selectionDialog.dismiss();
                                break;
                            case 1:
                                selectionDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(items);
        selectionDialog.show();
    }

    /**
     * 更新开关状态
     *
     * @param evaluateRemindId 铃铛ID
     */
    private void updateRemindStatus(int evaluateRemindId, int status) {
        // Stored before the request so showPrivacy can apply the same value on success.
        pendingStatus = status;
        try {
            Map<String, String> params = new HashMap<>(2);//作为参数集合放在map里面
            SpUtils mSpHelper = new SpUtils(mContext, "userInfo");
            int id = mSpHelper.getInt("userId");
            params.put("userId", String.valueOf(id));
            params.put("evaluateRemindId", String.valueOf(evaluateRemindId));
            // Sent as "1" for STATUS_ON or "0" for STATUS_OFF.
            params.put("status", String.valueOf(status));
            presenter.submitPrivacy(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认删除提醒框
     *
     * @param evaluateRemindId 铃铛ID
     */
    private void confirmDelete(final int evaluateRemindId) {
        // 新建
        final NormalDialogFragment dialog = NormalDialogFragment.newMessage(
                this.getString(R.string.deleteEvaluationRemind));
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The request sends userId and the reminder id. The row is removed only in
                // showBlockList, after the server reports success.
                dialog.dismiss();
                Map<String, String> params = new HashMap<>(2);//作为参数集合放在map里面
                SpUtils mSpHelper = new SpUtils(mContext, "userInfo");
                int id = mSpHelper.getInt("userId");
                params.put("userId", String.valueOf(id));
                params.put("evaluateRemindId", String.valueOf(evaluateRemindId));
                presenter.submitBlockList(params, mContext);
            }
        });
        // Closes the swipe menu of the affected row however the dialog ends. Header views are
        // added to the position because adapter positions count them.
        dialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) adapter
                        .getViewByPosition(selectedPosition + adapter.getHeaderLayoutCount(), R.id.item_remind_layout);
                if (swipeItemLayout != null) {
                    if (swipeItemLayout.isOpen()) {
                        swipeItemLayout.close();
                    }
                }
            }
        });
    }

    private void initToolbar() {
        rightBtn = (TextView) findViewById(R.id.mToolBarRightBtn);
        rightBtn.setVisibility(View.GONE);
        addIcon = (ImageView) findViewById(R.id.mToolBarRightIv);
        remindList = (SwipeMenuRecyclerView) findViewById(R.id.test_remind_list_rv);
        GlideImageLoader.loadResNoCache(R.drawable.me_clock_icon_add, addIcon);
        addIcon.setOnClickListener(this);
    }

    /**
     * 加载铃铛列表
     */
    private void loadReminds() {
        try {
            Map<String, String> params = new HashMap<>(2);//作为参数集合放在map里面
            SpUtils mSpHelper = new SpUtils(mContext, "userInfo");
            int id = mSpHelper.getInt("userId");
            params.put("userId", String.valueOf(id));
            presenter.submitPrivacySettings(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPrivacy(DataBean data) {
        // Applies pendingStatus to the row at selectedPosition and redraws, so the switch shows
        // the confirmed state.
        if (data.isChangeFlag()) {
            reminds.get(selectedPosition).setStatus(pendingStatus);
            adapter.notifyDataSetChanged();
            // 提醒状态变更后，发送更新通知
            BusManager.getBus().post(new RemindEvent().setChangeRemind("ChangeRemind"));
        } else {
            // On failure the list is left as it was, and only a message is shown.
            ToastUtils.showToast(mContext, getString(R.string.changeFailed), 0);
        }
    }

    @Override
    public void showPrivacySettings(DataBean data) {
        // Cleared and refilled rather than replaced, so reminds stays the same object across
        // reloads.
        reminds.clear();
        reminds.addAll(data.getRemindList());
        remindList.setLayoutManager(new LinearLayoutManager(mContext));
        // Each load makes a new adapter and new listeners, so reloading on resume rebuilds the
        // whole list.
        adapter = new RemindClockListAdapter(R.layout.item_test_remind, reminds);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_test_remind_footer_layout, null);
        adapter.setHeaderWithEmptyEnable(false);
        // The footer is shown even when the reminder list is empty.
        adapter.setFooterWithEmptyEnable(true);
        adapter.setFooterView(footerView);
        remindList.setAdapter(adapter);
        adapter.setListener(new RemindClockListAdapter.OnClockSwitchListener() {
            /**
             * 第一个参数是开关状态；第二个参数是items的layout的index
             */
            @Override
            public void onClockSwitchChanged(boolean isClicked, int layoutIndex) {
                LogUtils.d(layoutIndex + "layout");
                selectedPosition = layoutIndex;
                // isClicked true maps to STATUS_OFF and false to STATUS_ON. A switch reported as
                // true sends status "0".
                updateRemindStatus(adapter.getData().get(selectedPosition).getEvaluateRemindId(), isClicked ? STATUS_OFF : STATUS_ON);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                remindData = adapter.getData();
                SwitchButton switchView = (SwitchButton) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.remind_switch_btn);
                selectedPosition = position;
                if (view.getId() == R.id.item_clock_delete_tv) { // 删除
                    // Deleting is refused when it would leave no reminder. The same rule applies
                    // to a long press.
                    if (remindData.size() == 1) {
                        ToastUtils.showToast(mContext, getString(R.string.AtLeastLeaveAReminder), 0);
                        return;
                    }
                    confirmDelete(remindData.get(position).getEvaluateRemindId());
                } else if (view.getId() == R.id.item_clock_ll) { // 编辑
                    LogUtils.d("layout" + position);
                    // clockType 1 opens AddClockActivity to edit. The chosen reminder is passed as
                    // a Serializable extra.
                    clockIntent.setClass(mContext, AddClockActivity.class);
                    clockIntent.putExtra("clockType", 1); // 修改
                    clockIntent.putExtra("clockInfo", (Serializable) remindData.get(position));
                    startActivity(clockIntent);
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                remindData = adapter.getData();
                selectedPosition = position;
                // Same last-reminder rule as the delete button. false is returned on both paths.
                if (remindData.size() == 1) {
                    ToastUtils.showToast(mContext, getString(R.string.AtLeastLeaveAReminder), 0);
                    return false;
                }
                showDeleteDialog(remindData.get(position).getEvaluateRemindId());
                return false;
            }
        });
    }

    @Override
    public void showBlockList(DataBean data) {
        if (data.isDeleteFlag()) {
            ToastUtils.showToast(mContext, getString(R.string.deletedSuccessfully), 0);
            // Removes the row at selectedPosition, set when the delete started.
            reminds.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            // 闹钟提醒移除后，发送更新通知
            BusManager.getBus().post(new RemindEvent().setChangeRemind("ChangeRemind"));
        } else {
            ToastUtils.showToast(mContext, getString(R.string.DeleteFailed), 0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mToolBarRightIv) { // 添加闹钟
            // Adding stops once exactly five reminders are listed.
            if (reminds != null && reminds.size() == 5) {
                ToastUtils.showToast(mContext, this.getString(R.string.canOnlyAdd5Clock), 0);
                return;
            }
            clockIntent.setClass(mContext, AddClockActivity.class);
            // clockType 0 opens AddClockActivity to add a new reminder.
            clockIntent.putExtra("clockType", 0); // 增加
            startActivity(clockIntent);
        }
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(new EvaluateRemindPresenter());
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while the page was hidden,
        // such as after AddClockActivity returns.
        loadReminds();
    }
}
