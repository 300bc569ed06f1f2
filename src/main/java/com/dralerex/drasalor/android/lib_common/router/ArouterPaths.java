/*
 * Holds navigation path strings and two request codes as constants; the class has no methods or
 * state. Each path has the form "/first/Last", where the first segment is mostly a feature area
 * such as main, skip, mother, weight or mine, and the last usually names an Activity or a base
 * fragment. As static final fields initialized with literals, they are compile-time constants that
 * javac copies into every class that reads them. A changed value therefore takes effect in another
 * module only after that module is recompiled.
 */
package com.dralerex.drasalor.android.lib_common.router;

public class ArouterPaths {
    public static final String LOGIN = "/main/LoginActivity";
    public static final String MAKING = "/main/MakingActivity";
    public static final String NEW_MAIN = "/main/NewMainActivity";
    public static final String WEB = "/main/WebActivity";
    public static final String ERROR_ALERT = "/main/ErrorAlertActivity";
    public static final String SPLASH = "/main/SplashActivity";
    public static final String CREATE_FILE = "/main/CreateFileActivity";
    /**
     * MAIN and SKIP_MAIN both end in "MainActivity" and differ only in the first segment, "/main"
     * versus "/skip".
     */
    public static final String MAIN = "/main/MainActivity";
    public static final String REGIST_SUCCESS = "/main/RegistSuccessActivity";
    public static final String CALIBRATION = "/main/CalibrationActivity";
    public static final String BUY_SCALE = "/main/BuyScaleActivity";
    public static final String LOGIN_AND_REGIST = "/main/LoginAndRegistActivity";
    public static final String DEVICE_MANAGEMENT = "/main/DeviceManagementActivity";
    /**
     * COMMUNITY is under "/main", unlike the "/community" entries further down.
     */
    public static final String COMMUNITY= "/main/CommunityActivity";

    /**
     * This is the only path under "/ec".
     */
    public static final String EC = "/ec/EcActivity";

    /**
     * The SKIP_ constants and BLE_SKIP use "/skip". SKIP_SETTING, WEIGHT_SETTING and MINE_SETTING
     * all end in "SettingActivity", so only the first segment keeps them apart.
     */
    public static final String SKIP_MAIN = "/skip/MainActivity";
    public static final String SKIP_PRIVACY_AGREEMENT = "/skip/PrivacyAgreementActivity";
    public static final String SKIP_RECORD_DETAILS = "/skip/RecordDetailsActivity";
    public static final String SKIP_CHANGE_PASSWORD = "/skip/Change_PasswordActivity";
    public static final String SKIP_SETTING = "/skip/SettingActivity";
    public static final String SKIP_SETTING_SOUND_SWITCH = "/skip/SettingSoundSwitchActivity";
    public static final String SKIP_MODIFY_USER_INFO = "/skip/ModifyUserInfoActivity";
    public static final String SKIP_MODIFY_NICKNAME= "/skip/ModifyNicknameActivity";
    public static final String SKIP_SETTING_CHANGE = "/skip/SettingChangeActivity";
    public static final String SKIP_FAQ = "/skip/FAQActivity";
    public static final String SKIP_SETTING_HEART_RATE = "/skip/SettingHeartRateActivity";
    public static final String BLE_SKIP = "/skip/BleSkipActivity";
    public static final String SKIP_COUNT_DOWN_BLE = "/skip/CountDownBleSkipActivity";

    /**
     * Name prefixes do not always show the first segment: ADD_MEMBER, RECORD_WEIGHT and the DAYS28
     * paths below sit under "/test", while SELECT_DEVICES_NEW sits under "/mother" next to them.
     */
    public static final String MOTHER_SELECT_DEVICES= "/mother/SelectDevicesActivity";
    public static final String MOTHER_SELECT_ACCOUNT = "/mother/SelectMotherAccountActivity";
    public static final String MOTHER_SELECT_BABY_TYPE = "/mother/SelectBabyTypeActivity";
    public static final String ADD_MEMBER= "/test/AddMemberActivity";
    public static final String RECORD_WEIGHT = "/test/RecordWeightActivity";
    public static final String DAYS28= "/test/Days28Activity";
    public static final String DAYS28_DETAILS= "/test/Days28DetailsActivity";
    public static final String DAYS28_UPLOAD= "/test/Days28UploadActivity";
    public static final String RECOMMEND_ACTIVITIES = "/test/RecommendActivitiesActivity";
    public static final String SHARE_MEASURE = "/test/ShareMeasureActivity";
    public static final String RECOMMEND_ARTICLE2= "/test/RecommedArticleActivity2";
    public static final String BLE_CONNECT= "/test/BleConnectActivity";
    public static final String SELECT_DEVICES_NEW = "/mother/SelectDevicesNewActivity";
    public static final String PREGNANT_WOMAN = "/mother/PregnantWomanActivity";
    public static final String MOTHER = "/mother/MotherActivity";
    public static final String MOTHER_NEW = "/mother/MotherNewActivity";
    public static final String ADD_BABY = "/mother/AddBabyActivity";
    public static final String BINDING_DEVICES = "/mother/BindingDevicesActivity";
    /**
     * Entries up to MESSAGE_MANAGE use "/community". COMMUNITY_BASE_FG, TREND2_BASE_FG,
     * MINE_BASE_FG and TEST_BASE_FG all end in "baseFg" under different first segments.
     */
    public static final String BADGE_MANAGE = "/community/BadgeManageActivity";
    public static final String COMMUNITY_BASE_FG = "/community/baseFg";
    public static final String BADGE_INFO = "/community/BadgeInfoActivity";
    public static final String MY_DYNAMIC = "/community/MyDynamicActivity";
    public static final String PERSONAL = "/community/PersonalActivity";
    public static final String DYNAMIC_RELEASE = "/community/DynamicReleaseActivity";
    public static final String DYNAMIC_INFO = "/community/DynamicInfoActivity";
    public static final String EXPERIENCE_REPORT = "/community/ExperienceReportActivity";
    public static final String FANS_LIST = "/community/FansListActivity";
    public static final String FOLLOW_LIST = "/community/FollowListActivity";
    public static final String MY_FOCUS = "/community/MyFocusActivity";
    public static final String MY_COLLECTION = "/community/MyCollectionActivity";
    public static final String MESSAGE_MANAGE = "/community/MessageManageActivity";
    /**
     * Entries up to TREND_A_REPORT_DETAIL use "/weight"; the EIGHT_ELECTRODE_ constants near the
     * end have counterparts for several of them, such as DATA_CONFLICT and
     * EIGHT_ELECTRODE_DATA_CONFLICT.
     */
    public static final String MEASURE_BALANCE = "/weight/MeasureBalanceActivity";
    public static final String MEMBER_INFO = "/weight/MemberInfoActivity";
    public static final String WEIGHT_MAIN= "/weight/WeightMainActivity";
    public static final String WEIGHT_SETTING = "/weight/SettingActivity";
    public static final String BALANCE_HISTORY_DATA = "/weight/BalanceHistoryDataActivity";
    public static final String DATA_CONFLICT = "/weight/DataConflictActivity";
    public static final String ABOUT_DEVICE= "/weight/AboutDeviceActivity";
    public static final String MEMBER_MANAGE = "/weight/MemberManageActivity";
    public static final String MEMBER_HISTORY_DATA = "/weight/MemberHistoryDataActivity";
    public static final String TREND_AND_REPORT= "/weight/TrendAndReportActivity";
    public static final String TREND_A_REPORT_DETAIL = "/weight/TrendAReportDetailActivity";
    /**
     * HISTORIC_RECORD, HISTORY_RECORD2 and FRIEND_TREND use "/trend", while TREND2_BASE_FG uses
     * the separate "/trend2".
     */
    public static final String HISTORIC_RECORD = "/trend/HistoricRecordActivity";
    public static final String HISTORY_RECORD2 = "/trend/HistoryRecord2Activity";
    public static final String FRIEND_TREND = "/trend/FriendTrendActivity";
    public static final String TREND2_BASE_FG = "/trend2/baseFg";
    /**
     * These are the two "/sports" entries; SPORTS_PERMISSION, despite its name, is under "/mine".
     */
    public static final String SPORTS = "/sports/SportsActivity";
    public static final String OUTDOOR_AND_INDOOR = "/sports/OutdoorAndIndoorActivity";
    /**
     * From MINE_BASE_FG to ABOUT_US, every path starts with "/mine".
     */
    public static final String MINE_BASE_FG = "/mine/baseFg";
    public static final String MINE_SETTING = "/mine/SettingActivity";
    public static final String BINDING_PHONE = "/mine/BindingPhoneActivity";
    public static final String LATEST_BODY_DIMENSION_DATA = "/mine/LastestBodyDimensionDataActivity";
    public static final String CHECK_INFORMATION = "/mine/CheckInformationActivity";
    public static final String SET_GOALS = "/mine/SetGoalsActivity";
    /**
     * GOALS2 and MINE_GOALS2 hold the same string, so comparing a path against either constant
     * gives the same result.
     */
    public static final String GOALS2 = "/mine/GoalsActivity2";
    public static final String MINE_GOALS2 = "/mine/GoalsActivity2";
    public static final String MODIFY_PASSWORD = "/mine/ModifyPasswordActivit";
    public static final String MINE_RESET_PWD = "/mine/MineResetPwdActivity";
    public static final String PRIVACY_POLICY1 = "/mine/PrivacyPolicy1Activity";
    public static final String KEEP_SYNCHRONIZE = "/mine/KeepSynchronizeActivity";
    public static final String FEED_BACK= "/mine/FeedBackActivity";
    public static final String FEED_BACK_LIST= "/mine/FeedBackListActivity";
    /**
     * PRIVACY_AGREEMENT and SKIP_PRIVACY_AGREEMENT share the last segment and differ only in the
     * first, "/mine" versus "/skip".
     */
    public static final String PRIVACY_AGREEMENT = "/mine/PrivacyAgreementActivity";
    public static final String HELP = "/mine/HelpActivity";
    public static final String GOALS_RESULT= "/mine/GoalsResultActivity";
    public static final String SPORTS_PERMISSION = "/mine/SportsPermissionActivity";
    public static final String SECURITY_ACCOUNT= "/mine/SecurityAccountActivity";
    public static final String ABOUT_US= "/mine/AboutUsActivity";
    /**
     * The "/nutrition" entries come first, then the three "/healthPunch" ones; NUTRITION_PHYSIQUE
     * below also uses "/nutrition", but with an upper-case, underscored last segment.
     */
    public static final String MEAL_MANAGEMENT = "/nutrition/MealManagementActivity";
    public static final String FOOD_LIB = "/nutrition/FoodLibActivity";
    public static final String DIET_RECORD = "/nutrition/DietRecordActivity";
    public static final String NUTRITION_PLAN = "/nutrition/NutritionPlanActivity";
    public static final String FOOD_DETAIL = "/nutrition/FoodDetailActivity";
    public static final String PUNCH_DETAILS = "/healthPunch/PunchDetailsActivity";
    public static final String CALENDAR_TREND = "/healthPunch/CalendarTrendActivity";
    public static final String HEALTH_PUNCH = "/healthPunch/HealthPunchActivity";
    public static final String TEST_BASE_FG = "/test/baseFg";

    /**
     * These three differ in shape from the rest: GLOBAL_MEDICAL_H5 has three segments, and both it
     * and PHYSICAL_TEST_WEB use a module_ name as the first segment.
     */
    public static final String NUTRITION_PHYSIQUE = "/nutrition/MY_PHYSIQUE_ACTIVITY";
    public static final String GLOBAL_MEDICAL_H5 = "/module_community/view/GlobalMedicalH5Activity";
    public static final String PHYSICAL_TEST_WEB = "/module_main/PhysicalTestWebActivity";

    //八电极
    public static final String EIGHT_ELECTRODE_MEMBER_HISTORY_DATA = "/eightElectrode/EightElectrodeMemberHistoryDataActivity";
    /**
     * All EIGHT_ELECTRODE_ paths use "/eightElectrode" and repeat that word at the start of the
     * last segment.
     */
    public static final String EIGHT_ELECTRODE_TREND_AND_REPORT = "/eightElectrode/EightElectrodeTrendAndReportActivity";
    public static final String EIGHT_ELECTRODE_TREND_REPORT_DETAIL = "/eightElectrode/EightElectrodeTrendReportDetailActivity";
    public static final String EIGHT_ELECTRODE_DATA_CONFLICT = "/eightElectrode/EightElectrodeDataConflictActivity";
    public static final String EIGHT_ELECTRODE_MEASURE_DETAIL_WEB = "/eightElectrode/EightElectrodeMeasureDetailWebActivity";
    public static final String EIGHT_ELECTRODE_MAIN = "/eightElectrode/EightElectrodeMainActivity";

    //测量详情
    public static final String MEASURE_DETAILS = "/test/MeasureDetailsActivity";
    /**
     * Differs from MEASURE_DETAILS only by the trailing 2; both are under "/test".
     */
    public static final String MEASURE_DETAILS2 = "/test/MeasureDetailsActivity2";

    //女性健康
    public static final String FEMALE_HEALTH_MAIN = "/femaleHealth/FemaleHealthMainActivity";


    //跳转请求码
    public static final int REQUEST_CODE_A = 66 ;
    /**
     * REQUEST_CODE_A is 66 and REQUEST_CODE_B is 77, so an equality test on a received code
     * separates them; a new code needs a value distinct from both to be told apart the same way.
     */
    public static final int REQUEST_CODE_B = 77 ;
}
