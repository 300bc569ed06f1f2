// Stand-in for the mentions library's text range (Range), kept under its obfuscated name.
package com.bobomee.android.mentions.b;

public class b_2 {

    private int from;
    private int to;

    public b_2(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /** 开始位置 */
    public int d() {
        return from;
    }

    /** 结束位置（不含） */
    public int e() {
        return to;
    }

    public void j(int from) {
        this.from = from;
    }

    public void l(int to) {
        this.to = to;
    }
}
