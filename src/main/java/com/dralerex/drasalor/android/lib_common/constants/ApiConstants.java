/*
 * Holds the server addresses and the fixed strings used to build and parameterise this app's
 * requests: three base URLs, a long list of endpoint and parameter names, a path separator, a few
 * keys and a set of integer codes. Every member is a public static final constant, so the class
 * keeps no state and needs no calls in any order; callers read the fields directly. The string
 * values, not the field names, are what reach the server. Some fields have names that differ from
 * their values, and some share a value, so trace a request by value.
 */
package com.dralerex.drasalor.android.lib_common.constants;

/**
 * 常量类
 *
 */
public class ApiConstants {
    //测试环境地址
        public static final String appBaseUrl = "http://dev.api.example:7796/app/";
        /**
         * Community requests use their own base on the same host and port as appBaseUrl; like it,
         * the value ends in a slash, so a relative segment can be appended without adding one.
         */
        public static final String communityBaseUrl = "http://dev.api.example:7796/example-community/";
        /**
         * Base for an external open API on a different host from the two bases above; it also ends
         * in a slash, so segments are appended directly.
         */
        public static final String gotokeepBaseUrl = "http://open.gotokeep.com/v1/";

    /**
     * From here on, each value is the exact, case-sensitive text that is sent; most values match
     * their field names, and where they don't, the value decides what the server sees.
     */
    public static final String requestToken = "requestToken";
    public static final String sendSms = "sendSms";
    public static final String registerNew = "registerNew";
    public static final String loginByAccount = "loginByAccount";
    /**
     * The value writes the abbreviation as SMS in capitals, unlike the field name, so a search by
     * value and a search by name give different hits.
     */
    public static final String loginBySmsVerification = "loginBySMSVerification";
    public static final String user = "user";
    public static final String save = "save";
    public static final String sessionToken = "sessionToken";
    public static final String logout = "logout";
    public static final String forgetPassword = "forgetPassword";
    public static final String changePassword = "changePassword";
    public static final String medal = "medal";
    public static final String statistics = "statistics";
    public static final String system = "system";
    public static final String guide = "guide";
    public static final String token = "token";
    public static final String unionLogin = "unionLogin";
    public static final String userType = "userType";
    public static final String userAdd = "userAdd";
    public static final String experienceReport = "experienceReport";
    public static final String activity = "activity";
    public static final String getSplashActivityAnother = "getSplashActivityAnother";
    public static final String checkMobilePhone = "checkMobilePhone";
    public static final String getList = "getList";
    public static final String getView = "getView";
    public static final String checkSmsCode = "checkSmsCode";
    public static final String deviceType = "deviceType";
    public static final String appVersion = "appVersion";
    public static final String appType = "appType";
    public static final String device = "device";
    public static final String changeStatus = "changeStatus";
    public static final String update = "update";
    public static final String delete = "delete";
    public static final String getById = "getById";
    public static final String getPage = "getPage";
    public static final String reset = "reset";
    public static final String recover = "recover";
    public static final String body = "body";
    public static final String splashAdvertise = "splashAdvertise";
    public static final String homePageEvalua = "homePageEvalua";

    //添加常用联系人
    public static final String userMember = "userMember";

    //用于删除家庭成员
    public static final String userMemberId = "userMemberId";

    //成员id，用于区分是否选中
    public static final String id = "id";

    public static final String get = "get";

    public static final String topicDynamic = "topicDynamic";
    public static final String topic = "topic";
    public static final String add = "add";
    public static final String addFansById = "addFansById";
    public static final String removeFansById = "removeFansById";
    public static final String getRecommend = "getRecommend";

    //首页数据
    public static final String mainpage = "mainPage";

    //获取单个用户档案信息
    public static final String getByUserId = "getByUserId";

    //更新用户最新数据
    public static final String saveSetup = "saveSetup";

    public static final String exists= "exists";

    //为改善用户信息提供一个跳转到html页面的链接
    public static final String toHtml  ="toHtml";

    //保存算法服务器返回的数据
    public static final String saveReport = "saveReport";

    //保存上次
    public static final String saveRecord = "saveRecord";


    //更新历史记录
    public static final String updateRecord = "updateRecord";

    //跳转到历史记录界面
    public static final String getRecordList = "getRecordList";

    //跳转到历史记录详情页面
    public static final String getRecord = "getRecord";

    //根据记录id获取历史记录详情页面
    public static final String getByRecordId = "getByRecordId";

    //批量绑定公司到用户
    public static final String bindCompanyToUser = "bindCompanyToUser";
    public static final String company = "company";

    //用户未绑定公司是直接通过扫码绑定(手机端)
    public static final String invite = "invite";

    //获取邀请列表
    public static final String getInviteList = "getInviteList";

    //获取邀请列表的公司名称(历史邀请)
    public static final String getCompanyBindInfoByUserId = "getCompanyBindInfoByUserId";

    //模拟点击获取标准目标体重
    public static final String getStandardWeight = "getStandardWeight";

    //保存用户设置的目标
    public static final String myTarget = "myTarget";

    //评估单位
    public static final String evaluateUnit = "evaluateUnit";

    //常见问题列表
    public static final String getCommonProblemList = "getCommonProblemList";

    //常见问题(设备绑定)
    public static final String getDeviceCommonProblemList = "getCommonProblemDeviceList";
    /**
     * This field and getDeviceCommonProblemList just above hold the identical value
     * getCommonProblemDeviceList, so either name produces the same request text; editing one of
     * the two strings does not change the other.
     */
    public static final String getCommonProblemDeviceList = "getCommonProblemDeviceList";

    //用户建议
    public static final String saveAgree= "saveAgree";

    //获取版本更新
    public static final String getAppVersion = "getAppVersion";

    //解绑
    public static final String unbindCompanyToUser = "unbindCompanyToUser";

    //重置用户数据后获取目标体重
    public static final String getReset = "getReset";

    //理论最小体重减重
    public static final String reduceWeight = "reduceWeight";

    //给用户评估单位
    public static final String evaluateUnitByType = "evaluateUnit";

    //获取人气体验报告
    public static final String getPopularExperienceReportList = "getPopularExperienceReportList";

    //查询用户最新档案数据
    public static final String getLast = "getLast";

    //获取自闭环和接口  计算目标和减重
    public static final String getLastMore = "getLastMore";

    public static final String getReferMessage = "getReferMessage";

    public static final String getAll = "getAll";
    public static final String getUnReadList = "getUnReadList";
    public static final String getLikeMessage = "getLikeMessage";
    public static final String getFollowMessage = "getFollowMessage";
    public static final String getCommentMessage = "getCommentMessage";
    public static final String getUnReadFlag = "getUnReadFlag";
    /**
     * upload is one of three upload strings in this class, with uploadFiles and uploadImage
     * further down; they are distinct values, not aliases of each other.
     */
    public static final String upload = "upload";

    /**
     * foodUserLib starts the food-library group; the segments after it, through addSelectedFoods,
     * are separate strings and none of them is built from it.
     */
    public static final String foodUserLib = "foodUserLib";
    public static final String getAllFoodClass = "getAllFoodClass";
    public static final String getFoodsPage = "getFoodsPage";
    public static final String getSelectedClass = "getSelectedClass";
    public static final String getSearch = "getSearch";
    public static final String getSimilar = "getSimilar";
    public static final String removeSelectedClass = "removeSelectedClass";
    public static final String updateClassOrder = "updateClassOrder";
    public static final String getSimilarWord = "getSimilarWord";
    public static final String getSearchView = "getSearchView";
    public static final String getHotWord = "getHotWord";
    public static final String getByDate = "getByDate";
    public static final String getDateByExistsData = "getDateByExistsData";
    public static final String getDayTrendByDate = "getDayTrendByDate";
    public static final String removeSelectedFoods = "removeSelectedFoods";
    public static final String getDrysalteryBanner = "getDrysalteryBanner";
    public static final String addSelectedFoods = "addSelectedFoods";
    public static final String getFoodAdvise = "getFoodAdvise";
    public static final String getSportAdvise = "getSprotAdvise";
    /**
     * The field is named getByUserIdTrend but its value is getTrend, so a request built from it
     * contains getTrend; the day, month and year variants below keep name and value aligned.
     */
    public static final String getByUserIdTrend="getTrend";
    public static final String getDayTrend="getDayTrend";
    public static final String getMonthTrend="getMonthTrend";
    public static final String getYearTrend="getYearTrend";
    public static final String getTime="getTime";

    //查看每个指标每一天的数据
    public static final String getImagePage = "getImagePage";
    public static final String getRank="getRank";
    public static final String getUserPage = "getUserPage";
    public static final String getShareInfo = "getShareInfo";
    public static final String getRequestToken = "getRequestToken";
    /**
     * The trailing _3_2_20 is part of the literal segment and must be kept exactly; the guest
     * variant getHealthReportGuestRest below carries the same suffix.
     */
    public static final String getHealthReportRest = "getHealthReportRest_3_2_20";

    public static final String unbindUnion = "unbindUnion";
    public static final String getUnionByUserId = "getUnionByUserId";
    public static final String getH5Url = "getH5Url";
    /**
     * The value keeps a lower-case c in community, and matching is by exact text, so the case must
     * stay as written.
     */
    public static final String getUnReadcommunityList="getUnReadcommunityList";
    public static final String medalCommunity="medalCommunity";

    //公开专业报告接口
    public static final String getHealthReportGuestRest = "getHealthReportGuestRest_3_2_20";


    /**
     * authorize, oauth2 and revoke are plain words with no base of their own; the host they are
     * joined to is chosen wherever they are used.
     */
    public static final String authorize = "authorize";
    public static final String oauth2 = "oauth2";
    public static final String revoke = "revoke";
    public static final String comments = "comments";
    public static final String likes = "likes";
    public static final String getDynamicDetailsLikeHeadImg = "getDynamicDetailsLikeHeadImg";
    public static final String deleteCommentsLikes = "deleteCommentsLikes";
    public static final String saveCommentsLikes = "saveCommentsLikes";
    public static final String getFirstCommentsById = "getFirstCommentsById";
    public static final String getSecondCommentsList = "getSecondCommentsList";
    public static final String saveSecond = "saveSecond";
    public static final String deleteSecond = "deleteSecond";
    public static final String saveFirst = "saveFirst";
    public static final String deleteFirst = "deleteFirst";

    //获取健康评价
    public static final String getListByUserId = "getListByUserId";

    public static final String getArticleCategoryList = "getArticleCategoryList";
    public static final String cooperation = "cooperation";
    public static final String advise = "advise";
    public static final String getShareSimpleInfo = "getShareSimpleInfo";
    public static final String timeLabelId = "timeLabelId";
    public static final String popularExperienceReport = "popularExperienceReport";

    //查看用户最新体脂称居家评估体验 2与4
    public static final String getGuestEvaluaDataForN1 = "getGuestEvaluaDataForN1";
    /**
     * getEvaluaByUmId here and getSingleEvaluaByUmId further down are different values, so the two
     * lookups are separate requests even though their names share a stem.
     */
    public static final String getEvaluaByUmId = "getEvaluaByUmId";

    //分享好友获取报告
    public static final String getGuestEvaluaDataForM1 = "getGuestEvaluaDataForM1";

    //查看用户最新蓝牙手环数据
    public static final String getGuestEvaluaDataForB1 = "getGuestEvaluaDataForB1";

    //查看用户最新专业级体脂称居家评估体验 1与3
    public static final String saveEvaluaDataForManual = "saveEvaluaDataForManual";

    //专业级带血压单独保存血压数据
    public static final String saveEvaluaDataForM1 = "saveEvaluaDataForM1";
    //居家级带血压单独保存血压数据
    public static final String saveEvaluaDataForN1 = "saveEvaluaDataForN1";
    //手环单独保存血压数据
    public static final String saveEvaluaDataForB1 = "saveEvaluaDataForB1";


    public static final String getOtherEvaluaDetails = "getOtherEvaluaDetails";

    //是否有未查看评估报告
    public static final String evaluateRemind = "evaluateRemind";

    //绑定蓝牙手环设备时修改家庭成员的档案数据
    public static final String keepBind = "keepBind";

    public static final String getBind = "getBind";
    public static final String bindMobilePhone = "bindMobilePhone";
    public static final String bindUnion = "bindUnion";
    public static final String getSingleEvaluaByUmId = "getSingleEvaluaByUmId";
    public static final String delEvaluaByEId = "delEvaluaByEId";

    public static final String getVirtualUser = "getVirtualUser";
    public static final String saveBlueRecord = "saveBlueRecord";
    public static final String followVirtualAccount = "followVirtualAccount";
    public static final String article = "article";
    public static final String articleDynamic = "articleDynamic";
    public static final String evalua = "evalua";
    public static final String getEvaluaByEId = "getEvaluaByEId";
    public static final String shareDynamic = "shareDynamic";

    //动态详情点赞相关
    public static final String saveDynamicLikes = "saveDynamicLikes";
    public static final String deleteDynamicLikes = "deleteDynamicLikes";
    /**
     * activityId and articleId, like id and userMemberId earlier, are key names rather than
     * endpoint verbs, so their values must match the key text the server reads.
     */
    public static final String activityId = "activityId";
    public static final String articleId = "articleId";

    //获取用户默认的体脂称档案
    public static final String getCurrMessageState = "getCurrMessageState";
    //用于专业级用户添加动态时获取最新的动态id
    public static final String dynamic = "dynamic";
    //根据头条被评论的id跳转到帖子的详情界面
    public static final String getDynamicIdByArticleId = "getDynamicIdByArticleId";

    // 查看详情时判断动态是否正常
    public static final String dynamicIsNormal = "dynamicIsNormal";
    //上传图片
    public static final String uploadFiles= "uploadFiles";

    public static final String getUserFansInfoList = "getUserFansInfoList";
    public static final String getUserFollowInfoList = "getUserFollowInfoList";
    public static final String getRelationCount = "getRelationCount";
    public static final String getCommunityArticleList = "getCommunityArticleList";

    public static final String getAllFollowPage = "getAllFollowPage";

    //路径分隔符
    public static final String pathSeparator = "/";


    //跳转小程序的小程序拼接参数
    public static final String opaqueNameKey = "sdmbEil";
    public static final String classId = "classId";
    /**
     * urlKey holds the upper-case string URL, unlike the camel-case values around it; the case is
     * significant wherever it is used as a key.
     */
    public static final String urlKey = "URL";

    //获取单个的产品模块
    public static final String getOperateList = "getOperateList";

    //体验报告点赞监听
    public static final String getDynamicLikesList = "getDynamicLikesList";

    //判断当前用户是否给此动态点过赞
    public static final String isLikesDynamic = "isLikesDynamic";

    //异常日志记录
    public static final String exceptionLog = "exceptionLog";

    public static final String dynamicDetails = "dynamicDetails";

    public static final String search= "search";
    public static final String message= "message";
    public static final String collection= "collection";
    public static final String uploadImage= "uploadImage";
    public static final String isCollected= "isCollected";
    public static final String commentsBody= "commentsBody";

    //热门头条加载
    public static final String topicPage= "getTopicPage";

    //云端数据传给h5页面
    public static final String chunyu= "chunyu";

    //静态数据数量
    public static final String getItemCount = "getItemCount";

    //获取帖子下的评论
    public static final String getCommentsList= "getCommentsList";

    //流汗黄豆跳转连接
    public static final String drysaltery = "drysaltery";

    /**
     * The field carries a get prefix but its value is userAdvise without one, so the text sent is
     * userAdvise.
     */
    public static final String getUserAdvise = "userAdvise";

    //code 取值
    public static final int codeZero = 0;
    /**
     * Integer codes 1, 2, 4 and 5 follow codeZero; they are plain int constants, so comparing
     * against them is the same as comparing against the literals.
     */
    public static final int codeOne = 1;

    public static final int codeTwo = 2;

    public static final int codeFour = 4;

    public static final int codeFive = 5;

}
