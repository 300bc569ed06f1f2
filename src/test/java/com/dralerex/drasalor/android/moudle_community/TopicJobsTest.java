/*
 * Has one user post under topic 3, then opens that topic's page as another user. It checks three
 * things in order: the topic's subtitle arrives, the header places the back icon over the cover,
 * and the newest-posts WebView loads a page containing the post.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C5: a topic page shows the topic and the newest posts under it. */
public class TopicJobsTest extends CommunityTestBase {

    @Test
    public void aTopicPageShowsItsNewestPosts() throws Exception {
        User a = register("阿题");
        User b = register("小话");
        // topicIds is sent as a list written in a string, and the page below is opened for the
        // same id 3.
        call(b, "example-community/dynamic/save", "userId", String.valueOf(b.id), "content", "跳绳三千下", "topicIds", "[3]");
        login(a);
        TopicDetailsActivity page = Robolectric.buildActivity(TopicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("topicId", 3)).setup().get();
        TextView subtitle = page.findViewById(R.id.topic_details_subtitle);
        await(() -> "#跳绳挑战#".equals(subtitle.getText().toString()));
        // the topic has room below the status bar's space
        assertTrue(page.findViewById(R.id.topic_details_refresh).getHeight() > 0);
        // the toolbar's back picture, coloured white for the cover, lies over the cover's top
        View cover = page.findViewById(R.id.topic_details_iv);
        View back = page.findViewById(R.id.topic_details_back);
        int[] at = new int[2];
        int[] on = new int[2];
        back.getLocationInWindow(at);
        cover.getLocationInWindow(on);
        // The back icon must start no higher than the cover and end within the cover's top half.
        // For a cover at y 0 and 600 high, the icon must lie between 0 and 300. On failure the
        // message prints both positions.
        assertTrue("back at " + at[1] + ", cover at " + on[1] + ".." + (on[1] + cover.getHeight()),
                at[1] >= on[1] && at[1] + back.getHeight() <= on[1] + cover.getHeight() / 2);

        // The WebView may be added only after the posts load, so the wait first checks that it
        // exists and then that it has loaded a URL.
        await(() -> page.findViewById(R.id.topic_item_new_web) != null
                && shadowOf((WebView) page.findViewById(R.id.topic_item_new_web)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) page.findViewById(R.id.topic_item_new_web)).getLastLoadedUrl();
        // The text that page() returns for that URL must include the second user's post.
        assertTrue(page(url).contains("跳绳三千下"));
    }
}
