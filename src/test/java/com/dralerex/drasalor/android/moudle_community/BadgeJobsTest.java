/*
 * Sets up a user's activity on the server, then opens the badge wall and reads each badge list's
 * data. The activity is one post, a comment, a like, two follows, five daily weighings and one
 * weighing in 2018. Badges are checked by index: lit where the counts reach the threshold and
 * locked above it. The test then fires a badge's item click and waits for the badge card's name
 * and a laid-out ribbon.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralerex.drasalor.android.lib_common.bean.BadgeItemBean;
import com.dralerex.drasalor.android.moudle_community.adapter.BadgeComboListAdapter;
import com.dralerex.drasalor.android.moudle_community.view.BadgeInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.BadgeManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C13: the badge wall lights the badges the server says the user earned; a tapped badge shows its card. */
public class BadgeJobsTest extends CommunityTestBase {

    @Test
    public void aFirstPostLightsTheFirstCommunityBadge() throws Exception {
        User a = register("阿兰");
        // The post's id from the save response is needed for the comment and the like on it.
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "第一条动态")
                .getAsJsonObject().get("dynamicId").getAsLong();
        // a comment, a like, two follows and five days of weighing in a row
        call(a, "example-community/commentsBody/saveFirst", "dynamicId", String.valueOf(id), "userId", String.valueOf(a.id), "content", "补一句");
        call(a, "example-community/likes/saveDynamicLikes", "dynamicId", String.valueOf(id), "userId", String.valueOf(a.id));
        for (String nick : new String[]{"阿北", "阿晨"}) {
            // Each followed user is registered on the spot, so the follow count is exactly two.
            call(a, "example-community/fans/addFansById", "followUserId", String.valueOf(register(nick).id));
        }
        // Days 5 down to 1 give one weighing a day, each at 08:00, on five calendar days in a row
        // ending yesterday. The dates use LocalDate's yyyy-MM-dd form.
        for (int day = 5; day >= 1; day--) {
            call(a, "app/evalua/saveEvaluaDataForManual", "userMemberId", String.valueOf(a.id), "userType", "1", "weight", "60",
                    "createTime", java.time.LocalDate.now().minusDays(day) + " 08:00:00");
        }
        // and a sixth weighing, back in 2018
        call(a, "app/evalua/saveEvaluaDataForManual", "userMemberId", String.valueOf(a.id), "userType", "1", "weight", "60",
                "createTime", "2018-06-01 08:00:00");
        // Login comes after all server calls, so the wall loads with every record in place.
        login(a);

        BadgeManageActivity wall = Robolectric.buildActivity(BadgeManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BadgeManageActivity.class)).setup().get();
        ViewPager pager = wall.findViewById(R.id.badge_manage_vp);
        // The pager's adapter is set asynchronously, and the lists inside its pages are looked up
        // only after it exists.
        await(() -> pager.getAdapter() != null);
        // each badge's lock follows its text: 五日连击 lit, 七日连击 not
        await(() -> wall.findViewById(R.id.health_badge_combo_rv) != null);
        java.util.List<BadgeItemBean> combos = ((BadgeComboListAdapter) ((RecyclerView) wall.findViewById(R.id.health_badge_combo_rv))
                .getAdapter()).getData();
        assertEquals("五日连击", combos.get(1).getText());
        assertTrue(combos.get(1).isGet());
        assertFalse(combos.get(2).isGet());
        // 2018纪念 lit by the 2018 weighing, 健康坚果 locked without diet check-ins; 五次测量 lit, 七次测量 not
        java.util.List<BadgeItemBean> fun = ((BadgeComboListAdapter) ((RecyclerView) wall.findViewById(R.id.health_badge_fun_rv))
                .getAdapter()).getData();
        // Index 4 of the fun list is the badge lit by the 2018 weighing; index 0 stays locked.
        assertTrue(fun.get(4).isGet());
        assertFalse(fun.get(0).isGet());
        java.util.List<BadgeItemBean> milestones = ((BadgeComboListAdapter) ((RecyclerView) wall.findViewById(R.id.health_badge_milestone_rv))
                .getAdapter()).getData();
        assertEquals("五次测量", milestones.get(2).getText());
        assertTrue(milestones.get(2).isGet());
        // Six weighings in all reach the five-measurement milestone but fall short of the next one
        // at index 3.
        assertFalse(milestones.get(3).isGet());
        // The community badges live on the pager's second page, which is created only after it is
        // selected.
        pager.setCurrentItem(1);
        await(() -> wall.findViewById(R.id.community_badge_rv) != null);
        RecyclerView list = wall.findViewById(R.id.community_badge_rv);
        java.util.List<BadgeItemBean> community = ((BadgeComboListAdapter) list.getAdapter()).getData();
        BadgeItemBean first = community.get(0);
        assertEquals("小试牛刀", first.getText());
        assertTrue(first.isGet());
        // 10 posts, 100 likes: locked; following 1 friend: 萍水相逢 lit; 10 and 50: locked
        assertFalse(community.get(1).isGet());
        assertFalse(community.get(2).isGet());
        assertEquals("萍水相逢", community.get(3).getText());
        // Two follows are enough for the badge at index 3, and the higher thresholds at indexes 4
        // and 5 stay locked.
        assertTrue(community.get(3).isGet());
        assertFalse(community.get(4).isGet());
        assertFalse(community.get(5).isGet());

        // tapping the badge opens its card, the name ribbon sized under the badge
        BadgeComboListAdapter badges = (BadgeComboListAdapter) list.getAdapter();
        // The adapter's click listener is called directly with position 0, the 小试牛刀 badge, in
        // place of a touch on its row.
        badges.getOnItemClickListener().onItemClick(badges, list, 0);
        BadgeInfoActivity info = (BadgeInfoActivity) next(BadgeInfoActivity.class);
        TextView name = info.findViewById(R.id.badge_name_tv);
        await(() -> "小试牛刀".equals(name.getText().toString()));
        View ribbon = info.findViewById(R.id.badge_name_rl);
        // The ribbon's height must be set and no layout request may be pending, so its size is
        // final before the test ends.
        await(() -> ribbon.getLayoutParams().height > 0 && !ribbon.isLayoutRequested());
    }
}
