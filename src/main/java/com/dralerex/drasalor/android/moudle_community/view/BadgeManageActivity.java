/*
 * Shows a badge wall for the signed-in user or for another user. initView works out whose badges
 * to show and asks the presenter for that user's medals; the result arrives in showTopic.
 * showTopic builds every badge in its locked state from the parallel icon and name tables, lights
 * up the badges the server reports, and splits the five categories across a health page and a
 * community page. All tables are indexed [category][item], so the category and item numbers from
 * the server pick positions directly.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BadgeItemBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.TopicContract;
import com.dralerex.drasalor.android.moudle_community.fragment.BadgeCommunityFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.BadgeHealthFragment;
import com.dralerex.drasalor.android.moudle_community.model.MedalListModel;
import com.dralerex.drasalor.android.moudle_community.presenter.MessageNoticePresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 徽章墙：按类别列出全部徽章，已获得的点亮。健康页为连续、趣味与里程碑徽章，社区页为社交与名气徽章。
 */
@Route(path = "/community/BadgeManageActivity")
public class BadgeManageActivity extends BaseActivity<TopicContract.MessageNoticeView, MessageNoticePresenterImpl>
        implements TopicContract.MessageNoticeView {

    /**
     * 类别 0 连续、1 趣味、2 社交、3 名气、4 里程碑，与 {@link BadgeInfoActivity} 一致
     */
    private static final int[][] GET_ICONS = {
            {R.drawable.badge_three_combo, R.drawable.badge_five_combo, R.drawable.badge_seven_combo,
                    R.drawable.badge_fourteen_combo, R.drawable.badge_twenty_one_combo, R.drawable.badge_thirty_combo,
                    R.drawable.badge_fifty_combo, R.drawable.badge_one_hundred_and_fifty_combo, R.drawable.badge_three_hundred_combo},
            {R.drawable.badge_health_nut, R.drawable.badge_happy_birthday, R.drawable.badge_best_author,
                    R.drawable.badge_reduce_fat, R.drawable.badge_2018},
            {R.drawable.badge_small_scale_chopper, R.drawable.badge_activist, R.drawable.badge_future_star,
                    R.drawable.badge_meet_by_chance, R.drawable.badge_social_rookie, R.drawable.badge_social_star},
            {R.drawable.badge_almost_famous, R.drawable.badge_best, R.drawable.badge_name_widely_known},
            {R.drawable.badge_milestone_first, R.drawable.badge_milestone_three, R.drawable.badge_milestone_five,
                    R.drawable.badge_milestone_seven, R.drawable.badge_milestone_nine, R.drawable.badge_milestone_fourteen,
                    R.drawable.badge_milestone_thirty, R.drawable.badge_milestone_sixty}};

    /**
     * Locked-state icons. Each row must match the GET_ICONS row of the same index in length and
     * order, because showTopic indexes both tables with the same category and item and swaps one
     * icon for the other.
     */
    private static final int[][] UNGET_ICONS = {
            {R.drawable.badge_three_combo_noget, R.drawable.badge_five_combo_noget, R.drawable.badge_seven_combo_noget,
                    R.drawable.badge_fourteen_combo_noget, R.drawable.badge_twenty_one_combo_noget, R.drawable.badge_thirty_combo_noget,
                    R.drawable.badge_fifty_combo_noget, R.drawable.badge_one_hundred_and_fifty_combo_noget, R.drawable.badge_three_hundred_combo_noget},
            {R.drawable.badge_health_nut_noget, R.drawable.badge_happy_birthday_noget, R.drawable.badge_best_author_noget,
                    R.drawable.badge_reduce_fat_noget, R.drawable.badge_2018_noget},
            {R.drawable.badge_small_scale_chopper_noget, R.drawable.badge_activist_noget, R.drawable.badge_future_star_noget,
                    R.drawable.badge_meet_by_chance_noget, R.drawable.badge_social_rookie_noget, R.drawable.badge_social_star_noget},
            {R.drawable.badge_almost_famous_noget, R.drawable.badge_best_noget, R.drawable.badge_name_widely_known_noget},
            {R.drawable.badge_milestone_first_noget, R.drawable.badge_milestone_three_noget, R.drawable.badge_milestone_five_noget,
                    R.drawable.badge_milestone_seven_noget, R.drawable.badge_milestone_nine_noget, R.drawable.badge_milestone_fourteen_noget,
                    R.drawable.badge_milestone_thirty_noget, R.drawable.badge_milestone_sixty_noget}};

    /**
     * String-array resources holding badge names, one per category in the same order as the icon
     * rows; each array needs at least as many entries as its icon row, or names[item] throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] NAME_ARRAYS = {R.array.mComboVals, R.array.mFunVals, R.array.mCommunityVals,
            R.array.mRenownVals, R.array.mMilestoneVals};

    private CaterpillarIndicator tabIndicator;
    private ViewPager badgePager;
    /**
     * User whose badges are shown; falls back to the signed-in user when the intent has no
     * targetUserId.
     */
    private int targetUserId;
    /**
     * True when the shown badges are the viewer's own; both fragments receive it.
     */
    private boolean isMe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_badge_manage;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected MessageNoticePresenterImpl createPresenter() {
        return new MessageNoticePresenterImpl(new MedalListModel());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("徽章");
        tabIndicator = findViewById(R.id.badge_manage_indicator);
        badgePager = findViewById(R.id.badge_manage_vp);
        int loginUserId = UserSession.getInstance().loadUserId(mContext);
        // 没有传入用户时查看自己的徽章
        targetUserId = getIntent().getIntExtra("targetUserId", loginUserId);
        // The check compares ids, so passing one's own id explicitly also counts as viewing
        // oneself.
        isMe = targetUserId == loginUserId;
        Map<String, String> params = new HashMap<>();
        // Both ids are sent, even when they are equal.
        params.put("userId", String.valueOf(loginUserId));
        params.put("targetUserId", String.valueOf(targetUserId));
        // The result comes back in showTopic; until then the pager has no adapter and the tabs are
        // not set up.
        presenter.requestTopic(params, mContext);
    }

    /**
     * 徽章列表返回：每个类别列出全部徽章，服务器返回的已获得徽章带上获得时间
     */
    @Override
    public void showTopic(DataBean dataBean) {
        // Step one: build the full grid in the locked state, one list per category, so badges not
        // yet earned still appear.
        List<List<BadgeItemBean>> badges = new ArrayList<>();
        for (int category = 0; category < GET_ICONS.length; category++) {
            // Names are taken from NAME_ARRAYS using the same category index as the icons.
            String[] names = getResources().getStringArray(NAME_ARRAYS[category]);
            List<BadgeItemBean> items = new ArrayList<>();
            for (int item = 0; item < GET_ICONS[category].length; item++) {
                // Each badge starts with its locked icon, the earned flag false and an empty time,
                // and records its category index.
                items.add(new BadgeItemBean(UNGET_ICONS[category][item], names[item], false, category, ""));
            }
            badges.add(items);
        }
        // Step two: light up the earned badges. A null medal list leaves every badge locked.
        List<UserMedalListBean> medals = dataBean.getUserMedalList();
        if (medals != null) {
            for (UserMedalListBean medal : medals) {
                int category = medal.getCategory();
                int item = medal.getItem();
                // Both indexes are bounds-checked, so a medal outside the tables is skipped
                // instead of throwing; for example category 5, or item 9 in the five-item fun row.
                // A duplicate medal sets the same badge again, and the later time is kept.
                if (category >= 0 && category < badges.size() && item >= 0 && item < badges.get(category).size()) {
                    BadgeItemBean bean = badges.get(category).get(item);
                    // The earned icon comes from the same [category][item] position as the locked
                    // one it replaces.
                    bean.setImgId(GET_ICONS[category][item]);
                    bean.setGet(true).setTime(medal.getGetTime());
                }
            }
        }
        // The health page gets categories 0, 1 and 4 (streak, fun, milestone) and the community
        // page gets 2 and 3 (social, renown). The fixed get(0) to get(4) calls need all five rows,
        // which the five rows of GET_ICONS provide.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BadgeHealthFragment.newInstance(badges.get(0), badges.get(1), badges.get(4), isMe));
        fragments.add(BadgeCommunityFragment.newInstance(badges.get(2), badges.get(3), isMe));
        // A new adapter is set each time a result arrives, replacing any pages built earlier.
        badgePager.setAdapter(new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, R.id.badge_manage_vp));
        List<CaterpillarIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("健康"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("社区"));
        // Tab labels must stay in the same order as the fragments list; the indicator starts on
        // tab 0 and is bound to the pager.
        tabIndicator.init(0, indicatorItems, badgePager);
    }
}
