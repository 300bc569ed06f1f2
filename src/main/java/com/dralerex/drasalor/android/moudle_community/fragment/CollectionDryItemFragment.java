/*
 * Shows the current user's collected items as a paged list, where a row can be cancelled by its
 * swipe button or a long-press dialog, and tapping it opens the item's detail screen. Every list
 * request goes through requestCollectionList, which stores the requested page in currentPage.
 * onCommentDeleted then reads the presenter's DataBean as that page, replacing the list on page 1
 * and appending on later pages. A cancel goes through cancelCollection, and onCommentSent, on a
 * set delete flag, drops the row at selectedPosition and reloads from page 1. Pull-to-refresh
 * restarts at page 1, while the adapter's load-more module fetches the pages after it.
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
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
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
import com.dralerex.drasalor.android.moudle_community.adapter.CollectionDryListAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.CommentContract;
import com.dralerex.drasalor.android.moudle_community.model.CollectionPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.FeedPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionDryItemFragment extends BaseFragment<CommentContract.CommentView, FeedPresenter> implements CommentContract.CommentView {

    private SwipeMenuRecyclerView recyclerView;
    private CollectionDryListAdapter listAdapter;
    private EmptyLayout emptyLayout;
    private View contentView;
    /**
     * Adapter index of the row last clicked or long-pressed; removeSelectedItem deletes the row at
     * this index, whether the cancel came from the dialog, the swipe button or the detail screen's
     * result.
     */
    private int selectedPosition;
    private NormalSelectionDialog selectionDialog;

    private SmartRefreshLayout refreshLayout;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Rows asked for per request; load-more compares loadedCount with totalCount rather than
     * counting pages.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Rows the adapter holds, recomputed each time a non-empty page arrives.
     */
    private int loadedCount;
    /**
     * Server's total row count, taken only from non-empty page-1 replies.
     */
    private int totalCount;
    /**
     * Page last requested; load-more increments it before asking, and onFail steps it back if that
     * request fails.
     */
    private int currentPage = 1;

    private String mParam1;
    private String mParam2;


    public static CollectionDryItemFragment newInstance() {
        CollectionDryItemFragment fragment = new CollectionDryItemFragment();

        return fragment;
    }

    /**
     * Builds a new dialog on each call and keeps it in selectionDialog so the item listener can
     * dismiss it; str_id is captured by the listener and reaches cancelCollection only when the
     * first item is chosen.
     */
    private void showCancelDialog(final String str_id) {
        ArrayList<String> dialogDatas = new ArrayList<>();
        dialogDatas.add("取消收藏");

        selectionDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false).setItemHeight(50).setItemWidth(0.9f).setItemTextColor(R.color.color_333333)
                .setItemTextSize(16).setCancelText(getString(R.string.cancel)).
                        setItemListener(new ButtonBindListener() {
                            @Override
                            public void bindButton(Button btn, int position) {
                                // Position 0 is the only item added; position 1 dismisses without
                                // sending anything.
                                switch (position) {
                                    case 0:
                                        cancelCollection(str_id);
                                        selectionDialog.dismiss();
                                        break;
                                    case 1:
                                        selectionDialog.dismiss();
                                        break;
                                }
                            }
                        }).setTouchOutside(true).create();
        selectionDialog.setItems(dialogDatas);
        selectionDialog.show();
    }

    /**
     * Removes the row at selectedPosition, updates the RecyclerView, shows the empty image if no
     * rows remain, then reloads page 1. It needs selectedPosition set by a click or long-press on
     * the current contents, since the index is not checked against the data size.
     */
    private void removeSelectedItem() {
        listAdapter.getData().remove(selectedPosition);
        // Removing the first row redraws the whole list; for any other row the removal is animated
        // and the rows after it are rebound so their positions stay current.
        if (selectedPosition == 0) {
            listAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyItemRemoved(selectedPosition);
            // getItemCount is read after the removal; e.g. if it now returns 5 and index 2 was
            // removed, the changed range starts at 2 and spans 5 - 2 = 3 rows, and the call is
            // skipped when the index equals the new last index.
            if (selectedPosition != (listAdapter.getItemCount() - 1)){
                listAdapter.notifyItemRangeChanged(selectedPosition, listAdapter.getItemCount() - selectedPosition);
            }
        }

        // When the last row goes, the empty image is shown; the page-1 reload below still runs.
        if(listAdapter.getData().isEmpty()){
            ImageView tvIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                    (int) getResources().getDimension(R.dimen.dp_141));
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));

            emptyLayout.showEmptyImage("还没有收藏，先去逛逛吧～", R.drawable.me_collect_img_no_collect);
        }
        // The server's later pages now start one item earlier, so the list is read again from page
        // 1; asking for the next page would skip the item that moved onto the pages already shown.
        requestCollectionList("0", 1, PAGE_SIZE);
    }

    /**
     * 取消收藏
     */
    private void cancelCollection(String dynamicId) {
        // Sends the item id and user id through the presenter's requestSendComment; nothing
        // changes locally here, since the row is only removed by onCommentSent on a reply with the
        // delete flag set.
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.requestSendComment(map, context);
    }

    /**
     * Asks the presenter for one page of the user's list; every caller here passes type "0", the
     * same type the adapter is built with.
     */
    private void requestCollectionList(String type, int pageIndex, int pageCount) {
        try {
            // Set before the request so onCommentDeleted, which branches on currentPage, treats
            // the reply as the page just asked for.
            currentPage = pageIndex;
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            map.put("currentPage", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageCount));
            map.put("type", type);
            presenter.requestDeleteComment(map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 171 is the request code used when opening the detail screen from a row; only result code
        // 170 with isDeleteCommunity set removes that row, and any other result leaves the list as
        // it is.
        if (requestCode == 171 && resultCode == 170) {
            String communityId = data.getStringExtra("dynamicId");
            boolean isDelete = data.getBooleanExtra("isDeleteCommunity", false);
            if (isDelete) {
                removeSelectedItem();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First page, requested once on creation; later page-1 loads come from refresh and from
        // removals.
        requestCollectionList("0", 1, PAGE_SIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collection_item, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.collection_item_rv);
        LinearLayout ll = view.findViewById(R.id.collection_item_ll);
        emptyLayout = view.findViewById(R.id.collection_item_empty);

        emptyLayout.setContentView(ll);
        // Starts empty; onCommentDeleted fills it with setNewData for page 1 and addData for later
        // pages.
        listAdapter = new CollectionDryListAdapter(R.layout.item_collection_list_layout, new ArrayList<>(), "0");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(listAdapter);



        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                // Recorded before acting, so a later removal, from the cancel reply or from the
                // detail screen's result, targets this row.
                selectedPosition = position;

                SwipeItemLayout swipeItemLayout = view.findViewById(R.id.item_collection_swipe_layout);

                // The delete button closes the swipe layout when one is found under the clicked
                // view, then sends the cancel; any other clickable child opens the detail screen.
                if (view.getId() == R.id.item_collection_delete_tv) {
                    if (swipeItemLayout != null) {
                        swipeItemLayout.close();
                    }
                    cancelCollection(String.valueOf(dataListBean.getDynamicId()));
                } else {
                    //进入收藏详情
                    Intent intent = new Intent();
                    intent.setClass(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(dataListBean.getDynamicId()));
                    intent.putExtra("dynamicType", "0");
                    // onActivityResult matches request code 171 to remove this row when the detail
                    // screen reports a deletion.
                    startActivityForResult(intent, 171);
                }
            }
        });

        listAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                selectedPosition = position;
                // A long-press confirms through the dialog rather than cancelling at once;
                // returning true consumes the long-press so no click follows it.
                showCancelDialog(String.valueOf(dataListBean.getDynamicId()));
                return true;
            }
        });

        listAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits 500 ms before deciding, then either ends paging or asks for the
                // next page.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // e.g. totalCount 23 with pages of 10: after pages 1, 2 and 3, loadedCount
                        // is 10, 20, then 23, so the next trigger ends paging without a request.
                        if (loadedCount >= totalCount) {
                            listAdapter.getLoadMoreModule().loadMoreEnd();

                        } else {
                            // The pre-increment moves currentPage before the request reads it;
                            // onFail undoes it if this page fails.
                            requestCollectionList("0", ++currentPage, PAGE_SIZE);


                        }
                    }
                }, 500);
            }
        });




        refreshLayout = view.findViewById(R.id.collection_refresh);
        // Paging is left to the adapter's load-more module, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setHeaderTriggerRate(1f);


        ImageView smartRefreshIv = refreshLayout.findViewById(R.id.smartRefrensh_iv);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; onCommentDeleted's page-1 branch and onFail both
                // call finishRefresh, ending the pull-down state.
                currentPage = 1;
                requestCollectionList("0", currentPage, PAGE_SIZE);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
                // The header image spins while the header animates and is stopped on release or
                // when the header finishes.
                Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadAnimation.setInterpolator(linearInterpolator);
                smartRefreshIv.startAnimation(loadAnimation);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(header, headerHeight, maxDragHeight);
                smartRefreshIv.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                smartRefreshIv.clearAnimation();
            }
        });
    }

    @Override
    public void onCommentSent(DataBean sendCommentBean) {
        // Only a reply with the delete flag set counts as a cancelled collection; the toast and
        // removal then act on selectedPosition from the last click or long-press.
        if (sendCommentBean.isDeleteFlag()) {
            ToastUtils.showShortToast(context, getString(R.string.CancelCollection));
            removeSelectedItem();
        }
    }

    @Override
    public void onCommentDeleted(DataBean sendCommentBean) {

        List<DataListBean> dataListBeans = sendCommentBean.getDataList();
        // The branch follows the page last requested, not anything in the reply.
        if (currentPage == 1) {
            // An empty first page shows the empty image; loadedCount and totalCount keep their
            // earlier values.
            if (dataListBeans == null || dataListBeans.isEmpty()) {
                ImageView tvIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                        (int) getResources().getDimension(R.dimen.dp_141));
                params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));

                emptyLayout.showEmptyImage("还没有收藏，先去逛逛吧～", R.drawable.me_collect_img_no_collect);
            } else {
                // Page 1 replaces all rows, so loadedCount restarts at that page's size.
                listAdapter.setNewData(dataListBeans);
                loadedCount = listAdapter.getData().size();
                listAdapter.getLoadMoreModule().loadMoreComplete();

                // pageInfo is read without a null check, so a non-empty page-1 reply must carry
                // it.
                PageInfoBean pageInfo = sendCommentBean.getPageInfo();
                int totalSize = pageInfo.getTotalSize();
                int totalPage = pageInfo.getTotalPage();

                totalCount = totalSize;
                // A single total page ends load-more at once; otherwise the module can trigger the
                // next request when the list end is reached.
                if (totalPage == 1) {
                    listAdapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }
            // Runs for every page-1 reply, empty or not, since page 1 comes from creation, refresh
            // or a removal.
            if (refreshLayout != null){
                refreshLayout.finishRefresh();
            }
        } else {
            // A later page that comes back empty ends paging even if loadedCount is still below
            // totalCount.
            if (dataListBeans == null || dataListBeans.isEmpty()) {
                listAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                // Later pages are appended and loadedCount grows by their size, which the
                // load-more check compares with totalCount.
                listAdapter.addData(dataListBeans);
                loadedCount = listAdapter.getData().size();
                listAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }


    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // Any failure ends a running refresh.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Only a failed later page while the module is loading rolls back: e.g. a failed page 3
        // sets currentPage back to 2, so the retry's pre-increment asks for page 3 again; a failed
        // page 1 changes nothing here.
        if (listAdapter != null && currentPage > 1 && listAdapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            listAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected FeedPresenter createPresenter() {
        // Each fragment gets its own FeedPresenter, built around a new CollectionPresenter.
        return new FeedPresenter(new CollectionPresenter());
    }

}
