/*
 * Maps the integer results of sending a friend request to enum constants that carry the Chinese
 * message shown to the user. The static block indexes every constant by its code once all
 * constants exist. getEnum, getStatusSet and isValid all read that index.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum AddFriendErrorCodeEnum {
    SUCCESS(0, "申请已发送，请耐心等候"),
    FRIEND_MAX_ERR(-1, "您的好友数量超出限制"),
    ALREADY_ERR(-2, "你们已经是亲友关系，无需重复添加"),
    REPEAT_ERR(-3, "你已经发送过亲友申请了，请耐心等候"),
    LOGOUT_ERR(-4, "该账号已经被注销，不能添加为亲友"),
    ALREADY_REQ(-5, "对方已经给您发送了亲友申请，请在“亲友管理”的“消息”页面内进行操"),
    FRI_FRIEND_MAX_ERR(-6, "对方的亲友数量已经达到上限，不能添加为亲友"),
    IS_ME_ERR(-7, "不能添加自己为亲友"),
    USER_NOT_EXISTS_ERR(-8, "该账号不存在，请重试"),
    FRI_NOT_EXISTS_ERR(-9, "该账号不存在，请重试"),
    ERR(-10, "未知错误"),
    ;

    private String msg;
    private int status;
    private AddFriendErrorCodeEnum(int channel,String msg){
        this.status = channel;
        this.msg = msg;
    }
    private static Set<Integer> STATUS_SET = new HashSet<>();
    private static final Map<Integer, AddFriendErrorCodeEnum> USER_STATUS_MAP = new HashMap<>();
    static{
        AddFriendErrorCodeEnum[] pcses = AddFriendErrorCodeEnum.values();
        // The index is filled here rather than in the constructor because an enum constructor
        // cannot touch these non-constant static fields. A repeated code would overwrite the
        // earlier constant.
        for (AddFriendErrorCodeEnum pcse : pcses) {
            USER_STATUS_MAP.put(pcse.getStatus(), pcse);
        }
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    /**
     * Returns null for any code without a constant, for example getEnum(1) or getEnum(-11).
     */
    public static AddFriendErrorCodeEnum getEnum(int channel){
        return USER_STATUS_MAP.get(channel);
    }

    /**
     * 获取所有的状态码
     */
    public static Set<Integer> getStatusSet(){
        return STATUS_SET;
    }

    /**
     * 校验状态码是否有效
     */
    public static boolean isValid(int channel){
        return STATUS_SET.contains(channel);
    }


    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes the message on the single shared constant, so every later getMsg on it anywhere in
     * the process sees the new text.
     */
    public AddFriendErrorCodeEnum setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
