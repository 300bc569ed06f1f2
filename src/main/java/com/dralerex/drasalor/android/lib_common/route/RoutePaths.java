/*
 * Central table of navigation path strings, plus two integer codes, shared so that every screen
 * reference uses one spelling. Each path has the form "/group/Name", and its first segment names a
 * module such as main, mine, test or community. The string value carries the meaning, not the
 * constant's name. Every field is a compile-time constant, so its value is copied into calling
 * code and a changed value takes effect only in classes recompiled against it.
 */
package com.dralerex.drasalor.android.lib_common.route;

/**
 * Holds only static constants and no instance state.
 */
public class RoutePaths {

    /**
     * Declaration order does not follow modules: "main" here is followed by "ec" and "community" a
     * few lines down, so only the first path segment places a route in its module.
     */
    public static final String CALIBRATION_ACTIVITY = "/main/CalibrationActivity";//体脂秤校准
    public static final String REGIST_SUCCESS_ACTIVITY = "/main/RegistSuccessActivity";//注册成功
    public static final String WEB_ACTIVITY = "/main/WebActivity";//webView
    public static final String BUY_SCALE_ACTIVITY = "/main/BuyScaleActivity";//购买体脂秤
    public static final String EC_ACTIVITY = "/ec/EcActivity";//电商
    public static final String BADGE_MANAGE_ACTIVITY = "/community/BadgeManageActivity";//勋章管理
    public static final String BADGE_INFO_ACTIVITY = "/community/BadgeInfoActivity";//勋章详情
    public static final String DYNAMIC_INFO_ACTIVITY = "/community/DynamicInfoActivity";//动态信息
    public static final String KEEP_SYNCHRONIZE_ACTIVITY = "/mine/KeepSynchronizeActivity";//保持同步
    public static final String FANS_LIST_ACTIVITY = "/community/FansListActivity";//好友粉丝列表
    public static final String FOLLOW_LIST_ACTIVITY = "/community/FollowListActivity";//好友关注列表
    public static final String MESSAGE_MANAGE_ACTIVITY = "/community/MessageManageActivity";//谁回复了我,谁添加了我,成为好友
    public static final String PERSONAL_ACTIVITY = "/community/PersonalActivity";//回复 私信
    public static final String MY_COLLECTION_ACTIVITY = "/community/MyCollectionActivity";//我的收藏
    public static final String DYNAMIC_RELEASE_ACTIVITY = "/community/DynamicReleaseActivity";
    public static final String FOOD_LIB_ACTIVITY = "/nutrition/FoodLibActivity";
    public static final String FOOD_DETAIL_ACTIVITY = "/nutrition/FoodDetailActivity";
    public static final String ERROR_ALERT_ACTIVITY = "/main/ErrorAlertActivity";//报错image
    public static final String SPORTS_ACTIVITY = "/sports/SportsActivity";//运动
    public static final String OUTDOOR_AND_INDOOR_ACTIVITY = "/sports/OutdoorAndIndoorActivity";//户内外运动
    /**
     * Its group is "mine" rather than "sports", which shows that the group segment, not the
     * constant name, decides the module.
     */
    public static final String SPORTS_PERMISSION_ACTIVITY = "/mine/SportsPermissionActivity";//运行权限
    public static final String MEAL_MANAGEMENT_ACTIVITY = "/nutrition/MealManagementActivity";//膳食管理
    public static final String HEALTH_PUNCH_ACTIVITY  = "/healthPunch/HealthPunchActivity";//健康打卡
    public static final String RECORD_WEIGHT_ACTIVITY  = "/test/RecordWeightActivity";//称体重
    public static final String PUNCH_DETAILS_ACTIVITY = "/healthPunch/PunchDetailsActivity";//健康打卡详情
    /**
     * Four paths (test, trend2, community, mine) share the last segment "baseFg" and differ only
     * in their group. "/test/baseFg" and "/mine/baseFg" are therefore distinct keys, and changing
     * the group changes the key.
     */
    public static final String TEST_BASE_FRAGMENT = "/test/baseFg";//测量
    public static final String MEASURE_DETAILS_ACTIVITY = "/test/MeasureDetailsActivity";//测量详情
    public static final String TREND2_BASE_FRAGMENT = "/trend2/baseFg";//趋势2
    public static final String MEASURE_DETAILS_ACTIVITY2 = "/test/MeasureDetailsActivity2";//测量详情2
    public static final String COMMUNITY_BASE_FRAGMENT = "/community/baseFg";//社区
    public static final String SHARE_MEASURE_ACTIVITY = "/test/ShareMeasureActivity";//分享身体测量数据界面
    public static final String MINE_BASE_FRAGMENT = "/mine/baseFg";//我的
    public static final String HISTORIC_RECORD_ACTIVITY = "/trend/HistoricRecordActivity";//历史记录
    public static final String DIET_RECORD_ACTIVITY  = "/nutrition/DietRecordActivity";//膳食记录
    public static final String HISTORY_RECORD2_ACTIVITY = "/trend/HistoryRecord2Activity";//历史记录2(趋势2界面)
    public static final String FEED_BACK_ACTIVITY  = "/mine/FeedBackActivity";//反馈
    public static final String FRIEND_TREND_ACTIVITY  = "/trend/FriendTrendActivity";//好友趋势
    public static final String HELP_ACTIVITY  = "/mine/HelpActivity";//帮助
    public static final String BINDING_PHONE_ACTIVITY  = "/mine/BindingPhoneActivity";//绑定手机
    public static final String ABOUT_US_ACTIVITY  = "/mine/AboutUsActivity";//关于我们
    public static final String FEED_BACK_LIST_ACTIVITY = "/mine/FeedBackListActivity";//反馈列表
    /**
     * Unlike its neighbours, the last segment repeats the constant name in upper case, so
     * references to it must use exactly "/nutrition/MY_PHYSIQUE_ACTIVITY".
     */
    public static final String MY_PHYSIQUE_ACTIVITY = "/nutrition/MY_PHYSIQUE_ACTIVITY";//体质
    public static final String LASTEST_BODY_DIMENSION_DATA_ACTIVITY = "/mine/LastestBodyDimensionDataActivity";//最新围度数据
    public static final String LOGIN_AND_REGIST_ACTIVITY = "/main/LoginAndRegistActivity";//登录和注册
    public static final String MY_DYNAMIC_ACTIVITY = "/community/MyDynamicActivity";//我的动态
    public static final String CALENDAR_TREND_ACTIVITY  = "/healthPunch/CalendarTrendActivity";//健康打卡日历趋势
    public static final String ADD_MEMBER_ACTIVITY  = "/test/AddMemberActivity";//添加成员
    public static final String PRIVACY_POLICY1_ACTIVITY = "/mine/PrivacyPolicy1Activity";//权限1
    public static final String DAYS28_ACTIVITY = "/test/Days28Activity";//28天挑战
    public static final String PRIVACY_AGREEMENT_ACTIVITY = "/mine/PrivacyAgreementActivity";//权限
    public static final String NUTRITION_PLAN_ACTIVITY  = "/nutrition/NutritionPlanActivity";//营养计划
    public static final String SECURITY_ACCOUNT_ACTIVITY  = "/mine/SecurityAccountActivity";//防伪账号
    /**
     * The last segment is spelled "RecommedArticleActivity2", which differs from the constant
     * name; code that routes here must use this exact value.
     */
    public static final String RECOMMEND_ARTICLE_ACTIVITY2  = "/test/RecommedArticleActivity2";//推荐文章2
    public static final String SELECT_MOTHER_ACCOUNT_ACTIVITY  = "/mother/SelectMotherAccountActivity";//选择母亲账号
    /**
     * This is an int code, not a path, declared beside the route above it; its value 66 is inlined
     * wherever it is read.
     */
    public static final int CODE_66 = 66;//选择母亲账号逻辑模块
    public static final String MOTHER_ACTIVITY = "/mother/MotherActivity";//母亲模块--首页

    /**
     * Like CODE_66, this int is inlined at each use and sits among the mother-module paths without
     * being a path itself.
     */
    public static final int CODE_77 = 77;//母亲逻辑模块
    public static final String PREGNANT_WOMAN_ACTIVITY = "/mother/PregnantWomanActivity";//孕妇-选择年龄
    public static final String MAIN_ACTIVITY = "/main/MainActivity";//主模块
    public static final String SELECT_DEVICES_ACTIVITY = "/mother/SelectDevicesActivity";//选择设备
    public static final String BLE_CONNECT_ACTIVITY  = "/test/BleConnectActivity";//蓝牙连接
    public static final String SELECT_BABY_TYPE_ACTIVITY  = "/mother/SelectBabyTypeActivity";//选择胎儿
    /**
     * Holds the same string as GOALS_ACTIVITY_V2 below, so both names lead to one destination;
     * changing only one of the two values would split them.
     */
    public static final String GOALS_ACTIVITY2  = "/mine/GoalsActivity2";//目标2
    public static final String MAKING_ACTIVITY  = "/main/MakingActivity";//够快
    public static final String SPLASH_ACTIVITY = "/main/SplashActivity";//启动页
    public static final String LOGIN_ACTIVITY = "/main/LoginActivity";//登录
    //我的模块
    public static final String CHECK_INFORMATION_ACTIVITY = "/mine/CheckInformationActivity";//核对信息
    public static final String SET_GOALS_ACTIVITY = "/mine/SetGoalsActivity";//设置目标
    /**
     * Same value as GOALS_ACTIVITY2, so "/mine/GoalsActivity2" appears twice in this class.
     */
    public static final String GOALS_ACTIVITY_V2 = "/mine/GoalsActivity2";//目标2
    /**
     * Every path in this class has exactly two segments, "/group/Name", and added routes keep that
     * form.
     */
    public static final String GOALS_RESULT_ACTIVITY = "/mine/GoalsResultActivity";//目标结果

}
