/*
 * Lists the messages in which the current user was mentioned, page by page, and lets the user open
 * a profile, open the mentioned dynamic, or reply from a row. lazyLoad, pull-to-refresh and the
 * follow-remark event all request page 1. The adapter's load-more module asks for later pages
 * until loadedCount reaches totalCount. Every request goes through requestPage to the presenter.
 * The results come back to onCollectSuccess or onFail, and both use the shared currentPage to
 * decide between replacing the list, appending to it, or rolling back. Replies open a selection
 * dialog and then a CommentDialogFragment, and insertExpression and toggleExpressionPanel work on
 * that dialog's edit text.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.MessageAssignAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.CollectContract2;
import com.dralerex.drasalor.android.moudle_community.model.ReferMessagePresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.CommentPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAssignFragment extends BaseFragment<CollectContract2.CollectView, CommentPresenter> implements CollectContract2.CollectView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Number of rows asked for in every call to requestPage.
     */
    private static final int PAGE_SIZE = 10;

    private String paramOne;
    private String paramTwo;
    /**
     * Page last requested. requestPage writes it, refresh, lazyLoad and the event reset it to 1,
     * load-more increments it, and onFail rolls it back after a failed later page.
     * onCollectSuccess reads it to choose between replacing and appending.
     */
    private int currentPage = 1;// 第一页
    private RecyclerView recyclerView;
    private MessageAssignAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private CustomLayoutManager layoutManager;
    private EmptyLayout emptyLayout;
    /**
     * Total row count taken from the page info of page 1; load-more stops once loadedCount reaches
     * it.
     */
    private int totalCount;
    /**
     * Rows currently held by the adapter, refreshed after every non-empty page.
     */
    private int loadedCount;
    private int userId;
    /**
     * A single Intent is reused for every navigation. It is created in initView before initViews
     * runs, and extras from earlier clicks stay on it unless they are removed.
     */
    private Intent intent;
    /**
     * Position and bean of the last tapped child view, recorded before any navigation or reply
     * dialog starts.
     */
    public int selectedPosition;
    private DataListBean selectedBean;
    /**
     * Most recently created reply dialog; insertExpression and toggleExpressionPanel act on its
     * edit text.
     */
    private CommentDialogFragment commentDialog;
    private NormalSelectionDialog selectionDialog;

    /**
     * 初始化view
     *
     * @param view
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.message_fans_rv);
        emptyLayout = view.findViewById(R.id.message_fans_empty);
        // The empty layout switches between this RecyclerView and its empty image.
        emptyLayout.setContentView(recyclerView);
        adapter = new MessageAssignAdapter(R.layout.item_message_assign_layout, new ArrayList<DataListBean>());
        layoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The check runs after 500 ms. Example: with totalCount 23 and 10 rows loaded,
                // page 2 is requested. Once page 3 brings loadedCount to 23, the next trigger
                // calls loadMoreEnd instead of requesting page 4.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            requestPage(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<DataListBean> beanList = adapter.getData();
                selectedBean = beanList.get(position);
                selectedPosition = position;
                // Tapping the row container or the avatar opens the profile of referUserId.
                if (view.getId() == R.id.item_message_assign_ll || view.getId()==R.id.item_message_assign_head) {
                    // 查看人物
                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId",selectedBean.getReferUserId());
                    startActivity(intent);
                } else if(view.getId()==R.id.item_message_assign_dryrl){
                    // 跳详情
                    intent.setClass(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(selectedBean.getDynamicId()));
                    // For dynamicType 1, the real type and typeId are passed separately and
                    // dynamicType is sent as 0. The else branch removes those two extras because
                    // the shared intent would otherwise still carry them from an earlier type-1
                    // tap.
                    if(String.valueOf(selectedBean.getDynamicType()).equals("1")){
                        intent.putExtra("realDynamicType", String.valueOf(selectedBean.getDynamicType()));
                        intent.putExtra("dynamicType", "0");
                        intent.putExtra("typeId",String.valueOf(selectedBean.getTypeId()));
                    }else{
                        intent.removeExtra("realDynamicType");
                        intent.removeExtra("typeId");
                        intent.putExtra("dynamicType", String.valueOf(selectedBean.getDynamicType()));
                    }
                    startActivity(intent);
                }else {
                    // 判断type类型
                    switch (selectedBean.getType()) {
                        case 0:
                            // 回评动态
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            bundle.putString("hint", "我也说一句……");
                            bundle.putString("spType", "dyInfoDynamic" + selectedBean.getDynamicId());
                            bundle.putString("dynamicId", String.valueOf(selectedBean.getDynamicId()));
                            showReplyDialog(bundle);
                            break;
                        case 1:
                            // 回复评论
                            bundle = new Bundle();
                            bundle.putString("type", "0");
                            bundle.putString("hint", "回复  " + selectedBean.getUserName());
                            bundle.putString("spType", "dyInfo" + selectedBean.getFirstCommentId());
                            bundle.putString("dynamicId", String.valueOf(selectedBean.getDynamicId()));
                            bundle.putString("firstCommentId", String.valueOf(selectedBean.getFirstCommentsId()));
                            showReplyDialog(bundle);
                            break;
                        case 2:
                            bundle = new Bundle();
                            bundle.putString("type", "1");
                            bundle.putString("hint", "回复  " + selectedBean.getUserName());
                            bundle.putString("spType", "comInfoReply" + selectedBean.getTypeId());
                            bundle.putString("dynamicId", String.valueOf(selectedBean.getDynamicId()));
                            bundle.putString("firstCommentId", String.valueOf(selectedBean.getFirstCommentsId()));
                            bundle.putString("parentId", selectedBean.getTypeId() + "");
                            bundle.putString("replyUserId", String.valueOf(selectedBean.getReferUserId()));
                            showReplyDialog(bundle);
                            break;
                        default:
                            break;
                    }

                }

            }
        });

        //SmartRefreshLayout
        refreshLayout = view.findViewById(R.id.message_fans_refresh);
        // The refresh layout handles only pull-down; paging comes from the adapter's load-more
        // module.
        refreshLayout.setEnableLoadMore(false);
        // The header follows the finger at half the drag distance, rebounds in 300 ms, can stretch
        // to twice its height and triggers a refresh at its full height.
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2);
        refreshLayout.setHeaderTriggerRate(1);
        // The spinner is looked up inside the refresh layout, so the header used there must
        // contain smartRefrensh_iv for the animation calls below to work.
        final ImageView refreshIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which makes onCollectSuccess replace the
                // list.
                currentPage = 1;
                requestPage(currentPage, PAGE_SIZE);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                // The icon spins at a steady rate with a linear interpolator once the header
                // starts animating, and stops on release or finish.
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                refreshIcon.startAnimation(operatingAnim);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                refreshIcon.clearAnimation();
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();
            }

        });
    }

    public static MessageAssignFragment newInstance() {
        MessageAssignFragment fragment = new MessageAssignFragment();
        return fragment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        // Requests go through a CommentPresenter built on a ReferMessagePresenter. As the
        // CollectView, this fragment handles the outcome in onCollectSuccess and onFail.
        return new CommentPresenter(new ReferMessagePresenter());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Inserts an expression into the reply dialog's edit text; before any reply dialog has been
     * created the call does nothing.
     */
    public void insertExpression(String spec_lab) {
        if (commentDialog != null) {
            ExpressionShowFragment.input(commentDialog.getEditText(), spec_lab);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The intent must exist before initViews installs the click listener that uses it.
        intent = new Intent();
        initViews(view);
    }

    @Override
    public void onCollectSuccess(DataBean dataBean) {
        List<DataListBean> beanList = dataBean.getDataList();
        // Page 1 replaces the list and takes totalCount from the page info, and a result with a
        // single page ends load-more at once. An empty first page shows the empty image instead.
        // In both cases the pull-to-refresh spinner is finished.
        if (currentPage == 1) {
            if (beanList != null && !beanList.isEmpty()) {
                adapter.setNewData(beanList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = dataBean.getPageInfo();
                totalCount = pageInfoBean.getTotalSize();
                if (pageInfoBean.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            } else {
                ImageView imageView = (ImageView) emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams layouParam = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                        (int) getResources().getDimension(R.dimen.dp_141));
                layouParam.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.dp_19));
                emptyLayout.showEmptyImage("还没有@你，先去逛逛吧～", R.drawable.me_message_img_no_a);
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            // Later pages append. An empty later page ends load-more and leaves currentPage at the
            // page that came back empty.
            if (beanList != null && !beanList.isEmpty()) {
                adapter.addData(beanList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onFail(Throwable ex) {
        super.onFail(ex);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Only a later page that was loading is rolled back. For example, a failing page 3 sets
        // currentPage back to 2, so the next load-more trigger asks for page 3 again, and
        // loadMoreFail lets the user retry.
        if (currentPage > 1 && adapter != null && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The id is stored here, but requestPage reads it from UserSession again for each request.
        userId = UserSession.getInstance().loadUserId(context);
        currentPage = 1;
        requestPage(currentPage, PAGE_SIZE);
    }

    private void requestPage(int page, int pageSize) {
        try {
            // currentPage is set here too, so after any caller it equals the page in flight.
            currentPage = page;
            // Parameters are sent as strings: userId, currentPage and pageSize. Any exception
            // while building or sending is printed, and currentPage keeps the value set above.
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            map.put("currentPage", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            presenter.requestCollect(map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_fans;
    }

    private void showReplyDialog(final Bundle bundle) {
        // The selection dialog holds one item; position 0 opens the reply dialog with the prepared
        // bundle.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("回复评论");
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
                                // A failure to show is reported through CrashReport, and the
                                // result listener is still attached to the created dialog. A send
                                // error goes through onFail, which finishes the refresh and may
                                // roll back a loading page.
                                commentDialog = CommentDialogFragment.newInstance(bundle);
                                try {
                                    commentDialog.show(getFragmentManager(), "comment");
                                }catch (Exception e){
                                    CrashReport.postCatchedException(e);
                                }
                                commentDialog.setOnSaveResultListener(new CommentDialogFragment.OnSaveResultListener() {
                                    @Override
                                    public void onSuccess(DataBean dataBean) {
                                        ToastUtils.showShortToast(context, "发送成功");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onFail(e);
                                        ToastUtils.showShortToast(context, "发送失败");
                                    }

                                    @Override
                                    public void onCommentSaved(DataBean dataBean) {
                                        ToastUtils.showShortToast(context, "发送成功");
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
        selectionDialog.setItems(strings);
        selectionDialog.show();
    }

    /**
     * Any FollowRemarkNickEvent reloads the list from page 1, which replaces all rows.
     */
    @Subscribe
    public void onFollowRemarkChanged(FollowRemarkNickEvent event) {
        try {
            currentPage = 1;
            requestPage(1, PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes from the reply dialog's edit text through ExpressionShowFragment.delete, and does
     * nothing when no reply dialog has been created.
     */
    public void toggleExpressionPanel(View editText) {
        if (commentDialog != null) {
            ExpressionShowFragment.delete(commentDialog.getEditText());
        }
    }
}
