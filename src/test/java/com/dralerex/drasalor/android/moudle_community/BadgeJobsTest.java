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
        call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "第一条动态");
        login(a);

        BadgeManageActivity wall = Robolectric.buildActivity(BadgeManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BadgeManageActivity.class)).setup().get();
        ViewPager pager = wall.findViewById(R.id.badge_manage_vp);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        await(() -> wall.findViewById(R.id.community_badge_rv) != null);
        RecyclerView list = wall.findViewById(R.id.community_badge_rv);
        BadgeItemBean first = ((BadgeComboListAdapter) list.getAdapter()).getData().get(0);
        assertEquals("小试牛刀", first.getText());
        assertTrue(first.isGet());
        assertFalse(((BadgeComboListAdapter) list.getAdapter()).getData().get(1).isGet());

        // tapping the badge opens its card, the name ribbon sized under the badge
        BadgeComboListAdapter badges = (BadgeComboListAdapter) list.getAdapter();
        badges.getOnItemClickListener().onItemClick(badges, list, 0);
        BadgeInfoActivity info = (BadgeInfoActivity) next(BadgeInfoActivity.class);
        TextView name = info.findViewById(R.id.badge_name_tv);
        await(() -> "小试牛刀".equals(name.getText().toString()));
        View ribbon = info.findViewById(R.id.badge_name_rl);
        await(() -> ribbon.getLayoutParams().height > 0 && !ribbon.isLayoutRequested());
    }
}
