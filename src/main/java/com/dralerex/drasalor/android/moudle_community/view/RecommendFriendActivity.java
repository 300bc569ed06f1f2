/*
 * Shows a paged list of recommended users whom the current user can follow or unfollow, and offers
 * ways to invite friends through the address book or social sharing. initView builds the views and
 * a single prepared share action, then asks the presenter for page 1. Each page arrives in
 * onAttentionListLoaded: page 1 replaces the rows, later pages are appended, and the load-more
 * listener asks for the next page until loadedCount reaches totalCount. The shared field
 * clickedPosition is set on every row click and read by the follow and unfollow callbacks and by
 * onActivityResult when the profile screen returns. The contacts permission goes through the
 * generated RecommendFriendPermissions class, and a custom dialog whose button callbacks tell its
 * cases apart by the dialog's message text.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.CommunityConfig;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.AddFriendAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.AttentionContract;
import com.dralerex.drasalor.android.moudle_community.fragment.ImageAndTextModeDialog;
import com.dralerex.drasalor.android.moudle_community.model.UserPresenter2;
import com.dralerex.drasalor.android.moudle_community.presenter.FollowPresenter2;
import com.dralerex.drasalor.android.moudle_community.widget.ChangeModePopuWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @类说明 用户 添加好友 界面
 */
@RuntimePermissions
public class RecommendFriendActivity extends BaseActivity<AttentionContract.AttentionView,FollowPresenter2>
        implements View.OnClickListener,AttentionContract.AttentionView,PermissiondDialogFragment.PermissionListener {
    /**
     * Sent as pageSize on every list request. currentPage starts at 1, so the first response
     * replaces the list rather than appending to it.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private int currentPage = 1;

    private EmptyLayout emptyLayout;
    private TextView changeModeText;
    private TextView addressBookText, wechatText, qqText, weiboText;
    private RecyclerView recyclerView;
    private AddFriendAdapter adapter;
    private ChangeModePopuWindow changeModePopup;
    private UMShareAPI shareApi;
    private ShareAction shareAction;
    private UMShareListener shareListener;
    private PermissiondDialogFragment permissionDialog;
    /**
     * 读取通讯录的权限请求
     * {@link #onContactsRationale}
     */
    private PermissionRequest permissionRequest;

    /**
     * Posting to this handler is how the mode-selection dialog gets shown; see ActivityHandler.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * loadedCount is the adapter's row count after the last non-empty page, and totalCount is the
     * server's total size taken from page 1. Load-more stops once loadedCount >= totalCount. For
     * example, with a total of 23 and pages of 10, loadedCount goes 10, 20, 23, and the next
     * load-more call ends the list.
     */
    private int loadedCount;
    private int totalCount;
    //用于点击关注时记录位置
    private int clickedPosition;
    /**
     * 视图模式(0：图文模式；1：列表模式)
     */
    private int viewMode = 0;

    private CustomLayoutManager layoutManager;


    /**
     * Filled by initShare with every SHARE_MEDIA value except GENERIC.
     */
    public List<SnsPlatform> snsPlatforms = new ArrayList<>();
    private ImageAndTextModeDialog imageAndTextDialog;

    /**
     * Builds one ShareAction whose web card (link, title, description, thumbnail) stays fixed. The
     * share buttons in onClick only set the platform and callback before calling share, so this
     * must run before any share button can be tapped.
     */
    private void initShare() {
        shareApi = UMShareAPI.get(this);
        for (SHARE_MEDIA value : SHARE_MEDIA.values()) {
            // Compares by string form so that only the GENERIC entry is left out.
            if (!value.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                snsPlatforms.add(value.toSnsPlatform());
            }
        }

        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Success shows a toast, and failure shows a toast with the throwable's message
                // appended. Start and cancel do nothing.
                ToastUtils.showShortToast(mContext, R.string.ShareSuccess);

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure)+t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
        shareAction = new ShareAction(this);
        // The invite link ends with the logged-in user's id, so each user shares a different link.
        UMWeb web = new UMWeb(CommunityConfig.SHARE_URL+ UserSession.getInstance().loadUserId(mContext));
        //分享标题
        web.setTitle("我诚挚地向你发出了一张好体知邀请函");
        //分享描述
        web.setDescription("快来好体知和我一起关注健康，监测身体各项指标，完成蜕变吧！");
        //分享图片
        UMImage image = new UMImage(mContext, R.drawable.share_img_haotizhi);
        // One image serves as its own thumbnail and as the web card's thumbnail.
        image.setThumb(image);
        web.setThumb(image);

        shareAction.withMedia(web);
    }

    /**
     * Fills the empty layout with a white background, a fixed message and an illustration, and
     * sets the message colour.
     */
    private void showEmptyView() {
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        emptyLayout.showEmptyImage("暂时没有推荐的好友",R.drawable.add_friends_img_no_recommended);
        emptyLayout.getEmptyTv().setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
    }

    /**
     * Reads the mode label's screen position and height so the dialog can be placed relative to
     * it, and passes the current viewMode. Choosing a mode updates the label, the adapter type (0
     * image-and-text, 1 list) and viewMode. Dismissing the dialog puts back the "open" arrow that
     * onClick swapped for "close".
     */
    private void showModeDialog() {
        int[] location = new int[2];
        changeModeText.getLocationOnScreen(location);
        imageAndTextDialog = ImageAndTextModeDialog.newInstance( viewMode,location,changeModeText.getHeight());
        imageAndTextDialog.setModeSelectListener(new ImageAndTextModeDialog.OnModeSelectListener() {
            @Override
            public void onImageModeSelected(int type) {
                changeModeText.setText("图文模式");
                adapter.setType(0);
                // Every row's layout depends on the type, so the whole list has to be rebound, not
                // just one item.
                adapter.notifyDataSetChanged();
                viewMode = 0;
            }

            @Override
            public void onListModeSelected(int type) {
                changeModeText.setText("列表模式");
                adapter.setType(1);
                adapter.notifyDataSetChanged();
                viewMode = 1;
            }


            @Override
            public void onDismiss() {
                Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.add_friends_btn_open);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                changeModeText.setCompoundDrawables(null,null,drawable,null);
            }
        });
        imageAndTextDialog.show(getSupportFragmentManager(), "RecommendFriendActivity");
    }

    public void setWindowAlpha(float bgAlpha) {
        // Casts mContext to Activity, so this works only while mContext is this activity. An alpha
        // of 1.0 makes the window fully opaque.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * The result arrives in onAttentionAdded, which updates the row at clickedPosition rather
     * than looking up this user id.
     */
    private void followUser(String followUserId) {

        // The request identifies both sides: the logged-in user as userId and the target as
        // followUserId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("followUserId", followUserId);

        presenter.requestAttention(params, mContext);
    }

    /**
     * Same parameters as followUser. The result arrives in onAttentionCancelled, which also
     * uses clickedPosition.
     */
    private void unfollowUser(String followUserId) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("followUserId", followUserId);

        presenter.requestCancelAttention(params, mContext);
    }

    /**
     * Finds and wires the views. emptyLayout is given the RecyclerView as its content so it can
     * switch between the list and the empty image.
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.add_friend_empty);
        changeModeText = (TextView) findViewById(R.id.add_friend_change_mode_tv);
        changeModeText.setOnClickListener(this);

        addressBookText = (TextView) findViewById(R.id.tv_address_book);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        qqText = (TextView) findViewById(R.id.tv_qq);
        weiboText = (TextView) findViewById(R.id.tv_weibo);

        addressBookText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        weiboText.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.add_friend_rv);
        // Starts empty until onAttentionListLoaded fills it. Type 0 matches the initial viewMode.
        adapter = new AddFriendAdapter(R.layout.item_add_friend_img,new ArrayList<>());
        layoutManager = new CustomLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setType(0);
        emptyLayout.setContentView(recyclerView);

        // Runs 500 ms after the adapter asks for more rows. If every row has been loaded, it marks
        // the end. Otherwise it increments currentPage and requests that page. Example: on page 2
        // with 20 of 23 rows loaded, it requests page 3 with pageSize 10.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //开始自动加载,为列表添加数据
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //数据全部加载完毕
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();

                            if (currentPage > 1) {
                            }
                        } else {
                        //成功 获取更多数据
                            loadFriends(++currentPage,DEFAULT_PAGE_SIZE);
                    }
                }
            }, 500);
            }
        });

        // Stores the tapped position before any request, because the follow, unfollow and
        // profile-result callbacks all update the row at clickedPosition.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                clickedPosition = position;

                // On the follow button, state 0 sends a follow request and states 1 or 2 send an
                // unfollow request. Any other state does nothing. A tap on any other child view
                // opens the profile screen.
                if (view.getId() == R.id.item_add_friend_right_tv) {
                    if(dataListBean.getState() == 0) {
                        followUser(String.valueOf(dataListBean.getUserId()));
                    }else if(dataListBean.getState() == 2 || dataListBean.getState() == 1){
                        unfollowUser(String.valueOf(dataListBean.getUserId()));
                    }
            } else {
                //item跳转
                Intent intent = new Intent();
                intent.setClass(mContext,PersonalActivity.class);
                intent.putExtra("targetUserId",dataListBean.getUserId());
                // Request code 174 is matched in onActivityResult, which reads the follow status
                // that the profile screen returns.
                startActivityForResult(intent,174);
            }
        }
    });
}

    /**
     * Sends userId, currentPage and pageSize to the presenter. The response arrives asynchronously
     * in onAttentionListLoaded.
     */
    private void loadFriends(int currentPage,int pageSize) {

        try {
            // Stored before the request because onAttentionListLoaded only has the response. It uses
            // this value to tell page 1 (replace) from later pages (append). If building the
            // request throws, the exception is printed and the list stays as it was.
            this.currentPage = currentPage;
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));

            presenter.requestAttentionList(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the contacts screen with no extras, which is the path taken when the permission is
     * granted.
     */
    private void openContactBook() {
        startActivity(new Intent(mContext,ContactBookFriendActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated RecommendFriendPermissions class, which calls one of
        // the annotated methods below. Without this forwarding, none of the contacts permission
        // callbacks would run.
        RecommendFriendPermissions.handleRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * 用户选择了 授予
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void onContactsPermitted() {
        openContactBook();
    }



    /**
     * 用户选择了 不再询问
     */
    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    void onContactsNeverAskAgain() {
        //打开联系人
        Intent onContact = new Intent(mContext,ContactBookFriendActivity.class);
        // The false extra tells the contacts screen that the permission is not available. The
        // granted path starts the same screen without this extra.
        onContact.putExtra("key_contact_permission",false);
        startActivity(onContact);
    }

    /**
     * 用户选择了 拒绝
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void onContactsDenied() {
        // The dialog's message string is what onNegativeClick and onPositiveClick later compare
        // against to tell this case from the rationale case. Both dialogs share one tag and the
        // one permissionDialog field.
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt),getString(R.string.contactFriendDenied));
        permissionDialog.show(getSupportFragmentManager(),"contactPermissionFragment");

    }

    /**
     * 处理用户选择showRationale的请求
     */

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    void onContactsRationale(final PermissionRequest request) {
        //用自定义dialog向用户显示理由
        permissionRequest = request;
        // The stored request lets the dialog buttons either proceed with the system prompt or
        // cancel it.
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt),getString(R.string.contactFriendRational));

        permissionDialog.show(getSupportFragmentManager(),"contactPermissionFragment");
    }





    @Override
    protected FollowPresenter2 createPresenter() {
        return new FollowPresenter2(new UserPresenter2());
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    /**
     * Views must exist before loadFriends, because its response fills the adapter. The first
     * request uses currentPage, which is still 1.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("添加好友");
        initViews();
        initShare();
        loadFriends(currentPage,DEFAULT_PAGE_SIZE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 173 from the profile screen opened with request 174. The
        // default of -1 means no status was returned. Otherwise the row at clickedPosition, the
        // row tapped before launching, takes the new state and is redrawn.
        if(requestCode == 174 && resultCode == 173){
            int returnIsFollow = data.getIntExtra("followStatus", -1);
            if(returnIsFollow!=-1) {
                if (adapter != null && !adapter.getData().isEmpty()) {
                    DataListBean dataListBean = (DataListBean) adapter.getData().get(clickedPosition);
                    dataListBean.setState(returnIsFollow);
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
        }

    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    /**
     * The mode label swaps its arrow to "close" and posts to the handler. The address-book entry
     * starts the permission flow. Each share button first checks that the target app is installed,
     * and if it is not, shows a toast and returns without sharing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.add_friend_change_mode_tv) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.add_friends_btn_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            changeModeText.setCompoundDrawables(null, null, drawable, null);
            // ActivityHandler ignores the message code and always calls showModeDialog if the
            // activity is still alive.
            handler.sendEmptyMessage(0);
        } else if (i == R.id.tv_address_book) {

            // The generated class checks the permission and calls the granted, rationale, denied
            // or never-ask method as the case may be.
            RecommendFriendPermissions.requestContactsPermission(this);

        } else if (i == R.id.tv_wechat) {
            if (!shareApi.isInstall(mActivity,SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        } else if (i == R.id.tv_qq) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
        } else if (i == R.id.tv_weibo) {
            if (!shareApi.isInstall(mActivity,SHARE_MEDIA.SINA)) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        }
    }

    @Override
    public void onNegativeClick(String error) {
        if(permissionDialog!=null) permissionDialog.dismiss();

        if(!error.equals(getString(R.string.contactFriendNever))){
            if(getString(R.string.contactFriendDenied).equals(error)){
                //重新请求权限
                RecommendFriendPermissions.requestContactsPermission(this);
            }else if(getString(R.string.contactFriendRational).equals(error)){
                if(permissionRequest!=null) permissionRequest.cancel();
            }
        }
    }

    @Override
    public void onPositiveClick(String error) {
        if(permissionDialog!=null) permissionDialog.dismiss();
        if(error.equals(getString(R.string.contactFriendNever))){
            //跳到设置
            try {
                new AppSettingsOpener(mActivity)
                        .openAppSettings();
            }catch (Exception ignore){
                ToastUtils.showLongToast(mContext,R.string.jumpFailed);
            }
        }else if(getString(R.string.contactFriendDenied).equals(error)){
        }else if(getString(R.string.contactFriendRational).equals(error)){
            if(permissionRequest!=null) permissionRequest.proceed();
        }

    }

    @Override
    public void onAttentionListLoaded(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.setNewData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                // With a single page, loading is ended at once so the load-more listener does not
                // fire for this list.
                if (pageInfo.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            } else {
                showEmptyView();
            }
        } else if (dataList != null && !dataList.isEmpty()) {
            adapter.addData(dataList);
            loadedCount = adapter.getData().size();
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onAttentionAdded(DataBean dataBean) {
        ((DataListBean) adapter.getData().get(clickedPosition)).setState(dataBean.getFollowState());
        adapter.notifyItemChanged(clickedPosition);
    }

    @Override
    public void onAttentionCancelled(DataBean dataBean) {
        ((DataListBean) adapter.getData().get(clickedPosition)).setState(dataBean.getFollowState());
        adapter.notifyItemChanged(clickedPosition);
    }





    /**
     * Keeps only a weak reference, so a queued message does not hold on to a finished activity. If
     * the activity has already been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes the handler was built with a RecommendFriendActivity, as the field
            // initializer does.
            RecommendFriendActivity activity = (RecommendFriendActivity) activityRef.get();
            if (activity == null) return;

            activity.showModeDialog();
        }
    }
}
