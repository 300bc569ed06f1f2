/*
 * Shows a full-width search dialog over a list of topics passed in through the arguments, and
 * filters them by title as the user types. newInstance packs the topic list and the already-chosen
 * topic ids into the Bundle, onCreate unpacks them, and onCreateView connects the search box to a
 * TextWatcher. Each text change goes through searchKeyword to the shared DebouncedSearchTask,
 * which runs filterTopics and then showResults 500 ms after the last keystroke. Tapping a result
 * hands the topic to the hosting AddTopicActivity unless its id is already in the chosen list, and
 * dismissing the dialog notifies the DismissCallback.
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
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.QueryTopicAdapter;
import com.dralerex.drasalor.android.moudle_community.view.AddTopicActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryTopicFragment extends BaseDialogFragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Full candidate set that every query searches; it is only assigned in onCreate from the
     * arguments.
     */
    private ArrayList<TopicListBean> topicList;
    /**
     * Ids of topics already chosen, compared as strings against each tapped topic's id so a topic
     * cannot be picked twice.
     */
    private ArrayList<String> topicIds;
    private Dialog dialog;
    private TextWatcher textWatcher;
    private DismissCallback dismissCallback;
    private ClearEditText searchEdit;
    private LinearLayout toolbarParent;
    private TextView cancelButton;
    private EmptyLayout emptyLayout;
    private RecyclerView resultList;

    public QueryTopicFragment() {
        // Required empty public constructor
    }


    /**
     * The empty layout is given the RecyclerView as its content, so showContent and showEmptyImage
     * can switch between the list and the empty picture. Only afterTextChanged does work, and it
     * passes the trimmed text, so input made only of spaces counts as empty.
     */
    private void initViews(View view) {
        searchEdit = view.findViewById(R.id.search_toolbar_edit);
        resultList = view.findViewById(R.id.query_rv);
        searchEdit.setHint("搜索话题");
        toolbarParent = view.findViewById(R.id.search_toolbar_parent_ll);
        toolbarParent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        cancelButton = view.findViewById(R.id.search_toolbar_cancel);
        cancelButton.setOnClickListener(this);

        emptyLayout = view.findViewById(R.id.query_empty);
        emptyLayout.setContentView(resultList);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword(s.toString().trim());
            }
        };
        // The watcher is kept in a field so onDestroy can remove it again.
        searchEdit.addTextChangedListener(textWatcher);

    }

    public static QueryTopicFragment newInstance(List<TopicListBean> param1, ArrayList<String> param2) {
        QueryTopicFragment fragment = new QueryTopicFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putStringArrayList(ARG_PARAM2,param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicList = (ArrayList<TopicListBean>)getArguments().getSerializable(ARG_PARAM1);
            topicIds = getArguments().getStringArrayList(ARG_PARAM2);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog window with a transparent theme, no title and full screen width;
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE raises the keyboard as soon as the dialog shows so
        // typing can start at once.
        dialog = new Dialog(getContext(), R.style.myTransparent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_query_topic);
        Window window = dialog.getWindow();

        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_topic, container, false);
        initViews(view);

        return view;
    }
    @Override
    public void onDestroy() {
        // Detaches the watcher and drops any search still queued on the Handler, so a delayed run
        // cannot touch emptyLayout or resultList after the fragment is destroyed.
        if (searchEdit != null && textWatcher != null) {
            searchEdit.removeTextChangedListener(textWatcher);
        }
        searchTask.handler.removeCallbacks(searchTask);
        super.onDestroy();
    }
    /**
     * Latest text seen by searchKeyword, including empty text; it is copied to lastKeyword once a
     * delayed search has run.
     */
    String currentKeyword;
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        super.onDismiss(dialog);
    }

    String lastKeyword;
    //处理连续的搜索请求
    class DebouncedSearchTask implements Runnable {
        Handler handler = new Handler();
        String  pendingKeyword;

        /**
         * Removing this Runnable before posting keeps at most one run queued. If a, ab and abc are
         * typed less than 500 ms apart, each call reschedules, so only abc is filtered, 500 ms
         * after the last key.
         */
        public void schedule(String keyWord) {
            this.pendingKeyword = keyWord;
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500);  // 设置延迟时间
        }

        @Override
        public void run() {
            // Filters the full topic list with the keyword from the most recent schedule call.
            List<TopicListBean> listBeans = filterTopics(pendingKeyword, topicList);
            showResults(listBeans);
            lastKeyword = currentKeyword;
        }
    }

    /**
     * Entry point for each text change; non-empty keywords are not filtered here but handed to the
     * debouncer.
     */
    public void searchKeyword(final String keyword) {
        LogUtils.i("TopicFilter", "getAllSearchTextFilter keyword=>" + keyword);
        currentKeyword = keyword;
        // Empty input hides the result area and cancels any pending search.
        if (keyword == null || keyword.equals("")) {
            searchTask.handler.removeCallbacks(searchTask);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        keyword.equals(lastKeyword);
        searchTask.schedule(keyword);
    }
    DebouncedSearchTask searchTask = new DebouncedSearchTask();

    /**
     * 过滤器部分
     */
    public List filterTopics(String keywords,List listBeans){
        List list = new ArrayList();
        if (EmptyUtils.isEmpty(keywords) || EmptyUtils.isEmpty(listBeans))
            return list;
        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        for (int i = 0; i < listBeans.size(); i++) {
            TopicListBean deviceListBean = (TopicListBean)listBeans.get(i);
            Matcher matcher = pattern.matcher(deviceListBean.getTitle());
            boolean matcherBol = matcher.find();
            if (matcherBol) {
                Intent mIntent = new Intent();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                list.add(listBeans.get(i));
            }
        }
        return list;
    }

    public interface DismissCallback {
        void onDismissed();
    }
    /**
     * Makes the result area visible again, since an empty keyword hides it, and then either fills
     * the list or shows the empty image. A new adapter and layout manager are set on every search
     * instead of updating the old adapter.
     */
    private void showResults(List<TopicListBean> allResults) {
        emptyLayout.setVisibility(View.VISIBLE);
       if (allResults != null && allResults.size() >0){
            emptyLayout.showContent();
            QueryTopicAdapter queryAdapter = new QueryTopicAdapter(R.layout.item_keyword_list,allResults);

            resultList.setLayoutManager(new LinearLayoutManager(getContext()));
            resultList.setAdapter(queryAdapter);
            //item显示和点击事件
            queryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the adapter's own data, which is the filtered list passed
                    // to this call.
                    TopicListBean data = (TopicListBean)adapter.getData().get(position);
                    // A topic whose id, turned into a string, matches an entry in topicIds is
                    // already chosen, so the tap is ignored.
                    if(!topicIds.isEmpty()){
                        for(String id : topicIds){
                            if(id.equals(String.valueOf(data.getTopicId()))){
                                return;
                            }
                        }
                    }
                    // A null activity means the fragment is no longer attached, and the tap is
                    // dropped.
                    AddTopicActivity addTopicActivity = (AddTopicActivity) getActivity();
                    if(addTopicActivity != null){
                        addTopicActivity.returnSelectedTopic(data);
                    }
                }
            });
        } else {
           ImageView tvEmptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
           LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128), (int) getResources().getDimension(R.dimen.dp_141));
           layoutParams.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.dp_19));
           // Shows the no-matching-topic text with its picture in place of the list.
           emptyLayout.showEmptyImage("没有你想找的话题", R.drawable.publish_topic_img_no_topic);
       }
    }
    

    @Override
    public void onClick(View v) {
        // The cancel button closes the dialog, which in turn runs onDismiss and the
        // DismissCallback.
        if(v.getId() == R.id.search_toolbar_cancel) dismiss();
    }
}
