/*
 * Publishes posts through the app's own screens and confirms each one by searching the server or
 * loading server pages as the posting user. Each test registers and logs in a fresh user, builds
 * the screen with Robolectric, and plays back any results or started intents that Robolectric does
 * not deliver between activities. The mention test also goes through the user picker, and another
 * test fills the local follow table the picker reads. The place test adds a point to `LocalPlaces`
 * and clears it at the end.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.moudle_community.fragment.search.SearchNearByFragment;
import com.dralerex.drasalor.android.moudle_community.view.AddAssignActivity;
import com.dralerex.drasalor.android.moudle_community.view.CommunityBlurActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicReleaseActivity;
import com.dralerex.drasalor.android.moudle_community.view.SelectLocationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import cn.com.drasalor.mybody.LoadUrlActivity;

/** C3: a post with a picture, a topic and an @mention; an empty post, started from the + menu, is refused. */
public class PublishJobsTest extends CommunityTestBase {

    /**
     * Copies a drawable from the source tree into the app cache, replacing any earlier copy, so
     * the post screen gets a real file path. The relative path resolves against the working
     * directory, which must be the module root.
     */
    private static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scale.png");
        Files.copy(Paths.get("src/main/res/drawable-nodpi/emoji_fendou.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /**
     * Unlike the helpers in the other tests, this lets checked exceptions through, so callers
     * inside waits catch them themselves.
     */
    private static JsonArray posts(User viewer, String key) throws Exception {
        return call(viewer, "example-community/search/getAll", "keyWord", key).getAsJsonObject().getAsJsonArray("dataList");
    }

    @Test
    public void aPostWithAPictureATopicAndAMentionIsPublished() throws Exception {
        User a = register("阿发");
        User b = register("小布");
        // The poster follows the second user first; the mention check at the end expects the
        // picker's first row to be that user.
        call(a, "example-community/fans/addFansById", "followUserId", String.valueOf(b.id));
        login(a);
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the picture path and the topic id and title the post is published
        // under.
        DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class,
                new Intent(app, DynamicReleaseActivity.class).putExtra("path", picture().getPath())
                        .putExtra("topicId", 1).putExtra("topicTitle", "每日打卡")).setup().get();

        EditText text = release.findViewById(R.id.dynamic_et);
        text.append("今天称重六十公斤");
        // Typing "@" starts the picker. `peekNextStartedActivity` leaves the intent in place and
        // keeps it as the request that the picker's result is matched to.
        text.append("@");
        Intent pick = shadowOf(app).peekNextStartedActivity();
        AddAssignActivity picker = (AddAssignActivity) next(AddAssignActivity.class);
        RecyclerView users = picker.findViewById(R.id.add_assign_rv);
        await(() -> users.getAdapter() != null && ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) users.getAdapter();
        // Clicking row 0 through the listener makes the picker set its result code, which must
        // equal `ASSIGN_USER_RESULT`.
        adapter.getOnItemClickListener().onItemClick(adapter, users, 0);
        ShadowActivity shadowPicker = shadowOf(picker);
        assertEquals(DynamicReleaseActivity.ASSIGN_USER_RESULT, shadowPicker.getResultCode());
        // Robolectric does not pass results back between activities, so the picker's code and data
        // are fed to the post screen as the answer to the peeked request.
        shadowOf(release).receiveResult(pick, shadowPicker.getResultCode(), shadowPicker.getResultIntent());

        release.findViewById(R.id.mToolBarRightBtn).performClick();
        assertTrue(release.isFinishing());
        // A one-slot array lets the lambda keep the last search result, since a captured local
        // variable cannot be reassigned.
        JsonArray[] found = new JsonArray[1];
        await(() -> {
            try {
                return (found[0] = posts(a, "六十公斤")).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject post = found[0].get(0).getAsJsonObject();
        assertEquals(1, post.getAsJsonArray("imageUrlList").size());
        // The topic's newest-posts page must list the new post, which shows the topic id was sent
        // with it.
        assertTrue(page(server.baseUrl() + "example-community/topicDynamic/getNewestPageView?topicId=1").contains("六十公斤"));
        // The mentioned user gets exactly one mention message.
        JsonArray mentions = call(b, "example-community/message/getReferMessage", "userId", String.valueOf(b.id))
                .getAsJsonObject().getAsJsonArray("dataList");
        assertEquals(1, mentions.size());
    }

    @Test
    public void twoPicturesSharedTogetherArePostedAsTwoPictures() throws Exception {
        User a = register("阿双");
        login(a);
        Application app = RuntimeEnvironment.getApplication();
        // two different pictures of the album, shared at once from another app
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Two different drawables go into the public pictures folder, and each is shared as a file
        // `Uri`.
        album.mkdirs();
        ArrayList<Uri> shared = new ArrayList<>();
        for (String name : new String[]{"emoji_fendou.png", "add_food_select.png"}) {
            File f = new File(album, name);
            Files.copy(Paths.get("src/main/res/drawable-nodpi", name), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            shared.add(Uri.fromFile(f));
        }
        // The share goes to `LoadUrlActivity` as `ACTION_SEND_MULTIPLE`. That activity is expected
        // to start the post screen by an action string, not by class.
        Robolectric.buildActivity(LoadUrlActivity.class, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)).setup();
        Intent[] post = new Intent[1];
        await(() -> {
            Intent next;
            // Drains every started intent on each pass and keeps the last one whose action names
            // the post screen.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if ("cn.com.drasalor.mybody.DynamicReleaseActivity".equals(next.getAction())) {
                    post[0] = next;
                }
            }
            return post[0] != null;
        });
        // Robolectric does not resolve an action to a class, so the forwarded intent is copied
        // with its class set explicitly and its extras kept.
        DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class,
                new Intent(post[0]).setClass(app, DynamicReleaseActivity.class)).setup().get();
        ((EditText) release.findViewById(R.id.dynamic_et)).append("两张风景照");
        release.findViewById(R.id.mToolBarRightBtn).performClick();

        JsonArray[] found = new JsonArray[1];
        await(() -> {
            try {
                return (found[0] = posts(a, "两张风景照")).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonArray urls = found[0].get(0).getAsJsonObject().getAsJsonArray("imageUrlList");
        assertEquals(2, urls.size());
        // The two source images differ, so identical bodies at the two URLs would mean one picture
        // was uploaded twice.
        assertFalse("both pictures of the post are the second one",
                page(urls.get(0).getAsString()).equals(page(urls.get(1).getAsString())));
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFirstOfManyKeptFollowsIsOfferedForAMention() throws Exception {
        User a = register("阿多");
        login(a);
        // the follows the app keeps for mentions: a whole page of them
        AssignUserDao kept = DaoDataBase.getInstance(RuntimeEnvironment.getApplication()).assignUserDao();
        // Clears the table before filling it, so rows left by earlier runs cannot come first.
        kept.deleteAll();
        for (int i = 0; i < 200; i++) {
            // `%03d` pads the counter, so i = 7 gives 关注007 and text order matches insert order
            // from 关注000 to 关注199. The ids run from 5000 to 5199.
            kept.insert(new AssignUserBean(String.format("关注%03d", i), "", "", 5000L + i, 0, 1, false));
        }
        try {
            // the list the post screen opens on '@', with no one picked yet
            AddAssignActivity picker = Robolectric.buildActivity(AddAssignActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AddAssignActivity.class)
                            .putStringArrayListExtra("selectUserIds", new ArrayList<>())).setup().get();
            RecyclerView users = picker.findViewById(R.id.add_assign_rv);
            await(() -> users.getAdapter() != null && ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() > 0);
            assertEquals("关注000", ((AssignUserBean) ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().get(0)).getNickName());
        } finally {
            // Emptied in `finally`, so the 200 rows do not reach later tests even when the check
            // fails.
            kept.deleteAll();
        }
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        User a = register("阿空");
        login(a);
        // the community's + menu, opened at the button's height, leads to the post screen
        CommunityBlurActivity menu = Robolectric.buildActivity(CommunityBlurActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityBlurActivity.class).putExtra("marginTop", 300)).setup().get();
        menu.findViewById(R.id.community_issue_tv).performClick();
        DynamicReleaseActivity release = (DynamicReleaseActivity) next(DynamicReleaseActivity.class);
        ((EditText) release.findViewById(R.id.dynamic_et)).setText("   ");
        release.findViewById(R.id.mToolBarRightBtn).performClick();
        await(() -> true);
        // The screen stays open, and the user's own post page still shows its empty notice, so
        // nothing was published.
        assertFalse(release.isFinishing());
        assertTrue(page(server.baseUrl() + "example-community/dynamicDetails/getMyDynamicView?userId=" + a.id).contains("暂无动态"));
    }

    @Test
    public void aPlaceTypedAsSoonAsTheSearchOpensIsFound() throws Exception {
        User a = register("阿址");
        login(a);
        // Registers one place, which the search below is expected to return as its first result
        // for the typed word.
        LocalPlaces.add(new PoiItem("p1", new LatLonPoint(39.93, 116.47), "朝阳公园", "朝阳公园南路1号"));
        Application app = RuntimeEnvironment.getApplication();
        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class,
                new Intent(app, SelectLocationActivity.class).putExtra("key_bundle_poi", new Bundle())).setup().get();
        await(() -> picker.findViewById(R.id.add_assign_search_rl) != null);
        picker.findViewById(R.id.add_assign_search_rl).performClick();
        // The search fragment is added under the tag "searchNearByFragment"; its view has to exist
        // before its field can be typed into.
        await(() -> picker.getSupportFragmentManager().findFragmentByTag("searchNearByFragment") != null
                && picker.getSupportFragmentManager().findFragmentByTag("searchNearByFragment").getView() != null);
        SearchNearByFragment search = (SearchNearByFragment) picker.getSupportFragmentManager().findFragmentByTag("searchNearByFragment");
        ((EditText) search.getView().findViewById(R.id.search_toolbar_edit)).setText("朝阳");
        RecyclerView found = search.getView().findViewById(R.id.search_rv);
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        assertEquals("朝阳公园", ((PoiItem) ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().get(0)).getTitle());
        LocalPlaces.clear();
    }
}
