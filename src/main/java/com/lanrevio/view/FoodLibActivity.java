/*
 * Shows the current user's food library as breakfast, lunch and dinner tabs, or an empty-state
 * panel, and lets the user clear the whole library. On start it asks the presenter for the current
 * user; onQueryCurUserBean stores the user id and type and requests the library, and showData
 * picks the tab view or the empty view. The toolbar "more" button opens FoodLibHelpActivity,
 * placing its popup arrow with margins measured from the button. A cleared result from that screen
 * opens a confirm dialog, and a successful clear in showFlag switches to the empty view. The user
 * id and type read in onQueryCurUserBean are reused by every later request and fragment bundle, so
 * they must arrive before those run.
 */
package com.lanrevio.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.AddFoodAdapter;
import com.lanrevio.adapter.MyFoodLibActivityAdapter;
import com.lanrevio.contract.FlagUpdateContract;
import com.lanrevio.presenter.DietCheckPresenter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseFoodClassBean;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.NoScrollViewPager;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/nutrition/FoodLibActivity")
public class FoodLibActivity extends BaseActivity<FlagUpdateContract.View2, DietCheckPresenter> implements FlagUpdateContract.View2 {


    /**
     * Message code for the delayed hide of the first-use tip; onDestroy removes it so no queued
     * hide outlives the screen.
     */
    private static final int MSG_HIDE_TIP = 20;

    TextView tvTitle;

    ViewStub emptyFoodLibStub;
    //删除全部食物提示框
    private NormalRoundBtnAlertDialog clearDialog;
    /**
     * Popup arrow position in pixels, filled by updateTrianglePosition after layout and passed to
     * the help screen; both stay 0 if the button is tapped before that posted runnable has run.
     */
    private int triangleMarginTop;
    private int triangleMarginRight;
    private TextView toolBarRightBtn;

    private Group foodLibGroup;
    private View triangleView;
    /**
     * Set in onQueryCurUserBean and unboxed by buildMealBundle, so it must be non-null before any
     * tab bundle is built.
     */
    private Long userId;
    private int userType;
    private ViewStub foodAlertStub;
    /**
     * Static handler holding only a weak reference, so a pending delayed message does not keep a
     * destroyed activity in memory.
     */
    private Handler handler = new ActivityHandler(this);
    private RecyclerView recyclerView;
    private MyFoodLibActivityAdapter adapter;
    private RoundTextView emptyFoodLibBtn;
    private Group emptyGroup;
    private CaterpillarIndicator indicator;
    private NoScrollViewPager foodLibPager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_lib;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // If ARouter injection throws, the error is reported to Bugly, ARouter is initialised with
        // this application and injection is retried once.
        try {
            ARouter.getInstance().inject(this);
        }catch (Exception e){
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        setTitle(getString(R.string.my_food_library));
        toolBarRightBtn = findViewById(R.id.mToolBarRightBtn);
        foodAlertStub = findViewById(R.id.my_food_alert_viewstub);
        // Colour 0 is fully transparent, so the layout behind shows through the toolbar.
        findViewById(R.id.toolbar).setBackgroundColor(0);


        // Starts the load chain: user query, then onQueryCurUserBean sends the library request,
        // then showData renders it.
        presenter.queryCurUserBean(mContext);
        setupHelpClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        handler.removeMessages(MSG_HIDE_TIP);
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        // userId and userType are kept in fields because the clear request, the meal bundles and
        // the first-tip key all reuse them.
        userId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        presenter.submitData(params);
    }

    @Override
    public void showData(DataBean dataBean) {
        // The library counts as empty only when all three meal lists are null or empty; one
        // non-empty meal is enough to show the tabs.
        if (EmptyUtils.isEmpty(dataBean.getBfBeanList())
                && EmptyUtils.isEmpty(dataBean.getLunchBeanList())
                && EmptyUtils.isEmpty(dataBean.getDinnerBeanList())) {
            showEmptyView();

        } else {
            showFoodTabs(dataBean);
        }
    }

    /**
     * Builds or reuses the pager and tab strip and gives it three pages with time labels 1, 2 and
     * 3 for breakfast, lunch and dinner.
     */
    private void showFoodTabs(DataBean dataBean) {
        ViewStub foodLibVieStub = findViewById(R.id.food_lib_vieStub);
        toolBarRightBtn.setVisibility(View.VISIBLE);
        toolBarRightBtn.setText(getString(R.string.more));
        toolBarRightBtn.setTextColor(getResources().getColor(R.color.color_333333));
        // Arrow margins are measured now because the "more" button has only just become visible.
        updateTrianglePosition();
        if (emptyGroup != null) {
            emptyGroup.setVisibility(View.GONE);
        }
        // A ViewStub can be inflated only once, so the pager is inflated on the first call and
        // merely made visible again on later calls.
        if (foodLibPager == null) {
            foodLibVieStub.inflate();
            foodLibPager = findViewById(R.id.my_food_lib_vp);
            foodLibPager.setPagerEnabled(false);
            indicator = findViewById(R.id.collection_toolbar);
        } else {
            foodLibPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }
        List<CaterpillarIndicator.IndicatorItem> indicatorList = new ArrayList<>();
        indicatorList.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.breakfast)));
        indicatorList.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.lunch)));
        indicatorList.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.dinner)));
        // Starts the indicator on tab 0 (breakfast) and links it to the pager.
        indicator.init(0, indicatorList, foodLibPager);
        ArrayList<Bundle> bundles = new ArrayList<>();
        bundles.add(buildMealBundle(dataBean.getBfBeanList(), dataBean.isShowBfAddBut(), 1));
        bundles.add(buildMealBundle(dataBean.getLunchBeanList(), dataBean.isShowLunchAddBut(), 2));
        bundles.add(buildMealBundle(dataBean.getDinnerBeanList(), dataBean.isShowDinnerAddBut(), 3));
        AddFoodAdapter adapter = new AddFoodAdapter(getSupportFragmentManager(), bundles);
        // A new adapter is set on every call, so reloaded data replaces all three pages.
        foodLibPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so no meal page is torn
        // down when switching tabs.
        foodLibPager.setOffscreenPageLimit(3);
    }

    /**
     * Shows the empty panel, hides the tabs and the "more" button, and wires the button that opens
     * the custom food library screen.
     */
    private void showEmptyView() {
        emptyFoodLibStub = findViewById(R.id.empty_food_lib_vieStub);
        // emptyFoodLibBtn stays null until the stub is inflated, so it guards against a second
        // inflate of the same stub.
        if (emptyFoodLibBtn == null) {
            emptyFoodLibStub.inflate();
            emptyFoodLibBtn = findViewById(R.id.empty_food_lib_btn);
            emptyGroup = findViewById(R.id.my_food_empty_group);
        }
        emptyGroup.setVisibility(View.VISIBLE);
        if (foodLibPager != null) {
            indicator.setVisibility(View.GONE);
            foodLibPager.setVisibility(View.GONE);
        }
        toolBarRightBtn.setVisibility(View.GONE);
        // Taps are throttled to one per second so a double tap does not open the screen twice.
        RxView.clicks(emptyFoodLibBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                Intent intent = new Intent(mContext, CustomFoodLibraryActivity.class);
                ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);
                activityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Only result code 17 from the custom library screen triggers a reload;
                        // the whole chain restarts from the user query, and showData then shows
                        // the tabs if food was added.
                        if (17 == resultCode) {
                            if (emptyGroup != null) {
                                emptyGroup.setVisibility(View.GONE);
                            }
                            if (presenter != null) {
                                presenter.queryCurUserBean(mContext);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected DietCheckPresenter createPresenter() {
        return new DietCheckPresenter();
    }

    /**
     * Reads screen size and status bar height now, then posts the measurement so the button's
     * on-screen position is read after layout.
     */
    private void updateTrianglePosition() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int dp19 = getResources().getDimensionPixelOffset(R.dimen.dp_19);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        toolBarRightBtn.post(new Runnable() {
            @Override
            public void run() {
                int[] xy = new int[2];
                toolBarRightBtn.getLocationOnScreen(xy);
                int w = toolBarRightBtn.getWidth();
                // Top margin is the button's bottom edge measured below the status bar, because
                // the help popup's coordinates start under it.
                triangleMarginTop = xy[1] + toolBarRightBtn.getHeight() - statusBarHeight;
                int mWidth = xy[0] + w / 2;
                // Right margin runs from the button's centre to the screen's right edge, minus
                // dp_19; e.g. width 1080, button x 960, width 100, dp_19 = 50 px gives 1080 - 1010
                // - 50 = 20.
                triangleMarginRight = screenWidth - mWidth - dp19;
            }
        });
    }


    private void setupHelpClick() {
        // Taps are throttled to one per 500 ms so the help screen is not stacked twice.
        RxView.clicks(toolBarRightBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {

            @Override
            public void onClick(Unit unit) {

                Intent intent = new Intent(mContext, FoodLibHelpActivity.class);
                intent.putExtra("triangleMarginTop", triangleMarginTop);
                intent.putExtra("triangleMarginRight", triangleMarginRight);
                ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);
                activityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // RESULT_CLEARED means the user picked the clear option on the help
                        // screen; the clear itself waits for the confirm dialog.
                        if (resultCode == FoodLibHelpActivity.RESULT_CLEARED) {
                            int position = data.getIntExtra("position", 0);
                            showClearDialog();
                        }
                    }
                });
                // Passing 0 for both animations opens the help popup with no transition, so it
                // appears on top of this screen at once.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * 显示第一次提示
     */
    private void showFirstAlertIfNeeded() {

        // The "shown" flag is stored per account under the key "userId/userType" in its own
        // preferences file, so each user and type sees the tip once.
        SpUtils sp = new SpUtils(mContext, "firstFoodAlert");
        boolean hadShow = sp.getBoolean(userId + "/" + userType);
        if (hadShow) {
            return;
        }
        // The flag is written before the tip is shown, so the tip is not shown again even if this
        // screen closes before it hides.
        sp.putBoolean(userId + "/" + userType, true);
        showTriangleTip();
    }

    private void showTriangleTip() {
        // Inflates the tip stub on the first call only, since a ViewStub cannot be inflated twice.
        if (foodLibGroup == null) {
            foodAlertStub.inflate();
            foodLibGroup = findViewById(R.id.food_lib_group);
            triangleView = findViewById(R.id.triangleView);
        }
        foodLibGroup.setVisibility(View.VISIBLE);
        // Drops any pending hide before queueing a new one, so the tip always stays up the full
        // 3000 ms from its latest show.
        handler.removeMessages(MSG_HIDE_TIP);
        handler.sendEmptyMessageDelayed(MSG_HIDE_TIP, 3000);
    }

    private void showClearDialog() {
        // The dialog is built once and reused; later calls only show it again if it is hidden.
        if (clearDialog == null) {
            clearDialog = new NormalRoundBtnAlertDialog
                    .Builder(mContext)
                    .setContentText("清空食物库后，营养建议将根据系统食物库推荐适合您的食谱，您确定要清空吗？")
                    .setLeftButtonText("取消")
                    .setSingleMode(false)
                    .setRightButtonText("确定")
                    .setLeftListener(new DialogViewListener() {
                        @Override
                        public void onPrimaryClick(View view) {
                            // onPrimaryClick sends the clear request for the current user; the
                            // dialog stays open until showFlag reports the outcome.
                            Map<String, String> params = new HashMap<>();
                            params.put("userMemberId", String.valueOf(userId));
                            params.put("userType", String.valueOf(userType));
                            presenter.submitFlag(params);
                        }

                        @Override
                        public void onSecondaryClick(View view) {
                            if (clearDialog != null && clearDialog.isShowing()) {
                                clearDialog.dismiss();
                            }
                        }
                    }).create();
        }
        if (clearDialog != null && !clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    /**
     * Packs one meal's page arguments; the list is copied into an ArrayList because Bundle stores
     * parcelable lists only as ArrayList, and null becomes an empty list.
     */
    private Bundle buildMealBundle(List<BaseFoodClassBean> bfBeanList, boolean showBfAddBut, int timeLabel) {
        Bundle bundle = new Bundle();
        ArrayList<BaseFoodClassBean> bean = bfBeanList == null ? new ArrayList<>() : new ArrayList<>(bfBeanList);
        bundle.putParcelableArrayList("list", bean);
        bundle.putInt("timelable", timeLabel);
        bundle.putLong("userId", userId);
        bundle.putInt("userType", userType);
        bundle.putBoolean("isShowBfAddBut", showBfAddBut);
        return bundle;
    }

    @Override
    public void showFlag(FlagBean flagBean) {
        // On success the dialog is closed and the empty view shown directly, without reloading the
        // library; on failure the dialog stays open behind the toast.
        if (flagBean.isFlag()) {
            if (clearDialog != null && clearDialog.isShowing()) {
                clearDialog.dismiss();
            }
            showEmptyView();
        } else {
            ToastUtils.showShortToast(mContext, "清空食物库失败");
        }

    }

    static class ActivityHandler extends Handler {

        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity reference may already be cleared by the time the delayed hide arrives,
            // so it is checked before use.
            if (msg.what == MSG_HIDE_TIP) {
                FoodLibActivity activity = (FoodLibActivity) activityRef.get();
                if (activity != null) {
                    activity.foodLibGroup.setVisibility(View.GONE);
                }
            }
        }
    }

}
