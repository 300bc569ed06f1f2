/*
 * Maps integer result codes for friend approval messages to enum constants with Chinese user
 * prompts. Codes -1 to -8 carry the same texts as AgreedRetCodeEnum. A static block indexes each
 * constant by code once all constants exist, and getEnum, getStatusSet and isValid read that
 * index.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum MessageIsReadyCodeEnum {
    SUCCESS(0, ""),
    FRIEND_MAX_ERR(-1, "您的好友数量超出限制"),
    ALREADY_ERR(-2, "你们已经是好友了(无需再次添加)"),
    NOT_EXISTS_ERR(-3, "不存在这条好友审批消息"),
    LOGOUT_ERR(-4, "该账号已经被注销，不能添加为亲友"),
    FRI_NOT_EXISTS_ERR(-5, "对方没有发送过好友申请"),
    FRI_FRIEND_MAX_ERR(-6, "对方的亲友数量已经达到上限，不能添加为亲友"),
    STATUS_ERROR(-7, "消息状态错误"),
    ERR(-8, "未知错误"),
    ;

    private String msg;
    private int status;

    private MessageIsReadyCodeEnum(int channel, String msg) {
        this.status = channel;
        this.msg = msg;
    }

    private static Set<Integer> STATUS_SET = new HashSet<>();
    private static final Map<Integer, MessageIsReadyCodeEnum> USER_STATUS_MAP = new HashMap<>();

    static {
        MessageIsReadyCodeEnum[] pcses = MessageIsReadyCodeEnum.values();
        for (MessageIsReadyCodeEnum pcse : pcses) {
            USER_STATUS_MAP.put(pcse.getStatus(), pcse);
        }
        // Because STATUS_SET is the key view of the map, it and getEnum always agree on which
        // codes exist.
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    public static MessageIsReadyCodeEnum getEnum(int channel) {
        return USER_STATUS_MAP.get(channel);
    }

    /**
     * 获取所有的状态码
     */
    public static Set<Integer> getStatusSet() {
        // Callers receive the map's key view itself, so removing a code from it also removes that
        // entry from the lookup map.
        return STATUS_SET;
    }

    /**
     * 校验状态码是否有效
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
     * Returns this so a caller can swap the text and use the constant in one expression. The new
     * text stays on the shared constant for the rest of the process.
     */
    public MessageIsReadyCodeEnum setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
