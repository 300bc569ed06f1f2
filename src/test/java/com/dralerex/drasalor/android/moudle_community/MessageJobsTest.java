/*
 * Sets up activity on the server as other users, then logs in as the recipient and opens
 * MessageManageActivity as if from a push, with a messageType extra. The activity is: a comment
 * and a like on a's post, a mention of c under a picture post, or a follow removed and then
 * returned. Each test waits until the pager page matching its messageType number has a view and
 * its list has data and a height. It then lays the list out at 1080x1920 so the first data row has
 * a holder, and reads that row's text. The first test also checks the result intent the centre
 * sets, which carries the dot flags for its tabs.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.moudle_community.view.MessageManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C9: a comment and a like on my post light the message centre, and the like page lists who liked. */
public class MessageJobsTest extends CommunityTestBase {

    @Test
    public void aLikeAndACommentReachTheMessageCentre() throws Exception {
        User a = register("阿信");
        User b = register("小评");
        // The post's dynamicId from the save response is what b comments on and likes.
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "周末骑行")
                .getAsJsonObject().get("dynamicId").getAsLong();
        // b comments first and then likes, both on a's post.
        call(b, "example-community/commentsBody/saveFirst", "dynamicId", String.valueOf(id), "userId", String.valueOf(b.id), "content", "带上我");
        call(b, "example-community/likes/saveDynamicLikes", "dynamicId", String.valueOf(id), "userId", String.valueOf(b.id));
        login(a);

        MessageManageActivity centre = Robolectric.buildActivity(MessageManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageManageActivity.class)
                        .putExtra("isFromPush", true).putExtra("messageType", 1)).setup().get();
        // The centre sets its result intent on its own after loading, so the test waits for it.
        await(() -> shadowOf(centre).getResultIntent() != null);
        Intent points = shadowOf(centre).getResultIntent();
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        // Only the comment dot is on, even though b also liked the post.
        assertTrue(points.getBooleanExtra("showCommentPoint", false));
        assertFalse(points.getBooleanExtra("showLikePoint", true));
        assertFalse(points.getBooleanExtra("showFollowPoint", true));

        ViewPager pager = centre.findViewById(R.id.message_manage_vp);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The likes list is on pager page 1, whose fragment view exists only after the pager has
        // created it.
        await(() -> pages.getItem(1).getView() != null);
        RecyclerView likes = pages.getItem(1).getView().findViewById(R.id.message_fans_rv);
        await(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() > 0);
        // the list has room on the screen below the segment bar
        await(() -> likes.getHeight() > 0);
        DataListBean like = (DataListBean) ((BaseQuickAdapter<?, ?>) likes.getAdapter()).getData().get(0);
        assertEquals("小评", like.getNickName());
        // the liked post, and who did what
        likes.measure(0, 0);
        likes.layout(0, 0, 1080, 1920);
        // The header count is the list position of the first data row.
        View row = likes.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) likes.getAdapter()).getHeaderLayoutCount()).itemView;
        assertEquals("赞了你", ((TextView) row.findViewById(R.id.item_message_like_comment)).getText().toString());
    }

    @Test
    public void aMentionUnderAPicturePostShowsWhoMentionedMe() throws Exception {
        User a = register("图图");
        User b = register("阿提");
        User c = register("被提");
        // The post has empty text and a single picture, sent as a JSON array string.
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "",
                "imageUrlList", "[\"http://127.0.0.1/p.png\"]").getAsJsonObject().get("dynamicId").getAsLong();
        call(b, "example-community/commentsBody/saveFirst", "dynamicId", String.valueOf(id), "userId", String.valueOf(b.id),
                "content", "@被提  看图", "userIds", String.valueOf(c.id));
        login(c);

        MessageManageActivity centre = Robolectric.buildActivity(MessageManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageManageActivity.class)
                        .putExtra("isFromPush", true).putExtra("messageType", 2)).setup().get();
        ViewPager pager = centre.findViewById(R.id.message_manage_vp);
        // the pages are set up once the centre has loaded, not when it opens
        await(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView() != null);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        RecyclerView mentions = pages.getItem(2).getView().findViewById(R.id.message_fans_rv);
        await(() -> mentions.getAdapter() != null && mentions.getAdapter().getItemCount() > 0);
        await(() -> mentions.getHeight() > 0);
        mentions.measure(0, 0);
        mentions.layout(0, 0, 1080, 1920);
        // The mentions page is pager page 2; its first data row is read after the header rows.
        View row = mentions.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) mentions.getAdapter()).getHeaderLayoutCount()).itemView;
        // the post has no text, but the row still says who mentioned me and what they wrote
        assertEquals("提到了你：@被提  看图", ((TextView) row.findViewById(R.id.item_message_assign_comment)).getText().toString());
    }

    @Test
    public void aFanIFollowAfterTheyLeftShowsAsFollowed() throws Exception {
        User a = register("阿回关");
        User b = register("小离开");
        // b follows a and then unfollows, and a then follows b. So b no longer follows a, but a
        // follows b.
        call(b, "example-community/fans/addFansById", "followUserId", String.valueOf(a.id));
        call(b, "example-community/fans/removeFansById", "followUserId", String.valueOf(a.id));
        call(a, "example-community/fans/addFansById", "followUserId", String.valueOf(b.id));
        login(a);

        MessageManageActivity centre = Robolectric.buildActivity(MessageManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageManageActivity.class)
                        .putExtra("isFromPush", true).putExtra("messageType", 3)).setup().get();
        ViewPager pager = centre.findViewById(R.id.message_manage_vp);
        await(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView() != null);
        RecyclerView fans = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.message_fans_rv);
        // Checks the data, not the item count, so header rows alone do not end the wait.
        await(() -> fans.getAdapter() != null && !((BaseQuickAdapter<?, ?>) fans.getAdapter()).getData().isEmpty());
        await(() -> fans.getHeight() > 0);
        fans.measure(0, 0);
        fans.layout(0, 0, 1080, 1920);
        View row = fans.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) fans.getAdapter()).getHeaderLayoutCount()).itemView;
        // I follow them (state 1), so the row's button does not offer to follow again
        assertEquals("已关注", ((TextView) row.findViewById(R.id.item_message_fans_right_tv)).getText().toString());
    }
}
