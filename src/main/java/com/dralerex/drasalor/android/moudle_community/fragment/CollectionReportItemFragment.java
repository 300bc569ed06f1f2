/*
 * Shows the signed-in user's collected entries of type "6" as a paged list with pull-to-refresh,
 * where each row can be opened or removed from the collection. List pages are requested through
 * presenter.requestDeleteComment and come back in onCommentDeleted, which replaces the rows for
 * page 1 and appends them for later pages. currentPage, currentCount and totalCount hold the
 * paging state that these methods share. A removal goes out through cancelCollect and
 * presenter.requestSendComment, and onCommentSent then drops the row at deletePosition, so that
 * index must be set before the request is sent. A detail screen can report a deletion through
 * onActivityResult, which uses the same removal path.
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

/**
 * Serves both as the screen and as the CommentView that receives the FeedPresenter's replies in
 * onCommentSent, onCommentDeleted and onFail.
 */
public class CollectionReportItemFragment extends BaseFragment<CommentContract.CommentView, FeedPresenter> implements CommentContract.CommentView {

    private static final int PAGE_SIZE =10;
    private EmptyLayout emptyLayout;
    private SwipeMenuRecyclerView recyclerView;
    private CollectionDryListAdapter adapter;
    private String mParam1;
    private View rootView19;
    private NormalSelectionDialog selectionDialog;
    private SmartRefreshLayout refreshLayout;
    /**
     * Adapter index of the row last clicked or long-pressed; removeDeletedItem removes this index
     * when a removal is confirmed, so it must still point at that row when the reply arrives.
     */
    private int deletePosition;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * 1-based number of the most recently requested page; requestCollectionList sets it, load-more
     * raises it and onFail steps it back.
     */
    private int currentPage=1;
    /**
     * Rows held by the adapter after the last successful load; load-more stops once this reaches
     * totalCount, which comes from the page-1 reply.
     */
    private int currentCount;
    private int totalCount;

    public CollectionReportItemFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the given value under ARG_PARAM1 in the arguments bundle, which Android keeps when it
     * re-creates the fragment.
     */
    public static CollectionReportItemFragment newInstance(String param1) {
        CollectionReportItemFragment fragment = new CollectionReportItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new single-item dialog on each call and stores it in selectionDialog so the button
     * listener can dismiss it; the listener captures the id for cancelCollect.
     */
    private void showCancelCollectDialog(final String id){
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("\u53d6\u6d88\u6536\u85cf");
        selectionDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int i) {
                        // Index 0 is the only entry in titleList and sends the cancel request
                        // before closing; index 1 just closes the dialog.
                        switch (i){
                            case 0:
                                cancelCollect(id);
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
        selectionDialog.setItems(titleList);
        selectionDialog.show();
    }

    /**
     * Removes the row at deletePosition from the adapter's backing list and then tells the
     * RecyclerView which rows changed.
     */
    private void removeDeletedItem() {
        adapter.getData().remove(deletePosition);
        // Removing index 0 redraws the whole list; any other index animates the removal and
        // rebinds the rows that follow. With 5 rows and deletePosition 2, for example, 4 rows
        // remain and the range covers 4 - 2 = 2 rows, indexes 2 and 3.
        if (deletePosition==0){
            adapter.notifyDataSetChanged();
        }else {
            adapter.notifyItemRemoved(deletePosition);
            if (deletePosition != (adapter.getItemCount() - 1)) {
                adapter.notifyItemRangeChanged(deletePosition, adapter.getData().size() - deletePosition);
            }
        }
        // When the last row is gone, the empty layout shows the no-collection image and message in
        // place of the list.
        if (adapter.getData().isEmpty()){
            ImageView tvEmptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128), (int) getResources().getDimension(R.dimen.dp_141));
            params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.dp_19));
            String msg = "\u8fd8\u6ca1\u6709\u6536\u85cf\uff0c\u5148\u53bb\u901b\u901b\u5427\uff5e";
            emptyLayout.showEmptyImage(msg, R.drawable.me_collect_img_no_collect);
        }
        // The server's later pages now start one item earlier, so the list is read again from page
        // 1; asking for the next page would skip the item that moved onto the pages already shown.
        requestCollectionList("6",1,10);
    }

    /**
     * Sends the dynamic id together with the signed-in user's id; the reply arrives in
     * onCommentSent.
     */
    private void cancelCollect(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", id);
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.requestSendComment(params, context);
    }

    /**
     * Stores the page before sending so that onCommentDeleted can tell a first page from a later
     * one when the reply arrives; errors come back through onFail.
     */
    private void requestCollectionList(String type, int currentPage,int currentSize) {
        try {
            this.currentPage=currentPage;
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(currentSize));
            params.put("type", type);
            presenter.requestDeleteComment(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires up the list, adapter listeners, load-more and pull-to-refresh; it must run before any
     * request, because the reply handlers use adapter, emptyLayout and refreshLayout.
     */
    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.collection_item_rv);
        LinearLayout contentView = rootView.findViewById(R.id.collection_item_ll);
        emptyLayout = rootView.findViewById(R.id.collection_item_empty);
        emptyLayout.setContentView(contentView);
        adapter = new CollectionDryListAdapter(R.layout.item_collection_list_layout, new ArrayList<>(),"6");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Each child click records its position first. The delete button closes the swiped row and
        // cancels the collection, and any other child opens the detail screen with request code
        // 171 so onActivityResult can pick up a deletion made there.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean dataListBean= (DataListBean) adapter.getData().get(position);
                deletePosition=position;
                // The lookup searches only inside the clicked child, so it can return null, which
                // the check below handles.
                SwipeItemLayout swipeItemLayout=view.findViewById(R.id.item_collection_swipe_layout);
                if (view.getId()==R.id.item_collection_delete_tv){
                    if (swipeItemLayout!=null){
                        swipeItemLayout.close();
                    }
                    cancelCollect(String.valueOf(dataListBean.getDynamicId()));
                }else {
                    Intent intent=new Intent();
                    intent.setClass(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId",String.valueOf(dataListBean.getDynamicId()));
                    intent.putExtra("dynamicType","6");
                    startActivityForResult(intent,171);
                }
            }
        });
        // A long press offers the same removal through a confirmation dialog; returning true
        // consumes the event so no normal click follows.
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean dataListBean= (DataListBean) adapter.getData().get(position);
                deletePosition=position;
                showCancelCollectDialog(String.valueOf(dataListBean.getDynamicId()));
                return true;
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a 500 ms delay, load-more ends once currentCount reaches totalCount and
                // otherwise asks for the next page. For example, with totalCount 23, pages 1 and 2
                // give currentCount 20, so page 3 is requested; that brings currentCount to 23,
                // and the next trigger calls loadMoreEnd.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            requestCollectionList("6",++currentPage,10);
                        }
                    }
                },500);
            }
        });
        refreshLayout = rootView.findViewById(R.id.collection_refresh);
        // The refresh layout's own footer loading is turned off because the adapter's load-more
        // module handles paging.
        refreshLayout.setEnableLoadMore(false);
        // The header moves at half the finger's distance, springs back in 300 ms, can be pulled to
        // twice its height and starts a refresh once pulled to its full height.
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2);
        refreshLayout.setHeaderTriggerRate(1);
        // The spinning icon sits inside the refresh header and is final so the listener below can
        // capture it.
        final ImageView refreshIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
              // Pull-to-refresh starts again at page 1, so the reply replaces the list instead of
              // adding to it.
              currentPage=1;
              requestCollectionList("6",currentPage,10);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                // Spin the header icon while the refresh runs
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                operatingAnim.setInterpolator(new LinearInterpolator());
                refreshIcon.startAnimation(operatingAnim);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                // The spin is stopped both here and in onHeaderFinish, so the icon stops when the
                // header is released and again when the refresh ends.
                refreshIcon.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();
            }
        });
    }

    @Override
    public void onCommentSent(DataBean dataBean) {
        // Only a reply with the delete flag set counts as a finished removal; it shows a toast and
        // removes the row at deletePosition.
        if (dataBean.isDeleteFlag()){
            ToastUtils.showShortToast(context,getString(R.string.CancelCollection));
            removeDeletedItem();
        }
    }

    @Override
    protected FeedPresenter createPresenter() {
        // Pairs FeedPresenter with a CollectionPresenter model.
        return new FeedPresenter(new CollectionPresenter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 171 with result code 170 is handled. If the detail screen reports
        // isDeleteCommunity as true, the row at deletePosition, which was set when that screen was
        // opened, is removed.
        if (requestCode==171&&resultCode==170){
            String id=data.getStringExtra("dynamicId");
            boolean isDelete=data.getBooleanExtra("isDeleteCommunity",false);
            if (isDelete){
                removeDeletedItem();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_item, container, false);
        initViews(view);
        // Requests page 1 of ten rows right after the views are wired, so loading begins as soon
        // as the view exists.
        requestCollectionList("6",1,10);
        return view;
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
        // Closes any running pull-to-refresh so the header does not stay open after an error.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        // A failed load-more steps the page back so the retry asks for the same page.
        if (adapter!=null&&currentPage>1&&adapter.getLoadMoreModule().isLoading()){
            // For example, if the request for page 3 fails, currentPage goes back to 2 and the
            // next load-more asks for page 3 again.
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onCommentDeleted(DataBean dataBean) {
        // Handles a list reply: for page 1 it replaces the rows and reads the paging totals, and
        // for later pages it appends the rows.
        List<DataListBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.setNewData(dataList);
                currentCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                // totalCount is read only here from the page-1 reply; if there is just one page in
                // total, load-more ends at once.
                totalCount = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage()==1){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }else {
                ImageView tvEmptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128), (int) getResources().getDimension(R.dimen.dp_141));
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.dp_19));
                String msg = "\u8fd8\u6ca1\u6709\u6536\u85cf\uff0c\u5148\u53bb\u901b\u901b\u5427\uff5e";
                emptyLayout.showEmptyImage(msg, R.drawable.me_collect_img_no_collect);
            }
            // Every page-1 reply, empty or not, closes the refresh header.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            // A later page with rows is appended and the count is updated; an empty or missing
            // page ends load-more.
            if (dataList != null && !dataList.isEmpty()) {
                adapter.addData(dataList);
                currentCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}
