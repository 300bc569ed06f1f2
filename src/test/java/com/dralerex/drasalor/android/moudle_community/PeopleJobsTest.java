/*
 * Covers the profile, remark, fans and follows screens against the test server. followState asks
 * the server's mainPage endpoint for one user's state toward another, so each UI action is checked
 * both in the button text and on the server. The profile test must run follow, unfollow and block
 * in that order; the states it sees are 1 after following, 0 after unfollowing and 3 after
 * blocking. The other tests set up follows through direct server calls before opening the screens,
 * then read what the screens and server report.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.moudle_community.adapter.FansListAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.FollowListAdapter;
import com.dralerex.drasalor.android.moudle_community.view.FansListActivity;
import com.dralerex.drasalor.android.moudle_community.view.FollowListActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.WriteRemarkActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** C7 and C8: a profile page, following, blocking, remarks, and the fans and follows lists. */
public class PeopleJobsTest extends CommunityTestBase {

    /**
     * Reads followState from the mainPage data for target as seen by viewer.
     */
    private static int followState(User viewer, User target) throws Exception {
        return call(viewer, "example-community/mainPage/mainPage", "targetUserId", String.valueOf(target.id))
                .getAsJsonObject().get("followState").getAsInt();
    }

    @Test
    public void aProfileFollowsUnfollowsAndBlocks() throws Exception {
        User a = register("阿东");
        User b = register("小北");
        login(a);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("targetUserId", (int) b.id)).setup().get();
        TextView nick = page.findViewById(R.id.personal_nick_tv);
        // The nickname showing means the profile has loaded.
        await(() -> "小北".equals(nick.getText().toString()));
        // the page has room below the status bar's space
        assertTrue(page.findViewById(R.id.personal_refresh).getHeight() > 0);

        View follow = page.findViewById(R.id.personal_checkinfo_tv);
        follow.performClick();
        await(() -> "已关注".equals(((TextView) follow).getText().toString()));
        // The server must agree with the button.
        assertEquals(1, followState(a, b));

        Thread.sleep(450); // the button takes one tap in 400 ms
        // Idles the main looper for 2 s so tasks still queued from the first tap run before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow.performClick();
        await(() -> "关注".equals(((TextView) follow).getText().toString()));
        assertEquals(0, followState(a, b));

        page.findViewById(R.id.tv_share).performClick();
        // The share button opens a dialog, and its defriend item blocks b.
        clickItem(page.getString(R.string.defriend));
        await(() -> "已拉黑".equals(((TextView) follow).getText().toString()));
        // State 3 after blocking.
        assertEquals(3, followState(a, b));
    }

    @Test
    public void aRemarkIsSavedForTheFollowedUser() throws Exception {
        User a = register("阿南");
        User b = register("小西");
        // a already follows b before the remark screen opens.
        call(a, "example-community/fans/addFansById", "followUserId", String.valueOf(b.id));
        login(a);
        WriteRemarkActivity remark = Robolectric.buildActivity(WriteRemarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteRemarkActivity.class)
                        .putExtra("remark_nick_name", "").putExtra("followUserId", (int) b.id)).setup().get();
        ((EditText) remark.findViewById(R.id.et_modify_remark)).setText("老同学");
        // The remark "老同学" is typed into the field just before this save tap.
        remark.findViewById(R.id.mToolBarRightBtn).performClick();
        // The screen finishes after saving; the server's follow list is read only then.
        await(remark::isFinishing);
        JsonArray list = call(a, "example-community/fans/getUserFollowInfoList", "targetUserId", String.valueOf(a.id))
                .getAsJsonObject().getAsJsonArray("dataList");
        // a follows only b, so the first entry is b with its remark.
        assertEquals("老同学", list.get(0).getAsJsonObject().get("followNickName").getAsString());
    }

    @Test
    public void fansAndFollowsAreListed() throws Exception {
        User a = register("阿中");
        User b = register("小南");
        User c = register("小东");
        // b follows a and a follows c, so a's only fan is 小南 and a's only follow is 小东.
        call(b, "example-community/fans/addFansById", "followUserId", String.valueOf(a.id));
        call(a, "example-community/fans/addFansById", "followUserId", String.valueOf(c.id));
        login(a);

        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class).putExtra("targetUserId", String.valueOf(a.id))).setup().get();
        RecyclerView fansList = fans.findViewById(R.id.fans_list_rv);
        await(() -> fansList.getAdapter() != null && fansList.getAdapter().getItemCount() > 0);
        DataListBean fan = ((FansListAdapter) fansList.getAdapter()).getData().get(0);
        assertEquals("小南", fan.getNickName());

        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowListActivity.class).putExtra("targetUserId", String.valueOf(a.id))).setup().get();
        RecyclerView followList = follows.findViewById(R.id.fans_list_rv);
        await(() -> followList.getAdapter() != null && followList.getAdapter().getItemCount() > 0);
        assertEquals("小东", ((FollowListAdapter) followList.getAdapter()).getData().get(0).getNickName());
        // The followed entry's state is above 0.
        assertTrue(((FollowListAdapter) followList.getAdapter()).getData().get(0).getState() > 0);
    }
}
