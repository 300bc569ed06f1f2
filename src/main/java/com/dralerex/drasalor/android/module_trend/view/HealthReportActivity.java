/*
 * Shows a paged list of weekly or monthly health reports, either for a friend passed in the
 * launching intent or for the current user, whom it first asks the presenter for. Each page
 * request goes through the presenter and comes back in onWeekPageLoaded or onMonthPageLoaded.
 * Those callbacks inflate the list when the first page has rows, or the empty view when it has
 * none. Scrolling to the end asks for further pages until loadedCount reaches totalCount. Clicks
 * and long clicks store the tapped row in clickedPosition along with its report ids, which the
 * delete confirmation, the delete callbacks and the swipe-closing dismiss listener all read later.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.HealthRecordAdapter;
import com.dralerex.drasalor.android.module_trend.bean.DeleteFlagBean;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportBean;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportListContract;
import com.dralerex.drasalor.android.module_trend.view.presenter.ReportListPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ReportListView callback target for the presenter returned by createPresenter.
 */
public class HealthReportActivity extends BaseActivity<ReportListContract.ReportListView, ReportListPresenterImpl> implements ReportListContract.ReportListView {

    /**
     * Compared with the healthReportType intent extra to choose weekly behaviour; any other value
     * takes the monthly branches.
     */
    public static final int REPORT_TYPE_WEEK = 0x01;
    public static final int REPORT_TYPE_MONTH = 0x01;

    public static final int RESULT_REPORT_CHANGED = 0x02;


    /**
     * Page number of the last request; starts at 1, is incremented by the load-more listener and
     * is reset to 1 after a successful delete so the list reloads from the top.
     */
    private int currentPage = 1;
    private RecyclerView recyclerView;

    private TextView titleTv;
    private HealthRecordAdapter healthRecordAdapter;

    /**
     * Total item count taken from the first page's page info; the load-more listener stops once
     * loadedCount reaches it.
     */
    private int totalCount;
    /**
     * Number of rows the adapter holds, refreshed after each page is applied.
     */
    private int loadedCount;

    private int healthReportType;//健康报告类型

    /**
     * Non-null only when the activity was opened for a friend; its presence selects the friend
     * path in initView and sets the friend request flag.
     */
    private FriendListBean friendListBean;
    private String headImg;
    private int gender;
    private String nickName;
    private TextView recyclerTitleTv;
    private boolean isFriend;

    /**
     * Member whose reports are listed, taken from the friend bean or the current user; sent with
     * every list and delete request.
     */
    private Long userMemberId;
    /**
     * Set to 1 for a friend, otherwise copied from the current user's type.
     */
    private int userType;

    /**
     * Both stubs are inflated lazily and at most once: the list stub by initRecyclerView and the
     * empty stub by showEmptyView.
     */
    private ViewStub emptyViewStub;
    private ViewStub healthReportViewStub;
    private TextView emptyTextView;
    private ImageView emptyImageView;

    /**
     * onWeekDeleted and onMonthDeleted remove this adapter position, so it must still point at the
     * row whose id was sent for deletion.
     */
    private int clickedPosition;//当前点击的position
    private int healthReportWeekId;//当前点击的id
    private int healthReportMonthId;//当前点击的id
    /**
     * Built on the first long click and reused afterwards.
     */
    private NormalSelectionDialog selectionDialog;
    /**
     * True only when the current user's type is the virtual account type; the friend path leaves
     * it false.
     */
    private boolean isVirtualAccount;//是否是虚拟账号


    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_report;
    }

    /**
     * Reads the extras, sets the title and starts loading: directly for a friend, or only after
     * the presenter reports the current user through onQueryCurUserBean.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        findViews();
        titleTv.setBackgroundColor(Color.WHITE);

        // A missing extra yields 0, which does not match REPORT_TYPE_WEEK and so gives the monthly
        // title, texts and requests.
        healthReportType = getIntent().getIntExtra("healthReportType", 0);

        friendListBean = getIntent().getParcelableExtra("friendListBean");
        isFriend = friendListBean != null;//传来的不为null说明传递过来很是朋友

        titleTv.setText(healthReportType == REPORT_TYPE_WEEK ? "健康周报" : "健康月报");

        if (friendListBean != null) {//朋友列表传值过来的优先显示朋友

            // A friend is requested with user type 1 instead of a type read from the bean.
            userType = 1;

            userMemberId = (long) friendListBean.getUserId();
            headImg = friendListBean.getHeadImg();
            gender = friendListBean.getGender();
            nickName = friendListBean.getUserName();
            loadHealthReport(currentPage);
        } else {//当前用户

            // No request is made here; loading starts in onQueryCurUserBean once the user arrives.
            presenter.queryCurUserBean(mContext);
        }
    }

    private void findViews() {

        titleTv = findViewById(R.id.title_tv);

        emptyViewStub = findViewById(R.id.empty_viewStub);
        healthReportViewStub = findViewById(R.id.health_report_viewStub);
    }

    /**
     * Requests one page of 20 reports for the current member. The reply arrives in
     * onWeekPageLoaded or onMonthPageLoaded, which read currentPage rather than this argument, so
     * callers must set currentPage before calling.
     */
    private void loadHealthReport(int page) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("pageSize", String.valueOf(20));
        parameters.put("currentPage", String.valueOf(page));
        parameters.put("userMemberId", String.valueOf(userMemberId));
        parameters.put("userType", String.valueOf(userType));
        parameters.put("friend", String.valueOf(friendListBean != null));

        if (healthReportType == REPORT_TYPE_WEEK) {
            presenter.loadWeekPage(parameters);
        } else {
            presenter.loadMonthPage(parameters);
        }

    }

    /**
     * Inflates the list stub and creates the adapter only on the first call; later calls just
     * reset the hint text and reattach the listeners to the existing adapter.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            healthReportViewStub.inflate();
            recyclerView = findViewById(R.id.health_report_rv);
            recyclerTitleTv = findViewById(R.id.health_report_title_tv);
            recyclerView.setLayoutManager(new CustomLayoutManager(mContext));


            // The third argument is true for a friend or a virtual account, the same condition
            // sent as isFriend to the detail screens.
            healthRecordAdapter = new HealthRecordAdapter(R.layout.item_health_record_layout, healthReportType, isFriend || isVirtualAccount);
            recyclerView.setAdapter(healthRecordAdapter);
            healthRecordAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        }

        // The hint under the title differs between friend and own reports, and between week and
        // month.
        if (healthReportType == REPORT_TYPE_WEEK) {
            recyclerTitleTv.setText(isFriend ? "每周测量2天以上才会生成健康报告，快去提醒Ta测量吧~" : "每周测量2天以上，下周会生成健康报告，记得要测量哦~");
        } else {
            recyclerTitleTv.setText(isFriend ? "每月测量2天以上才会生成健康报告，快去提醒Ta测量吧~" : "每月测量2天以上，下月会生成健康报告，记得要测量哦~");
        }
        // After a 500 ms delay, ends load-more when every row has arrived, otherwise asks for the
        // next page. With totalCount 45 and pages of 20: 20 loaded requests page 2, 40 loaded
        // requests page 3, and 45 loaded calls loadMoreEnd.
        healthRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            //数据全部加载完毕
                            healthRecordAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // Pre-increment, so currentPage already holds the new page number when
                            // the page callback reads it.
                            loadHealthReport(++currentPage);
                        }
                    }
                }, 500);

            }
        });

        // Every child click first records the row's position and both ids, because the delete path
        // later reads them from these fields instead of from the row.
        healthRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                clickedPosition = position;

                HealthReportBean.DataListBean dataBean = (HealthReportBean.DataListBean) adapter.getData().get(position);

                healthReportWeekId = dataBean.getHealthReportWeekId();//当前点击周报的id
                healthReportMonthId = dataBean.getHealthReportMonthId();//当前点击月报的id

                boolean isHealthReportCreate = dataBean.isManual();//判断健康报告是否是手动输入的,手动输入的跳转到另外一个页面

                if (id == R.id.item_health_report_cl) {

                    Intent intent = new Intent();

                    if (isHealthReportCreate) {//表示手动添加的健康报告项目
                        intent.setClass(mContext, HealthReportDetailByRecordActivity.class);
                    } else {//自动生成的健康报告

                        intent.setClass(mContext, HealthReportDetailsActivity.class);
                    }
                    // The member's identity and both ids go to the detail screen chosen by
                    // isManual.
                    intent.putExtra("userMemberId", userMemberId);
                    intent.putExtra("userType", userType);
                    intent.putExtra("headImg", headImg);
                    intent.putExtra("gender", gender);
                    intent.putExtra("nickName", nickName);
                    // True for friends and virtual accounts alike, matching the flag given to the
                    // adapter.
                    intent.putExtra("isFriend", friendListBean != null || isVirtualAccount);
                    intent.putExtra("healthReportWeekId", healthReportWeekId);
                    intent.putExtra("healthReportMonthId", healthReportMonthId);

                    startActivity(intent);

                } else if (id == R.id.item_health_report_delete_tv) {
                    // The delete child skips the selection menu and goes straight to confirmation.
                    showDeleteConfirmDialog();
                }
            }
        });

        // Long-pressing the row body records the row and opens the one-item menu, returning true
        // to consume the long click; other children return false so it is not consumed.
        healthRecordAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                HealthReportBean.DataListBean dataBean = (HealthReportBean.DataListBean) adapter.getData().get(position);

                healthReportWeekId = dataBean.getHealthReportWeekId();//当前点击周报的id
                healthReportMonthId = dataBean.getHealthReportMonthId();//当前点击月报的id

                int id = view.getId();
                if (id == R.id.item_health_report_cl) {
                    showSelectionDialog();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected ReportListPresenterImpl createPresenter() {
        return new ReportListPresenterImpl();
    }

    /**
     * Fills the user fields from the current user and requests the first page; a null user leaves
     * the screen with nothing loaded.
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean curUserBean) {
        super.onQueryCurUserBean(curUserBean);

        if (curUserBean != null) {
            userType = curUserBean.getUserType().getUserType();
            userMemberId = curUserBean.getCurrentId();
            headImg = curUserBean.getHeadImg();
            gender = curUserBean.getGender();
            nickName = curUserBean.getNickName();

            // Must be set before loadHealthReport, because initRecyclerView reads it when the
            // first page arrives and the adapter is created.
            isVirtualAccount = curUserBean.getUserType().equals(UserType.TYPE_ACCOUNT_VIRTUAL);

            loadHealthReport(currentPage);
        }

    }

    /**
     * Applies a week page: page 1 replaces the list or shows the empty view, later pages append
     * rows, and an empty later page ends load-more.
     */
    @Override
    public void onWeekPageLoaded(HealthReportBean healthReportWeekBeanList) {
        List<HealthReportBean.DataListBean> dataList = healthReportWeekBeanList.getDataList();

        // Taken from currentPage, which every caller of loadHealthReport updates before
        // requesting.
        final int page = currentPage;
        if (page == 1) {
            if (!dataList.isEmpty()) {//显示recyclerView，并设置数据

                //设置本地保存的周报状态
                SpUtils spHelper = new SpUtils(mContext, "healReportStatus");
                // Once reports exist, clears isShowWeek in the healReportStatus preferences and
                // sets the activity result code to REPORT_TYPE_WEEK.
                spHelper.putBoolean("isShowWeek", false);
                //告知上一页周报状态改变了
                setResult(REPORT_TYPE_WEEK);

                initRecyclerView();

                healthRecordAdapter.setNewData(dataList);
                loadedCount = healthRecordAdapter.getData().size();//当前已经加载的条数
                healthRecordAdapter.getLoadMoreModule().loadMoreComplete();//当前还有下一页数据，显示点击加载更多

                PageInfoBean pageInfo = healthReportWeekBeanList.getPageInfo();

                // totalCount is read only on page 1; later pages do not refresh it. For example,
                // totalPage 1 ends load-more at once, while totalPage 3 leaves it open for the
                // listener.
                totalCount = pageInfo.getTotalSize();//需要加载的总条数
                int totalPage = pageInfo.getTotalPage();
                if (totalPage == 1) {
                    healthRecordAdapter.getLoadMoreModule().loadMoreEnd();
                }

            } else {//显示emptyView

                showEmptyView();

            }

        } else {//不是第一页
            if (!dataList.isEmpty()) {

                healthRecordAdapter.addData(dataList);
                loadedCount = healthRecordAdapter.getData().size();//当前已经加载的条数
                healthRecordAdapter.getLoadMoreModule().loadMoreComplete();//当前还有下一页数据，显示点击加载更多


            } else {
                // An empty later page ends load-more regardless of loadedCount and totalCount.
                healthRecordAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * Same flow as onWeekPageLoaded, except that the list is inflated before the preference write
     * and the cleared flag is isShowMonth.
     */
    @Override
    public void onMonthPageLoaded(HealthReportBean healthReportMonthBeanList) {
        List<HealthReportBean.DataListBean> dataList = healthReportMonthBeanList.getDataList();

        final int page = currentPage;
        if (page == 1) {
            if (!dataList.isEmpty()) {//显示recyclerView，并设置数据

                initRecyclerView();

                //设置本地保存的月报状态
                SpUtils spHelper = new SpUtils(mContext, "healReportStatus");
                spHelper.putBoolean("isShowMonth", false);
                //告知上一页月报更新了
                setResult(REPORT_TYPE_WEEK);


                healthRecordAdapter.setNewData(dataList);
                loadedCount = healthRecordAdapter.getData().size();//当前已经加载的条数
                healthRecordAdapter.getLoadMoreModule().loadMoreComplete();//当前还有下一页数据，显示点击加载更多

                PageInfoBean pageInfo = healthReportMonthBeanList.getPageInfo();
                totalCount = pageInfo.getTotalSize();//需要加载的总条数
                int totalPage = pageInfo.getTotalPage();
                if (totalPage == 1) {
                    healthRecordAdapter.getLoadMoreModule().loadMoreEnd();
                }

            } else {//显示emptyView

                showEmptyView();

            }

        } else {//不是第一页
            if (!dataList.isEmpty()) {

                healthRecordAdapter.addData(dataList);
                loadedCount = healthRecordAdapter.getData().size();//当前已经加载的条数
                healthRecordAdapter.getLoadMoreModule().loadMoreComplete();//当前还有下一页数据，显示点击加载更多

            } else {
                healthRecordAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * Inflates and styles the empty view once, guarded by emptyTextView, because a ViewStub can be
     * inflated only once. Later calls only update the text and hide the list and its hint if they
     * exist.
     */
    private void showEmptyView() {
        if (emptyTextView == null) {
            emptyViewStub.inflate();
            emptyTextView = findViewById(R.id.tvEmptyText);
            emptyTextView.setTextColor(getResources().getColor(R.color.color_333333));
            // The value 17 is in scaled pixels, the unit setTextSize uses by default.
            emptyTextView.setTextSize(17);
            emptyTextView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_40), 0, getResources().getDimensionPixelOffset(R.dimen.dp_40), 0);
            emptyImageView = findViewById(R.id.tvEmptyIv);
            emptyImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.def_kongbai));
        }
        if (healthReportType == REPORT_TYPE_WEEK) {
            emptyTextView.setText("每周测量2天以上，下周会生成健康报告，快去测量吧~");
        } else {
            emptyTextView.setText("每月测量2天以上，下月会生成健康报告，快去测量吧~");
        }

        // The list may already be inflated, for example after its last row is deleted, so it is
        // hidden rather than left visible.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (recyclerTitleTv != null) {
            recyclerTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * On success, removes the clicked row locally; if rows remain, reloads from page 1, whose
     * callback replaces the data and recomputes loadedCount and totalCount. On failure it only
     * shows a toast and leaves the list unchanged.
     */
    @Override
    public void onWeekDeleted(DeleteFlagBean deleteFlagBean) {
        boolean deleteFlag = deleteFlagBean.isDeleteFlag();
        if (deleteFlag) {
            healthRecordAdapter.getData().remove(clickedPosition);
            healthRecordAdapter.notifyDataSetChanged();
            if (healthRecordAdapter.getData().size() == 0) {
                showEmptyView();
            } else {
                currentPage = 1;
                loadHealthReport(currentPage);
            }
        } else {
            ToastUtils.showShortToast(mContext, getString(R.string.DeleteFailed));
        }
    }

    /**
     * Month counterpart of onWeekDeleted, with the same steps.
     */
    @Override
    public void onMonthDeleted(DeleteFlagBean deleteFlagBean) {
        boolean deleteFlag = deleteFlagBean.isDeleteFlag();
        if (deleteFlag) {
            healthRecordAdapter.getData().remove(clickedPosition);
            healthRecordAdapter.notifyDataSetChanged();
            if (healthRecordAdapter.getData().size() == 0) {
                showEmptyView();
            } else {
                currentPage = 1;
                loadHealthReport(currentPage);
            }
        } else {
            ToastUtils.showShortToast(mContext, getString(R.string.DeleteFailed));
        }
    }

    /**
     * Shows a menu whose only item is delete. The dialog and its items are set up only on first
     * use; later calls show the cached dialog if it is not already showing.
     */
    private void showSelectionDialog() {

        ArrayList<String> array = new ArrayList<>();
        array.add("删除");

        if (selectionDialog == null) {
            selectionDialog = new NormalSelectionDialog.Builder(mContext)
                    .setTitleVisible(false)
                    .setItemHeight(50)
                    .setItemWidth(0.9f)
                    .setItemTextColor(R.color.color_333333)
                    .setItemTextSize(16)
                    .setCancelText(getString(R.string.cancel))
                    .setItemListener(new ButtonBindListener() {
                        @Override
                        public void bindButton(Button button, int index) {
                            // Index 0 is the delete item; the menu is dismissed before the
                            // confirmation opens.
                            switch (index) {
                                case 0:

                                    if (selectionDialog != null && selectionDialog.isShowing()) {
                                        selectionDialog.dismiss();
                                    }

                                    showDeleteConfirmDialog();
                                    break;
                                case 1:


                                    if (selectionDialog != null && selectionDialog.isShowing()) {
                                        selectionDialog.dismiss();
                                    }

                                    break;

                            }
                        }
                    }).setTouchOutside(true)
                    .create();
            selectionDialog.setItems(array);
        }


        if (selectionDialog != null && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    /**
     * Asks for confirmation and, on the right button, sends a delete for the shown report type
     * using the ids stored by the last click; the result comes back in onWeekDeleted or
     * onMonthDeleted.
     */
    private void showDeleteConfirmDialog() {

        // Closes the menu when this is reached from it, so the two dialogs are not stacked.
        if (selectionDialog != null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }

        NormalDialogFragment messageDialog = NormalDialogFragment.newMessage(getString(R.string.deleteCannotRestore));

        messageDialog.show(getSupportFragmentManager(), "NormalDialogFragment");


        messageDialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {

                messageDialog.dismiss();

            }

            @Override
            public void onRightClick() {

                messageDialog.dismiss();

                //删除条目
                Map<String, String> parameters = new HashMap<>();
                parameters.put("userMemberId", String.valueOf(userMemberId));
                parameters.put("userType", String.valueOf(userType));


                // Only the id matching the report type is sent, although both were stored on
                // click.
                if (healthReportType == REPORT_TYPE_WEEK) {
                    parameters.put("healthReportWeekId", String.valueOf(healthReportWeekId));

                    presenter.deleteWeek(parameters);
                } else {
                    parameters.put("healthReportMonthId", String.valueOf(healthReportMonthId));

                    presenter.deleteMonth(parameters);
                }

            }
        });

        // On any dismissal, closes the swiped row at clickedPosition; the header count is added
        // because getViewByPosition takes a layout position that includes header rows.
        messageDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {

                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) healthRecordAdapter.getViewByPosition(clickedPosition + healthRecordAdapter.getHeaderLayoutCount(), R.id.swipe_layout);
                // The lookup can yield no view, for example when the row is off screen, so closing
                // is skipped then.
                if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                    swipeItemLayout.close();
                }
            }
        });
    }
}
