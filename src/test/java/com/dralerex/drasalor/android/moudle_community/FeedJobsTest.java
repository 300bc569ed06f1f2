/*
 * Drives the community fragment hosted at "/community/baseFg" through JobTestBase's helpers. The
 * first test has one user post and a second user follow the first, then requires the post's text
 * in the pages loaded by both the recommended and the following web feeds. The second test taps
 * two health-channel entries and checks the screens they start. The page helper fetches the URL
 * the web view loaded over HTTP, so the check is on what the server serves, not on anything
 * rendered.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_test.view2.RecommedArticleActivity2;
import com.dralerex.drasalor.android.moudle_community.view.GlobalMedicalH5Activity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** C1 and C15: the Discover tab's recommended and following feeds, and a health channel's partner page. */
public class FeedJobsTest extends JobTestBase {

    /** The page the feed's web view loaded, once the feed is shown. */
    private static String page(View root, int webId) throws Exception {
        // Waits until the web view exists and has been given a URL.
        await(() -> root.findViewById(webId) != null && shadowOf((WebView) root.findViewById(webId)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) root.findViewById(webId)).getLastLoadedUrl();
        // Reads the whole response as UTF-8.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void theFeedsShowThePostsOfOthersAndOfWhomIFollow() throws Exception {
        login("13911110001", "小贴", 1, "1990-01-01", 170);
        // userId holds the id from the latest login, so b saves the first user's id before the
        // next login replaces it.
        long b = userId;
        call("dynamic/save", "userId", String.valueOf(b), "content", "今日减脂餐");
        login("13911110002", "阿逛", 1, "1990-01-01", 170);
        // The second user follows the first, so the post also belongs in the following feed.
        call("fans/addFansById", "followUserId", String.valueOf(b));
        // the start screen's setting that shows the community instead of the health channels
        new SpUtils(app, "splashInfo").putBoolean("isShowCommunity", true);
        Fragment community = host("/community/baseFg");
        // hot_web is the recommended feed, the first page shown.
        assertTrue(page(community.getView(), R.id.hot_web).contains("今日减脂餐"));
        // the feeds' pager has room below the status bar's space
        await(() -> community.getView().findViewById(R.id.community_vp).getHeight() > 0);
        ((ViewPager) community.getView().findViewById(R.id.community_vp)).setCurrentItem(1);
        // focus_web sits on pager page 1. The height wait above ensures the pager has been laid
        // out before setCurrentItem switches pages.
        assertTrue(page(community.getView(), R.id.focus_web).contains("今日减脂餐"));
    }

    @Test
    public void aHealthChannelOpensThePartnerPage() throws Exception {
        login("13911110003", "阿健", 2, "1988-05-01", 160);
        Fragment community = host("/community/baseFg");
        // This tap is expected to start GlobalMedicalH5Activity.
        community.getView().findViewById(R.id.old_health_tv).performClick();
        GlobalMedicalH5Activity h5 = next(GlobalMedicalH5Activity.class);
        LinearLayout container = h5.findViewById(R.id.web_globalMedicalH5_container);
        // The page's web view is the container's first child.
        String url = shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
        // The loaded URL must be exactly the intent's "url" extra.
        assertEquals(h5.getIntent().getStringExtra("url"), url);
        assertTrue(url.contains("health-knowledge"));

        // the fat-loss channel opens the articles on their class
        community.getView().findViewById(R.id.health_reduce_fat_tv).performClick();
        // The fat-loss entry, tapped just above, must start RecommedArticleActivity2.
        TabLayout tabs = next(RecommedArticleActivity2.class).findViewById(R.id.test_read_list_tabLayout);
        // Once all five tabs exist, the selected tab must be "健康减脂".
        await(() -> tabs.getTabCount() == 5);
        assertEquals("健康减脂", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }
}
