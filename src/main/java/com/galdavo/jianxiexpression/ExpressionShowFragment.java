/*
 * Emoji panel: a ViewPager whose pages are ExpressionGridFragment instances, one for each index
 * below getPageCount. The static input and delete helpers let a host apply a chosen emoji or a
 * delete tap to a text box through EmojiHelper.
 */
package com.galdavo.jianxiexpression;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bobomee.android.mentions.edit.MentionEditText;
import com.galdavo.jianxiexpression.emoji.EmojiHelper;

/**
 * 表情面板：最近使用和三页表情，左右滑动切换
 */
public class ExpressionShowFragment extends Fragment {

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    /**
     * 在光标处插入表情，并记入最近使用
     */
    public static void input(EditText editText, String name) {
        EmojiHelper.insertEmoji(editText, name);
        EmojiHelper.insertRecentEmoji(name);
    }

    /**
     * Removes an emoji through EmojiHelper.deleteEmoji; it takes a MentionEditText, which is the
     * base class of ExpressionEditText.
     */
    public static void delete(MentionEditText editText) {
        EmojiHelper.deleteEmoji(editText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_expression_show, container, false);
        // The child fragment manager makes this fragment own its pages. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and the
        // others stay STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return ExpressionGridFragment.getPageCount();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when it has no fragment for the position yet;
                // restored pages are reused, so the index has to live in the newInstance
                // arguments.
                return ExpressionGridFragment.newInstance(position);
            }
        });
        return pager;
    }
}
