/*
 * Holds the signed-in account as one shared instance. Persistent values live in the preference
 * file "userInfo" through SpUtils, and visitor mode lives in a separate "VisitorPattern" file. The
 * member, virtual-family and friend ids are plain fields, so they return to their defaults
 * whenever the process restarts. Many methods are aliases that read or write the same key, and
 * methods without a Context parameter use AppUtils.getContext() instead. clear and resetAll both
 * reset the in-memory ids, but they touch different stored data.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 当前登录的帐户：主帐号信息保存在 SP "userInfo"，
 * 正在查看的成员 / 虚拟家庭 / 好友只在本次运行中保存。
 */
public class UserSession {

    /**
     * 未登录（体验）时用作 sessionToken 的值，不会作为请求头发出。
     */
    public static final long DEFAULT_MEMBER_ID = -1L;

    /**
     * Same object that getInstance() returns; the private constructor keeps it the only instance.
     */
    public static final UserSession instance = new UserSession();

    private static final String USER_INFO = "userInfo";

    /**
     * Starts as null and goes back to null in resetMemberIds and setVirtualIdAndResetMember.
     */
    private Long memberId;
    private Long virtualId = -1L;
    private int friendId = -1;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * Builds a new SpUtils on each call; this class caches no wrapper.
     */
    private static SpUtils userInfo(Context context) {
        return new SpUtils(context, USER_INFO);
    }

    /**
     * 主帐号 id，未登录为 0。
     */
    public int getUserId(Context context) {
        return userInfo(context).getInt("userId", 0);
    }

    public int loadUserId(Context context) {
        return getUserId(context);
    }

    public int userId(Context context) {
        return getUserId(context);
    }

    public int getMasterUserId(Context context) {
        return getUserId(context);
    }

    public void saveUserId(Context context, int userId) {
        userInfo(context).putInt("userId", userId);
    }

    public void saveCancelledUser(Context context, int userId) {
        saveUserId(context, userId);
    }

    public int getUserType(Context context) {
        // Reads 1 when no type has been saved.
        return userInfo(context).getInt("userType", 1);
    }

    public int userType(Context context) {
        return getUserType(context);
    }

    public void saveUserType(Context context, int userType) {
        userInfo(context).putInt("userType", userType);
    }

    public long getSessionToken() {
        // Same key as getToken. It reads 0 when no token is stored, which differs from
        // DEFAULT_MEMBER_ID (-1).
        return userInfo(AppUtils.getContext()).getLong("sessionToken", 0L);
    }

    public long getToken(Context context) {
        return userInfo(context).getLong("sessionToken", 0L);
    }

    public String getMobilePhone() {
        return userInfo(AppUtils.getContext()).getString("mobilePhone");
    }

    public String getUserName(Context context) {
        return userInfo(context).getString("nickName");
    }

    public void saveWeight(Context context, float weight) {
        userInfo(context).putFloat("weight", weight);
    }

    /**
     * 登录后保存主帐号信息。
     */
    public void saveUser(UserBean user) {
        SpUtils sp = userInfo(AppUtils.getContext());
        // userId and sessionToken are written only when present, so a bean without them keeps the
        // stored values. Every other field below is overwritten on each call.
        if (user.getUserId() != null) {
            // Stored as an int through intValue, matching the int read in getUserId.
            sp.putInt("userId", user.getUserId().intValue());
        }
        if (user.getSessionToken() != null) {
            sp.putLong("sessionToken", user.getSessionToken());
        }
        sp.putString("nickName", user.getNickName());
        sp.putString("mobilePhone", user.getMobilePhone());
        sp.putString("email", user.getEmail());
        sp.putInt("birthday", user.getBirthday());
        sp.putInt("gender", user.getGender());
        sp.putInt("height", user.getHeight());
        sp.putFloat("weight", user.getWeight());
        sp.putString("headImg", user.getHeadImg());
        sp.putString("headImgSmall", user.getHeadImgSmall());
        sp.putInt("mother", user.getMother());
        sp.putBoolean("isNeedUpdate", user.isNeedUpdate());
    }

    public void saveUserInfo(UserBean user) {
        saveUser(user);
    }

    public void setUserBean(UserBean user) {
        saveUser(user);
    }

    /**
     * 正在查看的成员，null 表示主帐号本人。
     */
    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getUserMemberId() {
        return memberId;
    }

    public void setUserMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getChildId() {
        return memberId;
    }

    /**
     * 正在查看的虚拟家庭帐号，-1 表示没有。
     */
    public Long getVirtualId() {
        return virtualId;
    }

    public void setVirtualId(Long virtualId) {
        // A null id is stored as -1, the value that resetVirtualId and resetMemberIds also use, so
        // getVirtualId never returns null.
        this.virtualId = virtualId == null ? -1L : virtualId;
    }

    public void resetVirtualId() {
        virtualId = -1L;
    }

    /**
     * 切换到虚拟家庭，同时退出成员。
     */
    public void setVirtualIdAndResetMember(Long virtualId) {
        setVirtualId(virtualId);
        memberId = null;
    }

    public void setVirtualIdAndClearMember(Long virtualId) {
        setVirtualIdAndResetMember(virtualId);
    }

    /**
     * 正在查看的好友，-1 表示没有。
     */
    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    /**
     * 回到主帐号本人。
     */
    public void resetMemberIds() {
        memberId = null;
        virtualId = -1L;
        friendId = -1;
    }

    /**
     * 回到主帐号本人并退出访客（体验）模式。
     */
    public void resetAll() {
        resetMemberIds();
        // Visitor mode lives in the VisitorPattern file and virtual mode in userInfo, so both
        // writes are needed to leave each guest state.
        setVisitorMode(false);
        saveVirtualMode(AppUtils.getContext(), false);
    }

    /**
     * 体验模式（游客登录）。
     */
    public boolean isVirtualMode(Context context) {
        return userInfo(context).getBoolean("isVirtualMode", false);
    }

    public void saveVirtualMode(Context context, boolean virtualMode) {
        userInfo(context).putBoolean("isVirtualMode", virtualMode);
    }

    /**
     * 访客模式（母婴设备不登录测量）。
     */
    public boolean isVisitorMode() {
        // Uses its own file, so clear does not change it; only setVisitorMode and resetAll do.
        return new SpUtils(AppUtils.getContext(), "VisitorPattern").getBoolean("isVisitorMode", false);
    }

    public void setVisitorMode(boolean visitorMode) {
        new SpUtils(AppUtils.getContext(), "VisitorPattern").putBoolean("isVisitorMode", visitorMode);
    }

    public boolean isExperienceMode() {
        return isVisitorMode();
    }

    /**
     * 用户是否已确认过测量声明。
     */
    public boolean isStatementAccepted() {
        return userInfo(AppUtils.getContext()).getBoolean("isStatementAccepted", false);
    }

    public void setStatementAccepted(boolean accepted) {
        userInfo(AppUtils.getContext()).putBoolean("isStatementAccepted", accepted);
    }

    /**
     * 清除当前帐户的会话状态（退出登录时）。
     */
    public void clear() {
        // Only the userInfo file is cleared here; the visitor-mode flag in VisitorPattern is left
        // as it is.
        userInfo(AppUtils.getContext()).clear();
        resetMemberIds();
    }
}
