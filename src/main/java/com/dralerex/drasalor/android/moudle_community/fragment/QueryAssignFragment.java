/*
 * Dialog that searches users in a local database by keyword and lists the matches, marking those
 * whose ids are already in selectedIds. Each text change is trimmed and passed to
 * onSearchTextChanged, which hands it to a single SearchRunnable. The runnable waits 500 ms on a
 * Handler, so only the last keyword typed in that time is queried. Its results go to showUsers,
 * which builds a fresh adapter. Tapping a user not yet selected passes that user to the host
 * AddAssignActivity, and onDestroy removes the text watcher and any pending search.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.QueryAssignAdapter;
import com.dralerex.drasalor.android.moudle_community.view.AddAssignActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog for searching users to assign.
 */
public class QueryAssignFragment extends BaseDialogFragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Key under which newInstance stores the selected ids and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    private ClearEditText searchEdit;
    private LinearLayout toolbarParent;
    private TextView cancelView;

    private DismissListener dismissListener2;
    private EmptyLayout emptyLayout;
    /**
     * keyword holds the latest trimmed input; lastKeyword is set to the current keyword each time
     * a query runs.
     */
    String keyword;
    String lastKeyword;

    /**
     * One reused runnable, so each new search can cancel the one still waiting.
     */
    SearchRunnable searchRunnable = new SearchRunnable();
    private TextWatcher searchWatcher;//定义全局searchWatcher，方便在onDestroy中调用remove，否则会造成内存泄露
    private AssignUserDao userDao;
    private RecyclerView resultList;
    /**
     * Ids of users already chosen, read from the arguments; showUsers uses them to mark matches
     * and to block picking a user again.
     */
    private ArrayList<String> selectedIds;

    public QueryAssignFragment() {
    }

    @SuppressWarnings("unused")
    public static QueryAssignFragment newInstance(ArrayList<String> selectedIds) {
        QueryAssignFragment fragment = new QueryAssignFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PARAM2, selectedIds);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissListener(DismissListener dismissListener2) {
        this.dismissListener2 = dismissListener2;
    }

    public interface DismissListener {
        void onDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedIds = getArguments().getStringArrayList(ARG_PARAM2);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the base class handles the dismissal.
        if (dismissListener2 != null)
            dismissListener2.onDismissed();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.myTransparent);
        // A ColorDrawable made without a color argument is fully transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        dialog.setContentView(R.layout.fragment_query_topic);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_topic, container, false);
        // The DAO is fetched before initViews wires the search box, since every search needs it.
        userDao = DaoDataBase.getInstance(AppUtils.getContext()).getAssignUserDao();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        searchEdit = view.findViewById(R.id.search_toolbar_edit);
        resultList = view.findViewById(R.id.query_rv);
        searchEdit.setHint("搜索");
        toolbarParent = view.findViewById(R.id.search_toolbar_parent_ll);//toolbar父布局
        toolbarParent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        cancelView = view.findViewById(R.id.search_toolbar_cancel);
        cancelView.setOnClickListener(this);
        emptyLayout = view.findViewById(R.id.query_empty);
        // emptyLayout wraps resultList, switching between the list and an empty image.
        emptyLayout.setContentView(resultList);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts, on trimmed text, so " bob " and "bob" run the same
                // search.
                onSearchTextChanged(s.toString().trim());
            }
        };
        searchEdit.addTextChangedListener(searchWatcher);
    }

    public void onSearchTextChanged(String trim) {
        LogUtils.i("QueryFilter", "getAllSearchTextFilter keyword=>" + trim);
        keyword = trim;
        // Empty input hides the result area, drops any waiting query and queues no new one.
        if (keyword == null || keyword.equals("")) {
            // Clearing the box also cancels a query still waiting, so stale results cannot
            // reappear.
            searchRunnable.handler.removeCallbacks(searchRunnable);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        // the result is not used, so a repeated keyword is searched again
        keyword.equals(lastKeyword);
        searchRunnable.search(keyword);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_toolbar_cancel) {
            dismiss();
        }
    }

    /**
     * 按标题过滤话题
     *
     * @param userName 搜索框输入内容
     * @param list     数据源
     */
    public List filterTopics(String userName, List list) {
        List filterTopics = new ArrayList<TopicListBean>();
        Pattern pattern = Pattern.compile(userName);
        for (int i = 0; i < list.size(); i++) {
            Matcher matcher = pattern.matcher(((TopicListBean) list.get(i)).getTitle());
            if (matcher.find()) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                filterTopics.add(list.get(i));
            }
        }
        return filterTopics;
    }

    class SearchRunnable implements Runnable {
        /**
         * The Handler binds to the looper of the thread that creates the fragment, and run
         * executes on that thread.
         */
        Handler handler = new Handler();
        String keyword;

        public void search(String keyword) {
            this.keyword = keyword;
            // Each call cancels the waiting run and posts a new one 500 ms later. Typing "a", "ab"
            // and "abc" less than 500 ms apart runs a single query for "abc".
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500);
        }

        @Override
        public void run() {
            List<AssignUserBean> filterList = null;
            // The keyword is wrapped in % on both sides before it goes to the DAO.
            filterList = userDao.searchByKeyWord("%" + keyword + "%");
            showUsers(filterList);
            // The fragment's current keyword is stored, not the runnable's own copy.
            lastKeyword = QueryAssignFragment.this.keyword;
        }
    }

    private void showUsers(List<AssignUserBean> filterList) {
        // The result area is made visible before the result is known; the empty branch hides it
        // again only when the keyword is empty.
        emptyLayout.setVisibility(View.VISIBLE);
        if (filterList != null && filterList.size() > 0) {
            // Ids are compared as strings, so a user whose id is 42 is matched against "42".
            for (String selectedId : selectedIds) {
                for (AssignUserBean user : filterList) {
                    String id = String.valueOf(user.getUserId());
                    if (selectedId.equals(id)) {
                        user.setIsSelected(true);
                    }
                }
            }
            emptyLayout.showContent();
            QueryAssignAdapter adapter = new QueryAssignAdapter(R.layout.item_assign_list, filterList);
            resultList.setLayoutManager(new LinearLayoutManager(getContext()));
            resultList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on a user already in selectedIds is ignored; any other user is sent to
                    // the host.
                    AssignUserBean user = (AssignUserBean) adapter.getData().get(position);
                    if (!selectedIds.isEmpty()) {
                        for (String selectId : selectedIds) {
                            if (selectId.equals(String.valueOf(user.getUserId()))) {
                                return;
                            }
                        }
                    }
                    // getActivity is null once detached, so the result is dropped in that case.
                    AddAssignActivity activity = (AddAssignActivity) getActivity();
                    if (activity != null) {
                        activity.returnSelectedUser(user);
                    }
                }
            });
        } else {
            ImageView emptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
            ViewGroup.LayoutParams layoutParams = (new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128), (int) getResources().getDimension(R.dimen.dp_141)));
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0,
                    0, (int) getResources().getDimension(R.dimen.dp_19));
            // With no matches, an empty-state image and message are shown in place of the list.
            emptyLayout.showEmptyImage("没有你想找的人", R.drawable.publish_a_img_no_want);
            if (keyword==null||keyword.equals("")) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing the watcher and the waiting runnable stops a search from running after the
        // fragment is gone.
        if (searchEdit!=null&&searchWatcher!=null)
            searchEdit.removeTextChangedListener(searchWatcher);
        searchRunnable.handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }
}
