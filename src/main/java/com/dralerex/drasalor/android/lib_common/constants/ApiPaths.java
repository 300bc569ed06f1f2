/*
 * Endpoint paths relative to a base address, kept as public compile-time string constants and
 * grouped by feature under the original Chinese headings. Because they are constant Strings, Java
 * inlines each value into the code that reads it, so changing a value takes effect only once that
 * code is recompiled.
 */
package com.dralerex.drasalor.android.lib_common.constants;

public class ApiPaths {

    // 主页
    public static final String MAIN_PAGE_PATH = "mainPage/mainPage";

    // 相似用户推荐
    public static final String GET_SIMILAR_PAGE_PATH = "userRecommend/getSimilarPage";

    // 关注与取消
    public static final String ADD_FANS_PATH = "fans/addFansById";
    /**
     * Follow and unfollow use two separate paths rather than one toggle, so the path chosen
     * decides the action.
     */
    public static final String REMOVE_FANS_PATH = "fans/removeFansById";

    // 黑名单操作
    public static final String GET_BY_MOBILE_PHONE_LIST_PATH = "user/getByMobilePhoneList";
    /**
     * Save and delete are separate paths, so adding and removing a blacklist entry are distinct
     * requests.
     */
    public static final String USER_BLACK_LIST_SAVE_PATH = "userBlackList/save";
    public static final String USER_BLACK_LIST_DELETE_PATH = "userBlackList/delete";

    // 校验昵称是否重复
    public static final String CHECK_NICK_NAME_PATH = "user/checkNickName";

    // 保存留言点赞
    public static final String SAVE_COMMENTS_SECOND_LIKES_PATH = "likes/saveCommentsSecondLikes";
    // 删除留言点赞
    public static final String DELETE_COMMENTS_SECOND_LIKES_PATH = "likes/deleteCommentsSecondLikes";

    // 保存关注昵称
    public static final String SAVE_FOLLOW_NICK_NAME_PATH = "fans/saveFollowNickName";

    // 评论举报
    public static final String COMMENTS_SAVE_REPORT_PATH = "comments/saveReport";

    // user更新扩展用户
    public static final String USER_UPDATE_EXTEND_PATH = "user/updateExtend";

    // 对比
    public static final String EVALUATE_CONTRAST_PATH = "evaluateContrast/getEvaluateContrastById_3_1_11";
    /**
     * Differs from the path above only by the ForMother suffix, and the numbered suffix is part of
     * the path itself, so both strings must be used exactly as written.
     */
    public static final String EVALUATE_CONTRAST_MOTHER_PATH = "evaluateContrast/getEvaluateContrastById_3_1_11ForMother";
}
