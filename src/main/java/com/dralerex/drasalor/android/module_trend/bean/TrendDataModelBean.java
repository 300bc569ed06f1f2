/*
 * Pairs an int type with a map from Integer keys to lists of TrendDataBean, built either empty or
 * through the two-argument constructor. The constructor and setList keep the caller's map itself,
 * so later changes to that map show through getList.
 */
package com.dralerex.drasalor.android.module_trend.bean;

import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;

import java.util.List;
import java.util.Map;

public class TrendDataModelBean {
    public TrendDataModelBean() {
    }

    /**
     * Null after the no-argument constructor, while type is 0.
     */
    private Map<Integer, List<TrendDataBean>> list;
    private int type;

    public Map<Integer, List<TrendDataBean>> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setList(Map<Integer, List<TrendDataBean>> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TrendDataModelBean(Map<Integer, List<TrendDataBean>> list, int type) {
        this.list = list;
        this.type = type;
    }
}
