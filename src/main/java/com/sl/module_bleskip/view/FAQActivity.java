/*
 * Shows the common questions for one device type and opens the chosen entry as an article.
 * initView reads the deviceType extra and calls loadProblems, which asks the presenter for the
 * list. The answer returns through showProblemDeviceList, which stores it and builds the
 * RecyclerView and adapter. Tapping a row passes that row's content and title to
 * ArticleInfoActivity.
 */
package com.sl.module_bleskip.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.adapter.FAQProblemListAdapter;
import com.sl.module_bleskip.viewModel.ProblemContract;
import com.sl.module_bleskip.viewModel.ProblemModelImpl;
import com.sl.module_bleskip.viewModel.ProblemPresenterImpl;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.CommonProblemDeviceListListBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.module_mine.view.ArticleInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName: FAQActivity
 */
@Route(path = "/skip/FAQActivity")
public class FAQActivity extends BaseActivity<ProblemContract.ProblemView,ProblemPresenterImpl> implements ProblemContract.ProblemView {
  private RecyclerView problemListRv;

  /**
   * 0 means the extra was absent or zero; loadProblems then sends 3 instead.
   */
  private int deviceType=0;

  /**
   * Null until the first response; both the adapter and the click handler work from this list.
   */
  private  List<CommonProblemDeviceListListBean> problemList;


  /**
   * Runs on every response and builds a new layout manager and adapter each time. The click
   * handler reads problemList when tapped, which is the list this adapter was given.
   */
  private void initProblemList() {
    problemListRv = findViewById(R.id.common_problem_list_rv);
    problemListRv.setLayoutManager(new LinearLayoutManager(mContext));
    FAQProblemListAdapter listAdapter = new FAQProblemListAdapter(R.layout.item_faq_list_layout, this.problemList);
    problemListRv.setAdapter(listAdapter);
    listAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, ArticleInfoActivity.class);
        // Content and title go under the "h5info" and "h5title" keys.
        intent.putExtra("h5info", problemList.get(position).getContent());
        intent.putExtra("h5title", problemList.get(position).getTitle());
        mContext.startActivity(intent);
      }
    });

  }
    
  @Override
  public void showProblemDeviceList(DataBean dataBean) {
    this.problemList = dataBean.getCommonProblemDeviceList();
    initProblemList();
  }


   @Override
  protected int getLayoutId() {
    return R.layout.activity_faqactivity;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setTitle(getString(R.string.FAQ));
    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    deviceType = getIntent().getIntExtra("deviceType", 0);
    loadProblems();
  }

   @Override
  protected  ProblemPresenterImpl createPresenter() {
    return new ProblemPresenterImpl(new ProblemModelImpl());
  }

  /**
   * Any nonzero deviceType is sent as is, so 5 sends "5", while 0 sends "3". An exception is only
   * printed and no request is made.
   */
  public void loadProblems() {
   try {
               Map<String, String> map = new HashMap<>(8);

           if(deviceType!=0)
           {
               map.put("deviceType", String.valueOf(deviceType));
           }
           else
           {
               map.put("deviceType", String.valueOf(3));
           }

                presenter.getProblemDeviceList(map,mContext);
           } catch (Exception e) {
                e.printStackTrace();
  }
}

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }

}
