/*
 * Shows a list of guide entries whose source depends on the boolean "isSport" launch extra, and
 * opens ArticleInfoActivity for a tapped entry. initView reads the flag, sets the title and starts
 * one presenter request: clearDrafts when the flag is true, saveDraft otherwise. Results come back
 * through the Callback2 methods. Each stores the returned list in operateList and builds the
 * RecyclerView only when that list is non-empty.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.OperateListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.OperateListAdapter;
import com.dralerex.drasalor.android.module_mine.api.GuideApi;
import com.dralerex.drasalor.android.module_mine.contract.DraftContract;
import com.dralerex.drasalor.android.module_mine.presenter.LogoutPresenter;

import java.util.HashMap;
import java.util.List;

public class OperationGuideActivity extends BaseActivity<DraftContract.Callback2, LogoutPresenter>
    implements DraftContract.Callback2 {

  /**
   * Set once in initView from the launch intent, before any request starts, and passed on
   * unchanged to ArticleInfoActivity on every item click.
   */
  private boolean isSport;
  private RecyclerView listView;
  private List<OperateListBean> operateList;

  private void loadInstructions() {
    try {
      // The request is sent with an empty map. Any exception thrown while issuing it is only
      // printed, which leaves the screen with no list.
      HashMap<String, String> fields = new HashMap<>(2);
      presenter.saveDraft(fields, mContext);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void loadAircraftList() {
    presenter.clearDrafts();
  }

  private void setupList() {
    listView = findViewById(R.id.common_problem_list_rv);
    listView.setLayoutManager(new LinearLayoutManager(mContext));
    // The adapter wraps the current operateList reference, so each callback that reaches this
    // method replaces the whole adapter instead of updating the old one.
    OperateListAdapter talkAdapter = new OperateListAdapter(R.layout.item_common_list_layout, operateList);
    listView.setAdapter(talkAdapter);
    talkAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry at the tapped position supplies the article content and title extras.
        if (operateList != null && operateList.size() > 0) {
          Intent intent = new Intent(mContext, ArticleInfoActivity.class);
          intent.putExtra("isSport",isSport);
          String h5info = operateList.get(position).getContent();
          String h5title = operateList.get(position).getTitle();
          intent.putExtra("h5info", h5info);
          intent.putExtra("h5title", h5title);
          mContext.startActivity(intent);
        }
      }
    });
  }

  @Override public void onDrafts(DataBean data) {
    // When EmptyUtils reports the list empty, the method returns before any adapter exists, so the
    // screen stays blank.
    operateList = data.getOperateList();
    if (EmptyUtils.isEmpty(operateList)) { return; }
    setupList();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_common_problem_list;
  }

  @Override protected LogoutPresenter createPresenter() {
    return new LogoutPresenter(new GuideApi());
  }

  @Override protected boolean isCenter() {
    return true;
  }

  @Override protected void initView(Bundle savedInstanceState) {

    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    Intent intent = getIntent();
    isSport = intent.getBooleanExtra("isSport", false);
    if(isSport) {
      setTitle("机型列表");
      loadAircraftList();
    } else {
      setTitle(getString(R.string.instructions));
      loadInstructions();
    }
  }

  @Override public void onFail(Throwable error) {
    super.onFail(error);
  }

  @Override public void onDraftSaved(DataBean data) {
    // Same flow as onDrafts, but the list is taken from getSportPermissionList.
    operateList = data.getSportPermissionList();
    if (EmptyUtils.isEmpty(operateList)) { return; }
    setupList();
  }
}
