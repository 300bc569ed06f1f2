/*
 * Shows either a community area with two swipeable tabs or a grid of health-content links, chosen
 * by a boolean stored under the "splashInfo" preferences. When the community area is shown, an
 * activity-scoped CommunityScrollModel reports list scroll positions, and the fragment slides its
 * title bar up or back down while moving overlay icons into place, publishing the bar offset back
 * to the same model. Layout heights used by that animation are only read after the first layout
 * pass, inside a posted Runnable. The pager itself is built later, in lazyLoad, so event handlers
 * and tab listeners check that both the pager and its adapter exist before acting.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.event.ComminityEvent;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.ReleaseEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.view_model.ExperienceModeViewModel;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.NoScrollViewPager;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.view.CommunityBlurActivity;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;
import com.dralerex.drasalor.android.moudle_community.view.RecommendFriendActivity;
import com.dralerex.drasalor.android.moudle_community.view_model.CommunityScrollModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/community/baseFg")
public class CommunityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Placeholder view whose top margin is set after layout to sit just below the title bar
     * container plus the status bar.
     */
    private EmptyLayout emptyLayout;
    private LinearLayout searchContainer;
    /**
     * Measured height of the search container, which is also the distance the title bar slides up
     * when collapsing; zero until the posted Runnable in initViews has run.
     */
    private int searchContainerHeight;
    /**
     * Measured height of the tab indicator, subtracted from every reported scroll position before
     * it is compared with searchContainerHeight.
     */
    private int indicatorHeight;
    private CaterpillarIndicator titleIndicator;
    private NoScrollViewPager viewPager;
    /**
     * One Intent reused by every launch from this fragment; each click only swaps its target
     * class, so extras put earlier, such as marginTop, stay attached.
     */
    private Intent intent;
    private ExperienceModeViewModel experienceModeModel;
    private View topSpaceView;
    private FloatingActionButton floatingButton;
    private CommunityViewPagerAdapter pagerAdapter;
    private int emptyLayoutHeight;
    private int emptyLayoutTopMargin;
    private ImageView searchIcon;
    private ImageView addFriendsIcon;
    private ConstraintLayout titleBarContainer;
    private int searchIconY;
    /**
     * Horizontal distance in pixels that the overlay search icon moves left while the title bar is
     * collapsed.
     */
    private int searchIconOffset;
    //覆盖在真实view之上的占位view(用于显示渲染)
    private ImageView animatorFriendIcon;
    /**
     * Overlay search icon; it shares the click handling of the real search container and is the
     * view the collapse animation moves.
     */
    private ImageView animatorSearchIcon;
    private View searchLayout;
    //当前选中的标签页位置
    private static int currentTab = 1;

    //获取控件在父布局中的矩形区域
    private RectF getViewRect(View view) {
        int[] position = new int[2];
        addFriendsIcon.getLocationOnScreen(position);
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = top + view.getHeight();
        RectF rect = new RectF(left, top, right, bottom);
        return rect;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_3;
    }

    @Subscribe
    public void onReleaseEvent(ReleaseEvent event) {
        currentTab = 0;
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        super.initView(convertView, savedInstanceState);
        // 根据社区显示开关，决定页面展示
        SpUtils spUtils = new SpUtils(AppUtils.getAppContext(), "splashInfo");
        boolean isShow = spUtils.getBoolean(
                "isShowCommunity", false);
        LogUtils.d("devlog", "3.0版本，发现页面是否显示社区:" + isShow);
        if (isShow) {
            convertView.findViewById(R.id.community_parent_rl).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.discover_health_cl).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.community_parent_rl).setVisibility(View.GONE);
            convertView.findViewById(R.id.discover_health_cl).setVisibility(View.VISIBLE);
            // Health links are bound only when the health grid is the visible container.
            bindHealthClicks(convertView);
        }

        initViews(convertView);

        // Scoped to the host activity so the child list fragments and this fragment read and write
        // the same scroll LiveData.
        CommunityScrollModel communityScrollModel = new ViewModelProvider(getActivity()).get(CommunityScrollModel.class);
        communityScrollModel.scrollPosition.observe(this, new Observer<Integer>() {

            // Holds only the most recent title-bar animator; its running state is what blocks a
            // new collapse or expand from starting mid-animation.
            private ObjectAnimator animator;

            @Override
            public void onChanged(@Nullable Integer integer) {
                int newTop = integer - indicatorHeight;
                // Stops the collapse from replaying once the bar already sits at minus
                // searchContainerHeight.
                if (newTop > searchContainerHeight) {
                    //translateY仅在以下判断语句中触发，0->-searchContainerHeight
                    if (Math.abs(titleBarContainer.getTranslationY()) >= searchContainerHeight) {
                        return;
                    }
                    if (animator != null && animator.isRunning()) {
                        return;
                    }
                    //同步标题栏偏移量
                    communityScrollModel.scrollOffset.setValue(searchContainerHeight);
                    //移动控件，使得placeholder呈现视图
                    animator = ObjectAnimator.ofFloat(titleBarContainer, "translationY", 0, -searchContainerHeight);
                    animator.setDuration(150);
                    // The overlay icons drop by half the height difference, so with heights 100
                    // and 40 they move down 30 pixels while the bar moves up 100.
                    ObjectAnimator animatorFriend = ObjectAnimator.ofFloat(animatorFriendIcon, "translationY", 0, Math.abs(searchContainerHeight - indicatorHeight) / 2f);
                    animatorFriend.setDuration(150);
                    ObjectAnimator animatorSearch = ObjectAnimator.ofFloat(animatorSearchIcon, "translationY", 0, Math.abs(searchContainerHeight - indicatorHeight) / 2f);
                    animatorSearch.setDuration(150);
                    ObjectAnimator animatorSearchLL = ObjectAnimator.ofFloat(animatorSearchIcon, "translationX", 0, -searchIconOffset);
                    animatorSearchLL.setDuration(150);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // All four animators share a 150 ms duration and start together, so the bar
                    // and overlay icons arrive at their end positions at the same time.
                    animatorSet.play(animator).with(animatorFriend).with(animatorSearchLL).with(animatorSearch);
                    animatorSet.start();
                } else if (newTop < searchContainerHeight) {
                    //translateY仅在以下判断语句中触发，-searchContainerHeight->0
                    if (Math.abs(titleBarContainer.getTranslationY()) <= 0) {
                        return;
                    }
                    if (animator != null && animator.isRunning()) {
                        return;
                    }
                    // Resets the shared offset to 0 so observers see the bar as fully expanded.
                    communityScrollModel.scrollOffset.setValue(0);
                    //移动控件，使得placeholder呈现视图
                    animator = ObjectAnimator.ofFloat(titleBarContainer, "translationY", -searchContainerHeight, 0);
                    animator.setDuration(150);
                    ObjectAnimator animatorFriend = ObjectAnimator.ofFloat(animatorFriendIcon, "translationY", Math.abs(searchContainerHeight - indicatorHeight) / 2f, 0);
                    animatorFriend.setDuration(150);
                    ObjectAnimator animatorSearch = ObjectAnimator.ofFloat(animatorSearchIcon, "translationY", Math.abs(searchContainerHeight - indicatorHeight) / 2f, 0);
                    animatorSearch.setDuration(150);
                    ObjectAnimator animatorSearchLL = ObjectAnimator.ofFloat(animatorSearchIcon, "translationX", -searchIconOffset, 0);
                    animatorSearchLL.setDuration(150);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(animator).with(animatorFriend).with(animatorSearchLL).with(animatorSearch);
                    animatorSet.start();

                }
            }
        });
    }

    /**
     * Looks up views, attaches click handlers and defers the size-dependent setup until after
     * layout. The posted Runnable reads titleIndicator and titleBarContainer, which are assigned
     * later in this method; that works because a posted Runnable runs only after this method has
     * returned.
     */
    private void initViews(View convertView) {
        intent = new Intent();
        topSpaceView = convertView.findViewById(R.id.top_space);
        animatorFriendIcon = convertView.findViewById(R.id.community_animator_friend_iv);
        animatorSearchIcon = convertView.findViewById(R.id.community_animator_search_iv);
        animatorFriendIcon.setOnClickListener(this);
        animatorSearchIcon.setOnClickListener(this);

        searchLayout = convertView.findViewById(R.id.community_search_ll);
        searchIcon = convertView.findViewById(R.id.community_search_iv);
        emptyLayout = convertView.findViewById(R.id.community_empty);
        searchContainer = convertView.findViewById(R.id.community_search_container);
        searchContainer.setOnClickListener(this);
        // Status bar height is read once here and captured by the posted Runnable to offset the
        // empty layout.
        int barH = ScreenUtils.getStatusBarHeight(context);
        //与动画偏移距离相关参数
        searchIconOffset = getResources().getDimensionPixelOffset(R.dimen.dp_13);
        //初次启动时，子布局layout还没测定好，需要运动相关逻辑放置post块中
        searchContainer.post(new Runnable() {
            @Override
            public void run() {
                searchContainerHeight = searchContainer.getHeight();
                indicatorHeight = titleIndicator.getHeight();
                emptyLayoutHeight = emptyLayout.getHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
                // 动态设置空布局上边距
                emptyLayoutTopMargin = titleBarContainer.getTop() + barH;
                lp.topMargin = emptyLayoutTopMargin;
                emptyLayout.setLayoutParams(lp);
                //记录搜索图标在屏幕上的纵坐标
                int[] position = new int[2];
                animatorSearchIcon.getLocationOnScreen(position);
                // Keeps only the vertical screen coordinate of the overlay search icon.
                searchIconY = position[1];
            }
        });
        addFriendsIcon = convertView.findViewById(R.id.community_add_friends);
        addFriendsIcon.setOnClickListener(this);

        titleIndicator = convertView.findViewById(R.id.title_bar);
        titleBarContainer = convertView.findViewById(R.id.title_bar_container);
        floatingButton = convertView.findViewById(R.id.community_floatingActionButton);
        viewPager = convertView.findViewById(R.id.community_vp);
        // Activity-scoped, so the experience-mode flag is shared with other fragments of the same
        // activity.
        experienceModeModel = new ViewModelProvider(requireActivity()).get(ExperienceModeViewModel.class);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //体验模式下不可使用，给出提示
                if (Boolean.TRUE.equals(experienceModeModel.isExperienceMode.getValue())) {
                    ToastUtils.showToast(context, getString(R.string.checkUserMode));
                    return;
                }
                int[] position = new int[2];
                floatingButton.getLocationOnScreen(position);
                intent.setClass(context, CommunityBlurActivity.class);
                // The button's vertical screen position is passed along so the opened activity
                // receives where the button sits.
                intent.putExtra("marginTop", position[1]);
                ActivityResultHelper helper = new ActivityResultHelper(activity);
                helper.startActivityForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Both conditions are required: a successful result, and this fragment
                        // still attached, because the pager is touched next.
                        if (resultCode == Activity.RESULT_OK & isAdded()) {
                            //切换至第一个标签页
                            if (viewPager.getCurrentItem() != 0) {
                                viewPager.setCurrentItem(0);
                            }
                        }
                    }
                });

                // Zero animation resources turn off the activity transition animation for this
                // launch.
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        isLazyLoaded = false;
        initViewPager();
    }

    /**
     * Creates the two pages in a fixed order, index 0 for HotFragment and index 1 for
     * FocusFragment, with tab labels in the same order. The starting tab comes from the host
     * activity's intent and defaults to 0.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HotFragment());
        fragmentList.add(new FocusFragment());

        List<CaterpillarIndicator.IndicatorItem> indicatorItems = new ArrayList<>();
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("热门"));
        indicatorItems.add(new CaterpillarIndicator.IndicatorItem("关注"));

        Intent intent = activity.getIntent();
        int position = intent.getIntExtra("communityPosition", 0);

        // Overwrites the static tab index with the starting position taken from the intent.
        currentTab = position;
        // The indicator is initialised with the pager before the adapter is attached; both are
        // then set to the same starting position.
        titleIndicator.init(position, indicatorItems, viewPager);

        pagerAdapter = new CommunityViewPagerAdapter(getChildFragmentManager(), fragmentList, R.id.community_vp);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // A limit of 2 covers both pages, so neither is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        //点击或滑动
        titleIndicator.setOnTabClickListener(new CaterpillarIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab taps refresh the tapped page through the adapter, passing true as the second
                // argument.
                if (viewPager != null && pagerAdapter != null)
                    pagerAdapter.refreshItem(position, true);
            }
        });
        isLazyLoaded = true;
    }

    @Subscribe
    public void onComminityEvent(ComminityEvent event) {
        // The event's position is used both as the pager index and as the refresh type.
        int position = event.getPosition();
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setCurrentItem(position);
            pagerAdapter.refreshByType(position);
        }
    }

    @Subscribe
    public void onRemindEvent(IEvent event) {
        if (event == null) return;
        if (event instanceof RemindEvent) {
            RemindEvent reminderEvent = (RemindEvent) event;
            boolean updateCommunity = reminderEvent.getUpdateCommunity();
            boolean noChangePosition = reminderEvent.isNoChangePosition();
            if (!updateCommunity) return;
            if (!noChangePosition) {
                //切换至热门页面
                currentTab = 0;
                if (viewPager != null && pagerAdapter != null) {
                    viewPager.setCurrentItem(0);
                    // currentTab was just set to 0, so this refreshes type 0, the same page the
                    // pager switched to.
                    pagerAdapter.refreshByType(currentTab);
                }
            } else {
                //停留当前页面，刷新热门数据
                if (viewPager != null && pagerAdapter != null) {
                    pagerAdapter.refreshByType(0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.community_search_container || id == R.id.community_animator_search_iv) {
            intent.setClass(context, CommunitySearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.community_add_friends || id == R.id.community_animator_friend_iv) {
            intent.setClass(context, RecommendFriendActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("devlog", "CommunityFragment-onResume");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks topSpaceView as the title bar for the immersive status bar library so it is sized
        // to sit under the status bar.
        ImmersionBar.setTitleBar(getActivity(), topSpaceView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //根据可见性显示或隐藏ViewPager
        if (viewPager != null) {
            if (getUserVisibleHint()) {
                viewPager.setVisibility(View.VISIBLE);
            } else {
                viewPager.setVisibility(View.INVISIBLE);
            }
        }
        LogUtils.d(tag, "isVisibleToUser " + isVisibleToUser);
    }

    /**
     * Four tiles open content pages: three go to the same in-app web route, each with its own
     * title and a URL that differs only in its type parameter, and the fourth opens a different
     * route with only a title.
     */
    private void bindHealthClicks(View convertView) {
        convertView.findViewById(R.id.old_health_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_community/view/GlobalMedicalH5Activity").withString("ReadTitle", "健康资讯")
                        .withString("url", "https://health-content.example/health/XMobileView/health-knowledge?sourceType=information&organizationId=1049465&contextOrganizationId=1049465&type=1099511627777").navigation();
            }
        });
        convertView.findViewById(R.id.tra_health_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_community/view/GlobalMedicalH5Activity").withString("ReadTitle", "中医养生")
                        .withString("url", "https://health-content.example/health/XMobileView/health-knowledge?sourceType=information&organizationId=1049465&contextOrganizationId=1049465&type=1099511627779").navigation();
            }
        });
        convertView.findViewById(R.id.infant_eden_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_community/view/GlobalMedicalH5Activity").withString("ReadTitle", "母婴乐园")
                        .withString("url", "https://health-content.example/health/XMobileView/health-knowledge?sourceType=information&organizationId=1049465&contextOrganizationId=1049465&type=1099511627778").navigation();
            }
        });
        convertView.findViewById(R.id.health_reduce_fat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tiles above, this route gets no url extra.
                ARouter.getInstance().build("/test/RecommedArticleActivity2").withString("ReadTitle", "健康减脂").navigation();
            }
        });
    }
}
