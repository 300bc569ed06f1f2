/*
 * Lists report items in pages of ten, fetched through DetailPresenter, with load-more paging and
 * navigation from each item. onCreate requests page 1; onNoticesLoaded replaces the list for page
 * 1 and appends for later pages, tracking loadedCount against the server's totalCount to decide
 * when load-more ends. The load-more listener raises currentPage before requesting, and onFail
 * rolls it back so a retry asks for the same page. Tapping an item opens a profile or a detail
 * screen, and a detail screen that returns with the delete flag removes that item locally.
 * cancelRequests restarts from page 1, and the host activity is told when each page-1 load
 * finishes.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.DryReportListAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract2;
import com.dralerex.drasalor.android.moudle_community.model.ExperienceReportPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.DetailPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.ExperienceReportActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportItemChoiceFragment extends BaseFragment<NoticeContract2.NoticeView,DetailPresenter> implements NoticeContract2.NoticeView {
    /**
     * Items requested per page; each load-more asks for the next page of this size.
     */
    private static final int PAGE_SIZE = 10;
    private static final String ARG_PARAM1 = "param1";
    private String param1;
    private String param2;

    /**
     * totalCount comes from the first page's PageInfo, and loadedCount is the adapter's data size
     * after each non-empty load; load-more stops once loadedCount reaches totalCount.
     */
    private int totalCount;
    private int loadedCount;

    private DryReportListAdapter adapter;
    private RecyclerView recyclerView;
    private ItemSelectCallback itemSelectCallback;
    private ExperienceReportActivity reportActivity;
    /**
     * Position of the last tapped item, which onActivityResult uses to know which row to remove.
     */
    private int clickedPosition;
    /**
     * 1-based page number of the latest request; page 1 means replace, and any higher page means
     * append.
     */
    private int currentPage=1;

    /**
     * Sends the page number and page size as string parameters; the answer arrives in
     * onNoticesLoaded or onFail.
     */
    private void loadPage(int i, int pageSize) {
        Map<String,String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(i));
        params.put("pageSize", String.valueOf(pageSize));
        presenter.requestNotices(params,context);
    }

    private void initList() {
        //设置数据
        List<DataListBean> listBeans = new ArrayList<>();
        adapter = new DryReportListAdapter(R.layout.item_report_list_layout, listBeans);
        CustomLayoutManager layoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //在这里发送网络请求去更新UI等等。
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount){
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }else{
                            loadPage(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                // Remembered for onActivityResult, because the detail screen may report this item
                // deleted.
                clickedPosition = position;
                // The avatar or name opens the user's profile. Any other child view opens the
                // detail screen with type 6 and request code 171, which onActivityResult matches.
                if (view.getId() == R.id.item_report_list_head || view.getId() == R.id.item_report_list_name) {
                    Intent intentPerson = new Intent(context, PersonalActivity.class);
                    intentPerson.putExtra("targetUserId",dataListBean.getUserId());
                    startActivity(intentPerson);
                } else {
                    Intent intent = new Intent(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId",String.valueOf(dataListBean.getDynamicId()));
                    intent.putExtra("dynamicType","6");
                    startActivityForResult(intent,171);
                }
            }
        });
    }

    public interface ItemSelectCallback {
        void onItemSelected(Uri uri);
    }
    private static final String ARG_PARAM2 = "param2";


    public ReportItemChoiceFragment() {
        // Required empty public constructor
    }

    public static ReportItemChoiceFragment newInstance(String param1) {
        ReportItemChoiceFragment fragment = new ReportItemChoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter(new ExperienceReportPresenter());
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        currentPage =1;
        loadPage(currentPage,PAGE_SIZE);
    }

    @Override
    public void onNoticesLoaded(DataBean data) {
        List<DataListBean> dataList = data.getDataList();
        // Page 1 replaces the whole list; an empty page 1 clears it and resets loadedCount, so the
        // load-more check starts over.
        if (currentPage == 1){
            if (dataList != null && !dataList.isEmpty()){
                adapter.setNewData(dataList);
                loadedCount = adapter.getData().size();
//                3.完成网络请求
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = data.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                //如果第一次请求就直接全部加载完
                if (pageInfo.getTotalPage()==1){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            else {
                adapter.setNewData(new ArrayList<DataListBean>());
                loadedCount = 0;
            }
            // finishRefresh runs for every page-1 response, empty or not.
            if (reportActivity != null)
                reportActivity.finishRefresh();
        }else{
            if (dataList != null && !dataList.isEmpty()) {
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }else{
                // An empty later page ends load-more whatever totalCount said.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    public void notifyItemSelected(Uri uri){
        if (itemSelectCallback != null)
            itemSelectCallback.onItemSelected(uri);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 170 from the detail screen started with request code 171 is handled,
        // and only when it reports the item deleted.
        if(requestCode == 171 && resultCode == 170){
            String dynamicId = data.getStringExtra("dynamicId");
            boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
            if (isDeleteCommunity){
                // Removes the row at clickedPosition. Position 0 redraws everything; otherwise,
                // for example, removing position 2 and leaving 5 items gives notifyItemRemoved(2)
                // and then notifyItemRangeChanged(2, 3), which rebinds items 2 to 4 so their
                // positions are current. The range update is skipped when clickedPosition equals
                // the new last index.
                adapter.getData().remove(clickedPosition);
                if (clickedPosition == 0){
                    adapter.notifyDataSetChanged();
                }else{
                    adapter.notifyItemRemoved(clickedPosition);
                    if(clickedPosition != (adapter.getItemCount()-1)){
                        adapter.notifyItemRangeChanged(clickedPosition,adapter.getItemCount()-clickedPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
        }
        // The first page is requested as soon as the fragment is created.
        loadPage(currentPage,PAGE_SIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host is cast to ExperienceReportActivity so the end of a refresh can be reported to
        // it.
        reportActivity = (ExperienceReportActivity)getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_item_pager, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.choice_report_rv);
        initList();
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the selection callback when the fragment leaves its activity.
        itemSelectCallback = null;
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        if (reportActivity != null)
            reportActivity.finishRefresh();
        // A failed load-more undoes the page increment, so the next attempt asks for the same
        // page, and marks load-more as failed; a failed page 1 only ends the refresh.
        if (currentPage > 1) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
