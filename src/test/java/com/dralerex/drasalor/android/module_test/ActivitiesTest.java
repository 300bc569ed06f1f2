/*
 * Robolectric test of the campaign list. It opens the list through ARouter with the extras the
 * Discover page passes and waits for the first two rows to bind. It then checks that the running
 * 28-day challenge comes first and opens Days28Activity with activityId 1, and that the finished
 * campaign follows and starts an ACTION_VIEW link for activityId 2. row() returns null for any
 * position not yet laid out, so the awaits can poll on it.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_test.days28.Days28Activity;
import com.dralerex.drasalor.android.module_test.view2.RecommendActivitiesActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** T9: the body-fat scale's campaigns, running ones first: the 28-day challenge opens, a past one links out. */
@Config(qualifiers = "w360dp-h1400dp")
public class ActivitiesTest extends JobTestBase {

    @Test
    public void browseCampaigns() throws Exception {
        login("13800000092", "小冯", 0, "1989-12-12", 181);
        // opened as the Discover page opens it
        ARouter.getInstance().build("/test/RecommendActivitiesActivity").withInt("identityMode", 4)
                .withLong("userId", userId).withInt("userType", 3).withInt("activityMode", 1).navigation();
        RecommendActivitiesActivity campaigns = next(RecommendActivitiesActivity.class);
        RecyclerView list = campaigns.findViewById(R.id.recommend_activity_list_rv);
        // The adapter's count can rise before a holder is bound, so the wait covers both.
        await(() -> list.getAdapter().getItemCount() >= 2 && row(list, 0) != null);
        assertTrue(texts(row(list, 0)).contains("28天减脂挑战"));
        assertTrue(texts(row(list, 0)).contains(campaigns.getString(R.string.Ongoing)));
        row(list, 0).performClick();
        Days28Activity challenge = next(Days28Activity.class);
        assertEquals(1, challenge.getIntent().getIntExtra("activityId", 0));

        // the finished one follows the running ones
        list.scrollToPosition(1);
        await(() -> row(list, 1) != null);
        assertTrue(texts(row(list, 1)).contains("春季健步走"));
        assertTrue(texts(row(list, 1)).contains(campaigns.getString(R.string.Over)));
        row(list, 1).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().endsWith("&activityId=2"));
    }

    /**
     * findViewHolderForAdapterPosition gives null for positions that are not laid out, and that
     * null is passed on to the callers' awaits.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
