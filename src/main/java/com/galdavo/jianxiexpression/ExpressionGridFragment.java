/*
 * One page of the emoji keyboard. The pager creates pages by index through newInstance.
 * onCreateView picks the names for that page, reading page 0 from the recently used list and the
 * other pages from fixed EmojiData arrays, then fills a grid with them. Taps go to the hosting
 * Activity through the two listener interfaces; a host that implements neither gets no callbacks.
 */
package com.galdavo.jianxiexpression;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdavo.jianxiexpression.emoji.EmojiData;

/**
 * 表情面板的一页：20 个表情加删除键，点击交给宿主 Activity
 */
public class ExpressionGridFragment extends Fragment {

    private static final String ARG_PAGE = "page";
    /**
     * 第 0 页是最近使用
     */
    private static final String[][] PAGES = {null, EmojiData.emojiNames1, EmojiData.emojiNames2, EmojiData.emojiNames3};

    /**
     * 表情键盘删除事件
     */
    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }

    /**
     * 选中表情
     */
    public interface ExpressionSelectedListener {
        void onExpressionSelected(String name);
    }

    static int getPageCount() {
        return PAGES.length;
    }

    /**
     * The page index is kept in the arguments so it survives the system recreating the fragment.
     */
    static ExpressionGridFragment newInstance(int page) {
        ExpressionGridFragment fragment = new ExpressionGridFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_expression_grid, container, false);
        int page = requireArguments().getInt(ARG_PAGE);
        // The recent list is read only when the view is created, so page 0 shows new recent emojis
        // only after its view is rebuilt.
        final String[] names = page == 0 ? EmojiData.getRecentEmojis() : PAGES[page];
        gridView.setAdapter(new ExpressionAdapter(requireContext(), names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 21 格是删除键
                if (position == 20) {
                    // Position 20 is the delete key on every page. Other cells forward their name
                    // only when it is non-empty. Each listener is checked with instanceof, so a
                    // host that does not implement it simply ignores the tap.
                    if (getActivity() instanceof ExpressionDeleteClickListener) {
                        ((ExpressionDeleteClickListener) getActivity()).expressionDeleteClick(view);
                    }
                } else if (!TextUtils.isEmpty(names[position]) && getActivity() instanceof ExpressionSelectedListener) {
                    ((ExpressionSelectedListener) getActivity()).onExpressionSelected(names[position]);
                }
            }
        });
        return gridView;
    }
}
