/*
 * Maps the status code of a friend-relationship check to a constant with its Chinese prompt: 0 for
 * a normal relationship, and -1 or -2 for one that has ended. A static block indexes the constants
 * by code for the static lookups.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum FriendCheckStatusEnum {
    NORMAL(0, ""),
    //-操作结果 -1，删除无效，已不是好友。
    IS_LOGOUT(-1, "亲友关系已经解除，请重新“添加亲友”"),
    IS_RELEASE(-2, "该账号已经被注销，自动解除亲友关系"),
    ;

    private String msg;
    private int status;

    private FriendCheckStatusEnum(int channel, String msg) {
        this.status = channel;
        this.msg = msg;
    }

    private static Set<Integer> STATUS_SET = new HashSet<>();
    private static final Map<Integer, FriendCheckStatusEnum> USER_STATUS_MAP = new HashMap<>();

    static {
        FriendCheckStatusEnum[] pcses = FriendCheckStatusEnum.values();
        for (FriendCheckStatusEnum pcse : pcses) {
            USER_STATUS_MAP.put(pcse.getStatus(), pcse);
        }
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    /**
     * Gives null for any other code, for example getEnum(-3), so callers must check the result
     * before calling getMsg.
     */
    public static FriendCheckStatusEnum getEnum(int channel) {
        return USER_STATUS_MAP.get(channel);
    }

    /**
     * 获取所有的状态码
     */
    public static Set<Integer> getStatusSet() {
        return STATUS_SET;
    }

    /**
     * 校验状态码是否有效
     */
    public static boolean isValid(int channel) {
        // True only for 0, -1 and -2, the three codes indexed by the static block.
        return STATUS_SET.contains(channel);
    }


    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public FriendCheckStatusEnum setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
