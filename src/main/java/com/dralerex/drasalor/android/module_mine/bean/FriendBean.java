/*
 * Holds a list of friend entries. With no setter or constructor, getFriendList returns null until
 * the field is filled from outside this class.
 */
package com.dralerex.drasalor.android.module_mine.bean;

import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;

import java.util.List;

/**
 * 亲友列表（friend/getFriends）
 */
public class FriendBean {

    private List<FriendListBean> friendList;

    public List<FriendListBean> getFriendList() {
        return friendList;
    }
}
