/*
 * Holds community-module constants; the invite share link is built once from
 * InitHelper.communityUrl when the class is loaded.
 */
package com.dralerex.drasalor.android.moudle_community;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;

/**
 * 社区模块的配置
 */
public class CommunityConfig {

    /**
     * 邀请好友的分享页，后面接上邀请人的用户id
     */
    public static final String SHARE_URL = InitHelper.communityUrl + "shareUser/getInvitePage?userId=";

    private CommunityConfig() {
    }
}
