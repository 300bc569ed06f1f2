// Stand-in for the mentions library's list of inserted ranges (RangeManager), kept under its obfuscated name.
package com.bobomee.android.mentions.edit.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class b_2 {

    private final ArrayList<com.bobomee.android.mentions.b.b_2> ranges = new ArrayList<>();
    private a_2 listener;

    /** 加入一段，按开始位置排好序 */
    public void a(com.bobomee.android.mentions.b.b_2 range) {
        ranges.add(range);
        Collections.sort(ranges, new Comparator<com.bobomee.android.mentions.b.b_2>() {
            @Override
            public int compare(com.bobomee.android.mentions.b.b_2 first, com.bobomee.android.mentions.b.b_2 second) {
                return Integer.compare(first.d(), second.d());
            }
        });
    }

    /** 全部范围 */
    public ArrayList<com.bobomee.android.mentions.b.b_2> d() {
        return ranges;
    }

    /** 与选区相交的一段，没有时为 null */
    public com.bobomee.android.mentions.b.b_2 g(int selectionStart, int selectionEnd) {
        for (com.bobomee.android.mentions.b.b_2 range : ranges) {
            if (selectionStart <= range.e() && selectionEnd >= range.d() && selectionEnd > range.d()) {
                return range;
            }
        }
        return null;
    }

    public boolean i() {
        return ranges.isEmpty();
    }

    /** 移除一段并通知 */
    public void l(com.bobomee.android.mentions.b.b_2 range) {
        if (ranges.remove(range)) {
            m(range);
        }
    }

    /** 通知范围变化 */
    public void m(com.bobomee.android.mentions.b.b_2 range) {
        if (listener != null) {
            listener.a(ranges);
        }
    }

    public void n(a_2 listener) {
        this.listener = listener;
    }

    /** 范围变化监听 */
    public interface a_2 {
        void a(ArrayList<com.bobomee.android.mentions.b.b_2> ranges);
    }
}
