/*
 * Shows a detail screen with a resized header image and one swipeable tab page for each of nine
 * names. initView binds the views, styles the title bar in white, loads the header background, and
 * asks the presenter for the current user. The pages are built only in onQueryCurUserBean, so the
 * pager has no adapter until that callback gets a non-null user. The user's gender picks which of
 * the two image arrays supplies each page's picture.
 */
package com.lanrevio.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrevio.R;
import com.lanrevio.adapter.PhysiqueDetailAdapter;
import com.lanrevio.fragment.PhysiqueDetailItemFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PhysiqueDetailActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * These three arrays are parallel: index i in the names, maleImages and femaleImages refers to
     * the same entry, so all three must stay the same length (nine) and in the same order.
     */
    private String[] constitutionNames = new String[]{"平和质", "气虚质", "阳虚质", "阴虚质", "痰湿质", "湿热质", "血瘀质", "气郁质", "特禀质"};
    private int[] maleImages = new int[]{R.drawable.constitution_details_img_pinghe_man, R.drawable.constitution_details_img_qixu_man, R.drawable.constitution_details_img_yangxu_man, R.drawable.constitution_details_img_yinxu_man, R.drawable.constitution_details_img_tanshi_man, R.drawable.constitution_details_img_shire_man, R.drawable.constitution_details_img_xueyu_man, R.drawable.constitution_details_img_qiyu_man, R.drawable.constitution_details_img_tebing_man};
    private int[] femaleImages = new int[]{R.drawable.constitution_details_img_pinghe_woman, R.drawable.constitution_details_img_qixu_woman, R.drawable.constitution_details_img_yangxu_woman, R.drawable.constitution_details_img_yinxu_woman, R.drawable.constitution_details_img_tanshi_woman, R.drawable.constitution_details_img_shire_woman, R.drawable.constitution_details_img_xueyu_woman, R.drawable.constitution_details_img_qiyu_woman, R.drawable.constitution_details_img_tebing_woman};

    /**
     * Runs first in initView, because every later step uses these fields.
     */
    private void bindViews() {
        titleView = findViewById(R.id.title_tv);
        backImage = findViewById(R.id.title_back_iv);
        tabLayout = findViewById(R.id.physique_detail_tablayout);
        viewPager = findViewById(R.id.physique_detail_vp);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_physique_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bindViews();
        findViewById(R.id.line_view).setVisibility(View.GONE);
        titleView.setText(getResources().getText(R.string.detail));
        titleView.setTextColor(Color.WHITE);
        backImage.setBackgroundColor(Color.TRANSPARENT);
        // The back icon is tinted white to match the white title text.
        backImage.setColorFilter(Color.WHITE);
        //头部背景图
        GlideImageLoader.loadResResized(R.drawable.constitution_details_bg, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) * 453f / 750f), (ImageView) findViewById(R.id.physique_detail_bg_iv));
        // The header image above is as wide as the screen and 453/750 of that width tall, so a
        // 1080 px screen gives (int) 652.32 = 652 px.
        presenter.queryCurUserBean(mContext);
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean userBean) {
        super.onQueryCurUserBean(userBean);
        // With a null user nothing is built, and the pager and tabs stay empty.
        if (userBean != null) {
            int gender = userBean.getGender();
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < constitutionNames.length; i++) {
                // The index i goes to each fragment along with its name, and a gender of 0 picks
                // the maleImages entry while any other value picks femaleImages.
                fragments.add(PhysiqueDetailItemFragment.newInstance(constitutionNames[i], i, gender == 0 ? maleImages[i] : femaleImages[i]));
            }
            // The names array is also handed to the adapter, and the tabs take their titles from
            // it.
            PhysiqueDetailAdapter adapter = new PhysiqueDetailAdapter(getSupportFragmentManager(), fragments, constitutionNames);
            viewPager.setAdapter(adapter);
            // Links the tabs to the pager so that tapping a tab and swiping stay in step.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent and pushes the back icon below it so the header image
        // shows behind the status bar.
        ImmersionBar.with(mActivity).titleBarMarginTop(R.id.title_back_iv).transparentStatusBar().init();
    }

}
