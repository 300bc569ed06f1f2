// Stand-in for the mentions library's text range (Range).
package com.bobomee.android.mentions.model;

public class Range {

    private int from;
    private int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /** 开始位置 */
    public int getFrom() {
        return from;
    }

    /** 结束位置（不含） */
    public int getTo() {
        return to;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
