/*
 * Hosts the knowledge tab: a pull-to-refresh page with a banner carousel, horizontal category
 * chips, a two-item experiment-report preview and a flattened reading list. Loading is a chain of
 * requests. refreshData asks the presenter for detail data, showDynamicDetail ends by requesting
 * the banner data, showDynamicLikes ends by requesting the category list, and showDynamicList
 * finishes the refresh and reveals the content. The fragment shares vertical scroll position with
 * sibling tabs through an activity-scoped CommunityScrollModel. While visible it publishes its
 * offset, and while hidden it follows offsets pushed by others, so switching tabs keeps the header
 * in step.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.ArticleCategoryListBean;
import com.dralerex.drasalor.android.lib_common.bean.ArticleListBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.DrysalteryBannerBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.MyNestedScrollView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.DryCategoryAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.DryReadListAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.DryReportListAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicContract;
import com.dralerex.drasalor.android.moudle_community.model.CommunityArticleRepository;
import com.dralerex.drasalor.android.moudle_community.presenter.PostPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.ExperienceReportActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view_model.CommunityScrollModel;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 知识fragment
 */
public class DryFragment extends BaseFragment<DynamicContract.PostView, PostPresenter> implements DynamicContract.PostView {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a
     * reading-list detail apart from a report detail.
     */
    private static final int REQUEST_CODE_READ = 995; //阅读
    private static final int REQUEST_CODE_REPORT = 996; // 报告

    private MyNestedScrollView scrollView;

    private EmptyLayout emptyLayout;

    private Banner bannerView;

    private RecyclerView categoryRecyclerView;

    private RecyclerView reportRecyclerView;

    private RecyclerView readRecyclerView;

    private DryReportListAdapter reportAdapter;

    private DryReadListAdapter readAdapter;

    private SmartRefreshLayout refreshLayout; // 刷新控件
    //影响刷下的icon的的距离
    private int headerOffset;

    //阅读 点击位置
    private int clickedPosition;

    /**
     * Last offset received from the shared model while this page was hidden; showDynamicList
     * scrolls back to it once content is shown.
     */
    private int savedScrollY = 0;
    /**
     * Gates publishing of this page's scroll offset, so programmatic scrolls toward savedScrollY
     * are not echoed back to sibling tabs.
     */
    private boolean scrollSyncEnabled = true;

    //首页 的滑动监听
    private CommunityScrollModel scrollModel;

    /**
     * One Intent reused by most navigation paths here, with its class and extras overwritten
     * before each start.
     */
    private Intent dynamicIntent;

    //banner 数据集合
    private List<DrysalteryBannerBean> bannerList;

    /**
     * Callback that notifyUri forwards a Uri to; notifyUri drops the call when no listener is
     * held.
     */
    public interface OnUriSelectedListener {
        void onUriSelected(Uri uri);
    }

    private OnUriSelectedListener uriListener;

    public void notifyUri(Uri uri) {
        if (uriListener != null) {
            uriListener.onUriSelected(uri);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dry;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Created before the views because banner, category and list clicks all write into it.
        dynamicIntent = new Intent();
        initViews(rootView);
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        readRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The scroll listener is attached before scrollModel is assigned, which only works because
        // scroll events cannot arrive until layout has run.
        scrollView.setOnCustomScroolChangeListener(new MyNestedScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollXmDistance, int scrollYmDistance, int oldx, int oldy) {
                // Only the visible tab publishes, and only when no restore scroll is pending.
                if (getUserVisibleHint() && scrollSyncEnabled)
                    scrollModel.scrollPosition.setValue(scrollYmDistance);
                // When a restore scroll reaches its target (for example savedScrollY 420 and the
                // view reports 420), publishing resumes.
                if (savedScrollY == scrollYmDistance) scrollSyncEnabled = true;
            }
        });
        //联动
        scrollModel = new ViewModelProvider(getActivity()).get(CommunityScrollModel.class);
        // Bound to the view lifecycle, so the observer is dropped with the view and re-added when
        // initView runs again.
        scrollModel.scrollOffset.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null) return;
                // The visible tab ignores pushed offsets; only hidden tabs follow, remembering the
                // offset so it can be reapplied after reload.
                if (!getUserVisibleHint()) {
                    savedScrollY = integer;
                    scrollView.scrollTo(0, integer);
                }
            }
        });
    }


    private void initViews(View itemView) {
        scrollView = itemView.findViewById(R.id.dry_scroll);
        // Kept hidden until emptyLayout switches to content after the category list arrives.
        scrollView.setVisibility(View.GONE);
        emptyLayout = itemView.findViewById(R.id.dry_empty);
        emptyLayout.setContentView(scrollView);
        bannerView = itemView.findViewById(R.id.dry_banner);
        bannerView.isAutoPlay(true); //开启轮播
        bannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner images are requested at full screen width and a 314:750 height; a 1080 px
                // wide screen gives 1080 * 314 / 750 = 452 px after truncation.
                int screenWidth = ScreenUtils.getScreenWidth(DryFragment.this.context);
                //特定 的banner 图片 高度
                int mHeight = (int) (screenWidth * 314f / 750f);
                GlideImageLoader.loadResized((String) path, screenWidth, mHeight, imageView);
            }
        });
        categoryRecyclerView = itemView.findViewById(R.id.dry_category_rv);
        reportRecyclerView = itemView.findViewById(R.id.dry_report_rv);
        readRecyclerView = itemView.findViewById(R.id.dry_read_rv);
        reportRecyclerView.setNestedScrollingEnabled(false);//禁用滑动冲突
        readRecyclerView.setNestedScrollingEnabled(false);//禁用滑动冲突
        // SmartRefreshHead
        refreshLayout = itemView.findViewById(R.id.dry_refreshLayout);
        refreshLayout.setEnableLoadMore(false); //刷新时不允许滑动
        refreshLayout.setDragRate(0.5f); //阻尼效果
        refreshLayout.setReboundDuration(300); //回弹动画时长
        refreshLayout.setHeaderMaxDragRate(2f);  //触发刷新距离
        refreshLayout.setHeaderTriggerRate(1f);  //二级刷新距离
        // Moves the refresh icon down inside the header. If the dimension resolves to 117 px, the
        // top margin grows by 117 and the bottom by 23 (117 / 5, truncated).
        headerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_39);
        final ImageView refreshIcon = (ImageView) refreshLayout.findViewById(R.id.smartRefrensh_iv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshIcon.getLayoutParams();
        params.topMargin += headerOffset;
        params.bottomMargin += headerOffset / 5;
        // A pull restarts the whole load chain from the detail request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // The icon spins from onHeaderStartAnimator and stops in onHeaderReleased and onHeaderFinish, so it never keeps rotating after
        // the header finishes.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                // Rotation is loaded fresh on each start and made linear so the spin has constant
                // speed.
                Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                rotateAnim.setInterpolator(lin);
                refreshIcon.startAnimation(rotateAnim);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                refreshIcon.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                          int headerHeight, int extendHeight) {
                // Only delegates to the default behaviour; no extra handling while the header is
                // dragged.
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();
            }
        });
        //banner点击事件
        bannerView.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // The click index maps straight into bannerList, which matches the image order
                // built in showDynamicLikes.
                int mRedirectType = bannerList.get(i).getRedirectType();
                int mRedirectId = bannerList.get(i).getRedirectId();
                // Redirect types outside 0 to 5 fall through and the tap does nothing.
                switch (mRedirectType) {
                    case 0://进入wed界面
                        // Type 0 opens the banner's URL in whatever app handles a VIEW intent,
                        // outside this app.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(bannerList.get(i).getRedirectUrl()));
                        startActivity(intent);
                        break;
                    case 1://进入文章
                        // Types 1, 2 and 4 all open DynamicInfoActivity and differ only in the
                        // dynamicType extra ("1", "6", "0").
                        dynamicIntent.setClass(context, DynamicInfoActivity.class);
                        dynamicIntent.putExtra("dynamicId", String.valueOf(mRedirectId));
                        dynamicIntent.putExtra("dynamicType", "1");
                        startActivity(dynamicIntent);
                        break;
                    case 2://进入实验报告
                        dynamicIntent.setClass(context, DynamicInfoActivity.class);
                        dynamicIntent.putExtra("dynamicId", String.valueOf(mRedirectId));
                        dynamicIntent.putExtra("dynamicType", "6");
                        startActivity(dynamicIntent);
                        break;
                    case 3://进入定位 webactivity
                        // Type 3 navigates by route, passing the redirect id as activityId rather
                        // than using dynamicIntent.
                        ARouter.getInstance().build("/main/WebActivity")
                                .withInt("activityId", bannerList.get(i).getRedirectId())
                                .navigation();
                        break;
                    case 4://进入动态
                        dynamicIntent.setClass(context, DynamicInfoActivity.class);
                        dynamicIntent.putExtra("dynamicId", String.valueOf(mRedirectId));
                        dynamicIntent.putExtra("dynamicType", "0");
                        startActivity(dynamicIntent);
                        break;
                    case 5://进入实验报告发布
                        // Opens the report page with dynamicIntent as it stands, so it still
                        // carries any extras left by an earlier tap.
                        dynamicIntent.setClass(context, ExperienceReportActivity.class);
                        startActivity(dynamicIntent);
                        break;
                }
            }
        });
    }

    /**
     * When visible (a tap on the current tab), jump to the top and refresh, as FocusFragment and
     * HotFragment do. When hidden, mark the page for reloading the next time it is shown.
     */
    @Override
    public void cancelAllRequests() {
        super.cancelAllRequests();
        // Visible case: jump to top, then trigger the refresh through the header so the pull
        // animation and refresh listener both run.
        if (getUserVisibleHint()) {
            scrollView.scrollTo(0, 0);
            if (refreshLayout != null) refreshLayout.autoRefresh();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
            // Hidden case: re-enable publishing so no stale restore state blocks scroll sync after
            // the reload.
            scrollSyncEnabled = true;
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if (getUserVisibleHint()) {
            refreshData();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
            scrollSyncEnabled = true;
        }
    }

    /**
     * 分类数据
     *
     * @param dataBean
     */
    @Override
    public void showDynamicList(DataBean dataBean) {
        // Copied into a fresh list so a null category list from the server becomes an empty
        // adapter rather than a null one.
        List<ArticleCategoryListBean> articleCategoryList = new ArrayList<>();
        if (dataBean.getArticleCategoryList() != null)
            articleCategoryList.addAll(dataBean.getArticleCategoryList());
        // A new horizontal layout manager and adapter are created on every load; nothing from the
        // previous load is reused.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        DryCategoryAdapter categoryAdapter = new DryCategoryAdapter(R.layout.item_dry_category_layout, articleCategoryList);
        categoryRecyclerView.setAdapter(categoryAdapter);
        // The refresh spinner is finished here because this is the last step of the load chain.
        refreshLayout.finishRefresh();
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleCategoryListBean mArticleData = (ArticleCategoryListBean) adapter.getData().get(position);
                // A category id of -1 is routed to the experience report page instead of the
                // article list for that category.
                if (mArticleData.getArticleCategoryId() == -1) {
                    dynamicIntent.setClass(context, ExperienceReportActivity.class);
                    startActivity(dynamicIntent);
                } else {
                    //     跳转推荐阅读列表
                    ARouter.getInstance().build("/test/RecommedArticleActivity2")
                            .withString("ReadTitle", mArticleData.getName())
                            .navigation();
                }

            }
        });
        // Content is shown only now, so the page stays in its loading state until every step of
        // the chain has answered.
        emptyLayout.showContent();
        // Disable publishing before the programmatic scroll, unless the page is already there. The
        // scroll listener turns it back on once savedScrollY is reached.
        scrollSyncEnabled = scrollView.getScrollY() == savedScrollY;
        // Reapplies the offset followed while hidden. If the view sits at 0 and savedScrollY is
        // 300, publishing is off until the listener sees 300.
        scrollView.scrollTo(0, savedScrollY);
    }

    /**
     * 阅读列表
     *
     * @param dataBean
     */
    @Override
    public void showDynamicDetail(DataBean dataBean) {
        // The category list is dereferenced without a null check here, unlike showDynamicList.
        List<ArticleCategoryListBean> articleCategoryListBeans = dataBean.getArticleCategoryList();
        List<ArticleListBean> readList = new ArrayList<>();
        if (!articleCategoryListBeans.isEmpty()) {
            for (ArticleCategoryListBean articleCategoryList : articleCategoryListBeans) {
                if (!articleCategoryList.getArticleList().isEmpty()) {
                    for (ArticleListBean articleList : articleCategoryList.getArticleList()) {
                        // Each article is stamped with its category name so the row's title click
                        // can open that category's list.
                        articleList.setCategoryName(articleCategoryList.getCategoryName());
                        readList.add(articleList);
                    }
                }
            }
        }
        // Flattens every category's articles into one list in server order; categories with no
        // articles add nothing.
        readAdapter = new DryReadListAdapter(R.layout.item_dryread_list_layout, readList);
        readAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleListBean mArticleData = (ArticleListBean) adapter.getData().get(position);
                // The tapped position is recorded before opening detail with REQUEST_CODE_READ.
                clickedPosition = position;
                dynamicIntent.setClass(context, DynamicInfoActivity.class);
                dynamicIntent.putExtra("dynamicId", String.valueOf(mArticleData.getArticleId()));
                dynamicIntent.putExtra("dynamicType", "1");
                startActivityForResult(dynamicIntent, REQUEST_CODE_READ);
            }
        });
        readAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleListBean mArticleData = (ArticleListBean) adapter.getData().get(position);
                // Only the title area reacts among child clicks; other child views registered by
                // the adapter are ignored.
                if (view.getId() == R.id.item_dryread_title_rl) {
                    //     跳转推荐阅读列表
                    ARouter.getInstance().build("/test/RecommedArticleActivity2")
                            .withString("ReadTitle", mArticleData.getCategoryName())
                            .navigation();
                }
            }
        });
        readRecyclerView.setAdapter(readAdapter);
        // Continues the chain: reading list rendered, banner data requested next.
        requestHeaderData();
    }

    /**
     * Entry point of the load chain, used by pull-to-refresh, lazy load, visible reloads and
     * returning from a deleted report.
     */
    private void refreshData() {
        presenter.requestDynamicDetail(new HashMap<>(), context);
    }

    //   头条数据
    private void requestHeaderData() {
        // Banner data request; its handler in turn requests the category list.
        presenter.requestDynamicLikes(new HashMap<>(), context);
    }

    /**
     * 实验报告
     *
     * @param dataBean
     */
    @Override
    public void showDynamicComments(DataBean dataBean) {
        // The report list is dereferenced directly, so a null list from the server is not handled
        // here.
        List<DataListBean> mData = dataBean.getDataList();
        List<DataListBean> mList = new ArrayList<>();

        if (!mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                // Only indices 0 and 1 are kept; with five reports, mList holds the first two and
                // the rest are skipped.
                if (i <= 1)//只取前两个
                    mList.add(mData.get(i));
            }
            reportRecyclerView.setVisibility(View.VISIBLE);
            //实验报告头
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_dry_report_header_layout, null);
            reportAdapter = new DryReportListAdapter(R.layout.item_report_list_layout, mList);
            // The header row is part of the adapter, so tapping it opens the report page via the
            // listener set below.
            reportAdapter.addHeaderView(emptyView);
            reportRecyclerView.setAdapter(reportAdapter);
            emptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dynamicIntent.setClass(context, ExperienceReportActivity.class);
                    startActivity(dynamicIntent);
                }
            });
            reportAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    DataListBean mArticleData = (DataListBean) adapter.getData().get(position);
                    // Avatar or name taps open the author's profile; any other child click opens
                    // the report detail for a result.
                    if (view.getId() == R.id.item_report_list_head || view.getId() == R.id.item_report_list_name) {
                        //               进入个人主页
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("targetUserId", mArticleData.getUserId());
                        startActivity(intent);
                    } else {
                        //                             跳转动态详情
                        Intent intent2 = new Intent(context, DynamicInfoActivity.class);
                        // Uses a new Intent rather than dynamicIntent, so these taps never pick up
                        // leftover extras.
                        intent2.putExtra("dynamicId", String.valueOf(mArticleData.getDynamicId()));
                        intent2.putExtra("dynamicType", "6");
                        startActivityForResult(intent2, REQUEST_CODE_REPORT);
                    }
                }
            });
        } else {
            // With no reports the whole section is hidden.
            reportRecyclerView.setVisibility(View.GONE);
        }
        // The read list is requested here. The rest of the chain depends on this call to load.
        presenter.requestDynamicComments(new HashMap<>(), context);
    }

    @Override
    public void showDynamicLikes(DataBean dataBean) {
        // 头条
        bannerList = dataBean.getDrysalteryBanner();
        // bannerList is replaced on each load, and the banner click handler reads the new list
        // directly.
        List<String> imageList = new ArrayList<>();
        // An empty list hides the banner; the list is dereferenced without a null check.
        if (bannerList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
        } else {
            for (DrysalteryBannerBean dynamicList : bannerList) {
                imageList.add(dynamicList.getImg());
            }
            // Images are passed in bannerList order so carousel positions line up with bannerList
            // indices on click.
            bannerView.setImages(imageList);
            bannerView.start();
        }
        // Continues the chain: the category request, whose handler finishes the refresh.
        presenter.requestDynamicList(new HashMap<>(), context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 170 is acted on; other codes and cancelled screens leave the page as it
        // is.
        if (resultCode != 170) return;
        boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
        if (requestCode == REQUEST_CODE_REPORT) {
            // Returning from a report detail reloads only when the report was deleted.
            if (isDeleteCommunity) refreshData();
        } else if (requestCode == REQUEST_CODE_READ) {
            // Returning from a reading detail always reloads, with or without a deletion.
            presenter.requestDynamicDetail(new HashMap<>(), context);
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isVisible()) {  //界面不可见时 isLazyLoaded =false 供父类 判断
            isLazyLoaded = false;
            return;
        }
        // Starts the load chain, then shows the loading state while the requests run.
        refreshData();
        if (emptyLayout != null) {
            // Null-checked because lazyLoad can run before initViews has set emptyLayout.
            emptyLayout.showLoading(false);
            scrollSyncEnabled = true;
        }
    }

    @Override
    protected PostPresenter createPresenter() {
        // Each fragment instance gets its own presenter backed by a new repository.
        return new PostPresenter(new CommunityArticleRepository());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play follows onStart and onStop so the carousel does not advance while the fragment
        // is stopped.
        if (bannerView != null)
            bannerView.startAutoPlay();//开始轮播
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null)
            bannerView.stopAutoPlay(); //结束轮播
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both base-class flags are cleared so a recreated view goes through view setup and lazy
        // loading again.
        isViewCreated = false;
        isLazyLoaded = false;
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // Clearing the flag lets a later lazy load retry after an error; the spinner is stopped so
        // the header does not hang.
        isLazyLoaded = false;
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its host.
        uriListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only logs; no page state is written to the bundle, and scroll position is restored
        // through the shared model instead.
        LogUtils.d(tag, "onSaveInstanceState");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
