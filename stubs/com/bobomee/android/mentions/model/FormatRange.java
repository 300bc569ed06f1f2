// Stand-in for the mentions library's range of an inserted mention/topic (FormatRange).
package com.bobomee.android.mentions.model;

import com.bobomee.android.mentions.edit.listener.InsertData;

public class FormatRange extends Range {

    private final InsertData data;

    public FormatRange(int from, int to, InsertData data) {
        super(from, to);
        this.data = data;
    }

    /** 文字颜色的资源 id */
    public int getColor() {
        return data.color();
    }

    /** 插入的文字 */
    public CharSequence getRangeCharSequence() {
        return data.charSequence();
    }

    /** 插入的数据 */
    public InsertData data() {
        return data;
    }

    /** 提交时的格式化文字 */
    public interface FormatData {
        CharSequence formatCharSequence();

        CharSequence formatCharSequenceNoTextSize();
    }
}
