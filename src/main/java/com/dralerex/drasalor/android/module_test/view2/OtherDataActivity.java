/*
 * Shows a set of related evaluation results as a row of scrollable radio-button tabs kept in step
 * with a ViewPager. initView injects the routed ids, asks the presenter for data keyed by
 * bodyEvaluaId and binds the views. The presenter answers through showMessages, which stores the
 * list, gender and record flag and then builds one tab and one page Bundle per item. Each tab's
 * view id equals its index, so the RadioGroup's checked id, the pager position and findViewById
 * lookups all use the same number. Picking a tab moves the pager, and swiping the pager checks the
 * matching tab.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.OtherDataBean;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.OtherDataPagerAdapter;
import com.dralerex.drasalor.android.module_test.contract.MessageContract;
import com.dralerex.drasalor.android.module_test.evaluation.EvaluaDetailApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.RankPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/test/OtherDataActivity")
public class OtherDataActivity extends BaseActivity<MessageContract.MessageView, RankPresenter> implements MessageContract.MessageView {
    /**
     * Filled by ARouter injection in initView; evaluaCode chooses which tab populateTabs selects
     * first.
     */
    @Autowired
    String bodyEvaluaId, evaluaCode;
    private RadioGroup   radioGroup;
    private ViewPager    viewPager;
    private String[]     titles;
    /**
     * Index i of this list is both tab i and page i once populateTabs has run.
     */
    private List<OtherDataBean> dataList = new ArrayList<>();
    private int          gender   = 0;
    /**
     * Set to true when the response's device type is 5 and not set back to false here; each page
     * receives it as isRecord.
     */
    private boolean      recordFlag;
    private HorizontalScrollView        tabScroll;
    private int                         selectedIndex;
    private int halfScreenWidth;

    private void bindViews() {
        tabScroll = (HorizontalScrollView) findViewById(R.id.other_data_scroll);
        //获取屏幕宽度的一半
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division, so a 1080-pixel-wide display gives 540.
        halfScreenWidth = displayMetrics.widthPixels / 2;

        titles = getResources().getStringArray(R.array.otherDataList);
        radioGroup = findViewById(R.id.other_data_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                viewPager.setCurrentItem(position);
                RadioButton radioButton = findViewById(position);
                int scrollAmount = (radioButton.getLeft() - radioButton.getWidth());
                tabScroll.smoothScrollTo(scrollAmount, 0);
            }
        });

        viewPager = findViewById(R.id.other_data_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the checked tab in step with swipes, since tab ids equal page indexes.
                radioGroup.check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    private void requestData() {
        Map<String, String> param = new HashMap<>();
        param.put("bodyEvaluaId", bodyEvaluaId);
        presenter.onMessagesStart(param, mContext);
    }

    private void populateTabs() {
        Bundle[] bundles = new Bundle[dataList.size()];
        // Stays 0 when no item's code matches evaluaCode; with duplicate codes the last match
        // wins.
        int selectedPostion = 0;
        for (int i = 0; i < dataList.size(); i++) {
            RadioButton tab = new RadioButton(mContext);
            styleTab(tab, dataList.get(i).getEvaluaTitle(), i);
            radioGroup.addView(tab);
            // The cast holds because styleTab gave the tab LinearLayout.LayoutParams and
            // RadioGroup is a LinearLayout; the params are read after addView and set again so the
            // side margins take effect.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.setMargins((int)mContext.getResources().getDimension(R.dimen.dp_11), 0, (int)mContext.getResources().getDimension(R.dimen.dp_11), 0);
            tab.setLayoutParams(lp);
            if (evaluaCode.equals(dataList.get(i).getEvaluaCode())){
                selectedPostion = i;
            }
            // Each page gets its own item plus the shared gender and record flag under these keys.
            Bundle bundle = new Bundle();
            bundle.putParcelable("otherDataBean", dataList.get(i));
            bundle.putInt("gender", gender);
            bundle.putBoolean("isRecord", recordFlag);
            bundles[i] = bundle;
        }
        OtherDataPagerAdapter adapter = new OtherDataPagerAdapter(getSupportFragmentManager(), bundles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPostion);
        // A limit equal to the item count keeps every page alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(dataList.size());
        radioGroup.check(selectedPostion);
        final RadioButton selectedButton = findViewById(selectedPostion);
        // Deferred until the button has been laid out; before that getLeft and getWidth are still
        // 0 and the scroll would not move.
        selectedButton.post(new Runnable() {
            @Override
            public void run() {
                int scrollAmount = (selectedButton.getLeft() - selectedButton.getWidth());
                tabScroll.smoothScrollTo(scrollAmount, 0);
            }
        });
    }
    @SuppressLint("ResourceType")
    private void styleTab(final RadioButton tab, String codeList, int position) {
        if (tab == null) {
            return;
        }
        tab.setBackgroundResource(R.drawable.bg_radiobutton_selector);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        //设置radiobutton tv文字状态色
        tab.setTextColor(mContext.getResources().getColorStateList(R.drawable.color_radiobutton_tv));
        tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        tab.setId(position);
        tab.setText(codeList);
        tab.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_16), (int)mContext.getResources().getDimension(R.dimen.dp_8),
                        (int)mContext.getResources().getDimension(R.dimen.dp_16), (int)mContext.getResources().getDimension(R.dimen.dp_8));
        tab.setGravity(Gravity.CENTER);
        tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    @Override
    public void showMessages(DataBean bindResult) {
        dataList.clear();
        dataList.addAll(bindResult.getOtherEvaluaList());
        if (bindResult.getDeviceType() == 5) {
            recordFlag = true;
        }
        gender = bindResult.getGender();
        populateTabs();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_data;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // If injection throws, the error is reported to Bugly, ARouter is initialised with the
        // application and injection is tried once more; a second failure is not caught.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        setTitle(getString(R.string.otherData));
        requestData();
        bindViews();
    }
    @Override
    protected boolean isCenter() {
        return true;
    }
    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter(new EvaluaDetailApiImpl());
    }
    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }
}
