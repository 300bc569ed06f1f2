/*
 * Shows and manages the user's member list: it loads the members, lets the user add, delete and
 * open them, and mirrors the list into the local member table. loadMembers sends the stored userId
 * through the presenter, and onSettings takes the DataBean's member list, refills the members
 * field, rewrites the local table and rebuilds the adapter. A delete runs from a swipe button or a
 * long-press menu, through a confirmation dialog, to deleteMember; onPrivacy then removes the row.
 * itemPosition and deletingMemberId carry the chosen row between these steps. Deleting the member
 * held in the session sets needRefresh, and finish then reopens the main screen.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.event.UserUpdateEvent;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.MineMemberListAdapter;
import com.dralerex.drasalor.android.module_mine.api.UserMemberApi;
import com.dralerex.drasalor.android.module_mine.contract.SettingsContract;
import com.dralerex.drasalor.android.module_mine.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManageActivity extends BaseActivity <SettingsContract.Callback2,RecordPresenter>implements SettingsContract.Callback2, View.OnClickListener{

    /**
     * Filled by onSettings and passed to the adapter there; onPrivacy removes the deleted row from
     * this list and then notifies the adapter.
     */
    private List<UserMemberBean> members = new ArrayList<>();


    private SwipeMenuRecyclerView memberListRv;
    /**
     * Inflated again on each onSettings call; updateFooterVisibility either attaches it to the
     * adapter or removes it.
     */
    private View footerView;

    // 管理界面的占位
    private View footerManageView;
    private MineMemberListAdapter memberAdapter;

    private NormalSelectionDialog selectionDialog;
    private String userId;
    private Intent intent;
    /**
     * Id of the row the user last tapped or long-pressed; each new interaction overwrites it.
     */
    private long memberId;
    /**
     * Set in deleteMember just before the request, so onPrivacy uses the id that was actually sent
     * even if memberId changes in between.
     */
    private long deletingMemberId;
    private LinearLayout addMemberLayout;
    /**
     * Data index of the row being acted on, not an adapter layout position; the dismiss listener
     * adds the header count to it.
     */
    private int itemPosition;
    /**
     * Set only when the member held in the session is deleted; finish reads it and then clears it.
     */
    private boolean needRefresh;
    /**
     * Session member id captured once in initView; it may be null, and it is not refreshed while
     * the screen is open.
     */
    private Long currentMemberId;

    @Override
    public void finish() {
        super.finish();
        // The flag is cleared before navigating, so a repeated finish call does not reopen the
        // main screen a second time.
        if (needRefresh) {
            needRefresh = false;
            UserSession.getInstance().setMemberId(null);
            ARouter.getInstance().build("/main/MainActivity")
                    .withInt("position", 3).navigation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_member_manage;
    }

    @Override
    protected RecordPresenter createPresenter() {
        return  new RecordPresenter(new UserMemberApi());

    }

    @Override
    protected boolean isCenter() {
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitle(getResources().getString(R.string.memberManagement));

        bindViews();

        loadMembers();

        currentMemberId = UserSession.getInstance().getMemberId();

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses for the add-member screen, and result 77 triggers
        // a reload of the list.
        if (requestCode == 1 && resultCode == 77){
            loadMembers();
        }

    }

    private void loadMembers() {
        try {
            Map<String, String> param = new HashMap<>(8);
            // The userId comes from the "userInfo" preferences; any exception while building or
            // sending the request is printed and swallowed, and the current list stays as it is.
            param.put("userId", String.valueOf(new SpUtils(mContext,"userInfo").get("userId")));
            presenter.saveSettings(param, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {


        addMemberLayout = findViewById(R.id.add_member_ll);

        addMemberLayout.setOnClickListener(this);


        memberListRv = findViewById(R.id.member_list_rv);

        // 管理界面的占位
        footerManageView = findViewById(R.id.item_footer_manage);
    }

    public void updateFooterVisibility(){
        // Twenty members is the cap: with 19 members the add entry stays visible, and with 20 or
        // more it is hidden.
        if (members.size() >= 20){
            addMemberLayout.setVisibility(View.GONE);

        }else {
            addMemberLayout.setVisibility(View.VISIBLE);
        }

        // Posting defers the measurement until after layout, so the scroll range includes the new
        // rows. For example, a range of 1500 against a height of 1200 means the list scrolls: the
        // fixed placeholder is hidden and the footer is appended to the list. Otherwise the
        // placeholder shows and the footer is removed.
        addMemberLayout.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("高" + memberListRv.computeVerticalScrollRange() + "显示高" + memberListRv.getHeight());
                if (memberListRv.computeVerticalScrollRange() > memberListRv.getHeight()) {
                    footerManageView.setVisibility(View.GONE);
                    memberAdapter.setFooterView(footerView);
                } else {
                    footerManageView.setVisibility(View.VISIBLE);
                    memberAdapter.removeFooterView(footerView);
                }
            }
        });

    }

    @Subscribe
    public void onUserUpdate(UserUpdateEvent event) {
        // Any user update event reloads the whole list from the presenter.
        loadMembers();
    }

    //长摁菜单
    private void showDeleteMenu(String userId, long memberId) {
        // The menu has one entry, and index 0 opens the confirmation dialog rather than deleting
        // directly. The dialog is kept in selectionDialog so the item listener can dismiss it;
        // opening a newer menu replaces that field.
        final ArrayList<String> strings = new ArrayList<>();
        strings.add("删除");
        selectionDialog = new NormalSelectionDialog.Builder(mContext)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int index) {
                        switch (index) {
                            case 0:
                                confirmDelete(userId, memberId);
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
        selectionDialog.setItems(strings);
        selectionDialog.show();
    }


    @Override
    public void onSettings(DataBean result) {
        // The list is replaced, not merged, on every call, and the same 20-member cap as in
        // updateFooterVisibility is applied here.
        members.clear();
        members.addAll(result.getUserMemberList());
        if (members.size() >= 20){
            addMemberLayout.setVisibility(View.GONE);
        }else {
            addMemberLayout.setVisibility(View.VISIBLE);
        }
        // The local table is cleared and refilled so it matches the received list exactly; an
        // empty list leaves the table empty.
        DaoDataBase.getInstance(mContext).userMemberDao().deleteAll();
        if (!EmptyUtils.isEmpty(members)) {

            for (UserMemberBean member : members) {
                DaoDataBase.getInstance(mContext).userMemberDao().insert(member);
            }
        }
        memberListRv.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter and new listeners are built on every load, so any state held by the old
        // adapter is discarded.
        memberAdapter = new MineMemberListAdapter(R.layout.item_member_list, members);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_member_manage_footer_layout, null);

        // This is called before setAdapter, but its posted runnable runs after layout, by which
        // time memberAdapter is assigned.
        updateFooterVisibility();

        memberAdapter.setHeaderWithEmptyEnable(false);
        memberAdapter.setFooterWithEmptyEnable(true);
        memberListRv.setAdapter(memberAdapter);

        memberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, so the row's memberId is read from it
                // directly.
                List<UserMemberBean> data = (List<UserMemberBean>) adapter.getData();
                userId = String.valueOf(UserSession.getInstance().loadUserId(mContext));
                memberId = data.get(position).getMemberId();
                SwipeItemLayout swipeItemLayout1 = view.findViewById(R.id.item_member_manage_layout);
                // Either path closes any open swipe menu first. The delete button records
                // itemPosition and goes to the confirmation dialog, while a row tap opens the
                // detail screen.
                if (view.getId() == R.id.item_member_delete_tv) {
                    if (swipeItemLayout1 != null) {
                        swipeItemLayout1.close();
                    }
                    itemPosition = position;
                    confirmDelete(userId, memberId);
                } else if (view.getId() == R.id.item_member_layout) {
                    if (swipeItemLayout1 != null) {
                        swipeItemLayout1.close();
                    }

                    Intent intent = new Intent();
                    intent.setClass(mContext,CheckInformationActivity.class);
                    intent.putExtra("userType", 2);
                    // The long id is cast to int, so only its low 32 bits are passed on; an id
                    // above Integer.MAX_VALUE arrives changed.
                    intent.putExtra("VerifaceId",(int)memberId);
                    new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // Only result code 178 from the detail screen triggers a reload.
                            if (178 == resultCode){
                                loadMembers();
                            }

                        }
                    });
                }
            }
        });
        //摁压事件
        memberAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {

            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a long-press on the row body is consumed by returning true; other child
                // views return false.
                if (view.getId() == R.id.item_member_layout) {
                    itemPosition = position;

                    List<UserMemberBean> data = (List<UserMemberBean>) adapter.getData();
                    userId = String.valueOf(UserSession.getInstance().loadUserId(mContext));
                    memberId = data.get(position).getMemberId();
                    showDeleteMenu( userId, memberId);
                    return true;
                }
                return false;
            }
        });
    }


    private void confirmDelete(final String userId, final long memberId) {
        NormalDialogFragment dialog = NormalDialogFragment.newMessage(getString(R.string.deleteMember));
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog is dismissed before the request is sent; its dismiss listener closes
                // the row's swipe menu.
                dialog.dismiss();
                deleteMember(userId, memberId);

            }
        });

        dialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                // getViewByPosition expects a layout position, so the header count is added. With
                // no headers, itemPosition 3 looks up position 3; with one header, it looks up
                // position 4.
                SwipeItemLayout swipeItemLayout1 = (SwipeItemLayout) memberAdapter.getViewByPosition(itemPosition + memberAdapter.getHeaderLayoutCount(), R.id.item_member_manage_layout);
                if (swipeItemLayout1 != null && swipeItemLayout1.isOpen()) {
                    swipeItemLayout1.close();
                }
            }
        });
    }

    private void deleteMember(String userid, long memberid) {
        Map<String,String> param = new HashMap<>();
        try {
            param.put("userId", userid);
            param.put("memberId",String.valueOf(memberid));
            // This must be set before the request, because onPrivacy uses this field rather than
            // the response to know which member was removed.
            deletingMemberId = memberid;
            presenter.savePrivacy(param,mContext);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onPrivacy(DataBean result) {
        // Uses the memberId that was sent and the itemPosition field from the last row
        // interaction.
        if (result.isDeleteFlag()) {
            ToastUtils.showToast(mContext,getString(R.string.deleteSuccess), 0);
            // The local table is updated by member id, while the in-memory list is updated by the
            // position recorded at interaction time.
            DaoDataBase.getInstance(mContext).userMemberDao().deleteByMemberId(deletingMemberId);
            members.remove(itemPosition);
            updateFooterVisibility();
            //刷新
            memberAdapter.notifyDataSetChanged();

            // 删除的是否是当前身份
            if (currentMemberId != null && currentMemberId == deletingMemberId) {
                // The null check guards the unboxing of currentMemberId. The session ids are reset
                // now, but the switch back to the main screen waits until finish.
                needRefresh = true;
                UserSession.getInstance().resetMemberIds();
            }
        } else {
            ToastUtils.showToast(mContext,getString(R.string.DeleteFailed), 0);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_member_ll) {
            // Opens the add-member route with request code 1, which onActivityResult pairs with
            // result 77 to reload the list.
            Postcard postcard = ARouter.getInstance().build("/test/AddMemberActivity")
                    .withBoolean("fromMemver", true);
            startActivityForResult(IntentRouter.getInstance().buildIntent(postcard, mContext), 1);
            overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        }
    }
}
