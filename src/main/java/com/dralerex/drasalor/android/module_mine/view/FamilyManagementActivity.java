/*
 * Shows the current user's family member list and lets the user refresh it, delete members, open a
 * member's trend page, open the message and own-QR pages, and add members by scanning a QR code.
 * initView reads the dot flags, builds the list and views, binds clicks, then asks the presenter
 * for the user bean; onQueryUserBean stores userId and makes the first list load, while onResume
 * separately asks for unread notices. Each user action builds a parameter map and calls a
 * FriendPresenter method, and the Callback2 methods update the list, the message dot and the
 * dialogs. Fields such as friendId, selectedPosition and selectedFriend carry the chosen member
 * from a click to a later callback, and the camera permission flow runs through the generated
 * PermissionsDispatcher class.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.ExistsBean;
import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;
import com.dralerex.drasalor.android.lib_common.bean.ScanQrFriendBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.Instance.MessageEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.FamilyListAdapter;
import com.dralerex.drasalor.android.module_mine.bean.FriendBean;
import com.dralerex.drasalor.android.module_mine.contract.FriendContract;
import com.dralerex.drasalor.android.module_mine.enums.friend.AddFriendErrorCodeEnum;
import com.dralerex.drasalor.android.module_mine.enums.friend.DeleteFriendRetCodeEnum;
import com.dralerex.drasalor.android.module_mine.enums.friend.FriendCheckStatusEnum;
import com.dralerex.drasalor.android.module_mine.enums.friend.ScanQrRetCodeEnum;
import com.dralerex.drasalor.android.module_mine.presenter.FriendPresenter;
import com.dralerex.drasalor.android.module_mine.weight.AddFriendDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @Description:家庭管理页面
 */
@RuntimePermissions
public class FamilyManagementActivity extends BaseActivity<FriendContract.Callback2, FriendPresenter> implements FriendContract.Callback2 {
    /**
     * Set by list clicks, long presses and QR scans, then read by onAdded when it saves the chosen
     * member and opens the trend page, so a later scan overwrites the member picked from the list.
     */
    private int friendId;//好友id
    private RecyclerView recyclerView;//家庭成员列表
    private FamilyListAdapter adapter;//家庭成员列表适配器
    /**
     * This same list instance is passed to the adapter in setupRecyclerView and is refilled in
     * place by onFriendDetail.
     */
    private List<FriendListBean> friendList = new ArrayList<>();//家庭成员列表
    private CustomLayoutManager layoutManager;//布局管理器
    private RoundTextView myCodeButton;//我的二维码
    private RoundTextView scanCodeButton;//扫一扫
    private AddFriendDialog addFriendDialog;//添加好友对话框
    private AddFriendDialog scanFriendDialog;//扫码的时候显示的对话框
    /**
     * One Intent reused for the message, QR code and scanner screens; each click only changes its
     * target with setClass, so it must be created in initView before any click arrives.
     */
    private Intent intent;//目标跳转的Activity
    private ImageView messageIcon;//消息设置
    private View messageDot;//消息红点
    private ImageView backIcon;//返回键
    private RelativeLayout toolbarLayout;
    private View divider;//toolbar下的中划线
    private ConstraintLayout emptyLayout;
    private ViewStub emptyViewStub;
    /**
     * Set by the ViewStub inflate listener so showEmptyView inflates the stub only once, since a
     * ViewStub cannot be inflated a second time.
     */
    private boolean emptyInflated = false;//是否已经生成暂无数据布局
    private SwipeRefreshLayout refreshLayout;//下拉刷新控件
    private NormalCircleBtnChangeDialog cameraSettingsDialog;//打开相机权限设置对话框
    private NormalCircleBtnChangeDialog cameraRationaleDialog;//拒绝授权后的对话框
    private NormalRoundBtnAlertDialog tipDialog;//提示对话框
    private NormalSelectionDialog selectionDialog;//选择对话框
    /**
     * Index into adapter.getData(), not the adapter position; the header count is added back
     * wherever a row view or a notify call needs the adapter position.
     */
    private int selectedPosition;//选中的好友列表位置
    private int userId;//用户id
    private int scannedUserId;//扫码的id
    private FriendListBean selectedFriend;//点击选中的好友bean
    /**
     * Initialised from the launching Intent, overwritten by onExists and sent back to the caller
     * as isShowDot by finishWithResult.
     */
    private boolean showDot=false;//是否显示消息红点
    private String selectedFriendName = "";//选中好友姓名
    /**
     * Read from the launching Intent and returned unchanged through finishWithResult.
     */
    private boolean showHealthReportDot=false;//是否显示家庭健康报告红点
    /**
     * Assigned only in onAdded, which is why onDestroy creates it itself when it is still null
     * before clearing it.
     */
    private SpUtils friendPrefs;//好友详情SharePreference
    /**
     * Backed by the userInfo preferences; its isBindGroup flag decides the member limit checked
     * before scanning.
     */
    private SpUtils userPrefs;

    /**
     * 发送添加好友请求
     *
     * @param friendId 好友id
     */
    private void sendAddFriendRequest(int friendId,String tempRemarks) {
        // Builds the add request sent through presenter.blockFriend; tempRemarks comes from the
        // add dialog's input and is left out of the map when empty, so a blank remark sends only
        // friendId and userId.
        Map<String, String> params = new HashMap<>();
        params.put("friendId", friendId + "");
        if (!EmptyUtils.isEmpty(tempRemarks)) {
            params.put("tempRemarks", tempRemarks);
        }
        params.put("userId", userId + "");
        presenter.blockFriend(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher call after super routes the camera result to startQrScan,
        // onCameraPermissionDenied or onCameraNeverAskAgain; without it none of those annotated
        // methods would run after the system prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to generated method
        FamilyManagementActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void finishWithResult() {
        // Only sets this page's result, code 10087 with both dot flags; it does not finish the
        // activity, so the caller receives these values when the user later leaves. It is called
        // after returning from the message page, right after showDot has been cleared.
        Intent intent = new Intent();
        intent.putExtra("isShowDot", showDot);
        intent.putExtra("isShowFamilyHealthReportDot", showHealthReportDot);
        setResult(10087, intent);
    }

    /**
     * 请求好友的信息，用于扫码后添加好友
     *
     * @param userId 用户id
     */
    private void queryScannedFriend(int userId) {
        // The parameter userId is the scanned member and is sent as friendId, while this.userId is
        // the current user; the lookup goes through presenter.addFriend.
        Map<String, String> params = new HashMap<>();
        params.put("friendId", userId + "");
        params.put("userId", this.userId + "");
        presenter.addFriend(params);
    }

    /**
     * 跳转前验证好友信息
     *
     * @param friendId 好友id
     */
    private void checkFriendStatus(int friendId) {
        // Checks the member through presenter.removeFriend instead of opening the trend page
        // directly; the page itself is opened only from onAdded, and only when its status is
        // NORMAL.
        Map<String, String> params = new HashMap<>();
        params.put("friendId", friendId + "");
        params.put("userId", userId + "");
        presenter.removeFriend(params);
    }

    /**
     * 二次确认是否删除列表中的好友
     *
     * @param friendId 好友id
     */
    private void showDeleteConfirm(int friendId) {
        // Only the right button calls deleteFriend; either button dismisses the dialog, and the
        // dismiss listener set below closes the row's swipe menu.
        NormalDialogFragment dialog = NormalDialogFragment.newMessage(getString(R.string.deleteFriend));
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                deleteFriend(friendId);
            }
        });
        dialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当dialog消失时，关闭收缩的Item
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) adapter.getViewByPosition(selectedPosition + adapter.getHeaderLayoutCount(), R.id.item_family_swipe);
                if (swipeItemLayout != null) {
                    if (swipeItemLayout.isOpen()) {
                        swipeItemLayout.close();
                    }
                }
            }
        });
    }

    /**
     * 显示提示对话框
     *
     * @param tipMsg 提示信息
     */
    private void showTipDialog(String tipMsg) {
        // A new dialog is built on every call and stored in tipDialog so the button listener can
        // reach it to dismiss it.
        tipDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setHeight(0f)
                .setTitleVisible(true)
                .setTitleText("提示")
                .setContentText(tipMsg)
                .setSingleButtonText(getString(R.string.ISee))
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tipDialog.dismiss();
                    }
                }).create();
        tipDialog.show();
    }

    /**
     * 删除列表数据，刷新列表
     */
    private void removeFriendFromList() {
        // Removes the entry at selectedPosition, so that field must still point at the member the
        // delete or check was made for; once the last entry goes, the empty view replaces the
        // list.
        adapter.getData().remove(selectedPosition);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() <= 0) {
            showEmptyView();
        }
    }

    /**
     * 删除好友
     *
     * @param friendId 好友id
     */
    private void deleteFriend(int friendId) {
        // Deletion goes through presenter.rejectFriend; onRemoved removes the row only when the
        // returned deleteStatus equals DeleteFriendRetCodeEnum.SUCCESS.
        Map<String, String> params = new HashMap<>();
        params.put("friendId", friendId + "");
        params.put("userId", userId + "");
        presenter.rejectFriend(params);
    }

    /**
     * 初始化一些基础UI组件
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.family_back_iv);
        messageIcon = (ImageView) findViewById(R.id.family_msg_iv);
        messageDot = findViewById(R.id.family_message_dot);
        // Applies the showDot value already read from the Intent in initView, so the dot is
        // correct before any notice query has answered.
        refreshDotVisibility();
        toolbarLayout = (RelativeLayout) findViewById(R.id.family_toolbar_rl);
        divider = findViewById(R.id.line_e5e5e5);
        emptyViewStub = (ViewStub) findViewById(R.id.family_empty_viewStub);
        myCodeButton = (RoundTextView) findViewById(R.id.family_my_code);
        scanCodeButton = (RoundTextView) findViewById(R.id.family_scanning_code);
        // The listener sets emptyInflated the moment the stub inflates, and showEmptyView checks
        // that flag before inflating.
        emptyViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                emptyInflated = true;
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.family_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        // A pull-to-refresh reloads the list; the spinner is stopped again in onFriendDetail or
        // onFail.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriendList();
            }
        });
    }

    /**
    * 查询是否有未读的好友消息
    * */
    private void queryFriendNotice() {
        // Reads the user id from UserSession rather than the userId field, because this runs from
        // onResume and userId is only set once onQueryUserBean has run.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.getInstance().loadUserId(mContext)+"");
        presenter.unblockFriend(params);
    }

    /**
     * 加载好友列表
     */
    private void loadFriendList() {
        // Needs userId to be set, which is why the first load is made from onQueryUserBean; later
        // loads come from pull-to-refresh and from the message page result.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        presenter.acceptFriend(params);
    }

    /**
     * 给相关的View上设置监听器
     */
    private void bindClickListeners() {
        // throttleFirst lets the first click through and drops others within one second, so taps
        // at 0 ms and 400 ms open the message page once; the other buttons below use the same
        // throttle.
        Observable<Unit> messageClicks = RxView.clicks(messageIcon);
        messageClicks.throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Started through ActivityResultHelper so the page's result arrives in the
                        // callback below.
                        intent.setClass(mContext, FriendMessageActivity.class);
                        new ActivityResultHelper(mActivity)
                                .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Only result code 89 hides the dot, reloads the list and
                                        // updates this page's own result; any other code changes
                                        // nothing.
                                        if (resultCode == 89) {
                                            //从消息页返回后，隐藏红点,刷新列表
                                            messageDot.setVisibility(View.INVISIBLE);
                                            showDot = false;
                                            loadFriendList();
                                            finishWithResult();
                                        }
                                    }
                                });

                    }
                });
        RxView.clicks(myCodeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Opens the user's own QR code page; no result is expected back.
                        intent.setClass(mContext, MyQRCodeActivity.class);
                        startActivity(intent);

                    }
                });
        RxView.clicks(scanCodeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // The limit is 15 members without a bound group and 30 with one; for
                        // example 15 members with isBindGroup false shows the 15 toast and skips
                        // scanning. The count is the adapter data, which excludes the header, and
                        // no limit is checked while adapter is null.
                        if (adapter != null) {
                            if (!userPrefs.getBoolean("isBindGroup")) {
                                if (adapter.getData().size() >= 15) {
                                    ToastUtils.showShortToast(mContext, "最多只能添加15个亲友");
                                    return;
                                }
                            }
                            if (userPrefs.getBoolean("isBindGroup")) {
                                if (adapter.getData().size() >= 30) {
                                    ToastUtils.showShortToast(mContext, "最多只能添加30个亲友");
                                    return;
                                }
                            }
                        }
                        // The generated dispatcher calls startQrScan directly when the camera
                        // permission is held, and otherwise asks for it or shows the rationale
                        // first.
                        FamilyManagementActivityPermissionsDispatcher.startQrScanWithPermissionCheck(FamilyManagementActivity.this);//打开扫一扫
                    }
                });
        RxView.clicks(backIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                    }
                });
    }

    /**
     * 设置列表数据和数据适配器
     *
     * @param datas 列表数据
     */
    private void setupRecyclerView(List<FriendListBean> datas) {
        // Called from initView before initViews, so adapter and recyclerView exist before any
        // callback touches them. The header view takes adapter position 0 and shifts every member
        // row by getHeaderLayoutCount().
        recyclerView = (RecyclerView) findViewById(R.id.family_rv);
        layoutManager = new CustomLayoutManager(mContext);
        adapter = new FamilyListAdapter(R.layout.item_family_rv, datas);
        View headerLayout = View.inflate(mContext, R.layout.item_framily_list_header_layout, null);
        adapter.addHeaderView(headerLayout);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field, and position indexes getData()
                // directly. Every click records the member, its id, name and position before
                // branching, so showDeleteConfirm, removeFriendFromList and onAdded all see the
                // tapped row.
                List<FriendListBean> friendList = adapter.getData();
                selectedFriend = friendList.get(position);
                friendId = selectedFriend.getUserId();
                selectedFriendName = selectedFriend.getUserName();
                selectedPosition = position;
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) view.findViewById(R.id.item_family_swipe);
                // The delete button opens the confirmation and the row body starts the status
                // check; in both cases the swipe menu is closed first. Other child views only
                // update the stored selection.
                if (view.getId() == R.id.item_family_delete_tv) {
                    if (swipeItemLayout != null) {
                        swipeItemLayout.close();
                    }
                    showDeleteConfirm(friendId);
                } else if (view.getId() == R.id.item_family_layout) {
                    if (swipeItemLayout != null) {
                        swipeItemLayout.close();
                    }
                    checkFriendStatus(friendId);

                }
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press records only the id and position, not selectedFriend or its name,
                // then offers the options dialog.
                List<FriendListBean> friendList = adapter.getData();
                friendId = friendList.get(position).getUserId();
                selectedPosition = position;
                showFriendOptionsDialog(friendId);
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });
    }

    /**
     * 显示家庭成员选项
     *
     * @param friendId 成员Id
     */
    private void showFriendOptionsDialog(final int friendId) {
        ArrayList<String> contents = new ArrayList<>();
        contents.add("删除");
        selectionDialog = new NormalSelectionDialog.Builder(mContext)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        // Position 0 is the delete item: it opens the same confirmation used by
                        // the swipe button and then closes this dialog.
                        switch (position) {
                            case 0:
                                showDeleteConfirm(friendId);
                                selectionDialog.dismiss();
                                break;
                            case 1:
                                selectionDialog.dismiss();
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(contents);
        selectionDialog.show();
    }

    /**
     * 请求添加好友的请求，通过扫码
     *
     * @param addFriendName 好友名称
     * @param gender        好友性别
     * @param userheadImg   好友头像地址
     * @param userId        好友id
     */
    private void showAddFriendDialog(String addFriendName, int gender, String userheadImg, final int userId) {
        // Type 1 is the sending variant; its single button reads the dialog's input text as the
        // remark, and the user tag shows the id formatted by NumberFormatUtils.toDisplayId.
        addFriendDialog = new AddFriendDialog.Builder(mContext)
                .setDialogType(1)
                .setTouchOutside(false)
                .setGender(gender)
                .setName(addFriendName)
                .setHeaderPath(userheadImg)
                .setButtonText("发送请求")
                .setUserTag("用户标识：" + NumberFormatUtils.toDisplayId(userId))
                .setWidth(0.85f)
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input text is read before the dialog is dismissed.
                        sendAddFriendRequest(userId,addFriendDialog.getInputText());
                        if (addFriendDialog != null) {
                            addFriendDialog.dismiss();
                        }

                    }
                })
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addFriendDialog != null) {
                            addFriendDialog.dismiss();
                        }

                    }
                })
                .build();
        addFriendDialog.show();
    }

    /**
     * 刷新消息红点显示状态
     */
    private void refreshDotVisibility() {
        // INVISIBLE rather than GONE keeps the dot's layout space, so showing or hiding it does
        // not move neighbouring views.
        if (showDot) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示扫码获取的朋友信息提示窗口
     *
     * @param addFriendName 好友姓名
     * @param gender        好友性别
     * @param userHeadImg   好友头像地址
     * @param userId        好友id
     * @param tips          错误提示信息
     */
    private void showScanFriendDialog(String addFriendName, int gender, String userHeadImg, final int userId
            , String tips) {
        // Type 0 only informs: it shows tips, the ScanQrRetCodeEnum message, and its single button
        // just dismisses.
        scanFriendDialog = new AddFriendDialog.Builder(mContext)
                .setDialogType(0)
                .setTouchOutside(false)
                .setGender(gender)
                .setName(addFriendName)
                .setPoint(tips)
                .setHeaderPath(userHeadImg)
                .setButtonText("我知道了")
                .setUserTag("用户标识：" + NumberFormatUtils.toDisplayId(userId))
                .setWidth(0.85f)
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scanFriendDialog != null) {
                            scanFriendDialog.dismiss();

                        }


                    }
                })
                .build();
        scanFriendDialog.show();
    }

    /**
     * 显示暂无数据视图
     */
    private void showEmptyView() {
        // The stub is inflated on the first call only and emptyLayout is looked up right after;
        // later calls reuse that reference and only toggle visibility.
        if (!emptyInflated) {
            emptyViewStub.inflate();
            emptyLayout = (ConstraintLayout) findViewById(R.id.family_empty_parent);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示正常数据列表
     */
    private void showListView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        // recyclerView is used without a null check because setupRecyclerView always runs in
        // initView first.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdded(DataBean dataBean) {
        // Status NORMAL saves the member to UserSession and the friendSp preferences, then opens
        // the trend page for result; any other status shows the enum message and removes the row
        // at selectedPosition.
        int status = dataBean.getStatus();
        if (status == FriendCheckStatusEnum.NORMAL.getStatus()) {
            //将数据保存到sp
            UserSession.getInstance().setFriendId(friendId);
            // The only place friendPrefs is assigned; onDestroy clears these entries again.
            friendPrefs=new SpUtils(mContext,"friendSp");
            friendPrefs.putString("friendName", selectedFriendName);
            friendPrefs.putInt("friendId",friendId);
            Postcard postcard = ARouter.getInstance().build("/trend/FriendTrendActivity")
                    .withInt("friendId", friendId)
                    .withString("friendName", selectedFriendName)
                    .withParcelable("friendListBean",selectedFriend);
            // The ARouter Postcard is turned into a plain Intent by IntentRouter so it can be
            // started through ActivityResultHelper and its result received.
            Intent intent = IntentRouter.getInstance().buildIntent(postcard, mContext);
            new ActivityResultHelper(mActivity)
                    .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Result 10088 carries a boolean array: index 0 is the weekly and
                            // index 1 the monthly health report flag. The updated bean replaces
                            // the entry and only that row is redrawn at header count plus
                            // selectedPosition, e.g. adapter position 3 for index 2 with one
                            // header.
                            if (10088==resultCode){
                                boolean[] status=data.getBooleanArrayExtra("status");
                                selectedFriend.setExistHealthReportWeek(status[0]);
                                selectedFriend.setExistHealthReportMonth(status[1]);
                                adapter.getData().set(selectedPosition,selectedFriend);
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+selectedPosition);
                            }
                        }
                    });
        } else {
            showTipDialog(FriendCheckStatusEnum.getEnum(status).getMsg());
            removeFriendFromList();
        }

    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // 1 shows the dot and 2 hides it; any other value leaves it unchanged, and events are
            // skipped while the dot view has not been found.
            int isUnReadFamilyMsg = messageEvent.getIsUnReadFamilyMsg();
            if (messageDot != null) {

                if (isUnReadFamilyMsg == 1) {
                    messageDot.setVisibility(View.VISIBLE);
                } else if (isUnReadFamilyMsg == 2) {
                    messageDot.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onFriendDetail(FriendBean dataBean) {
        // The spinner is stopped first so it ends whether or not members came back. A non-empty
        // list replaces friendList and is redrawn; an empty one shows the empty view without
        // clearing friendList.
        List<FriendListBean> beans = dataBean.getFriendList();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (!EmptyUtils.isEmpty(beans)) {
            showListView();
            friendList.clear();
            friendList.addAll(dataBean.getFriendList());
            adapter
                    .notifyDataSetChanged();

        } else {
            showEmptyView();
        }

    }

    @Override
    protected FriendPresenter createPresenter() {
        return new FriendPresenter();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        // Called when the user refuses the camera prompt; scanning is simply not started.
        ToastUtils.showShortToast(mContext, "拒绝将无法使用");
    }

    /**
     * 扫一扫
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startQrScan() {
        // Reuses the shared intent with the scanner as target; the scanned text comes back in the
        // codedContent extra.
        intent.setClass(mContext, CaptureActivity.class);
        new ActivityResultHelper(mActivity)
                .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only RESULT_OK is handled, so a cancelled scan does nothing.
                        if (resultCode == RESULT_OK) {
                            try {
                                String content = data.getStringExtra("codedContent");
                                // The content is decoded by NumberFormatUtils and read as UTF-8;
                                // it must start with the five-character prefix tfht_ and the rest
                                // must parse as an int, e.g. tfht_12345 gives 12345, which
                                // toUserId maps to the friendId sent to queryScannedFriend.
                                String contentFiltered = new String(NumberFormatUtils.decode(content), "utf-8");
                                if (contentFiltered.startsWith("tfht_")) {
                                    scannedUserId = Integer.parseInt(contentFiltered.substring(5, contentFiltered.length()));
                                    friendId = NumberFormatUtils.toUserId(scannedUserId);
                                    queryScannedFriend(friendId);
                                } else {
                                    ToastUtils.showShortToast(mContext, "二维码错误，请扫描“好体知用户二维码”");
                                }
                            } catch (Throwable e) {
                                // Any failure in decoding, charset conversion or number parsing
                                // ends in the same toast as a wrong prefix.
                                ToastUtils.showShortToast(mContext, "二维码错误，请扫描“好体知用户二维码”");
                                e.printStackTrace();
                            }

                        }

                    }
                });

    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // The system prompt can no longer appear once the user chose not to be asked again, so the
        // dialog offers the app settings instead.
        showCameraSettingsDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_management;
    }

    /**
    * 处理消息中心的更新，是否需要显示红点
    * */
    @Override
    public void onExists(ExistsBean dataBean) {
        // Overwrites the flag taken from the Intent with this answer, and finishWithResult later
        // returns the current value to the caller.
        showDot = dataBean.isIsExists();
        refreshDotVisibility();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The flags are read before initViews, which applies showDot to the dot. The list is built
        // before the views, userPrefs and intent exist before the click bindings, and the user
        // bean is requested last, its callback making the first list load.
        showDot = getIntent().getBooleanExtra("isShowDot", false);
        showHealthReportDot=getIntent().getBooleanExtra("isShowFamilyHealthReportDot",false);
        intent=new Intent();
        userPrefs = new SpUtils(mContext, "userInfo");
        setupRecyclerView(friendList);
        initViews();
        bindClickListeners();
        presenter.queryUserBean(mContext);
    }

    @Override
    public void onRemoved(DataBean dataBean) {
        // The toast shows the enum message for every status, success included; only SUCCESS
        // removes the row.
        int deleteStatus = dataBean.getDeleteStatus();
        if (deleteStatus == DeleteFriendRetCodeEnum.SUCCESS.getStatus()) {
            removeFriendFromList();
        }
        ToastUtils.showShortToast(mContext, DeleteFriendRetCodeEnum.getEnum(deleteStatus)
                .getMsg());

    }

    public void showCameraSettingsDialog() {
        // Built on the first call and cached; later calls show the same dialog.
        if (cameraSettingsDialog == null) {
            cameraSettingsDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(.7f)//对话框大小
                    .setTitleVisible(false)
                    .setContentText("拒绝将无法使用扫一扫功能，请前往设置，允许相机权限")
                    .setLeftButtonText(getResources().getString(R.string.cancel))
                    .setRightButtonText("立即开启")
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraSettingsDialog.dismiss();
                        }
                    }).setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the app's settings page so the user can grant the camera
                            // permission by hand.
                            new AppSettingsOpener(mActivity).openSettings();
                            cameraSettingsDialog.dismiss();
                        }
                    }).create();
        }
        cameraSettingsDialog.show();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest request) {
        // The left button cancels and the right button proceeds with the pending
        // PermissionRequest; the dialog is created on the first call and reused afterwards.
        if (cameraRationaleDialog == null) {
            cameraRationaleDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(.7f)//对话框大小
                    .setTitleVisible(false)
                    .setContentText("拒绝将无法使用扫一扫功能，请允许开启")
                    .setLeftButtonText(getResources().getString(R.string.cancel))
                    .setRightButtonText("允许")
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            request.cancel();
                            cameraRationaleDialog.dismiss();
                        }
                    }).setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            request.proceed();
                            cameraRationaleDialog.dismiss();
                        }
                    }).create();
        }
        cameraRationaleDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open add or scan dialog, then clears the friendSp preferences and resets
        // the UserSession friend id to -1, so a member chosen here does not carry over once the
        // page is gone.
        super.onDestroy();
        if (addFriendDialog != null) {
            addFriendDialog.dismiss();
        }
        if (scanFriendDialog != null) {
            scanFriendDialog.dismiss();
        }
        if(friendPrefs==null){
            friendPrefs=new SpUtils(mContext,"friendSp");
        }
        friendPrefs.clear();
        UserSession.getInstance().setFriendId(-1);
    }

    @Override
    public void onFail(Throwable throwable) {
        // Stops the pull-to-refresh spinner after a failed request so it does not keep spinning.
        super.onFail(throwable);
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // Falls back to the id stored in UserSession when no user bean is returned; either way the
        // first list load follows.
        if (baseUserBean != null) {
            userId = baseUserBean.getUserId();
        } else {
            userId = UserSession.getInstance().loadUserId(mContext);
        }
        loadFriendList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the message dot is checked again after visiting
        // other screens.
        queryFriendNotice();
    }

    @Override
    public void onAccepted(DataBean dataBean) {
        // Missing ScanQrFriend data leaves an empty name and image, gender 0 and id 0, and this
        // local friendId does not touch the field. SUCCESS opens the add dialog; IS_ME_ERR,
        // USER_NOT_EXISTS_ERR, FRI_NOT_EXISTS_ERR and ERR give a toast; every other status opens
        // the information dialog with the enum message.
        ScanQrFriendBean beanInfo = dataBean.getScanQrFriend();
        String nickName = "";
        String headImg = "";
        int gender = 0;
        int friendId = 0;
        int status = dataBean.getStatus();
        if (beanInfo != null) {
            nickName = beanInfo.getNickName();
            gender = beanInfo.getGender();
            headImg = beanInfo.getHeadImg();
            friendId = beanInfo.getFriendId();
        }
        if (status == ScanQrRetCodeEnum.SUCCESS.getStatus()) {
            showAddFriendDialog(nickName, gender, headImg, friendId);
        } else if (status == ScanQrRetCodeEnum.IS_ME_ERR.getStatus() ||
                status == ScanQrRetCodeEnum.USER_NOT_EXISTS_ERR.getStatus() ||
                status == ScanQrRetCodeEnum.FRI_NOT_EXISTS_ERR.getStatus() ||
                status == ScanQrRetCodeEnum.ERR.getStatus()) {
            ToastUtils.showShortToast(mContext, ScanQrRetCodeEnum.getEnum(status).getMsg());
        } else {
            showScanFriendDialog(nickName, gender, headImg, friendId, ScanQrRetCodeEnum.getEnum(status).getMsg());
        }
    }

    /**
    * 发送添加好友请求后回调
    * */
    @Override
    public void onBlocked(DataBean dataBean) {
        // Only a non-empty AddFriendErrorCodeEnum message is shown; a status whose message is
        // empty produces no feedback.
        int status = dataBean.getStatus();
        if (!EmptyUtils.isEmpty(AddFriendErrorCodeEnum.getEnum(status).getMsg())) {
            ToastUtils.showShortToast(mContext, AddFriendErrorCodeEnum.getEnum(status).getMsg());
        }
    }
}
