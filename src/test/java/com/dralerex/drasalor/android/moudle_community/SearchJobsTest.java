package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.bean.UserListBean;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.URL;

/** C11: a keyword finds the users, topics and posts that carry it. */
public class SearchJobsTest extends CommunityTestBase {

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
        assertEquals("打卡达人", ((UserListBean) ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().get(0)).getNickName());
        assertEquals("每日打卡", ((TopicListBean) ((BaseQuickAdapter<?, ?>) topics.getAdapter()).getData().get(0)).getTitle());

        WebView posts = search.findViewById(R.id.search_all_web);
        await(() -> shadowOf(posts).getLastLoadedUrl() != null);
        URL url = new URL(shadowOf(posts).getLastLoadedUrl());
        assertTrue(page(new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(), url.getQuery(), null)
                .toASCIIString()).contains("打卡第30天"));
    }
}
