/*
 * Holds a list of UserBean entries; it offers only a getter, with no setter here.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import java.util.List;

public class ContactBookInfoBean {

    private List<UserBean> fansInfoList;

    public List<UserBean> getFansInfoList() {

        return fansInfoList;
    }
}
