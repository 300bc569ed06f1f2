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

import com.bobomee.android.mentions.edit.listener.InsertData;
import com.bobomee.android.mentions.edit.util.RangeManager;
import com.bobomee.android.mentions.model.FormatRange;
import com.bobomee.android.mentions.model.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MentionEditText extends AppCompatEditText {

    private final RangeManager rangeManager = new RangeManager();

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
        Iterator<Range> iterator = rangeManager.get().iterator();
        while (iterator.hasNext()) {
            Range range = iterator.next();
            if (range.getFrom() >= start + before) {
                range.setFrom(range.getFrom() + count - before);
                range.setTo(range.getTo() + count - before);
            } else if (start < range.getTo()) {
                // An edit that reaches into a range only drops it from the list and leaves its
                // text and colour in the box, whereas the library's MentionEditText keeps the
                // cursor out of a mention and deletes it whole.
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            rangeManager.notifyRangeChanged(null);
        }
    }

    public RangeManager getRangeManager() {
        return rangeManager;
    }

    /** 在光标处插入一项，按它的颜色着色 */
    public void insert(InsertData data) {
        CharSequence text = data.charSequence();
        Editable editable = getText();
        int start = Math.max(0, getSelectionStart());
        editable.insert(start, text);
        int end = start + text.length();
        editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), data.color())),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        FormatRange range = new FormatRange(start, end, data);
        rangeManager.add(range);
        rangeManager.notifyRangeChanged(range);
        setSelection(end);
    }

    /** 某类插入项的 id */
    public List<String> getValuesByType(String type) {
        ArrayList<String> ids = new ArrayList<>();
        for (Range range : rangeManager.get()) {
            if (range instanceof FormatRange && type.equals(((FormatRange) range).data().type())) {
                ids.add(String.valueOf(((FormatRange) range).data().id()));
            }
        }
        return ids;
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
        for (Range range : rangeManager.get()) {
            if (!(range instanceof FormatRange) || range.getFrom() < copied || range.getTo() > text.length()) {
                continue;
            }
            FormatRange.FormatData formatData = ((FormatRange) range).data().formatData();
            result.append(text, copied, range.getFrom());
            result.append(withTextSize ? formatData.formatCharSequence() : formatData.formatCharSequenceNoTextSize());
            copied = range.getTo();
        }
        result.append(text.substring(copied));
        return result;
    }
}
