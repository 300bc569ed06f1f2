/*
 * Pairs the integer outcomes of refusing a friend request with constants and their messages. A
 * constant is looked up from a returned code through a map filled once in the static block.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum RefuseRetCodeEnum {

    /**
     * 拒绝成功
     */
    SUCCESS(0, "拒绝成功"),
    /**
     * 不存在这条好友申请
     */
    NOT_EXISTS_ERR(-1, "不存在这条好友申请"),
    /**
     * 对方没有发过好友审批
     */
    FRI_NOT_EXISTS_ERR(-2, "对方没有发过好友审批"),
    /**
     * 消息状态错误
     */
    STATUS_ERROR(-3, "消息状态错误"),
    /**
     * 未知错误
     */
    ERR(-4, "未知错误");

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
    private static final Map<Integer, RefuseRetCodeEnum> USER_STATUS_MAP = new HashMap<>();

    RefuseRetCodeEnum(int channel, String msg) {
        status = channel;
        this.msg = msg;
    }

    static {
        // values() works here because enum constants are created before any static block runs.
        // Each constant is stored under its own code, from -4 to 0.
        RefuseRetCodeEnum[] messageStatuses = RefuseRetCodeEnum.values();
        for (RefuseRetCodeEnum messageStatus : messageStatuses) {
            USER_STATUS_MAP.put(messageStatus.getStatus(), messageStatus);
        }
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    /**
     * Returns null for unlisted codes; for example, getEnum(-3) gives STATUS_ERROR and getEnum(-5)
     * gives null.
     */
    public static RefuseRetCodeEnum getEnum(int channel) {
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

    /**
     * The message lives on the single shared constant, so a change here is seen by every caller.
     */
    public RefuseRetCodeEnum setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
