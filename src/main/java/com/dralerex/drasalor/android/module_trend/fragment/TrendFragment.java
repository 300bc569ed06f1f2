/*
 * Shows a trend screen that, as soon as its view is inflated, asks the TrendChartPresenter for the
 * trend details of whichever account the session currently points at. Failures arrive in onFail.
 * When the device is online, the empty layout shows an error. When it is offline, the empty layout
 * shows a no-network state and a connectivity receiver is registered. That receiver, the
 * networkReceiverRegistered flag and onDestroy share the registration state, so registering and
 * unregistering stay paired. The receiver reloads once the network is back.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.NoScrollViewPager;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.contract.TrendDetailContract;
import com.dralerex.drasalor.android.module_trend.custom.WeekTable;
import com.dralerex.drasalor.android.module_trend.model.ByDateModel;
import com.dralerex.drasalor.android.module_trend.presenter.TrendChartPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendFragment extends BaseFragment<TrendDetailContract.View2, TrendChartPresenter>
        implements View.OnClickListener, TrendDetailContract.View2, TableFragment.OnPositionChangedListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate into param1 and param2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private WeekTable weekTable;
    private String param1;
    private String param2;
    private ImageView titleImage;
    private TextView titleText;
    private View rootView16;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private EmptyLayout emptyLayout;
    private LinearLayout containerLayout;
    private View contentView;
    private LayoutInflater layoutInflater;
    private ViewGroup container;

    public TrendFragment() {
        // Required empty public constructor
    }

    /**
     * 获取当前用户的指标数据
     */
    private void loadTrendData() {
        // The request id is picked in priority order. A positive member id wins, with userType 2.
        // Otherwise a positive virtual id is used, with userType still 1. Otherwise the logged-in
        // user's own id is used, with userType 1. For example, memberId 42 sends id "42" and
        // userType "2", while a null memberId with virtualId 7 sends id "7" and userType "1".
        long userId = UserSession.getInstance().loadUserId(context);
        Long memberId = UserSession.getInstance().getMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        int u_type = 1;
        if (memberId != null && memberId > 0L) {
            userId = memberId;
            u_type = 2;
        } else if (virtualId != null && virtualId > 0L) {
            userId = virtualId;
        }

        //参数 ：id , userType
        Map<String, String> param = new HashMap();
        param.put("id", String.valueOf(userId));
        param.put("userType", String.valueOf(u_type));

        presenter.fetchTrendDetail(param, context);
    }

    /**
     * 将趋势名称按每四项一组，轮流分配到四个列表中
     */
    private List<List<String>> buildTrendGroups() {
        // sign counts names within the current run of four, and index picks the target list. So
        // with 10 names, indices 0-3 go to listA, 4-7 to listB, 8-9 to listC, and listD stays
        // empty. Index wraps back to listA after listD, so name 16 lands in listA again. An empty
        // array yields four empty lists.
        String[] names = getResources().getStringArray(R.array.trendList);
        List<List<String>> dataList = new ArrayList<>();
        List<String> listA = new ArrayList<>();
        List<String> listB = new ArrayList<>();
        List<String> listC = new ArrayList<>();
        List<String> listD = new ArrayList<>();
        int sign = 0;
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            if (index == 0) {
                listA.add(names[i]);
            } else if (index == 1) {
                listB.add(names[i]);
            } else if (index == 2) {
                listC.add(names[i]);
            } else if (index == 3) {
                listD.add(names[i]);
            }
            sign++;
            if (sign == 4) {
                sign = 0;
                index++;
            }
            if (index == 4)
                index = 0;
        }
        dataList.add(listA);
        dataList.add(listB);
        dataList.add(listC);
        dataList.add(listD);
        return dataList;
    }

    /**
     * Looks up the title, empty layout, container, tabs and pager in the given root and attaches
     * their listeners. It is called on contentView after inflation and again from networkReceiver
     * before a reload.
     */
    private void bindViews(View view) {
        titleImage = view.findViewById(R.id.fg_table_title_iv);
        titleText = view.findViewById(R.id.fg_table_title_tv);
        titleText.setOnClickListener(this);
        emptyLayout = view.findViewById(R.id.empty_layout);
        containerLayout = view.findViewById(R.id.trend_fg_container_ll);
        // The empty layout gets the container as its content view, and its button re-runs
        // loadTrendData, so a retry issues the same request as the first load.
        emptyLayout.setContentView(containerLayout);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTrendData();
            }
        });
        tabLayout = view.findViewById(R.id.trend_fg_tablayout);
        viewPager = view.findViewById(R.id.trend_fg_vp);
        viewPager.setPagerEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleImage.setOnClickListener(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrendFragment.
     */
    public static TrendFragment newInstance(String param1, String param2) {
        TrendFragment fragment = new TrendFragment();
        // Arguments go through setArguments so they are still there if the system recreates the
        // fragment with the empty constructor; onCreate reads them back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TrendChartPresenter createPresenter() {
        return new TrendChartPresenter(new ByDateModel());
    }

    @Override
    public void cancelRequests() {
        // Inflation and binding happen only when no content view exists yet, using the inflater
        // and container saved in onCreateView; the data request is made on every call.
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.fragment_trend, container, false);
            bindViews(contentView);
        }
        loadTrendData();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are kept so that cancelRequests can inflate the same
        // layout later.
        layoutInflater = inflater;
        this.container = container;

        contentView = inflater.inflate(R.layout.fragment_trend, container, false);
        bindViews(contentView);
        loadTrendData();

        return contentView;
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
        // Only the offline case waits for the network; an online failure just shows the error and
        // leaves reloading to the empty layout's button.
        if (NetworkUtils.isConnected()) {
            emptyLayout.showError();
        } else {
            if (emptyLayout != null) {
                emptyLayout.showNoNetwork();

                // The flag keeps the receiver registered at most once, even if several requests
                // fail while offline.
                if (!networkReceiverRegistered) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(networkReceiver, filter);
                    networkReceiverRegistered = true;
                }
            }
        }
    }

    private boolean networkReceiverRegistered;

    private void unregisterNetworkReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so the call is skipped unless the flag is set. This lets both the receiver
        // and onDestroy call it.
        if (networkReceiverRegistered) {
            context.unregisterReceiver(networkReceiver);
            networkReceiverRegistered = false;
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isConnected()) {
                    // The receiver removes itself before reloading. Later connectivity broadcasts
                    // therefore trigger no further reloads, and a new offline failure can register
                    // it again.
                    unregisterNetworkReceiver();
                    //重新加载
                    if (emptyLayout != null) {
                        // Views are looked up again on contentView and their listeners re-attached
                        // before the reload.
                        bindViews(contentView);
                        loadTrendData();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so a receiver left registered by an offline
        // failure does not outlive the fragment.
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    public void onPositionChanged(int updatePosition) {
        // Position changes reported by a TableFragment are only logged.
        LogUtils.d("updatePosition " + updatePosition);
    }

    @Override
    public void showTrendDetail(DataBean bean) {
    }
}
