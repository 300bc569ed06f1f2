/*
 * Pairs a title with a content string. The setters return the bean so both can be set in one
 * chain, or the two-argument constructor fills both at once.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class PhysiqueBean {
    private String title;
    private String content;

    public PhysiqueBean() {
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public PhysiqueBean setContent(String content) {
        this.content = content;
        return this;
    }

    public PhysiqueBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public PhysiqueBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
