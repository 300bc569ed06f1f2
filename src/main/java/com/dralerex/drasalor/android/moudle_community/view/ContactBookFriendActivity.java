/*
 * Finds which phone contacts have joined and lets the user follow, unfollow, unblock or invite
 * them. initView either shows a no-permission prompt or calls loadContacts, which asks the
 * presenter for contact access. showContactResult stores the local contact map and phone list and
 * uploads the numbers in slices of BATCH_SIZE. Each showContactBook reply sends the next slice,
 * and the last reply fills the adapter with matched friends followed by the first page of the
 * other contacts. Load-more then cuts further pages from userList, while presenter callbacks and
 * bus events patch single rows in place through the shared adapter.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.utils.GifView;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.ContactBookAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBookInfoBean;
import com.dralerex.drasalor.android.moudle_community.bean.LoadContactResultBean;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;
import com.dralerex.drasalor.android.moudle_community.contract.ContactFocusContract;
import com.dralerex.drasalor.android.moudle_community.event.ItemStateEvent;
import com.dralerex.drasalor.android.moudle_community.model.CommunityRelationRepository;
import com.dralerex.drasalor.android.moudle_community.presenter.ContactPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 通讯录好友页面
 */
public class ContactBookFriendActivity extends BaseActivity<ContactFocusContract.ContactBookView, ContactPresenter> implements ContactFocusContract.ContactBookView {

    /**
     * Upload slices are cut at multiples of this size, so every batch except the last holds
     * exactly 500 numbers.
     */
    private static final int BATCH_SIZE = 500;        //每批上传的手机号数量
    /**
     * 通讯录好友的搜索权限
     */
    public static final String KEY_CONTACT_PERMISSION = "key_contact_permission";
    /**
     * Also used as the slice length for each load-more page cut from userList.
     */
    private static final int PAGE_SIZE = 20;                //本地通讯录匹配结果默认展示20个
    private RecyclerView recyclerView;
    private ContactBookAdapter adapter;
    /**
     * Local address-book contacts from showContactResult, handed to the adapter and to
     * buildContactUsers.
     */
    private Map<String, ContactBean> contactBeanMap;
    /**
     * Every phone number to upload; each batch is a subList of it, indexed by batchesReceived.
     */
    private List<String> telephoneList;

    private ViewStub emptyViewStub;
    private ViewStub contentViewStub;
    private ViewStub noPermissionViewStub;

    private ConstraintLayout contentLayout;

    private ConstraintLayout searchingLayout;

    private GifView searchGifView;
    private String userNickName;
    private String userId;
    private NormalSelectionDialog selectionDialog;
    /**
     * Pages of userList already shown: 1 after the first page, then raised by each load-more page
     * that is not the last.
     */
    private int pageIndex;//页码
    /**
     * Page total computed by calcFocusDiff over userList; load-more stops once pageIndex + 1
     * reaches it.
     */
    private int pageCount;
    /**
     * Contacts not matched as friends, built once all batches are in; load-more pages are cut from
     * it.
     */
    private List<UserBean> userList;
    /**
     * Row last opened in PersonalActivity; onFollowRemarkNickChanged updates only this row.
     */
    private int selectedPosition;
    /**
     * Cleared by loadContacts, so onResume starts a load at most once, and only if the first
     * attempt stopped at the no-permission view.
     */
    private boolean shouldLoadContacts = true;

    /**
     * Number of upload requests needed for telephoneList, computed in showContactResult.
     */
    private  int batchCount=0;//触发多次上传
    /**
     * Replies counted so far in showContactBook; compared with batchCount to choose between
     * sending the next slice and building the list.
     */
    private int batchesReceived = 0;
    /**
     * Matched friends gathered from every batch reply, shown above the non-friend contacts.
     */
    private List<UserBean> friendList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_book_friend;
    }

    /**
     * Reads KEY_CONTACT_PERMISSION, defaulting to true when the intent or the extra is absent.
     * When it is false, only the no-permission view is shown and shouldLoadContacts stays true, so
     * onResume can start the load once READ_CONTACTS has been granted from the system settings.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.contact_book_friend);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        userId = String.valueOf(UserSession.getInstance().loadUserId(mContext));
        TextView superButton = findViewById(R.id.mToolBarRightBtn);
        superButton.setText(getString(R.string.privacy_setting));
        searchingLayout = findViewById(R.id.cl_searching);
        // throttleFirst drops repeat taps within one second, so a double tap opens one screen.
        RxView.clicks(superButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object -> {
                    Intent intent = new Intent(mContext, PrivacySettingActivity.class);
                    startActivity(intent);
                });
        emptyViewStub = findViewById(R.id.view_stub_contact_empty);
        contentViewStub = findViewById(R.id.view_stub_contact_content);
        noPermissionViewStub = findViewById(R.id.view_stub_no_contact_permission);
        Intent intent = getIntent();
        boolean permission = true;
        if (intent != null) {
            permission = intent.getBooleanExtra(KEY_CONTACT_PERMISSION, true);
        }
        if (!permission) {
            searchingLayout.setVisibility(View.GONE);
            noPermissionViewStub.inflate();
            RxView.clicks((RoundTextView) findViewById(R.id.tv_open_permission))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(object -> {
                        new AppSettingsOpener(mActivity).openPermissionSetting();
                    });
        } else {
            loadContacts();
        }
    }

    /**
     * Called only from the first showContactResult, after the content stub is inflated, because
     * cl_content and rv_contact_book exist only from then on.
     */
    private void initAdapter() {
        contentLayout = findViewById(R.id.cl_content);
        recyclerView = findViewById(R.id.rv_contact_book);
        recyclerView.setLayoutManager(new CustomLayoutManager(this));
        adapter = new ContactBookAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that are not UserBean do nothing.
                if (!(ContactBookFriendActivity.this.adapter.getItem(position) instanceof UserBean)) {
                    return;
                }
                UserBean userBean = (UserBean) ContactBookFriendActivity.this.adapter.getItem(position);
                // Only item type 0 opens the profile; the position is recorded so that a later
                // nickname-change event can update that row.
                if (userBean.getItemType() == 0) {
                    selectedPosition = position;
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalActivity.class);
                    intent.putExtra("targetUserId", userBean.getUserId());
                    intent.putExtra("key_from_contact_book_position", position);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_focus) {
                    UserBean userBean = (UserBean) ContactBookFriendActivity.this.adapter.getData().get(position);
                    int state = userBean.getState();
                    Map<String, String> params = new HashMap<>(2);
                    // States 1 and 2 send a black-operate request, whose callback showBlackOperate
                    // resets the row to state 0. State 3 asks for confirmation first, and any
                    // other state sends a follow request.
                    if (state == 2 || state == 1) {
                        params.put("userId", userId);                         //当前登录用户的userid
                        params.put("followUserId", String.valueOf(userBean.getUserId())); //关注的人的userid
                        presenter.requestBlackOperate(params, position);
                    } else {
                        if (state == 3) {
                            showCancelFriendDialog(String.valueOf(userBean.getUserId()), position);
                        } else {
                            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                            params.put("followUserId", userBean.getUserId() + "");                                          //用户ID号
                            presenter.requestFocusUser(params, position);
                        }
                    }
                } else if (id == R.id.tv_invite) {
                    // userNickName is null until onQueryUserBean has answered the query started in
                    // showContactResult.
                    presenter.inviteContact(mContext, userNickName, ((UserBean) ContactBookFriendActivity.this.adapter.getItem(position)).getMobilePhone());
                }
            }
        });
        // Each page is cut from userList after a 500 ms delay and delivered on the main thread,
        // where pageIndex is updated.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Observable.create(new ObservableOnSubscribe<List<UserBean>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<UserBean>> emitter) throws Exception {
                                // Worked case with 45 users and pageCount 3: pageIndex starts at
                                // 1, so the first call emits rows 20 to 39 and raises pageIndex to
                                // 2. The next call takes the equal branch and emits rows 40 to 44.
                                // With pageIndex past the last page, the stream only completes.
                                if (pageIndex + 1 > pageCount) {
                                    emitter.onComplete();
                                } else if (pageIndex + 1 == pageCount) {
                                    emitter.onNext(new ArrayList<>(userList.subList(pageIndex * PAGE_SIZE, userList.size())));
                                } else {
                                    emitter.onNext(new ArrayList<>(userList.subList(pageIndex * PAGE_SIZE, (pageIndex + 1) * PAGE_SIZE)));
                                }
                            }
                        }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<UserBean>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(List<UserBean> o) {
                                        adapter.addData(o);
                                        // The index advances only when more pages remain; on the
                                        // last page, loadMoreEnd tells the adapter to stop asking.
                                        if (pageIndex + 1 >= pageCount) {
                                            adapter.getLoadMoreModule().loadMoreEnd();
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                            pageIndex++;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Reached only when no page was left to emit.
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    }
                                });
                    }
                }, 500);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载本地通讯录的联系人
     * 前提是已经有通讯录读取权限了
     */
    private void loadContacts() {
        // The GIF view is looked up once and reused until releaseGifView clears it.
        if (null == searchGifView) {
            searchGifView = findViewById(R.id.search_contact_gif);
        }
        // Cleared before the request so that onResume does not start a second load.
        shouldLoadContacts = false;
        presenter.requestContactPermission(mContext);
    }

    /**
     * 上传手机号
     */
    private void uploadMobilePhones(List<String> telephoneList) {
        // Each call sends one slice; the reply arrives in showContactBook, which decides whether
        // to send another.
        presenter.requestContactSync(userId, telephoneList);
    }

    /**
     * 暂停动画
     */
    private void stopGifAnimation() {
        // Both GIF helpers do nothing once releaseGifView has cleared the reference.
        if (null != searchGifView && searchGifView.isPlaying()) {
            searchGifView.pause();
        }
    }

    /**
     * 开启动画
     */
    private void startGifAnimation() {
        if (null != searchGifView && !searchGifView.isPlaying()) {
            searchGifView.resume();
        }
    }

    private void showCancelFriendDialog(String blackUserId, int itemPosition) {
        // 对话框未显示时按当前条目重新创建，避免沿用上一次的用户和位置
        if (null == selectionDialog || !selectionDialog.isShowing()) {
            ArrayList<String> list = new ArrayList<>();
            String blackFriend = getString(R.string.cancel_defriend);
            list.add(blackFriend);
            selectionDialog = new NormalSelectionDialog.Builder(this)
                    .setTitleVisible(false)
                    .setItemHeight(50)
                    .setItemWidth(0.9f)
                    .setItemTextColor(R.color.color_333333)
                    .setItemTextSize(16)
                    .setCancelText(getString(R.string.cancel))
                    .setItemListener(new ButtonBindListener() {
                        @Override
                        public void bindButton(Button btn, int position) {
                            // The dialog holds a single item, so position 0 is the cancel-defriend
                            // entry. It sends the status request for the user and row captured
                            // when the dialog was built, then dismisses the dialog.
                            if (position == 0) {
                                Map<String, String> params = new HashMap<>(2);
                                params.put("userId", userId);                         //当前登录用户的userid
                                params.put("blackUserId", blackUserId); //关注的人的userid
                                presenter.requestFocusStatus(params, itemPosition);
                                selectionDialog.dismiss();
                            }
                        }
                    })
                    .setTouchOutside(true)
                    .create();
            selectionDialog.setItems(list);
        }
        // Keeps an already visible dialog from being shown twice.
        if (!selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    @Subscribe
    public void onFollowStateChanged(ItemStateEvent event) {
        // A position of -1 is skipped; any other value is used directly as an adapter index.
        int position = event.getPosition();
        if (position != -1) {
            int state = event.getState();
            adapter.getItem(position).setState(state);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 关注人，修改关注人的昵称，列表跟着更新
     */
    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent event) {
        // The row is found through selectedPosition rather than by searching the list. Any
        // exception, such as an out-of-range position, is printed and ignored.
        try {
            String userId = event.getUserId();
            String newFollowRemarkNick = event.getNewFollowRemarkNick();
            List<UserBean> data = adapter.getData();

            if (data == null || data.get(selectedPosition) == null) {
                return;
            }

            // Renames the row only when its user id still matches the id in the event.
            if (TextUtils.equals(String.valueOf(data.get(selectedPosition).getUserId()), userId)) {
                data.get(selectedPosition).setNickName(newFollowRemarkNick);
                adapter.notifyItemChanged(selectedPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Both callbacks write the given state into the row at position and redraw only that row.
     */
    @Override
    public void showFocusCount(int state, int position) {
        UserBean userBean = adapter.getData().get(position);
        userBean.setState(state);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFocusChange(int state, int position) {
        UserBean userBean = adapter.getData().get(position);
        userBean.setState(state);
        adapter.notifyItemChanged(position);
    }

    /**
     * Drops the GIF reference after destroying its drawing cache; runs on destroy and on every
     * failure callback.
     */
    private void releaseGifView() {
        if (searchGifView != null) {
            searchGifView.destroyDrawingCache();
            searchGifView = null;
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    /**
     * Releases the GIF view after the base class has finished its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseGifView();
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
        releaseGifView();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopGifAnimation();
    }

    @Override
    public void onQueryUserBean(BaseUserBean userBean) {
        userNickName = userBean.getNickName();
    }

    /**
     * Resumes the GIF. If no load has started yet and READ_CONTACTS is now granted, which happens
     * after returning from the settings screen opened by tv_open_permission, it swaps the
     * no-permission view for the searching view and loads contacts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startGifAnimation();
        if (shouldLoadContacts && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            noPermissionViewStub.setVisibility(View.GONE);
            searchingLayout.setVisibility(View.VISIBLE);
            loadContacts();
        }
    }

    /**
     * 本地通讯录没有有效的联系人
     */
    @Override
    public void showContactEmpty() {
        // The searching layout and its GIF are cleared before the empty view is inflated in their
        // place.
        if (null != searchingLayout) {
            searchingLayout.setVisibility(View.GONE);
            if (null !=searchGifView) {
                searchGifView.destroyDrawingCache();
            }
        }
        emptyViewStub.inflate();
    }


    @Override
    public void showContactResult(LoadContactResultBean contacts) {
        // contentLayout is set only by initAdapter, so the stub is inflated and the adapter built
        // once, even if results arrive again.
        if (contentLayout == null) {
            contentViewStub.inflate();
            initAdapter();
        }
        presenter.queryUserBean(mContext);
        contactBeanMap = contacts.getContactBeanMap();
        telephoneList = contacts.getTelephoneList();
        adapter.setContactMap(contactBeanMap);
        List<String> telephoneList = this.telephoneList;
        // The batch count comes from calcFocusDiff over the number count and BATCH_SIZE. When it
        // is 1, the whole list goes in one request; otherwise the first 500 numbers go first and
        // showContactBook sends the rest.
        batchCount = presenter.calcFocusDiff(telephoneList != null ? telephoneList.size() : 0, BATCH_SIZE);
        if (batchCount == 1) {
            uploadMobilePhones(this.telephoneList);
        } else {
            uploadMobilePhones(this.telephoneList.subList(0, BATCH_SIZE));
        }
    }

    @Override
    public void showBlackOperate(int position, BlackOperateBean blackOperateBean) {
        // The row is reset to state 0 whatever the response bean holds.
        UserBean data = adapter.getData().get(position);
        data.setState(0);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showContactBook(ContactBookInfoBean contactBookInfoBean) {
        // Each reply counts as one batch. With 1200 numbers and batchCount 3, reply 1 sends
        // numbers 500 to 999. Reply 2 sees batchesReceived + 1 == 3 and sends 1000 to 1199. Reply
        // 3 equals batchCount and builds the list.
        ++batchesReceived;
        if (batchesReceived == batchCount) {
            // The last reply's fans are added as well, so friendList holds matches from every
            // batch.
            List<UserBean> fansInfoList = CommunityUtils.copyFansList(contactBookInfoBean.getFansInfoList());
            friendList.addAll(fansInfoList);
            if (!friendList.isEmpty()) {
                //通讯录好友
                adapter.setTotalJoinCount(friendList.size());
                adapter.addData(friendList);
            } else {
                //展示没有好友添加的界面
                View inflate = View.inflate(mContext, R.layout.layout_no_contact_friend_join, null);
                adapter.addHeaderView(inflate);
            }

            // The contacts left after removing friends are shown below, first page only; pageIndex
            // goes from 0 to 1 and load-more serves the rest.
            userList = CommunityUtils.buildContactUsers(contactBeanMap, telephoneList, friendList);
            if (!userList.isEmpty()) {
                //通讯录非好友
                pageCount = presenter.calcFocusDiff(userList.size(), PAGE_SIZE);
                // Fewer than 20 contacts are shown in full; otherwise exactly the first 20 are
                // shown.
                if (userList.size() < PAGE_SIZE) {
                    adapter.addData(new ArrayList<>(userList.subList(0, userList.size())));
                } else {
                    adapter.addData(new ArrayList<>(userList.subList(0, PAGE_SIZE)));
                }
                pageIndex++;
            }
            // The searching view is hidden only after the last batch has been handled.
            searchingLayout.setVisibility(View.GONE);
        } else {
            List<UserBean> fansInfoList = CommunityUtils.copyFansList(contactBookInfoBean.getFansInfoList());
            friendList.addAll(fansInfoList);
            if (batchesReceived + 1 == batchCount) {
                uploadMobilePhones(this.telephoneList.subList(batchesReceived * BATCH_SIZE, telephoneList.size()));
            } else {
                uploadMobilePhones(this.telephoneList.subList(batchesReceived * BATCH_SIZE, (batchesReceived + 1) * BATCH_SIZE));
            }
        }
    }

    @Override
    protected ContactPresenter createPresenter() {
        // Each activity instance gets its own presenter over a new CommunityRelationRepository.
        return new ContactPresenter(new CommunityRelationRepository());
    }
}
