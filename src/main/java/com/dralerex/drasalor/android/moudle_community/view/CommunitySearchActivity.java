/*
 * Runs a community search screen where one container swaps between a suggestion fragment and a
 * result fragment, driven by the search field. Every edit passes the trimmed text to the
 * suggestion fragment, and clearing the field brings suggestions back. The keyboard's search
 * action with non-empty text brings up results. Each fragment is created lazily once and then
 * reused. Showing either one removes the other, so the two are not attached together.
 * getVisibleFragment() decides which page is current, and the watcher, the search action and state
 * saving all rely on it.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.fragment.search.SearchFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.search.SearchResultFragment;

import java.util.List;

/**
 * 类描述： 社区搜索社区成员跟动态
 */
public class CommunitySearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in a field so onDestroy can detach the same listener instance it added.
     */
    private TextWatcher textWatcher;
    private FrameLayout container;//fragment 替换容器
    public ClearEditText searchEditText;

    private TextView cancelTv;
    private SearchFragment searchFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Set only when the IME search action fires. getKeyword() reads the field live instead, so the
     * two can differ after further typing.
     */
    private String keyword;

    private void initSearchViews() {
        container = (FrameLayout) findViewById(R.id.community_search_fl);
        searchEditText = (ClearEditText) findViewById(R.id.search_toolbar_edit);
        cancelTv = (TextView) findViewById(R.id.search_toolbar_cancel);
        cancelTv.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty or whitespace-only input is consumed by
                // returning true, so nothing switches, and every other action falls through to the
                // final false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword))
                        return true;
                    LogUtils.d("开始搜索");
                    // When results are already visible, the listener only calls cancelRequests()
                    // on the existing result fragment instead of swapping. Otherwise it replaces
                    // the suggestions with the result page.
                    if (getVisibleFragment() instanceof SearchResultFragment)
                        searchResultFragment.cancelRequests();
                    else
                        showSearchResultFragment();
                }
                // Returning false after a search leaves the editor's default action handling in
                // place.
                return false;
            }
        });
        /*将输入回调到Activity中，*/
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field returns to suggestions unless they are already visible. After
                // that, the trimmed text, including the empty string, is forwarded on every edit
                // once the suggestion fragment exists.
                if (TextUtils.isEmpty(s) && !(getVisibleFragment() instanceof SearchFragment)) {
                    showSearchFragment();
                }
                if (searchFragment != null)
                    searchFragment.onKeywordChanged(s.toString().trim());
            }
        };
        searchEditText.addTextChangedListener(textWatcher);

        // Suggestions are the first content placed in the container.
        showSearchFragment();
    }

    /**
     * Adds the suggestion fragment on first use and replaces the container with the same instance
     * afterwards. It then removes the result fragment, whose instance stays in its field for reuse
     * by showSearchResultFragment.
     */
    private void showSearchFragment() {
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance();
            addNoBackFragment(searchFragment, R.id.community_search_fl);
        } else {
            replaceNoBackFragment(searchFragment, R.id.community_search_fl);
        }
        if (searchResultFragment != null)
            removeFragment(searchResultFragment);
    }

    /**
     * 当前只有一个页面显示
     */
    private void showSearchResultFragment() {
        // Same pattern as showSearchFragment, with the roles reversed: create or reuse the result
        // page, then remove the suggestions.
        if (searchResultFragment == null) {
            searchResultFragment = SearchResultFragment.newInstance();
            addNoBackFragment(searchResultFragment, R.id.community_search_fl);
        } else {
            replaceNoBackFragment(searchResultFragment, R.id.community_search_fl);
        }
        if (searchFragment != null)
            removeFragment(searchFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_search;
    }


    public boolean canGoBack() {
        return false;
    }

    /**
     * Walks the support manager's fragment list in order and returns the first non-null fragment
     * reporting isVisible(), or null when none does, for example before the first transaction has
     * run.
     */
    @Override
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSearchViews();
        // Opening the keyboard is posted on the edit text with a 200 ms delay instead of being
        // called directly during setup.
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(mContext, searchEditText);
            }
        }, 200);
    }


    public String getKeyword() {
        return searchEditText.getText().toString().trim();
    }

    /**
     * Empty hot keywords are ignored. setText fires the watcher first, so the suggestion fragment
     * receives the keyword before the result page is shown. selectAll leaves it highlighted so the
     * next keystroke replaces it.
     */
    public void searchHotKeyword(String hotKeyWord) {
        if (TextUtils.isEmpty(hotKeyWord)) return;
        searchEditText.setText(hotKeyWord);
        searchEditText.selectAll();
        showSearchResultFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_toolbar_cancel) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both null checks keep this safe if initView never completed before destruction.
        if (searchEditText != null && textWatcher != null)
            searchEditText.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the visible fragment's tag under the key fragmentTag. Nothing is written when no
        // fragment is visible.
        if (getVisibleFragment() != null)
            outState.putString("fragmentTag", getVisibleFragment().getTag());
        super.onSaveInstanceState(outState);
    }
}
