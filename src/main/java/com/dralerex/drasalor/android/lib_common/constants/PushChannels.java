/*
 * Pairs each push category's id string, a lowercase ASCII token, with a Chinese name on the line
 * below it, and adds two key strings, three int ids and a status key.
 */
package com.dralerex.drasalor.android.lib_common.constants;

public class PushChannels {
  
  
  public static final String PUSH_DEFAULT_CHANNEL_ID = "push_default";
  /**
   * Note the pairing: "push_default" goes with a name meaning "other pushes".
   */
  public static final String PUSH_OTHER_CHANNEL_NAME = "其他推送";
  
  public static final String PUSH_ADVISE_CHANNEL_ID               = "push_advise";
  /**
   * Means "feedback reply received".
   */
  public static final String PUSH_ADVISE_CHANNEL_NAME             = "收到反馈回复";
  
  public static final String PUSH_ACTIVITY_CHANNEL_ID             = "push_activity";
  /**
   * Means "activity push".
   */
  public static final String PUSH_ACTIVITY_CHANNEL_NAME           = "活动推送";
  
  public static final String PUSH_ARTICLE_CHANNEL_ID              = "push_article";
  /**
   * Means "article push".
   */
  public static final String PUSH_ARTICLE_CHANNEL_NAME            = "文章推送";
  
  public static final String PUSH_NOTICE_ME_CHANNEL_ID            = "push_notice_me";
  /**
   * Means "mentioned me".
   */
  public static final String PUSH_NOTICE_ME_CHANNEL_NAME          = "@我";
  
  public static final String PUSH_COMMENT_CHANNEL_ID              = "push_comment";
  /**
   * Means "comment/reply received", written with a full-width slash.
   */
  public static final String PUSH_COMMENT_CHANNEL_NAME            = "收到评论／回复";
  
  public static final String PUSH_LIKE_CHANNEL_ID                 = "push_like";
  /**
   * Means "like received".
   */
  public static final String PUSH_LIKE_CHANNEL_NAME               = "收到点赞";
  
  public static final String PUSH_FANS_CHANNEL_ID                 = "push_fans";
  /**
   * Means "new fans".
   */
  public static final String PUSH_FANS_CHANNEL_NAME               = "新的粉丝";
  
  public static final String TEST_REMIND_CHANNEL_ID               = "test_remind";
  /**
   * Means "evaluation reminder".
   */
  public static final String TEST_REMIND_CHANNEL_NAME             = "测评提醒";
  
  public static final String DOWNLOAD_CHANNEL_ID                  = "download";
  /**
   * Means "version update".
   */
  public static final String DOWNLOAD_CHANNEL_NAME                = "更新版本";
  
  public static final String CHANNEL_ID_KEY                 =       "channelId";
  public static final String CHANNEL_NAME_KEY               =       "channelName";
  
  public static final int PUSH_NOTIFY_ID_ONE        =       1008611;
  public static final int PUSH_NOTIFY_ID_TWO        =       1008612;
  public static final int PUSH_NOTIFY_ID_THREE        =       25505;
  /**
   * The string value, spelled "notifice", is the key; renaming the constant is harmless, but
   * editing the string gives a different key.
   */
  public static final String STEP_NOTIFY_STATUS_KEY                 =       "step_notifice_status";
  
}
