/*
 * Registers two users, logs in as the first and opens the recommended-friends screen. Once the
 * list has rows, it finds the second user in the adapter's data by user id and expects follow
 * state 0. It then scrolls to that row, taps its follow button, and polls the server's profile
 * endpoint until the first user's follow state toward the second is 1.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.moudle_community.view.RecommendFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** C12: a recommended user is followed from the find-friends list. */
public class FriendJobsTest extends CommunityTestBase {

    @Test
    public void aRecommendedUserIsFollowed() throws Exception {
        User a = register("阿友");
        User b = register("小荐");
        login(a);
        RecommendFriendActivity page = Robolectric.buildActivity(RecommendFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendFriendActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.add_friend_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Stays -1 if b is not in the list. The loop keeps the last match.
        int at = -1;
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((DataListBean) data.get(i)).getUserId() == b.id) {
                at = i;
            }
        }
        assertTrue("小荐 is recommended", at >= 0);
        // b must not be followed yet before the tap.
        assertEquals(0, ((DataListBean) data.get(at)).getState());

        // the row's follow button has its width beside the head block, and a tap on it follows
        int row = at + adapter.getHeaderLayoutCount();
        list.scrollToPosition(row);
        // scrollToPosition only requests the scroll; the row's holder exists only after layout has
        // run, so the code waits for it.
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        View follow = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_add_friend_right_tv);
        // A width above zero shows the button was laid out and so can take the click.
        assertTrue("the follow button is " + follow.getWidth() + " px wide", follow.getWidth() > 0);
        follow.performClick();
        await(() -> {
            try {
                // Polls the server, not the screen. A failed call counts as not there yet, and
                // await keeps trying.
                return call(a, "example-community/mainPage/mainPage", "targetUserId", String.valueOf(b.id))
                        .getAsJsonObject().get("followState").getAsInt() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
