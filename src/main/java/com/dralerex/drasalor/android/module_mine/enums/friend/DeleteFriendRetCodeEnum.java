/*
 * Maps the integer result codes of a delete-friend operation to constants, each with a display
 * message. It looks them up by code through a map built once when the enum class is initialized.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum DeleteFriendRetCodeEnum {

    /**
     * 删除成功
     */
    SUCCESS(0, "删除成功"),
    /**
     * 好友不存在
     */
    NOT_EXISTS_FRIEND(-1, "好友不存在"),
    /**
     * 未知错误
     */
    ERR(-2, "未知错误");

    /**
     * 状态码
     */
    private int status;
    /**
     * 状态码描述
     */
    private String msg;
    /**
     * 状态码set
     */
    private static Set<Integer> STATUS_SET = new HashSet<>();
    /**
     * 用户状态码枚举
     */
    private static final Map<Integer, DeleteFriendRetCodeEnum> USER_STATUS_MAP = new HashMap<>();

    DeleteFriendRetCodeEnum(int channel, String msg) {
        status = channel;
        this.msg = msg;
    }

    static {
        // This runs after every constant exists and after USER_STATUS_MAP is assigned, since that
        // field is declared above this block. The codes are distinct, so each put adds a new key.
        DeleteFriendRetCodeEnum[] messageStatuses = DeleteFriendRetCodeEnum.values();
        for (DeleteFriendRetCodeEnum messageStatus : messageStatuses) {
            USER_STATUS_MAP.put(messageStatus.getStatus(), messageStatus);
        }
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    /**
     * Returns null for a code that is not listed; for example, getEnum(-1) gives NOT_EXISTS_FRIEND
     * and getEnum(1) gives null.
     */
    public static DeleteFriendRetCodeEnum getEnum(int channel) {
        return USER_STATUS_MAP.get(channel);
    }

    public static Set<Integer> getStatusSet() {
        return STATUS_SET;
    }

    public static boolean isValid(int channel) {
        return STATUS_SET.contains(channel);
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public DeleteFriendRetCodeEnum setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
