/*
 * Checks today's ranking with a second jumper as the leader. Each test registers that leader and
 * posts a 300-jump session for it, with the shared userId field zeroed around those calls and
 * restored before openSkip. It then opens the ranking tab and waits for the list plus a settling
 * delay. Likes are tapped on the first row and checked through likes, which reads the server's
 * drainage list for the test's jumper. The first test also checks that only the leader may take
 * the cover.
 */
package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.module_bleskip.fragment.SkipRankingFragment;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * S4: today's ranking lists the jumpers by jumps; the jumper likes the leader, and only the leader
 * may set the cover.
 */
public class SkipRankingTest extends SkipTestBase {

    @Test
    public void rankingListsTodaysJumpersAndALikeReachesTheLeader() throws Exception {
        // The test's own 200 jumps stay below the leader's 300, so the leader is the first row and
        // this jumper is not the champion.
        saved(200, 120, 12, 150, 95);
        long me = userId;
        userId = 0;
        long leader = call("user/registerNew", "account", "13900000014", "password", "secret1").getAsJsonObject()
                .get("userId").getAsLong();
        call("rope/updateRopeSkip", "userId", String.valueOf(leader), "userType", "1", "list",
                "[{\"skipNum\":300,\"duratio\":180,\"calorie\":18,\"heartBeat\":160,\"heartBeatMin\":100,\"ropeType\":1}]");
        userId = me;

        SkipMainActivity main = openSkip();
        main.findViewById(R.id.skip_ranking_iv).performClick();
        View ranking = page(main, SkipRankingFragment.class);
        RecyclerView list = ranking.findViewById(R.id.rv_ranking);
        // Two rows are expected: the leader and this jumper, both with sessions today.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // the tab loads the ranking twice on start (resume and setup): let both answers land first
        long settled = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > settled);
        // no cover chosen yet: the plain header with its stars
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.iv_star_big).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("300个", ((TextView) first.findViewById(R.id.tv_number_item)).getText().toString());

        first.findViewById(R.id.cl_like).performClick();
        // The like is confirmed on the server before the row's counter is checked to read 1.
        await(() -> likes(leader) == 1);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_like_number)).getText().toString());

        // the cover belongs to the leader
        ranking.findViewById(R.id.cl_ranking).performClick();
        // Tapping the cover as the second-placed jumper is refused with a toast, with no wait
        // needed.
        assertEquals("仅冠军可占领封面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeCountsOnFromAThousandLikes() throws Exception {
        long me = userId;
        userId = 0;
        long leader = call("user/registerNew", "account", "13900000015", "password", "secret1").getAsJsonObject()
                .get("userId").getAsLong();
        call("rope/updateRopeSkip", "userId", String.valueOf(leader), "userType", "1", "list",
                "[{\"skipNum\":300,\"duratio\":180,\"calorie\":18,\"heartBeat\":160,\"heartBeatMin\":100,\"ropeType\":1}]");
        userId = me;
        // a thousand other jumpers liked the leader today
        ExecutorService jumpers = Executors.newFixedThreadPool(20);
        List<Future<JsonElement>> liked = new ArrayList<>();
        for (int i = 1; i <= 1000; i++) {
            String jumper = String.valueOf(500000 + i);
            liked.add(jumpers.submit(() -> call("rope/pkLike", "userId", jumper, "pkUserId", String.valueOf(leader), "type", "1")));
        }
        for (Future<JsonElement> like : liked) {
            // get() waits for every like and rethrows any failure, so the count below starts at
            // exactly 1000.
            like.get();
        }
        jumpers.shutdown();

        SkipMainActivity main = openSkip();
        main.findViewById(R.id.skip_ranking_iv).performClick();
        RecyclerView list = page(main, SkipRankingFragment.class).findViewById(R.id.rv_ranking);
        // Only one row is expected, because in this test the jumper saved no session today.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0);
        long settled = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > settled);
        View first = list.getChildAt(0);
        TextView count = first.findViewById(R.id.tv_like_number);
        // The count is shown with a thousands separator, 1000 as 1,000.
        assertEquals("1,000", count.getText().toString());

        first.findViewById(R.id.cl_like).performClick();
        // The tap raises the counter to 1,001 on screen at once, before the server confirms 1001.
        assertEquals("1,001", count.getText().toString());
        await(() -> likes(leader) == 1001);
    }

    /**
     * Returns the leader's like count as seen by the test's jumper, or 0 until that row carries
     * this jumper's own like. With a thousand other likes it reads 0 until ours lands, then 1001.
     */
    private int likes(long jumper) {
        JsonElement drainage;
        try {
            drainage = call("rope/ropeSkipDrainage", "userId", String.valueOf(userId), "userType", "1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (var row : drainage
                .getAsJsonObject().getAsJsonArray("drainage")) {
            JsonObject o = row.getAsJsonObject();
            // the count is read once this user's own like has landed
            if (o.get("pkUserId").getAsLong() == jumper && o.get("orLike").getAsBoolean()) {
                return o.get("likesCount").getAsInt();
            }
        }
        return 0;
    }
}
