/*
 * Shows the signed-in user's collection as a paged list with pull-to-refresh and load-more, and
 * lets them cancel an entry or open its detail screen. requestCollectionList sends a page request
 * through the presenter. onCommentDeleted treats its DataBean as that page: it replaces the rows
 * for page 1 and appends them for later pages. Cancelling from the swipe button or the long-press
 * dialog goes through cancelCollect. When the reply in onCommentSent carries the delete flag, the
 * row at selectedPosition is removed. currentPage, loadedCount and totalCount are shared between
 * the request, the response handlers and the load-more trigger.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CollectionReadListAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.CommentContract;
import com.dralerex.drasalor.android.moudle_community.model.CollectionPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.FeedPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/**
 * Acts as its own CommentView, so the presenter's callbacks land in onCommentSent,
 * onCommentDeleted and onFail here.
 */
public class CollectionReadItemFragment extends BaseFragment<CommentContract.CommentView, FeedPresenter> implements CommentContract.CommentView {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    /**
     * Every request in this class asks for this many rows per page.
     */
    private static final int PAGE_SIZE = 10;
    private String mParam1;
    private String mParam2;
    private SwipeMenuRecyclerView recyclerView;
    private CollectionReadListAdapter adapter;
    /**
     * Page number of the last request. requestCollectionList sets it before sending, and
     * onCommentDeleted reads it to choose between replacing and appending.
     */
    private int currentPage = 1;
    private EmptyLayout emptyLayout;
    private View rootView18;
    private SmartRefreshLayout refreshLayout;
    /**
     * Total row count from the page-1 page info. The load-more check compares loadedCount against
     * it.
     */
    private int totalCount;
    /**
     * Number of rows held by the adapter after the last non-empty page was applied.
     */
    private int loadedCount;
    /**
     * Kept in a field because the item listener inside the dialog builder must dismiss this same
     * dialog.
     */
    private NormalSelectionDialog selectionDialog;
    /**
     * Row touched by the latest click or long-press. removeSelectedItem later deletes this index,
     * so it must still point at the cancelled row when the reply arrives.
     */
    private int selectedPosition;

    public static CollectionReadItemFragment newInstance() {
        CollectionReadItemFragment fragment = new CollectionReadItemFragment();
        return fragment;
    }

    /**
     * Builds a one-item action dialog whose only entry cancels the collection for the given
     * dynamicId.
     */
    private void showCancelCollectDialog(String dynamicId) {
        ArrayList<String> list = new ArrayList<>();
        list.add("取消收藏");
        selectionDialog = new NormalSelectionDialog.Builder(context).setTitleVisible(false)
                .setItemHeight(50).setItemWidth(0.9f).setItemTextColor(R.color.color_333333)
                .setItemTextSize(16).setCancelText(getString(R.string.cancel)).setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        // Position 0 is the single cancel entry. It cancels and then dismisses the
                        // dialog.
                        switch (position) {
                            case 0:
                                // 取消收藏
                                cancelCollect(dynamicId);
                                selectionDialog.dismiss();
                                break;
                            case 1:
                                selectionDialog.dismiss();
                                break;
                        }
                    }
                }).setTouchOutside(true).create();
        selectionDialog.setItems(list);
        selectionDialog.show();
    }

    @Override
    protected FeedPresenter createPresenter() {
        // Builds the presenter that every request in this class goes through, giving it a new
        // CollectionPresenter.
        return new FeedPresenter(new CollectionPresenter());
    }

    @Override
    public void onCommentSent(DataBean dataBean) {
        // A reply without the delete flag is ignored, and the list stays unchanged.
        boolean deleteFlag = dataBean.isDeleteFlag();
        // 标识是取消收藏的请求，是，移除该数据
        if (deleteFlag) {
            ToastUtils.showShortToast(context, getString(R.string.CancelCollection));
            removeSelectedItem();
        }
    }

    private void removeSelectedItem() {
        // Removes by index from the adapter's backing list first, so the notify calls below
        // describe a change that has already happened.
        adapter.getData().remove(selectedPosition);
        if (selectedPosition == 0) {
            // Removing the first row rebinds everything rather than animating a single removal.
            adapter.notifyDataSetChanged();
        } else {
            // remove 会改变位置，需要刷新 position 之后的
            adapter.notifyItemRemoved(selectedPosition);
            if (selectedPosition != adapter.getItemCount() - 1) {
                // Rebinds the rows that shifted up. For example, removing index 2 from five rows
                // leaves four, so the range starts at 2 with a count of 4 − 2 = 2.
                adapter.notifyItemRangeChanged(selectedPosition, adapter.getData().size() - selectedPosition);
            }
        }
        // Once the last row is gone, the same empty image that page 1 uses for an empty reply is
        // shown.
        if(adapter.getData().isEmpty()){
            ImageView iv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                    (int) getResources().getDimension(R.dimen.dp_141));
            lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
            emptyLayout.showEmptyImage("还没有收藏，先去逛逛吧～", R.drawable.me_collect_img_no_collect);
        }
        // The server's later pages now start one item earlier, so the list is read again from page
        // 1; asking for the next page would skip the item that moved onto the pages already shown.
        requestCollectionList("1", 1, PAGE_SIZE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 171 matches the startActivityForResult call in the item click handler.
        if (requestCode == 171) {
            if (resultCode == 170) {
                String dynamicId = data.getStringExtra("dynamicId");
                // 动态已删除时，移除对应的item
                boolean deleteCommunityFlag = data.getBooleanExtra("isDeleteCommunity", false);
                if (deleteCommunityFlag) {
                    // Removes the row recorded in selectedPosition when that click opened the
                    // detail screen.
                    removeSelectedItem();
                }
            }
        }
    }

    private void cancelCollect(String dynamicId) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        // Sends the cancel request with the dynamicId and the current user's id. onCommentSent
        // removes the row only when the reply's delete flag is set.
        presenter.requestSendComment(params, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_collection_item, container, false);
        // The views and adapter must exist before the first request, because the response handler
        // writes into adapter and emptyLayout.
        initViews(rootView);
        requestCollectionList("1", 1, PAGE_SIZE);
        return rootView;
    }

    private void requestCollectionList(String type, int currentPage, int pageSize) {
        try {
            // The parameter shadows the field; this line stores the requested page in the field.
            // If building or sending the request throws, the exception is only printed, and
            // currentPage keeps the new value.
            this.currentPage = currentPage;
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("type", type);
            presenter.requestDeleteComment(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.collection_item_rv);
        LinearLayout llEmpty = rootView.findViewById(R.id.collection_item_ll);
        emptyLayout = rootView.findViewById(R.id.collection_item_empty);
        // Hands the list container to emptyLayout, so showContent and showEmptyImage can switch
        // between the list and the empty image.
        emptyLayout.setContentView(llEmpty);
        // Starts with an empty list; rows arrive only through onCommentDeleted.
        adapter = new CollectionReadListAdapter(R.layout.item_collection_read_list_layout, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean item = (DataListBean) adapter.getData().get(position);

                // Recorded before either branch runs, so both a cancel and a later detail-screen
                // deletion remove this row.
                selectedPosition = position;
                // 取消收藏
                SwipeItemLayout swipeItemLayout = view.findViewById(R.id.item_collection_read_swipe_layout);
                // The swipe menu's delete button cancels at once, without the confirmation dialog.
                // Any other child click opens the detail screen.
                if (view.getId() == R.id.item_collection_read_delete_tv) {
                    if (swipeItemLayout != null) {
                        swipeItemLayout.close();
                    }
                    cancelCollect(String.valueOf(item.getDynamicId()));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(item.getDynamicId()));
                    intent.putExtra("dynamicType", "0");
                    intent.putExtra("realDynamicType", "1");
                    // The result comes back to onActivityResult under request code 171.
                    startActivityForResult(intent, 171);
                }

            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean item = (DataListBean) adapter.getData().get(position);
                selectedPosition = position;
                // 显示取消收藏
                showCancelCollectDialog(String.valueOf(item.getDynamicId()));
                // Returning true consumes the long press, so no click is handled for it.
                return true;
            }
        });
        // ++页码，请求下一页
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms before deciding. With totalCount 23 and pages of 10, loadedCount
                // goes 10, 20, 23, and the next trigger ends loading.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // The pre-increment advances the field, and requestCollectionList then
                            // stores the same value again.
                            requestCollectionList("1", ++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });

        // 下拉刷新参数配置
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.collection_refresh);
        // The refresh layout handles pull-down only; paging comes from the adapter's load-more
        // module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);

        ImageView iv = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Page 1 makes onCommentDeleted replace the whole list instead of appending.
                requestCollectionList("1", currentPage, PAGE_SIZE);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                // Spins the header image at a constant speed while the header animation runs. It
                // is stopped on release and on finish.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                animation.setInterpolator(new LinearInterpolator());
                iv.startAnimation(animation);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headHeight, int extendHeight) {
                super.onHeaderReleased(header, headHeight, extendHeight);
                iv.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                iv.clearAnimation();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFail(Throwable error) {
        super.onFail(error);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Only a failed load-more on a later page rolls the page back. For example, a failed page
        // 3 leaves currentPage at 2, so the next load-more asks for page 3 again.
        if (adapter != null && currentPage > 1 && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onCommentDeleted(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        // The page that was requested, not anything in the reply, decides whether to replace or
        // append.
        if (currentPage == 1) {
            if (dataList != null && !dataList.isEmpty()) {
                // 刷新
                adapter.setNewData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                // 判断是否有下一页
                PageInfoBean pageInfo = dataBean.getPageInfo();
                // totalCount is set only from page 1; later pages leave it unchanged.
                totalCount = pageInfo.getTotalSize();
                // A single-page result ends load-more at once, so no request for page 2 is made.
                if (pageInfo.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            } else {
                // An empty first page shows the empty image with its message in place of the list.
                ImageView iv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                        (int) getResources().getDimension(R.dimen.dp_141));
                lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
                emptyLayout.showEmptyImage("还没有收藏，先去逛逛吧～", R.drawable.me_collect_img_no_collect);
            }
            if (refreshLayout != null) {
                // Finishes the pull-down animation whether page 1 had rows or not.
                refreshLayout.finishRefresh();
            }
        } else {
            if (dataList != null && !dataList.isEmpty()) {
                //加载
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends load-more, even if loadedCount is still below
                // totalCount.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}
