/*
 * Shows search suggestions: hot search words as tappable labels and, while the user types, a list
 * of similar words for the current keyword. The host CommunitySearchActivity pushes keyword
 * changes through onKeywordChanged. Non-empty keywords pass through a 500 ms debounce in
 * KeywordSearchTask before presenter.queryPrivate is called, and the answer arrives in onPrivate.
 * initView requests the hot words with queryPublic, which is answered in onPublic. Both callbacks
 * switch between the similar-word list and the hot-word block, and a tap on either passes the word
 * to the activity's searchHotKeyword.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.HotWordListBean;
import com.dralerex.drasalor.android.lib_common.bean.KeyWordBean;
import com.dralerex.drasalor.android.lib_common.widget.FlowLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchKeyWordAdapter;
import com.dralerex.drasalor.android.moudle_community.i.contract.PrivacyContract;
import com.dralerex.drasalor.android.moudle_community.relation.model.SearchHotWordModel;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.ShareListPresenter;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment<PrivacyContract.View2, ShareListPresenter> implements PrivacyContract.View2 {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;
    private Intent intent;

    public SearchFragment() {

    }
    /**
     * Flow container that onPublic fills with one inflated label per hot word.
     */
    private FlowLayout hotWordLayout; // 热门搜索标签
    private RecyclerView similarWordRecyclerView;
    private TextView hotWordTitle;
    /**
     * Latest keyword received. onPrivate checks that it is non-empty, so similar words that arrive
     * after the box was cleared are not shown.
     */
    String currentKeyword;
    /**
     * Stays null until onPublic runs. Every path that restores the hot-word block first checks
     * that it holds at least one entry.
     */
    private List<HotWordListBean> hotWords;
    private CommunitySearchActivity activity6;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected ShareListPresenter createPresenter() {
        return new ShareListPresenter(new SearchHotWordModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }




    /**
     * An empty or null keyword hides the similar-word list and restores the hot words straight
     * away, without going through the debounce.
     */
    public void onKeywordChanged(final String keyword) {
        LogUtils.i("SearchFilter", "getAllSearchTextFilter keyword=>" + keyword);
        this.currentKeyword = keyword;
        if (keyword == null || keyword.equals("")) {
            similarWordRecyclerView.setVisibility(View.GONE);
            if(hotWords!= null && !hotWords.isEmpty()){
                hotWordTitle.setVisibility(View.VISIBLE);
                hotWordLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Each call replaces any pending search. Example: typing a, ab and abc less than 500 ms
        // apart sends only abc.
        keywordSearchTask.searchDebounced(keyword);
    }

    KeywordSearchTask keywordSearchTask = new KeywordSearchTask();

    String lastSearchKeyword;
    /**
     * A single Runnable is reused, so removeCallbacks(this) cancels the earlier post. Its Handler
     * uses the Looper of the thread that builds the fragment, and run executes on that thread.
     */
    class KeywordSearchTask implements Runnable {
        Handler handler = new Handler();
        String keyword;
        public void searchDebounced(String word) {
            keyword = word;
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500);
        }
        @Override
        public void run() {
            // Any exception raised while building or sending the request is printed and swallowed,
            // so the debounce keeps working for the next keyword.
            try {
                Map<String, String> params = new HashMap<>();
                params.put("keyWord", keyword);
                presenter.queryPrivate(params, context);
                lastSearchKeyword = currentKeyword;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrivate(DataBean result) {
        List<KeyWordBean> similarWordList = result.getSimilarWordList();
        // The list replaces the hot words only when there are similar words and the keyword is
        // still non-empty; otherwise the else branch falls back to the hot words.
        if(similarWordList!= null && similarWordList.size() > 0 && !currentKeyword.isEmpty()){
            // A new adapter and layout manager are installed on every response.
            SearchKeyWordAdapter adapter = new SearchKeyWordAdapter(R.layout.item_keyword_list, similarWordList);
            similarWordRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            similarWordRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    KeyWordBean keyWordBean = (KeyWordBean) adapter.getData().get(position);
                    if (activity6 != null) {
                        activity6.searchHotKeyword(keyWordBean.getKeyWord());
                    }
                }
            });
            similarWordRecyclerView.setVisibility(View.VISIBLE);
            hotWordTitle.setVisibility(View.GONE);
            hotWordLayout.setVisibility(View.GONE);
        }else {
            similarWordRecyclerView.setVisibility(View.GONE);
            if(hotWords!= null && !hotWords.isEmpty()){
                hotWordTitle.setVisibility(View.VISIBLE);
                hotWordLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPublic(DataBean dataBean) {
        List<HotWordListBean> hotWordList = dataBean.getHotWordList();
        // Kept so that a later empty keyword can decide whether to show the hot-word block again.
        hotWords = hotWordList;
        if(hotWords != null && !hotWords.isEmpty()){
            hotWordTitle.setVisibility(View.VISIBLE);
            hotWordLayout.setVisibility(View.VISIBLE);
            //添加子布局
            for (int i = 0; i < hotWords.size(); i++) {
                // Each label is inflated with attachToRoot false, so it gets the flow layout's
                // layout params, and is then added explicitly below.
                TextView keyWordLabel = (TextView) getLayoutInflater().inflate(R.layout.search_label_tv,hotWordLayout,false);
                keyWordLabel.setText(hotWords.get(i).getKeyWord());
                keyWordLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(activity6!=null) {
                            // Sends the label's own text, trimmed, rather than reading the list
                            // entry again.
                            activity6.searchHotKeyword(keyWordLabel.getText().toString().trim());
                        }

                    }
                });
                hotWordLayout.addView(keyWordLabel);
            }
        }else {
            hotWordTitle.setVisibility(View.GONE);
            hotWordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forces the soft keyboard to show for the host window and caches the activity for the tap
        // handlers, which check it for null before use.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.activity6 = (CommunitySearchActivity) getActivity();
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending debounced search so it does not fire after the views are gone.
        keywordSearchTask.handler.removeCallbacks(keywordSearchTask);
        super.onDestroyView();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        this.intent = new Intent();
        super.initView(view, savedInstanceState);
        // Sends the hot-word request with no parameters. The answer is handled in onPublic, which
        // uses the three views looked up below.
        presenter.queryPublic(new HashMap<>(), context);
        hotWordLayout = view.findViewById(R.id.community_search_flow);
        similarWordRecyclerView = view.findViewById(R.id.community_search_rv);
        hotWordTitle = view.findViewById(R.id.community_search_title);

    }
}
