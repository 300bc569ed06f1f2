/*
 * Runs the "all" tab of the community search: users, topics, food and articles appear as
 * RecyclerView sections, and posts (dynamics) appear in a JS-bridge web page. Loading starts in
 * lazyLoad or cancelRequests through loadData, which reads the keyword from the search activity
 * and sends two presenter requests. onRefreshed fills the users and topics, shows or hides the web
 * page, then calls requestKeywordSearch; onUserInfo fills the articles and onSearchFoods the food.
 * Page handlers store the picked post in shared fields that the option, delete and report dialogs
 * read later, and presenter callbacks send changes back to the page through callHandler. The has*
 * flags record which sections had results so that an empty state can be shown.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.ArticleListBean;
import com.dralerex.drasalor.android.lib_common.bean.BridgeCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.bean.UserListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.FixBridgeWebView;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.SearchFoodListAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchArticleAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchTopicAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchUserAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.i.contract.CommunityContract;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.SocialPresenter;
import com.dralerex.drasalor.android.moudle_community.relation.model.CommunityApiModel;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

/**
 * 社交搜索全部界面
 */
public class SearchAllFragment extends BaseFragment<CommunityContract.View2, SocialPresenter>
        implements CommunityContract.View2 {

    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String title;
    private String subtitle;
    private View rootView;
    /**
     * Reused by the article, topic and head-image click handlers. Each use sets the target class
     * and adds extras to this same object, so a key written by an earlier launch stays on it until
     * a later putExtra with that key overwrites it.
     */
    private Intent intent;
    private int currentUserId;
    private LayoutInflater inflater;
    private RecyclerView userRv;
    private RecyclerView topicRv;
    private BridgeWebView webView;
    private TextView headerTv;
    private RecyclerView articleRv;
    private RecyclerView foodRv;
    private SearchFoodListAdapter foodAdapter;
    /**
     * Section flags that onUserInfo checks before showing the empty state. hasFood starts false
     * and only onSearchFoods changes it. The other four start true, so the empty state cannot
     * appear before onRefreshed and onUserInfo have set them.
     */
    private boolean hasFood;
    private boolean hasArticle = true;
    private boolean hasDynamic = true;
    /**
     * Collected state of the post in focus. onShared, onReported and onSubmitted set it, and
     * showDynamicOptionsDialog reads it to choose between the collect and uncollect entries.
     */
    private boolean collected;
    /**
     * These fields describe the post last picked through the page's clickDynamicSelectBut handler.
     * The delete, collect, uncollect and report requests all read them later, so they stay valid
     * only until the next pick.
     */
    private int dynamicId;
    private int dynamicType;
    private int ifReport;
    private String dynamicUserId;
    /**
     * Data index, without the header, of the user row last tapped. The follow-state callbacks
     * write the new state to this row of userAdapter.
     */
    private int selectedUserPosition;
    private SearchUserAdapter userAdapter;
    private NormalSelectionDialog optionsDialog;
    private NormalSelectionDialog reportDialog;
    private NormalCircleBtnChangeDialog deleteDialog;
    private boolean hasTopic = true;
    private boolean hasUser = true;
    private NormalSelectionDialog defriendDialog;
    /**
     * Id of the blocked user (row state 3) last tapped. The unblock dialog sends it as
     * blackUserId.
     */
    private String blackUserId;
    private CommunitySearchActivity searchActivity;
    private EmptyLayout emptyLayout;
    /**
     * True once enableWebImages has done its layout and image work for the current page load.
     * initWebView and both shouldOverrideUrlLoading overrides reset it to false, which makes that
     * work run once per loaded page.
     */
    private boolean webReady;
    /**
     * Kept so that onProgressChanged can send its completion through the same onPageFinished
     * override that the client uses.
     */
    private JsBridgeWebViewClient webViewClient;
    /**
     * Search text copied from the search activity in loadData. The combined search, the article
     * search, the food search and the web page URL all read it.
     */
    private String keyWord;

    /**
     * Puts both strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2 before returning
     * the fragment.
     */
    public static SearchAllFragment newInstance(String param1, String param2) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected SocialPresenter createPresenter() {
        // Each fragment instance gets its own presenter, backed by a new CommunityApiModel.
        return new SocialPresenter(new CommunityApiModel());
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The order matters: inflater is needed later by addHeaderAndFooter, and initViews must
        // assign foodRv before initFoodList attaches its adapter.
        super.initView(view, savedInstanceState);
        inflater = LayoutInflater.from(context);
        intent = new Intent();
        // Read once here. Later it decides whether a picked post belongs to the current user, and
        // it goes into every post request.
        currentUserId = UserSession.getInstance().loadUserId(context);
        initViews(view);
        initDefriendDialog();
        initFoodList();
    }

    /**
     * Starts both requests first and only then shows the loading state. The null check covers a
     * call made before initViews has assigned emptyLayout.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        //懒加载数据
        loadData();
        if (emptyLayout != null)
            emptyLayout.showLoading(true);

    }


    /**
     * If the fragment is visible, reloads at once with the current keyword. If not, it clears
     * isLazyLoaded and shows loading, so the base class's lazy load fires again when the tab
     * becomes visible.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if (getUserVisibleHint()) {
            //懒加载数据
            loadData();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    /**
     * Does nothing unless the response flag is true. On success, it shows a toast and then tells
     * the page's deleteDynamicId handler to drop the post stored in dynamicId.
     */
    @Override
    public void onDeleted(DataBean dataBean) {
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(context, "删除成功");
            webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                @Override
                public void onCallBack(String s) {
                    LogUtils.d("callBack" + s);
                }
            });
        }
    }

    /**
     * Saves the collected state from the response before building the options dialog, so its first
     * entry shows collect or uncollect to match.
     */
    @Override
    public void onShared(DataBean dataBean) {
        collected = dataBean.isCollected();
        showDynamicOptionsDialog();
    }

    /**
     * When saveFlag is set, the post counts as collected, so the next options dialog offers
     * uncollect.
     */
    @Override
    public void onReported(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            collected = true;
            ToastUtils.showShortToast(context,"收藏成功");
        }
    }

    /**
     * Sets the tapped user's state to 0, which the row click handler treats as not followed, so a
     * second tap sends a follow. The refresh adds the header count: with one header, data index 0
     * becomes adapter position 1.
     */
    @Override
    public void onBlackOperated(BlackOperateBean blackOperateBean) {
        ((UserListBean) userAdapter.getData().get(selectedUserPosition)).setState(0);
        userAdapter.notifyItemChanged(selectedUserPosition+userAdapter.getHeaderLayoutCount());
    }

    /**
     * Shows the report-success toast only when the response's saveFlag is true; no other state
     * changes.
     */
    @Override
    public void onFollowed(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            ToastUtils.showShortToast(context,"举报成功");
        }
    }

    /**
     * On deleteFlag, clears collected so the next options dialog offers collect again.
     */
    @Override
    public void onSubmitted(DataBean dataBean) {
        if (dataBean.isDeleteFlag()) {
            collected = false;
            ToastUtils.showShortToast(context,"取消收藏成功");
        }
    }

    /**
     * onLiked and onCollected both copy followState into the tapped user's row and then refresh
     * that row at the header-shifted position.
     */
    @Override
    public void onLiked(DataBean dataBean) {
        ((UserListBean) userAdapter.getData().get(selectedUserPosition)).setState(dataBean.getFollowState());
        userAdapter.notifyItemChanged(selectedUserPosition+userAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onCollected(DataBean dataBean) {
        ((UserListBean) userAdapter.getData().get(selectedUserPosition)).setState(dataBean.getFollowState());
        userAdapter.notifyItemChanged(selectedUserPosition+userAdapter.getHeaderLayoutCount());
    }

    /**
     * Fills the article section, then checks whether every section came back empty. The check only
     * passes once onRefreshed has cleared hasDynamic, hasTopic and hasUser and food is still
     * empty.
     */
    @Override
    public void onUserInfo(DataBean dataBean) {
        if (emptyLayout != null)
            emptyLayout.showContent();
        List<ArticleListBean> articleListBeans = dataBean.getArticleList();
        // A null list counts as empty. showArticles is still called with it, which sets an adapter
        // with no header.
        hasArticle = articleListBeans != null && !articleListBeans.isEmpty();
        showArticles(articleListBeans,dataBean.isShowArticleMore());
        // Example: no articles, isShowDynamic false, empty topic and user lists, and no food make
        // all five flags false, so the empty image appears.
        if (!hasArticle && !hasDynamic && !hasTopic && !hasUser && !hasFood)
            showEmptyState();
    }

    /**
     * Handles the combined result. It sets the dynamic, topic and user flags, rebuilds the user
     * and topic adapters, and decides whether the post page is shown.
     */
    @Override
    public void onRefreshed(DataBean dataBean) {
        if (emptyLayout != null)
            emptyLayout.showContent();
        List<UserListBean> userListBeans = dataBean.getUserList();
        List<TopicListBean> topicListBeans = dataBean.getTopicList();
        boolean isShowTopicMore = dataBean.isShowTopicMore();
        boolean isShowUserMore = dataBean.isShowUserMore();
        // Unlike the other flags, this one comes from a server boolean and not from a list size.
        hasDynamic = dataBean.isShowDynamic();
        hasTopic = topicListBeans != null && !topicListBeans.isEmpty();
        hasUser = userListBeans != null && !userListBeans.isEmpty();
        showUsers(userListBeans, isShowUserMore);
        showTopics(topicListBeans, isShowTopicMore);
        // When posts are shown, the page is set up and loaded again on every refresh, using the
        // keyword current at that moment.
        if (hasDynamic) {
            webView.setVisibility(View.VISIBLE);
            initWebView();
        } else {
            webView.setVisibility(View.GONE);
        }
        // The article request is only sent after this result arrives, so onUserInfo always runs
        // after the flags above have been set.
        requestKeywordSearch();
    }

    /**
     * Handles two result pairs: request 171 with result 170 carries post changes for the web page,
     * and request 174 with result 173 carries a new follow state for the tapped user row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 171 && resultCode == 170) {
            String dynamicPraiseId = data.getStringExtra("dynamicId");
            int changePraise = data.getIntExtra("changePraise", -1);
            // A deleted post only needs to be removed from the page, so the method returns before
            // sending the praise and comment updates for a post that is gone.
            if (data.getBooleanExtra("isDeleteCommunity", false)) {
                webView.callHandler("deleteDynamicId", String.valueOf(dynamicPraiseId), new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {
                        LogUtils.d("callBack" + s);
                    }
                });
                return;
            }

            // -1 is the default when the extra is missing, so change_praise is sent only when the
            // result actually carries a praise change.
            if (changePraise != -1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("dynamicPraiseId", dynamicPraiseId);
                jsonObject.put("changePraise", changePraise);
                String dataStr = jsonObject.toJSONString();
                webView.callHandler("change_praise", dataStr, new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {

                    }
                });
            }

            // Sent whenever this branch is reached: changeComment receives a BridgeCommentBean
            // that holds only the post id, parsed from the string extra.
            BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
            bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicPraiseId));
            String bridgeCommentStr = JSON.toJSONString(bridgeCommentBean);
            webView.callHandler("changeComment", bridgeCommentStr, new CallBackFunction() {
                @Override
                public void onCallBack(String s) {

                }
            });
        }

        if (requestCode == 174 && resultCode == 173) {
            int followStatus = data.getIntExtra("followStatus", -1);
            // Skips the update when the status is missing or the user list is empty. The row index
            // is the one saved when the personal page was opened.
            if (followStatus != -1 && userAdapter != null && !userAdapter.getData().isEmpty()) {
                ((UserListBean) userAdapter.getData().get(selectedUserPosition)).setState(followStatus);
                // The adapter position is the data index plus the header count.
                userAdapter.notifyItemChanged(selectedUserPosition+userAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent first and then stopped, its JavaScript
            // turned off, cleared and destroyed, so a destroyed view is never left attached to the
            // layout.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Adds nothing to the base failure handling, so the loading state is left as it was.
     */
    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
    }

    /**
     * Looks up every section view. The web header stays hidden until initWebView shows it.
     */
    private void initViews(View view) {
        // Casts the activity of the parent fragment, so this fragment must be hosted inside a
        // fragment whose activity is CommunitySearchActivity.
        searchActivity = (CommunitySearchActivity) getParentFragment().getActivity();
        userRv = view.findViewById(R.id.search_all_user_rv);
        foodRv = view.findViewById(R.id.search_food_rv);
        topicRv = view.findViewById(R.id.search_all_topic_rv);
        webView = (FixBridgeWebView) view.findViewById(R.id.search_all_web);
        headerTv = view.findViewById(R.id.item_search_all_header_tv);
        headerTv.setVisibility(View.GONE);
        articleRv = view.findViewById(R.id.search_all_article_rv);
        emptyLayout = view.findViewById(R.id.search_all_empty);
        LinearLayout parentLayout = view.findViewById(R.id.search_all_parent);
        // Registers the parent layout as the EmptyLayout's content, so showLoading, showContent
        // and the empty image switch between the sections and the status views.
        emptyLayout.setContentView(parentLayout);
    }

    /**
     * A new adapter is built on every call, so header and footer views from an earlier search
     * never pile up.
     */
    private void showArticles(List<ArticleListBean> articleListBeans, boolean isShowArticleMore) {
        articleRv.setNestedScrollingEnabled(false);
        articleRv.setFocusable(false);
        articleRv.setLayoutManager(new LinearLayoutManager(context));
        final SearchArticleAdapter articleAdapter = new SearchArticleAdapter(R.layout.item_search_article_layout, articleListBeans);
        // The header and footer are added only when there are articles. Index 4 is the parent tab
        // opened by the "more articles" footer.
        if (articleListBeans != null && !articleListBeans.isEmpty()) {
            addHeaderAndFooter(articleAdapter,"文章","查看更多文章",4,isShowArticleMore);
        }
        articleRv.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the article id as dynamicId and type "1", using the
                // shared intent.
                ArticleListBean articleListBean = (ArticleListBean) adapter.getData().get(position);
                intent.setClass(context, DynamicInfoActivity.class);
                intent.putExtra("dynamicId", String.valueOf(articleListBean.getArticleId()));
                intent.putExtra("dynamicType", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the unblock dialog once, with a single entry. Tapping it sends the current user id
     * and the stored blackUserId to presenter.resetState and closes the dialog.
     */
    private void initDefriendDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.cancel_defriend));
        defriendDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        Map<String, String> map = new HashMap<>(2);
                        map.put("userId", String.valueOf(currentUserId));
                        map.put("blackUserId", blackUserId);
                        presenter.resetState(map);
                        defriendDialog.dismiss();
                    }
                })
                .setTouchOutside(true)
                .create();
        defriendDialog.setItems(list);
    }

    /**
     * Shows the "动态" header, loads the search page with the app's request headers, and registers
     * the bridge handlers the page calls. The client overrides track when the page is ready.
     */
    private void initWebView() {
        headerTv.setVisibility(View.VISIBLE);
        headerTv.setText("动态");
        Map<String, String> headers = RequestContext.getInstance().buildHeaders(context);
        // Example: with keyWord "a b", the keyword part becomes keyWord=a%20b, followed by
        // language=zh, the user id and from=all.
        String finalUrl = String.format("%ssearch/getSearchView?keyWord=%s&language=%s&userId=%s&from=%s", InitHelper.communityUrl, Uri.encode(keyWord), "zh", UserSession.getInstance().loadUserId(context), "all");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setDefaultHandler(new DefaultHandler());
        // Network images stay blocked and webReady is reset before loading, so enableWebImages
        // unblocks them once per completed load.
        webView.getSettings().setBlockNetworkImage(true);
        webReady = false;
        webView.loadUrl(finalUrl, headers);
        // Ignores empty data and rapid repeat taps, then opens the personal page for the userId in
        // the JSON. A userId that is not numeric would make parseInt throw.
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                //只去执行最后一次的时间戳
                if (ClickUtils.isFastClick()) {
                    return;
                }
                String userId = com.alibaba.fastjson.JSON.parseObject(data).getString("userId");
                if (userId != null && !userId.isEmpty()) {
                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId", Integer.parseInt(userId));
                    startActivity(intent);
                }
            }
        });

        // Moves the parent SearchResultFragment to tab 5 when the page asks for more posts.
        webView.registerHandler("clickLookAtMore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ((SearchResultFragment) getParentFragment()).selectPage(5);
            }
        });

        // Acts only while this fragment is visible. It launches the detail screen with a result
        // callback that handles result 170 the same way onActivityResult does.
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (SearchAllFragment.this.isVisible()) {
                    DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if (resultCode == 170) {
                                String dynamicPraiseId = data.getStringExtra("dynamicId");
                                int changePraise = data.getIntExtra("changePraise", -1);
                                if (data.getBooleanExtra("isDeleteCommunity", false)) {
                                    webView.callHandler("deleteDynamicId", String.valueOf(dynamicPraiseId), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String s) {
                                            LogUtils.d("callBack" + s);
                                        }
                                    });
                                    return;
                                }

                                if (changePraise != -1) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("dynamicPraiseId", dynamicPraiseId);
                                    jsonObject.put("changePraise", changePraise);
                                    String dataStr = jsonObject.toJSONString();
                                    webView.callHandler("change_praise", dataStr, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String s) {

                                        }
                                    });
                                }
                                BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
                                bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicPraiseId));
                                String bridgeCommentStr = JSON.toJSONString(bridgeCommentBean);
                                webView.callHandler("changeComment", bridgeCommentStr, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String s) {

                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        // Stores the picked post's id, type, author id and report flag in the shared fields before
        // deciding which path to take.
        webView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                //只去执行最后一次的时间戳
                if (ClickUtils.isFastClick()) return;
                JSONObject dataObject = com.alibaba.fastjson.JSON.parseObject(data);
                dynamicId = dataObject.getIntValue("dynamicId");
                dynamicType = dataObject.getIntValue("dynamicType");
                dynamicUserId = dataObject.getString("dynamicUserId");
                ifReport = dataObject.getIntValue("ifReport");
                LogUtils.d("time" + System.currentTimeMillis());
                // For the user's own post, the options dialog (delete) opens at once. For another
                // user's post, reportDynamic only sends a request with id, user and type, and no
                // dialog is opened here.
                if (Integer.parseInt(dynamicUserId) == currentUserId)
                    showDynamicOptionsDialog();
                else
                    reportDynamic();
            }
        });

        // A local Intent shadows the shared field here, so this launch carries only dynamicId. The
        // bottom-dialog animations are applied right after startActivity.
        webView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                //只去执行最后一次的时间戳
                if (ClickUtils.isFastClick()) return;
                JSONObject dataObject = com.alibaba.fastjson.JSON.parseObject(data);
                int dynamicId = dataObject.getIntValue("dynamicId");
                Intent intent = new Intent(context, CommunityShareActivity.class);
                intent.putExtra("dynamicId", String.valueOf(dynamicId));
                startActivity(intent);
                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });

        // There is no empty check here. Any status other than 1000 routes to the error alert
        // screen with statusText and the code. Status 1000 shows dynamicStatusText as a toast when
        // it is not empty.
        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                int status = jsonObject.getIntValue("status");
                String msg = jsonObject.getString("statusText");
                String dynamicStatusText = jsonObject.getString("dynamicStatusText");

                if (status != 1000) {
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", msg)
                            .withInt("code", status)
                            .withTransition(0, 0)
                            .navigation();
                } else {
                    if (!TextUtils.isEmpty(dynamicStatusText)) {
                        ToastUtils.showShortToast(context, dynamicStatusText);
                    }
                }
            }
        });

        // Turns the page's image click into a PhotoPreview call. selectIndex from the JSON is used
        // as the starting page, and saving is allowed but deleting is not.
        webView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                //只去执行最后一次的时间戳
                if (ClickUtils.isFastClick()) return;
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                int selectIndex = jsonObject.getIntValue("selectIndex");
                JSONArray jsonArray = jsonObject.getJSONArray("imgList");
                JSONArray gifFirstJsonArray = jsonObject.getJSONArray("gifFirstList");
                ArrayList<String> gifUrlList = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                // The viewer opens only when imgList has at least one entry. URLs in both lists go
                // through CommunityUtils.removeEmptyAndDuplicate before they are handed on.
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        imgList.add(jsonArray.getString(i));
                    }

                    if (gifFirstJsonArray != null && gifFirstJsonArray.size() > 0) {
                        for (int j = 0; j < gifFirstJsonArray.size(); j++) {
                            gifUrlList.add(gifFirstJsonArray.getString(j));
                        }
                    }

                    // The cast holds because imgList was created as an ArrayList.
                    ArrayList<String> imgUrlList = CommunityUtils.removeEmptyAndDuplicate((ArrayList<String>) imgList);
                    ArrayList<String> gifFirstUrlList = CommunityUtils.removeEmptyAndDuplicate(gifUrlList);

                    PhotoPreview.builder()
                            .setPhotos(imgUrlList)
                            .setGifFirstPhotos(gifFirstUrlList)
                            .setCurrentItem(selectIndex)
                            .setShowDeleteButton(false)
                            .setShowSaveButton(true)
                            .start((Activity) context);
                }
            }
        });

        // Opens topic details for the tapped tag, using the same empty and fast-click guards. The
        // topicId string goes through parseInt.
        webView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                //只去执行最后一次的时间戳
                if (ClickUtils.isFastClick()) {
                    return;
                }
                String topicIdStr = com.alibaba.fastjson.JSON.parseObject(data).getString("topicId");
                if (topicIdStr != null && !topicIdStr.isEmpty()) {
                    intent.setClass(context, TopicDetailsActivity.class);
                    intent.putExtra("topicId", Integer.parseInt(topicIdStr));
                    startActivity(intent);
                }
            }
        });
        // The client is also stored in webViewClient so that onProgressChanged can call its
        // onPageFinished.
        webView.setWebViewClient(webViewClient = new JsBridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Through this and onProgressChanged, a finished load can reach enableWebImages
                // twice; webReady makes the second call return at once.
                enableWebImages();
            }

            @Override
            public void onScaleChanged(WebView webView, float oldScale, float newScale) {
                super.onScaleChanged(webView, oldScale, newScale);
                LogUtils.d("newScale =" + newScale + ",oldScale=" + oldScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigating within the page resets webReady, so the next finished load runs the
                // image and layout work again.
                webReady = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                webReady = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the request, so that resource is not loaded.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% progress, the page-finished path runs unless webReady is already true.
                // It goes through the stored client when there is one, and calls enableWebImages
                // directly otherwise.
                if (newProgress == 100) {
                    if(webReady)return;
                    if (webViewClient != null) {
                        webViewClient.onPageFinished(view, finalUrl);
                    } else {
                        enableWebImages();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Runs once per load. It resizes the WebView to match the parent width with wrapped height,
     * re-measures it, makes the background transparent, sets webReady, and unblocks network
     * images.
     */
    private void enableWebImages() {
        if (webReady) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);
        // Both specs are UNSPECIFIED with size 0, which lets the WebView measure to its full
        // content size in both directions.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //重新测量
        webView.measure(w, h);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackground(null);
        webReady = true;
        /**
         * 如果有网
         */
        if (NetworkUtils.isConnected()) {
            // Images are unblocked only while the network is connected. Because webReady is
            // already true, an offline load keeps them blocked until a new load or navigation
            // resets the flag.
            webView.getSettings().setBlockNetworkImage(false);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    /**
     * Without a search activity, the previous keyWord is kept, so the first load would send a null
     * keyword.
     */
    private void loadData() {
        if (searchActivity != null) {
            keyWord = searchActivity.getKeyword();
        }
        // The two requests run in parallel. The combined search chains into the article search in
        // onRefreshed.
        requestSearchAll();
        // The food request does not wait for the combined result, so onSearchFoods may run before
        // or after onRefreshed.
        requestFoodList();
    }

    /**
     * Sends the keyword and the current user id through presenter.queryFoodList.
     */
    private void requestSearchAll() {
        Map<String, String> map = new HashMap<>(2);
        map.put("keyWord", keyWord);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.queryFoodList(map, context);
    }

    /**
     * Sends only the keyword, through presenter.queryUserInfo, and carries no user id.
     */
    private void requestKeywordSearch() {
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        presenter.queryUserInfo(map, context);
    }

    /**
     * Sends the current user id and the target as followUserId through presenter.likeDynamic.
     */
    private void followUser(String followUserId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        map.put("followUserId", followUserId);
        presenter.likeDynamic(map, context);
    }

    /**
     * Sends the same two fields as followUser, but through presenter.shareDynamic.
     */
    private void unfollowUser(String followUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        map.put("followUserId", followUserId);
        presenter.shareDynamic(map, context);
    }


    /**
     * Replaces userAdapter with a new one for each result. The follow callbacks index into this
     * newest adapter with selectedUserPosition.
     */
    private void showUsers(List<UserListBean> userListBeans, boolean isShowUserMore) {
        userRv.setNestedScrollingEnabled(false);
        userRv.setLayoutManager(new LinearLayoutManager(context));
        userAdapter = new SearchUserAdapter(R.layout.item_search_user_list, userListBeans);
        if (userListBeans != null && !userListBeans.isEmpty()) {
            addHeaderAndFooter(userAdapter, "用户", "查看更多用户", 1, isShowUserMore);
        }
        userRv.setAdapter(userAdapter);
        userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserListBean userListBean = (UserListBean) adapter.getData().get(position);
                // Saved before any request, so the callback that follows updates this row.
                selectedUserPosition = position;
                int state = userListBean.getState();
                // The action button acts on the row state: 0 follows, 1 or 2 unfollows, 3 opens
                // the unblock dialog, and any other value does nothing. A tap anywhere else on the
                // row opens the user's page.
                if (view.getId() == R.id.item_search_user_right_tv) {
                    if (state == 0) {
                        followUser(String.valueOf(userListBean.getUserId()));
                    } else {
                        if (state == 2 || state == 1) {
                            unfollowUser(String.valueOf(userListBean.getUserId()));
                        } else if (state == 3) {
                            blackUserId = String.valueOf(userListBean.getUserId());
                            if (defriendDialog != null && !defriendDialog.isShowing()) {
                                defriendDialog.show();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId", userListBean.getUserId());
                    // Request code 174 matches the branch in onActivityResult that applies a
                    // returned followStatus to this row.
                    startActivityForResult(intent, 174);
                }
            }
        });
    }

    /**
     * Sets the adapter before adding the header and footer. Index 3 is the parent tab opened by
     * the "more topics" footer.
     */
    private void showTopics(List<TopicListBean> topicListBeans, boolean isShowTopicMore) {
        topicRv.setNestedScrollingEnabled(false);
        topicRv.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<TopicListBean, BaseViewHolder> topicAdapter = new SearchTopicAdapter(context, R.layout.item_search_topic_list_layout, topicListBeans);
        topicRv.setAdapter(topicAdapter);
        if (topicListBeans != null && !topicListBeans.isEmpty()) {
            addHeaderAndFooter(topicAdapter, "话题", "查看更多话题", 3, isShowTopicMore);
        }
        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicListBean topicListBean = (TopicListBean) adapter.getData().get(position);
                intent.setClass(context, TopicDetailsActivity.class);
                intent.putExtra("topicId", topicListBean.getTopicId());
                startActivity(intent);
            }
        });
    }

    /**
     * Adds a section title header and, when isShowMore is true, a footer that switches the parent
     * SearchResultFragment to tabIndex. Tabs used: 1 users, 2 food, 3 topics, 4 articles.
     */
    private void addHeaderAndFooter(BaseQuickAdapter adapter, String headerStr, String footerStr, final int tabIndex,boolean isShowMore) {
        // Inflated without a parent, so layout params on the view's root are not applied; fresh
        // views are made on every call.
        View headerView = inflater.inflate(R.layout.item_search_all_header, null);
        TextView headerTv = headerView.findViewById(R.id.item_search_all_header_tv);
        headerTv.setText(headerStr);
        View footerView = inflater.inflate(R.layout.item_search_all_footer, null);
        TextView footerTv  = footerView.findViewById(R.id.item_search_all_footer_tv);
        footerTv.setText(footerStr);
        adapter.addHeaderView(headerView);
        //是否展示查看更多
        if (isShowMore)
        adapter.addFooterView(footerView);

        // Header and footer stay hidden whenever the adapter's data is empty.
        adapter.setHeaderWithEmptyEnable(false);
        adapter.setFooterWithEmptyEnable(false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchResultFragment) getParentFragment()).selectPage(tabIndex);
            }
        });
    }

    /**
     * Passes a changed follow-remark nickname to the page's changeName handler as JSON with the
     * user id and the new name.
     */
    @Subscribe
    public void onFollowRemarkNickEvent(FollowRemarkNickEvent event) {
        String userId = event.getUserId();
        String newFollowRemarkNick = event.getNewFollowRemarkNick();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("name", newFollowRemarkNick);
        String bridge = jsonObject.toJSONString();
        webView.callHandler("changeName", bridge, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d("TopicNewItemFragment", "change followNick name, result = " + data);
            }
        });
    }


    /**
     * Despite its name, this sends the post id, current user id and post type through
     * presenter.collectDynamic; it opens no dialog itself.
     */
    private void reportDynamic() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(dynamicId));
        map.put("userId", String.valueOf(currentUserId));
        map.put("type", String.valueOf(dynamicType));
        presenter.collectDynamic(map, context);
    }

    /**
     * Builds a new dialog on each call from the shared post fields. Own post: a single "删除" entry.
     * Other posts: "收藏" or "取消收藏" depending on collected, followed by "举报" only when ifReport is
     * non-zero.
     */
    private void showDynamicOptionsDialog() {
        // dynamicUserId must be set and numeric by this point, or parseInt throws.
        int userId = Integer.parseInt(dynamicUserId);
        ArrayList<String> list = new ArrayList<>();
        if (userId == currentUserId) {
            list.add("删除");
        } else {
            if (collected) {
                list.add("取消收藏");
            } else {
                list.add("收藏");
            }
            if (ifReport != 0) {
                list.add("举报");
            }
        }

        optionsDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        // Positions follow the list built above: 0 is delete or the collect
                        // toggle, and 1 is report, which applies only to other users' posts.
                        // Position 2 only closes the dialog.
                        switch (position) {
                            case 2:
                                optionsDialog.dismiss();
                                break;
                            case 0:
                                if (userId == currentUserId) {
                                    showDeleteDialog();
                                } else {
                                    if (collected) {
                                        cancelCollectDynamic();
                                    } else {
                                        collectDynamic();
                                    }
                                }
                                optionsDialog.dismiss();
                                break;
                            case 1:
                                if (userId != currentUserId) {
                                    showReportDialog();
                                }
                                optionsDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        optionsDialog.setItems(list);
        optionsDialog.show();
    }

    private void showDeleteDialog() {
        deleteDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText("您确定要删除吗？")
                .setLeftButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.cancel))
                .setRightButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete request is sent before the confirm dialog closes. onDeleted
                        // later removes the post from the page.
                        deleteDynamic();
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

    /**
     * Sends the post id and user id through presenter.submitFeedback; onSubmitted clears collected
     * when it succeeds.
     */
    private void cancelCollectDynamic() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(dynamicId));
        map.put("userId", String.valueOf(currentUserId));
        presenter.submitFeedback(map, context);
    }

    /**
     * Sends the same two fields through presenter.reportDynamic; onReported sets collected when it
     * succeeds.
     */
    private void collectDynamic() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(dynamicId));
        map.put("userId", String.valueOf(currentUserId));
        presenter.reportDynamic(map, context);
    }

    /**
     * Sends the post id and user id through presenter.deleteDynamic.
     */
    private void deleteDynamic() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(dynamicId));
        map.put("userId", String.valueOf(currentUserId));
        presenter.deleteDynamic(map, context);
    }

    /**
     * Lists four report reasons. The listener receives the reason's index, and the reason text
     * itself is sent as the report content.
     */
    private void showReportDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add("色情或违法信息");
        items.add("骚扰诋毁");
        items.add("广告、推销");
        items.add("其他");
        reportDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        // Positions 0 to 3 are the four reasons and send a report. Position 4 lies
                        // beyond them, so it only closes the dialog.
                        if (position != 4) {
                            reportDialog.dismiss();
                            sendComment(items.get(position));
                        } else {
                            reportDialog.dismiss();
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        reportDialog.setItems(items);
        reportDialog.show();
    }

    /**
     * Sends the chosen reason as content, together with the post id and user id, through
     * presenter.followUser. onFollowed shows the result toast.
     */
    private void sendComment(String statusText) {
        Map<String, String> map = new HashMap<>();
        map.put("content", statusText);
        map.put("dynamicId", String.valueOf(dynamicId));
        map.put("userId", String.valueOf(currentUserId));
        presenter.followUser(map, context);
    }

    /**
     * Switches to the empty image with a light background and darker message text.
     */
    private void showEmptyState() {
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        emptyLayout.showEmptyImage("没有你想找的内容，再看看别的吧~",R.drawable.search_result_img_no_result);
        emptyLayout.getEmptyTv().setTextColor(ContextCompat.getColor(context,R.color.color_333333));
    }

    /**
     * Picks the identity for the food search: a positive memberId sends userType 2 with that id, a
     * positive virtualId sends userType 1 with that id, and anything else sends userType 1 with
     * the logged-in user id.
     */
    private void requestFoodList() {
        Map<String,String> params = new HashMap<>();
        params.put("foodName", keyWord);
        Long memberId = UserSession.getInstance().getMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        if (memberId != null && memberId > 0) {
            params.put("userType", String.valueOf(2));
            params.put("userMemberId", String.valueOf(memberId));
        } else if (virtualId != null && virtualId > 0) {
            params.put("userType", String.valueOf(1));
            params.put("userMemberId", String.valueOf(virtualId));
        } else {
            //默认传用户id
            params.put("userType", String.valueOf(1));
            params.put("userMemberId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        }
        // Asks for only the first three foods; onSearchFoods compares the total with the same
        // three to decide on the "more" footer.
        params.put("currentPage", String.valueOf(1));
        params.put("pageSize", String.valueOf(3));
        presenter.clearCache(params);
    }

    /**
     * Fills the food section. Unlike the other sections, foodAdapter is reused, so existing header
     * and footer views are removed before any are added again.
     */
    @Override
    public void onSearchFoods(SearchFoodsBean searchFoodsBean) {
        List<SearchFoodsBean.DataListBean> dataListBeans = searchFoodsBean.getDataList();
        foodAdapter.setNewData(dataListBeans);
        foodAdapter.removeAllFooterView();
        foodAdapter.removeAllHeaderView();
        // An empty result clears hasFood and returns before showContent, so no header or footer is
        // added.
        if (EmptyUtils.isEmpty(dataListBeans)) {
            hasFood = false;
            return;
        }
        hasFood = true;
        if (emptyLayout != null)
            emptyLayout.showContent();
        boolean isShowMore = false;
        int total = searchFoodsBean.getPageInfo().getTotalSize();
        // Example: a total of 5 shows "查看更多食物", which opens parent tab 2; a total of 3 fits on the
        // page, so no footer is added.
        isShowMore = total > 3;
        addHeaderAndFooter(foodAdapter,"食物","查看更多食物",2, isShowMore);
    }

    /**
     * Creates the single food adapter that every search reuses, and sets its item click to open
     * food details.
     */
    private void initFoodList() {
        foodRv.setLayoutManager(new LinearLayoutManager(context));
        foodAdapter = new SearchFoodListAdapter( R.layout.item_search_food_layout);
        foodRv.setAdapter(foodAdapter);
        // Only the look of load-more is set here; nothing in this fragment triggers loading more.
        foodAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        foodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns on empty data; otherwise the position indexes straight into the current
                // food list.
                List<SearchFoodsBean.DataListBean> foodList = adapter.getData();
                if (EmptyUtils.isEmpty(foodList))
                    return;
                SearchFoodsBean.DataListBean foodListBean = foodList.get(position);
                // Copies the item's food id, image, level, units, kcal and name into a new
                // NutrtionPlanBean marked as already added.
                NutrtionPlanBean nutrtionPlanBean = new NutrtionPlanBean();
                nutrtionPlanBean.setHasAdded(true);
                nutrtionPlanBean.setFoodId(foodListBean.getFoodId());
                nutrtionPlanBean.setFoodImg(foodListBean.getFoodImg());
                nutrtionPlanBean.setFoodLevel(foodListBean.getFoodLevel());
                nutrtionPlanBean.setUnitKcal(foodListBean.getUnitKcal());
                nutrtionPlanBean.setUnitValue(foodListBean.getUnitValue());
                nutrtionPlanBean.setUnitDetails(foodListBean.getUnitDetails());
                nutrtionPlanBean.setFoodName(foodListBean.getFoodName());
                nutrtionPlanBean.setUnitType(foodListBean.getUnitType());
                nutrtionPlanBean.setHasUnitDetails(foodListBean.isHasUnitDetails());
                // The assign-user table is cleared before navigating. The detail route then
                // receives the food id and the filled bean.
                DaoDataBase.getInstance(AppUtils.getAppContext()).getAssignUserDao().clear();
                ARouter.getInstance()
                        .build("/nutrition/FoodDetailActivity")
                        .withInt("foodId", foodListBean.getFoodId())
                        .withParcelable("nutrtionPlanBean", nutrtionPlanBean)
                        .navigation();
            }
        });
    }
}
