// Stand-in for the mentions library's EditText that inserts coloured @user/#topic# ranges and keeps them in step with edits.
package com.bobomee.android.mentions.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.bobomee.android.mentions.b.a_2;
import com.bobomee.android.mentions.b.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MentionEditText extends AppCompatEditText {

    private final com.bobomee.android.mentions.edit.b.b_2 rangeManager = new com.bobomee.android.mentions.edit.b.b_2();

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shiftRanges(start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** 输入框改动后：改动之后的范围随之移动，被改到的范围不再算作插入项 */
    private void shiftRanges(int start, int before, int count) {
        boolean removed = false;
        Iterator<b_2> iterator = rangeManager.d().iterator();
        while (iterator.hasNext()) {
            b_2 range = iterator.next();
            if (range.d() >= start + before) {
                range.j(range.d() + count - before);
                range.l(range.e() + count - before);
            } else if (start < range.e()) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            rangeManager.m(null);
        }
    }

    public com.bobomee.android.mentions.edit.b.b_2 getRangeManager() {
        return rangeManager;
    }

    /** 在光标处插入一项，按它的颜色着色 */
    public void d(com.bobomee.android.mentions.edit.a.a_2 data) {
        CharSequence text = data.charSequence();
        Editable editable = getText();
        int start = Math.max(0, getSelectionStart());
        editable.insert(start, text);
        int end = start + text.length();
        editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), data.color())),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        a_2 range = new a_2(start, end, data);
        rangeManager.a(range);
        rangeManager.m(range);
        setSelection(end);
    }

    /** 某类插入项的 id */
    public List<String> b(String type) {
        ArrayList<String> ids = new ArrayList<>();
        for (b_2 range : rangeManager.d()) {
            if (range instanceof a_2 && type.equals(((a_2) range).data().type())) {
                ids.add(String.valueOf(((a_2) range).data().id()));
            }
        }
        return ids;
    }

    public List<String> getValuesByType(String type) {
        return b(type);
    }

    /** 插入项换成提交格式后的全文 */
    public CharSequence getFormatCharSequence() {
        return format(true);
    }

    public CharSequence getFormatCharSequenceNoTextSize() {
        return format(false);
    }

    private CharSequence format(boolean withTextSize) {
        String text = getText().toString();
        StringBuilder result = new StringBuilder();
        int copied = 0;
        for (b_2 range : rangeManager.d()) {
            if (!(range instanceof a_2) || range.d() < copied || range.e() > text.length()) {
                continue;
            }
            a_2.a_3 formatData = ((a_2) range).data().formatData();
            result.append(text, copied, range.d());
            result.append(withTextSize ? formatData.formatCharSequence() : formatData.formatCharSequenceNoTextSize());
            copied = range.e();
        }
        result.append(text.substring(copied));
        return result;
    }
}
