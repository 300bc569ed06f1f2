// Stand-in for the mentions library's list of inserted ranges (RangeManager).
package com.bobomee.android.mentions.edit.util;

import com.bobomee.android.mentions.model.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RangeManager {

    private final ArrayList<Range> ranges = new ArrayList<>();
    private OnRangeChangeListener listener;

    /** 加入一段，按开始位置排好序 */
    public void add(Range range) {
        ranges.add(range);
        Collections.sort(ranges, new Comparator<Range>() {
            @Override
            public int compare(Range first, Range second) {
                return Integer.compare(first.getFrom(), second.getFrom());
            }
        });
    }

    /** 全部范围 */
    public ArrayList<Range> get() {
        return ranges;
    }

    /** 与选区相交的一段，没有时为 null */
    public Range getRangeOfClosestMentionString(int selectionStart, int selectionEnd) {
        for (Range range : ranges) {
            if (selectionStart <= range.getTo() && selectionEnd > range.getFrom()) {
                return range;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return ranges.isEmpty();
    }

    /** 移除一段并通知 */
    public void remove(Range range) {
        if (ranges.remove(range)) {
            notifyRangeChanged(range);
        }
    }

    /** 通知范围变化 */
    public void notifyRangeChanged(Range range) {
        if (listener != null) {
            listener.onRangeChanged(ranges);
        }
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /** 范围变化监听 */
    public interface OnRangeChangeListener {
        void onRangeChanged(ArrayList<Range> ranges);
    }
}
