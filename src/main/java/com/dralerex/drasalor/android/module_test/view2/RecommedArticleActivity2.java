/*
 * Shows recommended articles grouped by category, with one ViewPager page and one TabLayout tab
 * per category. initView reads the wanted category name from the intent, binds the views and asks
 * the presenter for categories with an empty parameter map. The presenter answers through
 * showHomeCards, which builds the pages and selects the matching tab. showHomeBanner is empty, so
 * only the cards callback has any effect.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.ArticleCategoryListBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.RecommedAticlePagerAdapter;
import com.dralerex.drasalor.android.module_test.contract.HomeContract;
import com.dralerex.drasalor.android.module_test.evaluation.ArticleListApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.SummaryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/test/RecommedArticleActivity2")
public class RecommedArticleActivity2 extends BaseActivity<HomeContract.HomeView, SummaryPresenter> implements HomeContract.HomeView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the page to open; stays 0 unless a category name matches readTitle.
     */
    private int selectedPosition = 0;
    @Autowired
    String readTitle;

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.test_read_list_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.test_read_list_vp);
    }

    private void requestCategories() {
        HashMap<String, String> params = new HashMap<>();
        presenter.onHomeCardsStart(params, mContext);
    }

    @Override
    public void showHomeBanner(DataBean goalResult) {

    }

    @Override
    public void showHomeCards(DataBean goalResult) {
        List<ArticleCategoryListBean> categoryList = new ArrayList<>();
        // With no category list nothing is set up and the pager is left without an adapter.
        if (goalResult.getArticleCategoryList() != null) {
            // A made-up first entry with id -1 and the localized "all" label comes before the
            // server categories, so each server category sits one index later than in the
            // response.
            ArticleCategoryListBean allCategory = new ArticleCategoryListBean();
            allCategory.setArticleCategoryId(-1);
            allCategory.setCoverImg("");
            allCategory.setName(getString(R.string.all));
            categoryList.add(allCategory);
            categoryList.addAll(goalResult.getArticleCategoryList());
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<Integer> ids = new ArrayList<>();
            // ids and titles are filled in the same order, so index i of each describes page i; if
            // several names equal readTitle, the last one is selected.
            for (int i = 0; i < categoryList.size(); i++) {
                ids.add(categoryList.get(i).getArticleCategoryId());
                titles.add(categoryList.get(i).getName());
                if (!TextUtils.isEmpty(readTitle)) {
                    if (readTitle.equals(categoryList.get(i).getName())){
                        selectedPosition = i;
                    }
                }
            }
            RecommedAticlePagerAdapter articlePagerAdapter = new RecommedAticlePagerAdapter(getSupportFragmentManager(), ids, titles);
            viewPager.setAdapter(articlePagerAdapter);
            // setupWithViewPager creates the tabs from the adapter's pages, so the current item is
            // set afterwards, once tabs and pages exist.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(selectedPosition);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommed_article;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.reading));
        // Taken straight from the intent extra ReadTitle, replacing whatever value the field held.
        readTitle = getIntent().getStringExtra("ReadTitle");
        // The views must be bound before the request, because showHomeCards uses viewPager and
        // tabLayout.
        bindViews();
        requestCategories();
    }

    @Override
    protected SummaryPresenter createPresenter() {
        return new SummaryPresenter(new ArticleListApiImpl());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
