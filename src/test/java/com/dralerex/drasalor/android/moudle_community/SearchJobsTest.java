/*
 * Runs keyword searches on the community search screen and checks each result tab: the all tab's
 * user, topic and article lists, its web-loaded post list, and the nested food tab. Users and
 * posts are created on the server first, and each search is started the way the keyboard's search
 * key would start it. Result tabs are child fragments that appear only after drawing, so every
 * check waits for its views before reading them.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.bean.UserListBean;
import com.dralerex.drasalor.android.moudle_community.fragment.search.SearchFoodFragment;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** C11: a keyword finds the users, topics, posts and foods that carry it. */
public class SearchJobsTest extends CommunityTestBase {

    /** The food tab of the results, once drawn. */
    private static View foodTab(CommunitySearchActivity search) {
        // Result tabs live in the child fragment managers of the screen's fragments. Only added
        // fragments are searched, because asking an unattached fragment for its child manager
        // throws.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (tab instanceof SearchFoodFragment && tab.getView() != null) {
                    return tab.getView();
                }
            }
        }
        // Null until the food tab's view has been created.
        return null;
    }

    private static void search(CommunitySearchActivity search, String word) {
        search.searchEditText.setText(word);
        // Setting the text alone does not search; the search action sent through `onEditorAction`
        // starts it.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordFindsUsersTopicsAndPosts() throws Exception {
        User a = register("阿找");
        User b = register("打卡达人");
        call(b, "example-community/dynamic/save", "userId", String.valueOf(b.id), "content", "打卡第30天");
        login(a);
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunitySearchActivity.class)).setup().get();
        search.searchEditText.setText("打卡");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> search.findViewById(R.id.search_all_user_rv) != null);
        RecyclerView users = search.findViewById(R.id.search_all_user_rv);
        RecyclerView topics = search.findViewById(R.id.search_all_topic_rv);
        RecyclerView articles = search.findViewById(R.id.search_all_article_rv);
        await(() -> users.getAdapter() != null && topics.getAdapter() != null && articles.getAdapter() != null);
        // The first user and topic hits are checked. The topic is one already on the server, since
        // this test creates none.
        assertEquals("打卡达人", ((UserListBean) ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().get(0)).getNickName());
        assertEquals("每日打卡", ((TopicListBean) ((BaseQuickAdapter<?, ?>) topics.getAdapter()).getData().get(0)).getTitle());

        WebView posts = search.findViewById(R.id.search_all_web);
        // Posts on the all tab are drawn in a `WebView`, so the test fetches its last loaded URL
        // and looks for the post's text.
        await(() -> shadowOf(posts).getLastLoadedUrl() != null);
        assertTrue(page(shadowOf(posts).getLastLoadedUrl()).contains("打卡第30天"));

        // foods: a found food's picture is sized like a topic's (56dp), and a word that finds no food shows
        // the notice without the rows of the word before
        ((ViewPager) search.findViewById(R.id.search_result_vp)).setCurrentItem(2);
        await(() -> foodTab(search) != null && foodTab(search).findViewById(R.id.tvEmptyText) != null
                && foodTab(search).findViewById(R.id.tvEmptyText).isShown());
        RecyclerView rows = foodTab(search).findViewById(R.id.search_food_rv);
        TextView notice = foodTab(search).findViewById(R.id.tvEmptyText);
        search(search, "苹果");
        await(() -> rows.isShown() && rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.item_nutrtion_plan_iv) != null);
        // The expected height is 56 dp in pixels, for example 112 at density 2.0.
        assertEquals(Math.round(56 * search.getResources().getDisplayMetrics().density),
                rows.getChildAt(0).findViewById(R.id.item_nutrtion_plan_iv).getHeight());
        search(search, "无此食物");
        await(() -> notice.isShown());
        assertEquals("没有你想找的内容，再看看别的吧~", notice.getText().toString());
        // A word with no foods must hide the rows left over from the previous word, not just show
        // the notice above them.
        assertFalse("苹果 shows under the notice", rows.isShown());
    }

    @Test
    public void aUserFoundAfterAWordThatFoundNothingIsShown() throws Exception {
        User a = register("阿寻");
        register("柯蓝诺");
        login(a);
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunitySearchActivity.class)).setup().get();
        // A word that matches nothing brings up the all tab's empty notice.
        search(search, "无此内容");
        await(() -> search.findViewById(R.id.search_all_empty) != null
                && search.findViewById(R.id.search_all_empty).findViewById(R.id.tvEmptyText) != null
                && search.findViewById(R.id.search_all_empty).findViewById(R.id.tvEmptyText).isShown());
        View notice = search.findViewById(R.id.search_all_empty).findViewById(R.id.tvEmptyText);
        RecyclerView users = search.findViewById(R.id.search_all_user_rv);
        RecyclerView articles = search.findViewById(R.id.search_all_article_rv);
        // The current article adapter is kept, so that a later search is detected by the adapter
        // being replaced.
        RecyclerView.Adapter<?> before = articles.getAdapter();

        // the article answer is the last of the all tab's answers; it decides between the lists and the notice
        search(search, "柯蓝诺");
        // The article answer comes last, so a new adapter means every list on the all tab has been
        // updated.
        await(() -> articles.getAdapter() != before);
        assertEquals("柯蓝诺", ((UserListBean) ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().get(0)).getNickName());
        assertTrue("the user is hidden", users.isShown());
        assertFalse(notice.isShown());
    }
}
