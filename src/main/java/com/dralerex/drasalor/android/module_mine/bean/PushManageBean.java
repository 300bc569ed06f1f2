/*
 * Describes one settings row by name, type and a show flag. Its setters return this, so a row can
 * be built in one chained expression.
 */
package com.dralerex.drasalor.android.module_mine.bean;

public class PushManageBean {

    /**
     * name:项名
     * type:类型
     * isShow:是否需要展示消息管理相关
     **/

    private String name;
    private String type;
    /**
     * Defaults to false, so a row built without setShow reads as false.
     */
    private boolean isShow;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public PushManageBean setName(String name) {
        this.name = name;
        return this;
    }

    public PushManageBean setShow(boolean show) {
        isShow = show;
        return this;
    }

    public PushManageBean setType(String type) {
        this.type = type;
        return this;
    }
}
