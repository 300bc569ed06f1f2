/*
 * Shows the signed-in user's comment notifications in a paged list with pull-to-refresh and
 * load-more, and lets the user open the commenter's profile, open the related post, or reply.
 * lazyLoad reads the user id and calls loadComments, which records currentPage and asks the
 * presenter for that page. Results come back through onShareSuccess, which replaces the list on
 * page 1 and appends on later pages; errors come back through onFail, which steps currentPage back
 * after a failed load-more. Replies go through a selection dialog that opens
 * CommentDialogFragment, whose result is routed into onSharePosterReady or onFail. A global layout
 * listener compares the visible window bottom with its first value to infer keyboard height and
 * scroll the selected row into place.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.MessageCommentAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.ShareContract2;
import com.dralerex.drasalor.android.moudle_community.model.CommentMessagePresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.RecommendPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.widget.DryCommentPopuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ShareView of a RecommendPresenter built on CommentMessagePresenter, so the
 * presenter's list, reply and error results arrive through the overridden callbacks below.
 */
public class MessageCommentFragment
        extends BaseFragment<ShareContract2.ShareView, RecommendPresenter>
        implements ShareContract2.ShareView {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    /**
     * Page size sent with every list request and with every load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Index of the last tapped row in the adapter's data, not counting header views;
     * updateItemHeight and the layout listener add the header count themselves.
     */
    public int selectedPosition;
    /**
     * Page of the most recent request; onShareSuccess reads it to choose between replacing and
     * appending, and onFail reads it to roll back a failed load-more.
     */
    private int currentPage = 1;
    private int userId;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private MessageCommentAdapter adapter;
    private CustomLayoutManager layoutManager;
    private Intent intent;
    private NormalSelectionDialog selectionDialog;
    /**
     * Total item count reported by the server for page 1; load-more stops once loadedCount reaches
     * it.
     */
    private int totalCount;
    private String pendingContent;
    private DataListBean selectedBean;
    private DryCommentPopuWindow popupWindow;
    private CommentDialogFragment commentDialog;
    private ExpressionEditText expressionEditText;
    private int loadedCount;
    private int unusedCounter1;
    private int unusedCounter2;
    /**
     * First visible adapter position and its top offset, captured on scroll state changes and
     * restored after a reload triggered by a follow remark change.
     */
    private int savedPosition = 0;
    private int savedOffset = 0;
    /**
     * Visible window height minus the status bar, taken on the first layout pass only.
     */
    private int baseHeight;
    /**
     * Pixels the visible window bottom has moved up since the first layout pass, taken as the
     * keyboard height.
     */
    private int keyboardHeight;
    private int itemHeight;
    private String extraParam1;
    private String extraParam2;
    /**
     * Starts false, so the layout listener scrolls to the selected row even before
     * setFooterVisibility has been called.
     */
    private boolean footerHidden;
    private View contentView;
    /**
     * Integer.MIN_VALUE marks that no layout pass has been seen yet; the first pass stores the
     * window bottom here and later passes measure against it.
     */
    int previousBottom = Integer.MIN_VALUE;

    public static MessageCommentFragment newInstance() {
        return new MessageCommentFragment();
    }

    /**
     * 发送评论请求
     */
    private void sendComment(String content, String type, DataListBean dataListBean) {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(dataListBean.getDynamicId()));
        map.put("userId", String.valueOf(userId));
        map.put("content", content);

        map.put("commentsFirstId", String.valueOf(dataListBean.getFirstCommentId()));
        if (type.equals("1")) {
            map.put("parentId", String.valueOf(dataListBean.getSecondCommentId()));
        }
        map.put("type", type);
        map.put("replyUserId", String.valueOf(dataListBean.getFansId()));
        presenter.requestSharePoster(map, context);
    }

    /**
     * Shows a one-item action sheet; choosing the reply item opens CommentDialogFragment with the
     * selected row's ids, and spType tells the dialog which comment was tapped.
     */
    private void showReplyDialog(final String spType){
        final ArrayList<String> actions = new ArrayList<>();
        actions.add("回复评论");
        selectionDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(57)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        switch (position) {
                            case 0:
                                //回复评论
                                Bundle bundle = new Bundle();
                                bundle.putString("type", String.valueOf(selectedBean.getType()));
                                bundle.putString("hint", "回复" + "  " + selectedBean.getUserName());
                                bundle.putString("spType",spType); //标识点击的是哪里
                                bundle.putString("dynamicId",String.valueOf(selectedBean.getDynamicId()));
                                bundle.putString("firstCommentId",String.valueOf(selectedBean.getFirstCommentId()));
                                if (String.valueOf(selectedBean.getType()).equals("1")){
                                    bundle.putString("parentId",String.valueOf(selectedBean.getSecondCommentId()));
                                }
                                bundle.putString("replyUserId",String.valueOf(selectedBean.getFansId()));
                                commentDialog = CommentDialogFragment.newInstance(bundle);
                                // An exception from show is sent to the crash reporter, and the
                                // method still attaches the result listener and dismisses the
                                // action sheet.
                                try{
                                    commentDialog.show(getFragmentManager(), "comment");
                                }  catch (Exception e) {
                                    CrashReport.postCatchedException(e);
                                }
                                // Routes the dialog's outcome into this fragment's own ShareView
                                // handlers, so a reply sent from the dialog gets the same toast,
                                // reload and error screens as one sent through sendComment.
                                commentDialog.setOnSaveResultListener(new CommentDialogFragment.OnSaveResultListener() {
                                    @Override
                                    public void onSuccess(DataBean result) {
                                        onSharePosterReady(result);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onFail(e);
                                    }

                                    @Override
                                    public void onCommentSaved(DataBean dataBean) {

                                    }
                                });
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
        selectionDialog.setItems(actions);
        selectionDialog.show();
    }

    /**
     * Stores the page before the request is made, because the response handlers decide between
     * replace and append by reading currentPage. Any exception is printed and swallowed.
     */
    private void loadComments(int page, int pageSize) {
        try {
            currentPage = page;
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(userId));
            map.put("currentPage", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            presenter.requestShare(map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Space left above the keyboard for the list once the selected row is placed. For example,
     * baseHeight 1800, itemHeight 200, keyboardHeight 700 and dp_94 resolving to 282 px give 618.
     */
    private int computeListOffset() {
        int listviewOffset = baseHeight - itemHeight - keyboardHeight - getResources().getDimensionPixelOffset(R.dimen.dp_94);
        LogUtils.d("listviewOffset =" + listviewOffset);
        return listviewOffset;
    }

    private void initViews(final View rootView) {
        recyclerView = rootView.findViewById(R.id.message_fans_rv);
        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        // Registers the keyboard listener now; the attach listener below removes and re-adds it on
        // each attach so it is never registered twice, and removes it on detach.
        observer.addOnGlobalLayoutListener(layoutListener);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver attached = v.getViewTreeObserver();
                attached.removeGlobalOnLayoutListener(layoutListener);
                attached.addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        });
        emptyLayout = rootView.findViewById(R.id.message_fans_empty);
        // Lets the empty layout switch between this list and the empty image.
        emptyLayout.setContentView(recyclerView);
        adapter = new MessageCommentAdapter(R.layout.item_message_like_layout, new ArrayList<DataListBean>());
        layoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Records the first attached child's top, which is negative when it is partly scrolled
        // off, and its adapter position, so a later reload can restore the same scroll spot.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View topView = layoutManager.getChildAt(0);
                if (topView != null) {
                    savedOffset = topView.getTop();
                    savedPosition = layoutManager.getPosition(topView);
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Waits 500 ms, then ends paging or asks for the next page. For example, with
                // totalCount 23 and two pages loaded, loadedCount is 20, so page 3 is requested;
                // after it arrives loadedCount is 23 and the next call ends paging.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            loadComments(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, so the tapped bean is read directly from
                // it.
                List<DataListBean> data = adapter.getData();
                selectedBean = data.get(position);
                selectedPosition = position;
                if (view.getId() == R.id.item_message_like_ll
                        || view.getId() == R.id.item_message_like_head) {
                    // The same Intent object is reused for every tap, so extras from earlier taps
                    // stay on it unless they are overwritten or removed.
                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId", selectedBean.getFansId());
                    startActivity(intent);
                } else if (view.getId() == R.id.item_message_comment_dryrl) {
                    intent.setClass(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(selectedBean.getDynamicId()));
                    // A post with dynamicType 1 is opened as type "0", with its real type and
                    // typeId passed separately; for other types, the extras set by an earlier tap
                    // on a type 1 post are removed first.
                    if (String.valueOf(selectedBean.getDynamicType()).equals("1")){
                        intent.putExtra("realDynamicType",String.valueOf(selectedBean.getDynamicType()));
                        intent.putExtra("dynamicType","0");
                        intent.putExtra("typeId", String.valueOf(selectedBean.getTypeId()));
                    }else {
                        intent.removeExtra("realDynamicType");
                        intent.removeExtra("typeId");
                        intent.putExtra("dynamicType",String.valueOf(selectedBean.getDynamicType()));
                    }
                    startActivity(intent);
                } else {
                    //点击评论显示编辑框进行评论
                    String spType;
                    if (selectedBean.getType() == 1) {   //二级评论，回复的是二级评论的id
                        spType = "msgReply" + selectedBean.getCommentsSecondId();
                    } else {
                        spType = "msgComment" + selectedBean.getFirstCommentId();
                    }
                    showReplyDialog(spType);
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.message_fans_refresh);
        // The refresh layout's own load-more is turned off; paging is driven by the adapter's
        // load-more module above.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setHeaderMaxDragRate(2f);//最大下拉高度与Header高度的比例
        refreshLayout.setHeaderTriggerRate(1f);//触发刷新距离 With HeaderHeight/FooterHeight
        //刷新图标
        final ImageView headerIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always goes back to page 1, so the response replaces the whole
                // list.
                currentPage = 1;
                loadComments(1, PAGE_SIZE);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                headerIcon.startAnimation(animation);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                headerIcon.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                headerIcon.clearAnimation();
            }
        });
    }

    /**
     * Turns the adapter position into an index among the attached children. For example,
     * selectedPosition 5, no headers and first visible position 3 give child 2. The selected row
     * must be laid out on screen, because getChildAt returns null for an index outside the
     * attached children.
     */
    private void updateItemHeight() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View selectedView = layoutManager.getChildAt(selectedPosition + adapter.getHeaderLayoutCount() - firstVisiblePosition);
        itemHeight = selectedView.getHeight();
    }

    @Override
    protected RecommendPresenter createPresenter() {
        // The presenter wraps CommentMessagePresenter as its model, and that model serves both the
        // list and the reply requests.
        return new RecommendPresenter(new CommentMessagePresenter());
    }

    /**
     * Inserts the emoji text into the reply dialog's edit field; does nothing if no reply dialog
     * has been created yet.
     */
    public void insertExpression(String emojiStr) {
        if (commentDialog != null) {
            expressionEditText = commentDialog.getEditText();
            ExpressionShowFragment.input(expressionEditText, emojiStr);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_fans;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        intent = new Intent();
        initViews(rootView);
    }

    /**
     * Calls ExpressionShowFragment.delete on the reply dialog's edit field; the view argument is
     * not read, and nothing happens before a reply dialog exists.
     */
    public void showExpressionPanel(View view) {
        if (commentDialog != null) {
            expressionEditText = commentDialog.getEditText();
            ExpressionShowFragment.delete(expressionEditText);
        }
    }

    /**
     * Measures the selected row first, then for VISIBLE appends a blank footer as tall as that row
     * and for GONE removes every footer. Each VISIBLE call adds one more footer, and any other
     * value only updates itemHeight.
     */
    public void setFooterVisibility(int visibility) {
        updateItemHeight();
        if (visibility == View.VISIBLE) {
            footerHidden = false;
            View footerView = new View(context);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            adapter.addFooterView(footerView);
        } else if (View.GONE == visibility) {
            footerHidden = true;
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void onShareSuccess(DataBean result) {
        // Page 1 replaces the list or shows the empty state, and finishes the pull-to-refresh;
        // later pages append or end paging.
        List<DataListBean> dataList = result.getDataList();
        if (currentPage == 1) {
            if (dataList == null || dataList.isEmpty()) {
                ImageView imageView = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128), (int) getResources().getDimension(R.dimen.dp_141));
                params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
                // Shows the "no comments yet, go look around" image when the first page is empty.
                emptyLayout.showEmptyImage("还没有评论，先去逛逛吧～", R.drawable.me_message_img_no_comment);
            } else {
                adapter.setNewData(dataList);
                // loadedCount counts the items held by the adapter, which the load-more check
                // compares with totalCount.
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = result.getPageInfo();
                // totalCount is taken only from the first page's page info.
                totalCount = pageInfo.getTotalSize();
                int page = pageInfo.getTotalPage();
                // A single-page result ends paging at once, so load-more never fires.
                if (page == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            // An empty later page means nothing is left, so paging ends.
            if (dataList == null || dataList.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * Reloads from page 1 and then restores the saved scroll spot. The restore runs right after
     * the request is sent, before the new data arrives.
     */
    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent event) {
        try {
            currentPage = 1;
            loadComments(1, PAGE_SIZE);
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSharePosterReady(DataBean data) {
        // saveFlag set means the reply was accepted; otherwise the toast maps the return code to a
        // message and adds "cannot comment".
        if (data.isSaveFlag()) {  //可以进行评论
            // The list is reloaded only when the replied-to user is the signed-in user; otherwise
            // only the "sent" toast shows.
            if(userId == selectedBean.getFansId()){
                currentPage = 1;
                loadComments(1, PAGE_SIZE);
            }
            ToastUtils.showShortToast(context, "发送成功");
        } else {
            ToastUtils.showShortToast(context, CommunityUtils.getDynamicOrCommentErrorMessage(data.getRetCode()) + "不能进行评论");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The first pass stores the window bottom and base height and returns. Later passes take
     * keydiff as the stored bottom minus the current bottom. For example, a stored bottom of 2340
     * and a current bottom of 1500 give 840. A pass whose difference equals the stored
     * keyboardHeight returns early; otherwise the value is stored and the selected row is scrolled
     * to the top.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect r = new Rect();
            recyclerView.getWindowVisibleDisplayFrame(r);
            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);
            int screenHeight = recyclerView.getRootView().getHeight();
            if (previousBottom == Integer.MIN_VALUE) {
                previousBottom = r.bottom;
                baseHeight = r.height() - ScreenUtils.getStatusBarHeight(activity);
                return;
            }
            if (r.top != 0) {
                // Setting top to zero leaves bottom unchanged, so keydiff is not affected.
                r.top = 0;
            }
            int keydiff = previousBottom - r.bottom;
            if (keydiff == keyboardHeight) {
                return;
            }
            keyboardHeight = keydiff;
            if (recyclerView != null) {
                if (!footerHidden) {
                    // Header views are added so the adapter position matches the layout position,
                    // and an offset of 0 puts the selected row at the top of the list.
                    layoutManager.scrollToPositionWithOffset(selectedPosition + adapter.getHeaderLayoutCount(), 0);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists only from API 16, so API 16 and below use the older
        // method name.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFail(Throwable throwable) {
        // Code 1009 opens the alert screen with a fixed message, while 1005 and 1008 pass the
        // server's own message; all three return early, which skips the load-more rollback and the
        // refresh finish below.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            int code = e.getCode();
            if (code == 1009) {     //未绑定手机号，需要先绑定手机
                ARouter.getInstance().build("/main/ErrorAlertActivity").withString("msg", "绑定手机号后才能发表评论")
                        .withInt("code", 1009).withTransition(0, 0).navigation();
                return;
            } else if (code == 1005 || code == 1008) {
                ARouter.getInstance().build("/main/ErrorAlertActivity").withString("msg", e.getMsg())
                        .withInt("code", code).withTransition(0, 0).navigation();
                return;
            } else {
                super.onFail(throwable);
            }
        } else {
            super.onFail(throwable);
        }
        // A failed load-more steps the page back so the next attempt asks for the same page. For
        // example, if page 3 fails, currentPage becomes 2, and the next load-more increments it
        // back to 3.
        if (currentPage > 1 && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The user id is read before the first request because every list and reply request sends
        // it.
        userId = UserSession.getInstance().loadUserId(context);
        // Requests page 1, so the result replaces the list.
        loadComments(1, PAGE_SIZE);
    }
}
