/*
 * Shows monthly or annual trend pages in a tabbed pager, and lets the user share a capture of the
 * visible table or open the history screen. initView reads the "trendMode" extra, picks the title
 * and groups a string array of trend names into four lists. It hands the list at index trendMode,
 * with the tab titles, to the pager adapter. The current user is requested from the presenter and
 * kept by onQueryCurUserBean. Sharing captures the container using the current page's table
 * height, saves it as a JPEG and passes the file path, the stored user (null until the query
 * answers) and a share category to the share dialog.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.TrendFgMonthVpAdapter;
import com.dralerex.drasalor.android.module_trend.fragment.ShareDialogByTrendFragment;
import com.dralerex.drasalor.android.module_trend.fragment.TrendMonthFragment;

import java.util.ArrayList;
import java.util.List;

public class TrendMonthYearActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "trendMode" extra; mode 1 selects the monthly title and share category, and
     * any other value gets the annual ones.
     */
    public static final int TREND_MODE_MONTHLY = 1;
    public static final int TREND_MODE_ANNUAL = 2;
    public static final int TREND_MODE_THIRD = 3;
    /**
     * Used both as the index into the four trend groups and as the adapter's mode argument.
     */
    private int trendMode;

    private TextView titleText;
    private ImageView closeButton;
    private RoundTextView shareButton;
    private RoundTextView historyButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TrendFgMonthVpAdapter pagerAdapter;
    private LinearLayout container;
    private BaseUserBean userBean;

    /**
     * Draws the whole container onto a new ARGB_8888 bitmap that is as wide as the container and
     * as tall as the given height plus the tab bar. Anything the container paints below that
     * height is clipped. Glide's memory cache is cleared first, which releases its cached bitmaps
     * before this one is allocated.
     */
    private Bitmap captureContainerBitmap(int height) {
        GlideApp.get(mContext).clearMemory();
        LinearLayout view = container;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), height + tabLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // A white fill gives transparent parts of the container a solid background in the saved
        // JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return b;
    }

    private void findViews() {
        titleText = findViewById(R.id.trend_fg_share_title);
        closeButton = findViewById(R.id.trend_month_close_iv);
        closeButton.setOnClickListener(this);
        shareButton = findViewById(R.id.trend_fg_share_tv);
        shareButton.setOnClickListener(this);
        historyButton = findViewById(R.id.trend_fg_history_tv);
        historyButton.setOnClickListener(this);
        tabLayout = findViewById(R.id.trend_fg_history_tabLayout);
        viewPager = findViewById(R.id.trend_fg_vp2);
        container = findViewById(R.id.trend_fg2_container_ll);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_month_year;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A positive friend id hides the share button further down; INVISIBLE keeps its space in
        // the layout.
        int friendId = UserSession.getInstance().getFriendId();
        findViews();
        int extraTrendMode = getIntent().getIntExtra("trendMode", -1);
        trendMode = extraTrendMode;
        // Anything but 1, including the -1 default when the extra is missing, gets the annual
        // title.
        titleText.setText(extraTrendMode == TREND_MODE_MONTHLY ? R.string.Monthly_trend : R.string.Annual_trend);
        String[] tabDataList = getResources().getStringArray(R.array.tabDataList);
        //按检测项名称分开
        List<List<String>> allTypeTrendList = buildTrendGroups();
        // The group is picked by mode as an index: mode 1 gets the second block-of-four group and
        // mode 2 the third.
        pagerAdapter = new TrendFgMonthVpAdapter(getSupportFragmentManager(), tabDataList, allTypeTrendList.get(trendMode),trendMode);
        viewPager.setAdapter(pagerAdapter);
        // Ties the tabs to the pager, so selecting a tab and swiping pages stay in step.
        tabLayout.setupWithViewPager(viewPager);

        if (friendId > 0) {
            shareButton.setVisibility(View.INVISIBLE);
        }
        presenter.queryCurUserBean(mContext);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.trend_fg_share_tv) {//分享趋势图
            try {
                // Asks the adapter for the fragment at the shown position. The cast assumes every
                // page is a TrendMonthFragment; a ClassCastException ends in the catch below.
                TrendMonthFragment item = (TrendMonthFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                Bundle bundle = new Bundle();
                // The capture height is the current page's table height, and
                // captureContainerBitmap adds the tab bar height to it.
                Bitmap topBitmap = captureContainerBitmap(item.getTableHeight());
                // Only the saved file's path goes into the bundle, not the bitmap itself.
                bundle.putString("topBitMap", ShareBitmapHelper.saveJpegToDrasalorDir(topBitmap, mContext, "topBitmap"));
                bundle.putParcelable("baseUserBean", userBean);
                DynamicShareCategoryEnum categoryEnum = trendMode == TREND_MODE_MONTHLY ?
                        DynamicShareCategoryEnum.月度趋势 :
                        DynamicShareCategoryEnum.年度趋势;
                // The category travels as the enum's byte channel value.
                bundle.putByte("category", categoryEnum.getChannel());
                ShareDialogByTrendFragment.newInstance(bundle).show(getSupportFragmentManager(), "ShareDialogByTrendFragment");
            } catch (Exception e) {
                // Any failure while capturing or opening the dialog is logged and reported to the
                // user, and the dialog is then not shown.
                e.printStackTrace();
                ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
            }

        } else if (i == R.id.trend_fg_history_tv) {//查看历史纪录
            startActivity(new Intent(mContext, HistoryRecord2Activity.class));
        } else if (i == R.id.trend_month_close_iv) {//关闭
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dropped, then the tab layout is unlinked and emptied
        // before the pager loses its views and adapter. After this, none of them holds the others.
        super.onDestroy();
        presenter.onDetachView();
        presenter = null;
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(null);
        tabLayout.removeAllTabs();
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
    }

    /*
     *处理趋势列表的数据，根据检测项名称为一组
     * */
    private List<List<String>> buildTrendGroups() {
        // Deals the array out in blocks of four, rotating through four groups. With 20 entries,
        // 0–3 go to group 0, 4–7 to group 1, 8–11 to group 2, 12–15 to group 3, and 16–19 wrap
        // back to group 0. An empty array still yields four empty lists.
        String[] trendList = getResources().getStringArray(R.array.trendList);
        List<List<String>> trendGroups = new ArrayList<>();
        List<String> item0 = new ArrayList<>();
        List<String> item1 = new ArrayList<>();
        List<String> item2 = new ArrayList<>();
        List<String> item3 = new ArrayList<>();
        int j = 0;
        int l = 0;
        for (int i = 0; i < trendList.length; i++) {
            if (j == 0) {
                item0.add(trendList[i]);
            } else if (j == 1) {
                item1.add(trendList[i]);
            } else if (j == 2) {
                item2.add(trendList[i]);
            } else if (j == 3) {
                item3.add(trendList[i]);
            }
            // l counts entries within the current block; after every fourth entry j moves to the
            // next group, and it wraps from 4 back to 0.
            l++;
            if (l == 4) {
                l = 0;
                j++;
            }
            if (j == 4) {
                j = 0;
            }
        }
        trendGroups.add(item0);
        trendGroups.add(item1);
        trendGroups.add(item2);
        trendGroups.add(item3);
        return trendGroups;
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        // Kept so the share action can pass the user to the dialog.
        this.userBean = baseUserBean;
    }
}
