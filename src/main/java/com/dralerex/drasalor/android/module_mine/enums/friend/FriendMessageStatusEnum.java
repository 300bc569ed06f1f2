/*
 * Lists the six states of a friend-request message, numbered 0 to 5, and resolves a stored integer
 * back to its state. The lookup uses a map built when the class loads.
 */
package com.dralerex.drasalor.android.module_mine.enums.friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum FriendMessageStatusEnum {
    /**
     * 申请中
     */
    APPLYING(0),
    /**
     * 被对方拒绝过
     */
    BE_REFUSE(1),
    /**
     * 审核通过
     */
    PASS(2),
    /**
     * 我拒绝过对方的申请
     */
    HAS_REFUSED(3),
    /**
     * 待验证，对方给我发申请，待我处理
     */
    VERIFYING(4),
    /**
     * 我同意过对方了
     */
    AGREED(5);


    /**
     * 消息状态码
     */
    private int status;
    /**
     * 状态码set
     */
    private static Set<Integer> STATUS_SET = new HashSet<>();
    /**
     * 用户状态码枚举
     */
    private static final Map<Integer, FriendMessageStatusEnum> USER_STATUS_MAP = new HashMap<>();

    FriendMessageStatusEnum(int channel) {
        status = channel;
    }

    static {
        FriendMessageStatusEnum[] messageStatuses = FriendMessageStatusEnum.values();
        for (FriendMessageStatusEnum messageStatus : messageStatuses) {
            USER_STATUS_MAP.put(messageStatus.getStatus(), messageStatus);
        }
        STATUS_SET = USER_STATUS_MAP.keySet();
    }

    /**
     * Gives null for anything outside 0 to 5, so callers that switch on the result must check for
     * null first. For example, getEnum(4) returns VERIFYING.
     */
    public static FriendMessageStatusEnum getEnum(int channel) {
        return USER_STATUS_MAP.get(channel);
    }

    public static Set<Integer> getStatusSet() {
        return STATUS_SET;
    }

    /**
     * Checks the same key set that getEnum uses, so isValid(c) is true exactly when getEnum(c) is
     * non-null.
     */
    public static boolean isValid(int channel) {
        return STATUS_SET.contains(channel);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
