/*
 * Checks the "my posts" and "my collections" screens against the community server. Posts and
 * collections are made through direct server calls, and the screens are opened with Robolectric.
 * Actions are then fired through the adapters' listeners or a WebView bridge URL. Each outcome is
 * confirmed by polling the server, or by the adapter's data after a reload. The last test collects
 * eleven posts so that paging can be checked after one is removed from the first page.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.moudle_community.view.MyCollectionActivity;
import com.dralerex.drasalor.android.moudle_community.view.MyDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** C10: my posts and my collections: a post of mine is deleted, a collected post is un-collected. */
public class CollectionJobsTest extends CommunityTestBase {

    /**
     * Reads the first page, up to 20 entries, of the user's collections with type "0", and returns
     * how many there are.
     */
    private static int collected(User u) throws Exception {
        return call(u, "example-community/collection/getListByUserId", "userId", String.valueOf(u.id), "type", "0",
                "currentPage", "1", "pageSize", "20").getAsJsonObject().getAsJsonArray("dataList").size();
    }

    /** Opens my collections on its posts page and returns that page's list. */
    private static RecyclerView collectedPosts() {
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.collection_vp)).getAdapter();
        // Page 0 is the posts page, and its list can be found only once that fragment's view
        // exists.
        await(() -> pages.getItem(0).getView() != null);
        RecyclerView list = pages.getItem(0).getView().findViewById(R.id.collection_item_rv);
        return list;
    }

    @Test
    public void aCollectedPostIsListedAndUncollected() throws Exception {
        User a = register("阿藏");
        User b = register("小食");
        long id = call(b, "example-community/dynamic/save", "userId", String.valueOf(b.id), "content", "低脂食谱")
                .getAsJsonObject().get("dynamicId").getAsLong();
        call(a, "example-community/collection/save", "dynamicId", String.valueOf(id), "userId", String.valueOf(a.id));
        login(a);

        RecyclerView list = collectedPosts();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The row's bean carries the collected post's id, which must match the id returned when b
        // saved it.
        assertEquals(id, ((DataListBean) adapter.getData().get(0)).getDynamicId());

        View delete = list.getChildAt(0).findViewById(R.id.item_collection_delete_tv);
        // The child-click listener is called directly with the row's delete view and position 0,
        // as a tap on that view would.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, delete, 0);
        // Server errors while polling count as "not yet", so the wait keeps going until a read
        // succeeds and shows zero collections.
        await(() -> {
            try {
                return collected(a) == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void myPostIsDeletedFromMyPosts() throws Exception {
        User a = register("阿删帖");
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "发错的动态")
                .getAsJsonObject().get("dynamicId").getAsLong();
        login(a);
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDynamicActivity.class)).setup().get();
        await(() -> mine.findViewById(R.id.my_dynamic_web) != null
                && shadowOf((WebView) mine.findViewById(R.id.my_dynamic_web)).getLastLoadedUrl() != null);
        WebView web = mine.findViewById(R.id.my_dynamic_web);
        // The WebView's page is fetched from its last loaded URL, and the new post's text must
        // appear in it.
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("发错的动态"));

        // the page's menu button on the post
        String data = "{\\\"dynamicId\\\":" + id + ",\\\"dynamicType\\\":0,\\\"dynamicUserId\\\":\\\"" + a.id + "\\\"}";
        // The URL is handed to the WebView client as the page's bridge would send it. The
        // clickDynamicSelectBut handler opens the post's menu, where delete and then confirm are
        // chosen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/[{\"handlerName\":\"clickDynamicSelectBut\",\"data\":\"" + data + "\"}]");
        clickItem("删除");
        clickItem(mine.getString(R.string.confirm));
        await(() -> {
            try {
                return call(a, "example-community/dynamic/dynamicIsNormal", "dynamicId", String.valueOf(id))
                        .getAsJsonObject().get("dynamicStatus").getAsInt() != 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void afterUncollectingOneTheNextPageSkipsNoPost() throws Exception {
        User a = register("阿多藏");
        User b = register("小多食");
        List<Long> ids = new ArrayList<>();
        // Eleven posts are collected in order, so ids.get(0) is the oldest and ids.get(10) the
        // newest. With ten per page, one is left for the second page.
        for (int i = 0; i < 11; i++) {
            long id = call(b, "example-community/dynamic/save", "userId", String.valueOf(b.id), "content", "食谱" + i)
                    .getAsJsonObject().get("dynamicId").getAsLong();
            call(a, "example-community/collection/save", "dynamicId", String.valueOf(id), "userId", String.valueOf(a.id));
            ids.add(id);
        }
        login(a);

        RecyclerView list = collectedPosts();
        // The first load must show exactly ten entries, which proves the list is paged.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10 && list.getChildCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        // the newest is un-collected from the first page, then the list is scrolled to its end
        View delete = list.getChildAt(0).findViewById(R.id.item_collection_delete_tv);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, delete, 0);
        long gone = ids.get(10);
        // the first page again holds ten posts: the one that moved up from the second page too
        await(() -> adapter.getData().size() == 10 && ((DataListBean) adapter.getData().get(0)).getDynamicId() != gone);
        adapter.getLoadMoreModule().loadMoreToLoading();
        // The expected list is ids 9 down to 0, newest first: the ten posts that remain after
        // ids.get(10) is removed.
        List<Long> rest = new ArrayList<>(ids.subList(0, 10));
        Collections.reverse(rest);
        await(() -> !adapter.getLoadMoreModule().isLoading());
        List<Long> shown = new ArrayList<>();
        for (Object row : adapter.getData()) {
            shown.add((long) ((DataListBean) row).getDynamicId());
        }
        // After loading more, the data must equal that order exactly, with no post skipped or
        // shown twice across the page boundary.
        assertEquals(rest, shown);
    }
}
