package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.module_bleskip.fragment.SkipRankingFragment;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * S4: today's ranking lists the jumpers by jumps; the jumper likes the leader, and only the leader
 * may set the cover.
 */
public class SkipRankingTest extends SkipTestBase {

    @Test
    public void rankingListsTodaysJumpersAndALikeReachesTheLeader() throws Exception {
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
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // the tab loads the ranking twice on start (resume and setup): let both answers land first
        long settled = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > settled);
        // no cover chosen yet: the plain header with its stars
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.iv_star_big).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("300个", ((TextView) first.findViewById(R.id.tv_number_item)).getText().toString());

        first.findViewById(R.id.cl_like).performClick();
        await(() -> likes(leader) == 1);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_like_number)).getText().toString());

        // the cover belongs to the leader
        ranking.findViewById(R.id.cl_ranking).performClick();
        assertEquals("仅冠军可占领封面", ShadowToast.getTextOfLatestToast());
    }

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
            if (o.get("pkUserId").getAsLong() == jumper) {
                assertTrue(o.get("orLike").getAsBoolean());
                return o.get("likesCount").getAsInt();
            }
        }
        return 0;
    }
}
