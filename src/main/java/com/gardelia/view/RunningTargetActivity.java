/*
 * Target-setting screen with three swipeable tabs, one RunningTargetFragment each, shaped by the
 * sportType extra. indicator.init pairs the indicator with the pager, so tab titles and fragments
 * must stay in the same order: steps or distance first, then time length, then heat. A
 * CloseRunTarget event finishes the screen.
 */
package com.gardelia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardelia.R;
import com.gardelia.adapter.TargetRunVpAdapter;
import com.gardelia.fragment.RunningTargetFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.event.CloseRunTarget;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;

import java.util.ArrayList;
import java.util.List;

public class RunningTargetActivity extends BaseActivity {
    private TextView titleView;
    private CaterpillarIndicator indicator;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_target;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 0, the default, means running, and 1 switches the first tab and fragment. Any other
        // value is treated like 0, except that the title becomes the walking text.
        int sportType = getIntent().getIntExtra("sportType", 0);
        bindViews();
        titleView.setText(sportType == 0 ? getString(R.string.targetRunning) : "目标健走");
        List<CaterpillarIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
        if (sportType == 1) {
            indicatorItems.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.step)));
        } else {
            indicatorItems.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.distance)));
        }
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.timeLength)));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(R.string.Heat)));

        indicator.init(0, indicatorItems, viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        if (sportType == 1) {
            // The first argument matches the tab at the same position: 3 goes with the step tab, 0
            // with the distance tab.
            fragmentList.add(RunningTargetFragment.newInstance(3, sportType));
        } else {
            fragmentList.add(RunningTargetFragment.newInstance(0, sportType));
        }
        fragmentList.add(RunningTargetFragment.newInstance(1, sportType));
        fragmentList.add(RunningTargetFragment.newInstance(2, sportType));
        TargetRunVpAdapter runVpAdapter = new TargetRunVpAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(runVpAdapter);
        // A limit equal to the page count keeps all three fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    private void bindViews() {
        titleView = findViewById(R.id.title_tv);
        findViewById(R.id.line_view).setVisibility(View.GONE);
        indicator = findViewById(R.id.target_run_toolbar);
        viewPager = findViewById(R.id.run_target_vp);
    }

    @Subscribe
    public void onCloseRunTarget(CloseRunTarget closeRunTarget) {
        // Skips finish when the activity is already finishing, so a repeated event does nothing.
        if (!isFinishing()) {
            finish();
        }
    }
}
