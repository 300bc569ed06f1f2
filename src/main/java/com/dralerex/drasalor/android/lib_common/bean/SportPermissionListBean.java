/*
 * Plain holder for an int id with title and content text, read and replaced through getters and
 * setters with no validation; unset strings stay null and an unset id stays 0.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class SportPermissionListBean {
    private String content;

    private int sportPermissionId;

    private String title;

    public String getContent() {
        return content;
    }

    public int getSportPermissionId() {
        return sportPermissionId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSportPermissionId(int sportPermissionId) {
        this.sportPermissionId = sportPermissionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
