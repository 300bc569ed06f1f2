/*
 * Robolectric test of the recommended articles page opened through ARouter. It waits for the five
 * category tabs, then for the "all" tab's list to hold eight articles, and switches to the third
 * tab to check that only that category's articles show. The first row of the filtered list is
 * checked for its tag text and colour and then tapped; the started intent must carry that
 * article's dynamicId. list() fetches a tab's fragment from the pager's adapter and returns null
 * until that page has a view.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_test.view2.RecommedArticleActivity2;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** T8: the recommended articles, all of them and one category, and one opened. */
@Config(qualifiers = "w360dp-h1400dp")
public class ArticlesTest extends JobTestBase {

    @Test
    public void readRecommendedArticles() throws Exception {
        login("13800000091", "小郑", 1, "1990-09-19", 158);
        ARouter.getInstance().build("/test/RecommedArticleActivity2").navigation();
        RecommedArticleActivity2 articles = next(RecommedArticleActivity2.class);
        TabLayout tabs = articles.findViewById(R.id.test_read_list_tabLayout);
        await(() -> tabs.getTabCount() == 5);
        assertEquals("营养饮食", tabs.getTabAt(2).getText().toString());
        // all eight articles under "all"
        await(() -> list(articles, 0) != null && list(articles, 0).getAdapter().getItemCount() >= 8);

        ((ViewPager) articles.findViewById(R.id.test_read_list_vp)).setCurrentItem(2);
        // Switching pages leaves the list to load on its own, so the wait is on a known title
        // rather than on the tab change.
        await(() -> list(articles, 2) != null && texts(list(articles, 2)).contains("早餐怎么吃更健康"));
        String shown = texts(list(articles, 2));
        assertTrue(shown, shown.contains("蛋白质：每天需要多少") && !shown.contains("跳绳的正确姿势"));

        // the first of them opens as a post; its tag takes its category's colour, not grey
        View first = list(articles, 2).findViewHolderForAdapterPosition(0).itemView;
        TextView tag = first.findViewById(R.id.item_arcitle_recommend_class_cbtn);
        assertEquals("营养饮食", tag.getText().toString());
        // The tag's colour is compared with the resolved colour resource, so a grey tag fails
        // here.
        assertEquals(ContextCompat.getColor(app, R.color.color_FCB676), tag.getCurrentTextColor());
        first.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The expected dynamicId follows whichever nutrition article is first: 3 for the breakfast
        // article, otherwise 4.
        assertEquals(texts(first).contains("早餐怎么吃更健康") ? "3" : "4", opened.getStringExtra("dynamicId"));
    }

    /** The list on the page of that tab. */
    private static RecyclerView list(RecommedArticleActivity2 articles, int tab) {
        ViewPager pager = articles.findViewById(R.id.test_read_list_vp);
        // instantiateItem asks the adapter for the fragment at that position; its view is null
        // until the page is created, which the awaits treat as not yet ready.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView() == null ? null : page.getView().findViewById(R.id.recommend_list_rv);
    }
}
