/*
 * Collects the app's shared values in one static holder: string keys for stored or passed data,
 * small numeric codes, unit and time factors, date patterns, broadcast action strings, Chinese
 * texts for the update flow, and a few mutable fields holding server addresses and device or login
 * state. Static final primitives and String literals are compile-time constants that the compiler
 * copies into each caller, so using only those never loads this class. Touching anything else,
 * such as a boxed Long or Byte, EXTERNAL_APP_DIR or a non-final field, initializes the class,
 * which builds EXTERNAL_APP_DIR and then calls InitHelper.syncConstants() from the static block.
 * The non-final fields are plain process-wide statics with no locking around them.
 */
package com.dralerex.drasalor.android.lib_common.constants;

import android.os.Environment;

/**
 * All members are static and there is no instance state, so nothing here needs an object of this
 * class.
 */
public class AppConstants {
    public static final String QQ_APP_ID    = "YOUR_QQ_APP_ID";
    public static final String DEVICE_OS_KEY    = "deviceOs";
    /**
     * GOAL_*, SECTION_*, LEVEL_*, UNIT_* and the other small-int groups are named only by their
     * number, so a name says nothing about what its value selects; check the using code before
     * borrowing a constant from one group for another.
     */
    public static final int GOAL_ZERO = 0;
    public static final int REGION_ZERO = 0;
    public static final int EVENT_MINUS_ONE = -1;
    public static final int TAB_TWO = 2;
    /**
     * Type tags are upper-case literals, and String.equals is case-sensitive, so an incoming
     * "like" would not match LIKE_TYPE.
     */
    public final static String SYSTEM_TYPE    = "SYSTEM";
    public static final String APP_SECRET_KEY    = "YOUR_APP_SECRET_KEY";
    public static final String CHANNEL_KEY = "channel";
    public static final int GOAL_ONE = 1;
    public static final int LOCALE_ZERO = 0;
    public static final String MEASURE_SUCCESS_KEY = "measureSuccess";
    public static final int TAB_THREE = 3;
    public final static String REFER_ME_TYPE    = "REFER_ME";//@我
    public final static String DEEPLINK_SCHEME    = "Deeplink";
    public final static String V_SCALE_NAME    = "VScale";
    public static final int GOAL_THREE = 3;
    public static final String UNITS_KEY            = "units";
    public static final String CHANGE_UNIT_SUCCESS_KEY = "changeUnitSuccess";
    public static final int SECTION_ZERO = 0;
    public final static String COMMENT_TYPE    = "COMMENT";
    public static final double HALF_VALUE = 0.5;
    public final static String BODY_MINI1_NAME    = "BodyMini1";
    public static final int GOAL_TWO = 2;
    public static final String UNITS_FLAG_KEY       = "unitsFlag";
    public static final String CHANGE_REMIND_KEY       = "ChangeRemind";
    public static final int SECTION_ONE = 1;
    public final static String LIKE_TYPE    = "LIKE";//点赞
    /**
     * Declared long, so CACHE_DAYS * ONE_DAY_MILLIS is done in long arithmetic: 30 × 86,400,000 =
     * 2,592,000,000 ms, which is past int's maximum of 2,147,483,647.
     */
    public static final long CACHE_DAYS = 30L;
    public final static String BODY_MINI_NAME    = "BodyMini";
    public static final int CODE_135 = 135;
    public static final int UNIT_ZERO = 0;
    public static final String CHANGE_LANGUAGE_KEY = "changeLanguage";
    public static final int SECTION_TWO = 2;
    /**
     * Device name strings here differ only in underscores and suffixes, e.g. "VScaleM1" here
     * versus "VScale_M1" in V_SCALE_M1_NAME; exact comparisons treat them as different names.
     */
    public static final String V_SCALE_M1_ALIAS = "VScaleM1";
    public static final String EC_SP_NAME = "ec_sp";
    /**
     * Boxed Long, not a compile-time constant: reading it initializes this class, and it is safest
     * compared by value with equals or longValue() rather than with == against another Long
     * object.
     */
    public static final Long LONG_MINUS_ONE     = -1L;
    /**
     * Chinese for "push notification".
     */
    public static final String PUSH_NOTIFY_TITLE      = "推送通知";
    public final static String FANS_TYPE    = "FANS";//粉丝
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, held as int; in int arithmetic n × this overflows once n
     * reaches 25 (25 × 86,400,000 = 2,160,000,000), so widen to long first for longer spans.
     */
    public static final int ONE_DAY_MILLIS = 86400000;
    public static final int MARK_ONE = 1;
    public static final int UNIT_ONE = 1;
    public static final String CHANGE_REPLY_KEY = "changeReply";
    public static final int SECTION_THREE = 3;
    public final static String RECOMMEND_TYPE    = "RECOMMEND";//推荐
    public static final int LEVEL_ZERO = 0;
    public final static String V_SCALE_M1_NEW_NAME    = "VScaleM1_new";
    public static final int CODE_153 = 153;
    public static final int UNIT_TWO = 2;
    public static final String CHANGE_MESSAGE_KEY      = "changeMessage";
    public static final int SECTION_FIVE = 5;
    public static final int MESSAGE_STATE_ONE = 1;
    public static final int LEVEL_ONE = 1;
    public final static String V_SCALE_M2_NAME    = "VScale_M2";
    public static final int PERCENT_HUNDRED = 100;
    public static final int UNIT_FLAG_ONE = 1;
    public static final int CODE_321 = 321;
    /**
     * Several names hold the same digit strings: STRING_ONE_2 and STRING_ONE_3 also hold "1", and
     * STRING_ZERO, ZERO_STRING, STRING_ZERO_2 and STRING_ZERO_3 all hold "0", so any of them
     * matches the same input under equals.
     */
    public final static String STRING_ONE = "1";
    public static final int MESSAGE_STATE_TWO = 2;
    public static final int LEVEL_TWO = 2;
    public final static String V_SCALE_M2_NEW_NAME    = "VScale_M2_new";
    public final static String KCAL_UNIT = "kcal";
    public static final int UNIT_FLAG_TWO = 2;
    public static final String APP_KEY              = "app";
    public final static String STRING_ZERO = "0";
    public static final int FOLLOW_STATE_ZERO = 0;
    public static final int LEVEL_THREE = 3;
    public static final String V_SCALE_M1_NAME      = "VScale_M1";
    public static final int CODE_171 = 171;
    public static final int FOLLOW_STATE_ONE = 1;
    public static final int LEVEL_FOUR = 4;
    public static final String V_SCALE_M1_PRO_NAME      = "VScaleM1_pro";
    public static final String SAVE_DYNAMIC_SP_KEY      = "saveDynamicSp";
    public static final Long LONG_MINUS_TWO     = -2L;
    /**
     * Chinese for "step-count notification".
     */
    public static final String STEP_NOTIFY_TITLE      = "计步通知";
    public static final int CODE_170 = 170;
    public static final int RELATION_ONE = 1;
    public static final int STEP_ONE = 1;
    public static final String V_SCALE_M1_PRO_NEW_NAME      = "VScaleM1_pro_new";
    public static final String USER_INFO_KEY = "userInfo";
    public static final String VIRTUAL_INFO_KEY = "virtualInfo";
    /**
     * Chinese for "exercise notification".
     */
    public static final String SPORT_NOTIFY_TITLE      = "运动通知";
    public static final int CODE_169 = 169;
    public static final int RELATION_TWO = 2;
    public static final int STEP_TWO = 2;
    public final static String V_SCALE_FE_NAME    = "VScale_FE";
    public static final String MAIN_ACCOUNT_WEIGHT_KEY      = "main_account_weight";
    public static final String SELECTED_SP_KEY = "selectedSP";
    public static final int PUSH_NOTIFY_ID = 25501;
    public static final int CODE_168 = 168;
    public static final String DIMEN_GUIDE_SP_NAME = "sp_name_body_dimen_guide";
    public static final int STEP_THREE = 3;
    public final static String M1_NAME    = "M1";
    public static final String MEMBER_INFO_KEY = "memberInfo";
    public static final String IS_SELECTED_KEY = "isSelected";
    /**
     * Same value as PUSH_NOTIFY_ID, 25501, so the two cannot be told apart by value.
     */
    public static final int STEP_NOTIFY_ID = 25501;
    public static final int CODE_167 = 167;
    public static final String SHOW_MINE_TAB_GUIDE_KEY = "key_show_mine_tab_guide";
    public static final int STEP_FOUR = 4;
    public final static String N1_NAME    = "N1";
    public static final String USER_ID_KEY = "userId";
    public static final String CREATE_TIME_KEY = "createTime";
    /**
     * 0 for off and 1 for on; TOGGLE_ZERO/TOGGLE_ONE and NO_VALUE/YES_VALUE use the same two
     * values.
     */
    public static final int SWITCH_OFF = 0;
    public static final int CODE_166 = 166;
    public static final String SHOW_MINE_BODY_DIMEN_GUIDE_KEY = "key_show_mine_fragment_my_body_dimen_guide";
    public static final int FLAG_ONE = 1;
    public final static String ZERO_STRING = "0";
    public static final String BABY_ID_KEY = "babyId";
    public static final String IS_SHOW_VIRTUAL_KEY = "isShowVirtual";
    public static final int SWITCH_ON = 1;
    public static final String BODY_DIMEN_LIST_GUIDE_KEY = "key_body_dimen_list_guide";
    public static final int LIMIT_500 = 500;
    /**
     * Pounds per kilogram: 60 kg × 2.2046 = 132.276 lb, against 132.27735 with
     * POUND_PER_KG_PRECISE and 132.0 with POUND_FACTOR, so the chosen factor shifts the result by
     * up to about 0.28 lb at this weight.
     */
    public static final float POUND_PER_KG      = 2.2046F;
    public static final String IS_NEED_UPDATE_KEY = "isNeedUpdate";
    public static final String IS_FIRST_KEY = "isFirst";
    public static final String CHANGE_FAMILY_MESSAGE_KEY      = "changeFamilyMessage";
    public static final String DIMEN_DATA_PAGE_GUIDE_KEY = "key_dimen_data_page_guide";
    public static final int COUNT_SIX = 6;
    /**
     * A float holds about seven significant digits, so this is stored only close to 2.2046225;
     * converting back should divide by the same factor used going forward, since mixing factors
     * leaves a drift on a round trip.
     */
    public static final float POUND_PER_KG_PRECISE      = 2.2046225F;
    public static final String GENDER_KEY = "gender";
    public static final String IS_BIND_GROUP_KEY      = "isBindGroup";
    public static final String JUDGE_BODY_KEY      = "judgeBody";
    public static final int GUIDE_STEP_TEN = 10;
    /**
     * Long counterpart of FIVE_SECONDS_MS (an int, also 5000); both equal 5 × ONE_SECOND_MS.
     */
    public static final long FIVE_SECONDS_MILLIS = 5000L;
    /**
     * Ounces per kilogram: 0.5 kg × 35.27396 = 17.63698 oz, before float rounding.
     */
    public static final float OUNCE_PER_KG      = 35.27396F;
    public static final String EMAIL_KEY = "email";
    public static final int ONE_SECOND_MS = 1000;
    public static final String BMR_KEY = "bmr";
    public static final int GUIDE_STEP_FIVE = 5;
    public static final int ORDER_ONE = 1;
    public static final String SW_KEY = "sw";
    public static final float POUND_FACTOR      = 2.2F;
    public static final String TARGET_GENDER_KEY     = "targetGender";
    /**
     * 60 × ONE_SECOND_MS; in int arithmetic, multiplying it by a minute count overflows past about
     * 35,791 minutes.
     */
    public static final int ONE_MINUTE_MS = 60000;
    public static final String SCORE_KEY = "score";
    public static final int GUIDE_STEP_SIX = 6;
    public static final int ORDER_TWO = 2;
    /**
     * SCALE_TYPE_* values run 1, 2 and then 4 through 12; none in this class equals 3.
     */
    public static final int SCALE_TYPE_ONE = 1;
    public static final String TARGET_HEAD_IMG_KEY     = "targetHeadImg";
    public static final int FIVE_SECONDS_MS = 5000;
    public static final String BODY_AGE_KEY = "bodyAge";
    public static final int SPORT_ZERO = 0;
    public static final int DEFAULT_ZERO = 0;
    public static final int SCALE_TYPE_TWO = 2;
    public static final String TARGET_USER_TYPE_KEY     = "targetUserType";
    /**
     * Page numbers start at 1 here, as with PAGE_START, not at 0; DEFAULT_PAGE_SIZE and
     * LIST_PAGE_SIZE both give 20 items, so page 3 begins at item offset (3 − 1) × 20 = 40.
     */
    public static final int FIRST_PAGE = 1;
    public static final int SPORT_ONE = 1;
    public static final int SORT_ZERO = 0;
    public static final int SCALE_TYPE_FOUR = 4;
    public static final String HEIGHT_KEY = "height";
    public static final String CURRENT_PAGE_KEY = "currentPage";
    public static final String LBM_KEY = "lbm";
    public static final int SPORT_TWO = 2;
    public static final int SORT_ONE = 1;
    public static final int SCALE_TYPE_FIVE = 5;
    public static final String STATUS_KEY = "status";
    public static final String UNDERWAY_KEY = "underway";
    public static final String WEIGHT_CONTROL_KEY = "weightControl";
    public static final int SPORT_THREE = 3;
    public static final int SORT_TWO = 2;
    public static final int SCALE_TYPE_SIX = 6;
    public static final String NICK_NAME_KEY = "nickName";
    public static final String DEVICE_TYPE_KEY = "deviceType";
    public static final String FAT_CONTROL_KEY = "fatControl";
    /**
     * Broadcast-style action compared as one exact string, so the sending and receiving sides must
     * use this same value, prefix included.
     */
    public static final String EXIT_SPORT_ACTION      = "com.gardelia.view.exitsport";
    public static final String LAST_EVALUATION_KEY = "lastEvaluation";
    public static final int SCALE_TYPE_SEVEN = 7;
    public static final String BIRTHDAY_KEY = "birthday";
    public static final String IS_MEASURED_KEY = "isMeasured";
    public static final String MUSCLE_CONTROL_KEY = "muscleControl";
    public static final int CODE_33 = 33;
    public static final String DATABASE_NAME = "tfht_userMember.db";
    public static final int CODE_10019 = 10019;
    public static final int SCALE_TYPE_EIGHT = 8;
    public static final String CITY_KEY = "city";
    public static final String PAGE_SIZE_KEY = "pageSize";
    public static final String HEPATIC_ADIPOSE_KEY = "hepaticAdiposeInfiltration";
    /**
     * The value is spelled "nutrtion"; lookups use the exact string, so editing it would address a
     * different key.
     */
    public static final String NUTRITION_PLAN_BEAN_KEY = "nutrtionPlanBean";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final int STATE_ONE = 1;
    public static final int SCALE_TYPE_NINE = 9;
    public static final String CONSTELLATION_KEY = "constellation";
    public static final String PAGE_NUM_KEY = "pageNum";
    public static final String FUNCTION_TYPE_KEY = "functionType";
    public static final String IS_FROM_BLE_MEASURE_KEY = "IS_FROM_BLE_MEASURE";
    /**
     * Pattern letters: yyyy year, MM month, dd day, HH hour 0–23, mm minute, ss second; swapping
     * MM and mm puts minutes where the month belongs without raising any error.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final int STATE_TWO = 2;
    public static final int SCALE_TYPE_TEN = 10;
    public static final String COVER_IMG_KEY = "coverImg";
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final String USER_ADVISE_ID_KEY = "userAdviseId";
    public static final String MOTHER_INFO_KEY = "motherInfo";
    /**
     * DateFormat.parse(String) need not consume the whole text, so parsing a full "yyyy-MM-dd
     * HH:mm:ss" string with this pattern succeeds and silently drops the seconds.
     */
    public static final String DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final int STATE_ZERO = 0;
    public static final int SCALE_TYPE_ELEVEN = 11;
    public static final String FOLLOW_USER_ID_KEY = "followUserId";
    public static final int LIST_PAGE_SIZE = 20;
    public static final String ARTICLE_ID_KEY = "articleId";
    public static final int INFO_ONE = 1;
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String BASE_USER_BEAN_KEY = "baseUserBean";
    public static final int SCALE_TYPE_TWELVE = 12;
    public static final String FOLLOW_NICK_NAME_KEY = "followNickName";
    public static final String USER_MEMBER_ID_KEY = "userMemberId";
    public static final String ACTIVITY_ID_KEY = "activityId";
    public static final String TEMP_CACHE_BITMAP_KEY = "tempCacheBitmap";
    public static final String DATE_SLASH_PATTERN = "yyyy/MM/dd";
    public static final int TOGGLE_ONE = 1;
    public static final int CODE_66 = 66;
    public static final String PROVINCE_KEY = "province";
    public static final String USER_TYPE_KEY = "userType";
    public static final String UMENG_MSG_KEY = "UmengMsg";
    public static final String IS_VIRTUAL_MODE_KEY = "isVirtualMode";
    public static final String DATE_DOT_PATTERN = "yyyy.MM.dd";
    public static final int TOGGLE_ZERO = 0;
    public static final int CODE_29 = 29;
    public static final String SEARCH_MOBILE_PHONE_KEY = "searchMobilePhone";
    public static final String MEMBER_ID_KEY = "memberId";
    public static final String FUNCTION_ID_KEY = "functionId";
    /**
     * This pattern has no trailing 日, unlike DATE_MONTH_DAY_CN_PATTERN; 月 and 日 are not ASCII
     * letters, so SimpleDateFormat copies them through as literal text.
     */
    public static final String DATE_MONTH_DAY_PATTERN = "MM月dd";
    public static final int LENGTH_SIX = 6;
    public static final int CODE_30 = 30;
    public static final String SIGNATURE_KEY = "signature";
    public static final String USER_WEIGHT_KEY = "userWeight";
    public static final String NOTIFY_ID_KEY = "notifyId";
    public static final String DATE_MONTH_DAY_CN_PATTERN = "MM月dd日";
    public static final int RESULT_MINUS_ONE = -1;
    public static final int CODE_31 = 31;
    public static final String HEAD_IMG_KEY = "headImg";
    public static final String LAST_USER_WEIGHT_KEY = "lastUserWeight";
    public static final String STRING_ZERO_2 = "0";
    public static final String DATE_SHORT_SLASH_PATTERN = "MM/dd";
    public static final int RESULT_MINUS_TWO = -2;
    public static final int CODE_32 = 32;
    public static final String HEAD_IMG_SMALL_KEY = "headImgSmall";
    public static final String TARGET_TYPE_KEY = "targetType";
    public static final String STRING_ONE_2 = "1";
    /**
     * Exact-string action: its spelling is part of the value and has to match the other side
     * character for character.
     */
    public static final String CANCEL_STEP_RECEIVER_ACTION = "com.belrofen.step.lib.CancleStepNotifacationBroadcastReceiver";
    public static final int RESULT_MINUS_THREE = -3;
    public static final int OPTION_ZERO = 0;
    public static final String REGISTER_TIME_KEY = "registerTime";
    /**
     * The value reads "userTaget"; keep it exactly as written, since the string itself is the key.
     */
    public static final String USER_TARGET_KEY = "userTaget";
    public static final String STRING_TWO = "2";
    /**
     * Same exact-match rule as CANCEL_STEP_RECEIVER_ACTION.
     */
    public static final String LOGOUT_RECEIVER_ACTION = "com.drasalor.LogoutBroadcastReceiver";
    public static final int RESULT_MINUS_FOUR = -4;
    public static final int OPTION_ONE = 1;
    public static final String BADGE_COUNT_KEY = "badge_count";
    public static final String BODY_EVALUA_ID_KEY = "bodyEvaluaId";
    public static final String STRING_THREE = "3";
    public static final String LIFECYCLE_KEY = "lifecycle";
    public static final int RESULT_MINUS_FIVE = -5;
    public static final int CATEGORY_ZERO = 0;
    /**
     * Same "status" string as STATUS_KEY, so either name yields the identical key.
     */
    public static final String STATUS_KEY_N = "status";
    public static final String MOBILE_PHONE_KEY = "mobilePhone";
    public static final String ACCOUNT_BIND_KEY = "accountBind";
    public static final String STRING_FOUR = "4";
    public static final String CATEGORY_KEY = "category";
    public static final int RESULT_TWO = 2;
    public static final int CATEGORY_ONE = 1;
    public static final String MOBILE_PHONE_LIST_KEY = "mobilePhoneList";
    public static final String KEEP_TOKEN_KEY = "keepToken";
    public static final String STRING_FIVE = "5";
    public static final String UMENG_APP_KEY              = "YOUR_UMENG_APP_KEY";
    public static final String BASE_URL_KEY = "baseUrl";
    public static final int CATEGORY_TWO = 2;
    public static final String ACCOUNT_KEY = "account";
    public static final String PUSH_KEY = "push";
    public static final String STRING_SIX = "6";
    public static final String UMENG_SECRET              = "YOUR_UMENG_SECRET";
    public static final String STATUS_INFO_KEY = "statusInfo";
    public static final int PHASE_ZERO = 0;
    public static final String PASSWORD_KEY = "password";
    public static final int PUSH_TYPE_FOUR = 4;
    public static final String STRING_SEVEN = "7";
    public static final String IS_BIND_KEEP_KEY = "isBindKeep";
    public static final String PARSE_BODY_KEY = "parse_body";
    public static final int CHOICE_ZERO = 0;
    public static final int PHASE_ONE = 1;
    public static final String VIRTUAL_ID_KEY = "virtualId";
    public static final int PUSH_TYPE_FIVE = 5;
    public static final String FANS_TAB_KEY = "fans";
    public static final int PLATFORM_ZERO = 0;
    public static final int MODE_ZERO = 0;
    public static final int CHOICE_ONE = 1;
    public static final int PHASE_THREE = 3;
    public static final String FANS_COUNT_KEY = "fansCount";
    public static final int PUSH_TYPE_FOURTEEN = 14;
    public static final String FOLLOW_TAB_KEY = "follow";
    public static final int PLATFORM_ONE = 1;
    public static final int MODE_ONE = 1;
    public static final int OFFSET_ZERO = 0;
    public static final String FOLLOW_COUNT_KEY = "followCount";
    public static final int PUSH_TYPE_TWELVE = 12;
    public static final String LIKE_LIST_KEY = "likeList";
    public static final int PLATFORM_TWO = 2;
    public static final int MODE_TWO = 2;
    public static final int INDEX_ZERO = 0;
    public static final int NO_VALUE = 0;
    public static final String DYNAMIC_COUNT_KEY = "dynamicCount";
    public static final int PUSH_TYPE_THIRTEEN = 13;
    public static final String LIST_TYPE_KEY = "listType";
    public static final int PLATFORM_THREE = 3;
    public static final int KIND_ZERO = 0;
    public static final int DELAY_500 = 500;
    public static final int YES_VALUE = 1;
    public static final String COMMENTS_SECOND_ID_KEY = "commentsSecondId";
    public static final int PUSH_TYPE_SEVEN = 7;
    public static final String STRING_ZERO_3 = "0";
    public static final int PLATFORM_FOUR = 4;
    public static final int KIND_TWO = 2;
    public static final int COUNT_THREE = 3;
    public static final int PAGE_START = 1;
    public static final String VISITOR_PATTERN_KEY = "VisitorPattern";
    public static final int PUSH_TYPE_EIGHT = 8;
    public static final String STRING_ONE_3 = "1";
    public static final String FRIEND_SP_NAME = "friendSp";
    public static final int SOURCE_ZERO = 0;
    public static final String LANGUAGE_TYPE_KEY = "languageType";
    public static final int PUSH_TYPE_THREE = 3;
    public static final String STRING_TWO_2 = "2";
    public static final String FRIEND_NAME_KEY = "friendName";
    public static final String APP_NAME = "drasalor";
    /**
     * Built into EXTERNAL_APP_DIR once, at class initialization, after a "/" separator: a storage
     * root of /storage/emulated/0 gives /storage/emulated/0/drasalor.
     */
    public static final String APP_FOLDER_NAME = "drasalor";
    public static final String AMAP_STYLE_PATH = "/amap/style.data";
    public static final int SOURCE_ONE = 1;
    public static final String COUNTRY_KEY = "country";
    public static final int PUSH_TYPE_NINE = 9;
    public static final String STRING_SIX_2 = "6";
    /**
     * Mutable process-wide counter that starts at 0 on each process start; nothing in this class
     * changes it.
     */
    public static int sDebugCounter = 0;
    public static final String FRIEND_ID_KEY = "friendId";
    public static final String FIRST_SETUP_KEY = "firstSetup";
    public static final String APP_VERSION_KEY = "appVersion";
    public static final int SOURCE_TWO = 2;

    /**
     * Boxed Byte, unlike the primitive zeroByte below; reading it initializes this class, and
     * byteValue() gives the primitive for arithmetic or a switch.
     */
    public static final Byte BYTE_ZERO = 0;
    public static final Byte BYTE_ONE = 1;
    public static final String LANGUAGE_SP_NAME = "languageSP";
    public static final int PUSH_TYPE_TEN = 10;
    public static final int TAB_ZERO = 0;
    public static final String MESSAGE_PUSH_SP_NAME = "messagePushSp";
    public static final String MY_ALIAS_KEY = "MY_ALIAS";
    /**
     * Same "deviceType" string as DEVICE_TYPE_KEY.
     */
    public static final String DEVICE_TYPE_PARAM = "deviceType";
    public static final int SOURCE_THREE = 3;
    public static final int LANGUAGE_ZERO = 0;
    public static final int EVENT_ONE = 1;
    public static final int TAB_ONE = 1;
    public static final String MESSAGE_PUSH_TOTAL_KEY = "messagePushTotal";
    /**
     * 应用外部存储的基本路径
     */
    public static final String EXTERNAL_APP_DIR = Environment.getExternalStorageDirectory() + "/" + AppConstants.APP_FOLDER_NAME;
    /**
     * This text and the others down to LATER_LABEL are non-final, so any code may reassign them at
     * runtime, and callers read them from this class rather than from inlined copies. The default
     * means "you already have the latest version".
     */
    public static String LATEST_VERSION_MSG = "你已经是最新版了";
    /**
     * Means "failed to check for a new version, please try again later".
     */
    public static String CHECK_UPDATE_FAILED_MSG = "检查新版本失败，请稍后重试";
    /**
     * Means "checking, please wait...".
     */
    public static String CHECKING_UPDATE_MSG = "正在检查，请稍候...";
    public static String DOWNLOADING_MSG = "正在下载";
    public static String CLICK_VIEW_LABEL = "点击查看";
    public static String CLICK_INSTALL_LABEL = "点击安装";
    public static String CLICK_RETRY_LABEL = "点击重试";
    public static String DOWNLOAD_COMPLETE_MSG = "下载完成";
    public static String DOWNLOAD_FAILED_MSG = "下载失败";
    public static String NEW_VERSION_AVAILABLE_MSG = "有新版本";
    /**
     * Asks "you have switched to a mobile network, continue the current download?";
     * NETWORK_PROMPT_TITLE means "network notice".
     */
    public static String MOBILE_NETWORK_PROMPT_MSG = "你已切换到移动网络，是否继续当前下载？";
    public static String NETWORK_PROMPT_TITLE = "网络提示";
    public static String CONTINUE_DOWNLOAD_LABEL = "继续下载";
    public static String CANCEL_LABEL = "取消";
    public static String VERSION_LABEL = "版本";
    public static String PACKAGE_SIZE_LABEL = "包大小";
    public static String UPDATE_TIME_LABEL = "更新时间";
    public static String UPDATE_NOTES_LABEL = "更新说明";
    public static String UPDATE_NOW_LABEL = "立即更新";
    public static String INSTALL_LABEL = "安装";
    public static String RETRY_LABEL = "重试";
    public static String CONTINUE_LABEL = "继续";
    /**
     * Means "maybe next time"; UPDATE_NOW_LABEL above means "update now".
     */
    public static String LATER_LABEL = "下次再说";

    // ---- 运行中可变的状态与服务地址

    /** 体测 H5 页面的根地址（以 "#/" 结尾），随 {@link com.dralerex.drasalor.android.lib_common.base.InitHelper#setServer} 变化。 */
    public static String phyWebUrl;
    /**
     * No initializer: this and XIAO_SHENG_H5_BASE_URL stay null until some code assigns them, and
     * concatenating before then yields literal text, e.g. null + "x" gives "nullx".
     */
    public static String PHY_WEB_URL;
    public static String XIAO_SHENG_H5_BASE_URL;

    /** 推荐活动的类型：0 为应用内网页，1 为交给其他应用打开的链接。 */
    public static final byte zeroByte = 0;
    public static final byte oneByte = 1;
    /**
     * Same values as zeroByte and oneByte, so a byte compared against either pair gives the same
     * result.
     */
    public static final byte ACTIVITY_TYPE_WEB = 0;
    public static final byte ACTIVITY_TYPE_DAYS_28 = 1;

    /** 成员 id：-1 为用户本人，-2 为访客。 */
    public static final long minusOneLong = -1L;
    /**
     * Primitive compile-time constants, unlike the boxed LONG_MINUS_ONE and LONG_MINUS_TWO above;
     * these are copied into callers and do not trigger class initialization.
     */
    public static final long minusTwoLong = -2L;

    /** 体重秤连接状态（0 未连接，1 连接中，2 已连接）。 */
    public static int deviceStatus;
    /** 成员数据下发到秤的状态（0 完成，1 下发中）。 */
    public static int downloadState;
    /** 绑定设备时选了调试模式。 */
    public static boolean isDebugMode;
    /** 登录页：用户是否刚选了“注册”。 */
    public static boolean isPreviewMode;
    /**
     * Starts false when the class initializes and keeps whatever was last assigned for the rest of
     * the process.
     */
    public static boolean isRegisterSelected;

    static {
        // Java runs static initializers in textual order, so this call comes after every field
        // above has its value, including EXTERNAL_APP_DIR; moved higher, fields declared after it
        // would still be null or zero when it runs. It runs once per class loader, on first
        // initialization.
        com.dralerex.drasalor.android.lib_common.base.InitHelper.syncConstants();
    }
}
