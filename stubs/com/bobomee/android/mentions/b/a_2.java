// Stand-in for the mentions library's range of an inserted mention/topic (FormatRange), kept under its obfuscated name.
package com.bobomee.android.mentions.b;

public class a_2 extends b_2 {

    private final com.bobomee.android.mentions.edit.a.a_2 data;

    public a_2(int from, int to, com.bobomee.android.mentions.edit.a.a_2 data) {
        super(from, to);
        this.data = data;
    }

    /** 文字颜色的资源 id */
    public int m() {
        return data.color();
    }

    /** 插入的文字 */
    public CharSequence p() {
        return data.charSequence();
    }

    /** 插入的数据 */
    public com.bobomee.android.mentions.edit.a.a_2 data() {
        return data;
    }

    /** 提交时的格式化文字 */
    public interface a_3 {
        CharSequence formatCharSequence();

        CharSequence formatCharSequenceNoTextSize();
    }
}
