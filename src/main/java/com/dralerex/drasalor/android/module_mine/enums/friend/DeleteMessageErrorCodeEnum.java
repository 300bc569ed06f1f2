/*
 * Translates the integer result of deleting a friend message into one of five constants with a
 * user-facing text. Lookups go through a code-to-constant map filled in the static block below.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum DeleteMessageErrorCodeEnum {
    /**
     * 删除成功
     */
    SUCCESS(0, "删除成功"),
    /**
     * 申请中的消息无法删除
     */
    APPLYING_ERR(-1, "申请中的消息无法删除"),
    /**
     * 待您审核的消息无法删除
     */
    VERIFYING_ERR(-2, "待您审核的消息无法删除"),
    /**
     * 消息不存在
     */
    NOT_EXISTS_ERR(-3, "消息不存在"),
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
    private static final Map<Integer, DeleteMessageErrorCodeEnum> USER_STATUS_MAP = new HashMap<>();

    DeleteMessageErrorCodeEnum(int channel, String msg) {
        status = channel;
        this.msg = msg;
    }

    static {
        DeleteMessageErrorCodeEnum[] messageStatuses = DeleteMessageErrorCodeEnum.values();
        for (DeleteMessageErrorCodeEnum messageStatus : messageStatuses) {
            USER_STATUS_MAP.put(messageStatus.getStatus(), messageStatus);
        }
        // Replaces the empty HashSet with the map's key-set view. getStatusSet then returns the
        // keys 0 to -4, backed by USER_STATUS_MAP.
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    public static DeleteMessageErrorCodeEnum getEnum(int channel) {
        return USER_STATUS_MAP.get(channel);
    }

    public static Set<Integer> getStatusSet() {
        return STATUS_SET;
    }

    /**
     * True only for the five codes above; for example, isValid(-3) is true and isValid(-5) is
     * false.
     */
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
     * Changes the text on the shared constant, so every later getMsg call in the process sees it.
     * It returns the constant so calls can be chained.
     */
    public DeleteMessageErrorCodeEnum setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
