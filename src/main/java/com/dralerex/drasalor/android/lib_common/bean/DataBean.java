/*
 * Holds one decoded server payload: Gson fills its private fields by reflection from a JSON
 * object, matching each key to the @SerializedName value or, where none is given, to the field's
 * own name under the Gson instance's naming policy, which by default leaves the name unchanged.
 * Callers then reach the values only through getters and setters that each read or write a single
 * field, with no checks, conversion or copying. An instance carries just the keys present in the
 * JSON it came from: any reference field whose key is missing stays null, any int, long, float or
 * double stays 0, and any boolean stays false. Because the class is Serializable, an instance can
 * also pass through Java serialization, and that requires every non-null nested bean, list and map
 * element it refers to to be serializable as well.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The class declares no constructor, so Gson builds an instance through the implicit no-argument
 * one and then writes the fields directly. No setter runs while JSON is parsed, so logic added to
 * a setter never sees parsed values. JSON keys that match no field are skipped without error, and
 * fields may be declared anywhere in the class, as the last block shows, because Gson matches by
 * name and not by position.
 */
public class DataBean implements Serializable {

    /**
     * The key is matched case-sensitively, so this annotation must stay upper-case: a JSON key
     * "comment" would leave the field at 0. The getter and setter keep the same spelling,
     * getCOMMENT and setCOMMENT.
     */
    @SerializedName("COMMENT")
    private int COMMENT;

    /**
     * Gson reads this as an int through JsonReader.nextInt, so a value with a fraction such as 3.5
     * makes the whole fromJson call fail instead of being truncated to 3.
     */
    @SerializedName("FANS")
    private int FANS;

    /**
     * Same upper-case pattern as COMMENT and FANS. A missing key leaves 0, so a reader cannot tell
     * an absent value from a real count of zero.
     */
    @SerializedName("LIKE")
    private int LIKE;

    /**
     * The underscore is part of the JSON key and of the accessor names getREFER_ME and
     * setREFER_ME. Changing either spelling breaks the match with the payload or with existing
     * callers.
     */
    @SerializedName("REFER_ME")
    private int REFER_ME;

    /**
     * An int like the other upper-case counters. Only setSYSTEM returns this; that pattern of
     * returning the bean applies to some setters and not others.
     */
    @SerializedName("SYSTEM")
    private int SYSTEM;

    /**
     * Unlike most keys here, this one uses an underscore, so the annotation, the field name and
     * the accessors getAccess_token and setAccess_token all keep it. The value is held as plain
     * text and never inspected.
     */
    @SerializedName("access_token")
    private String access_token;

    /**
     * A missing key leaves 0. Gson's default toJson writes every primitive field, so a bean built
     * locally and serialized sends activityId as 0, while null reference fields are left out of
     * the output.
     */
    @SerializedName("activityId")
    private int activityId;

    /**
     * Both URL fields are plain Strings with no format check; Gson puts any JSON string here
     * unchanged and leaves null when the key is absent.
     */
    @SerializedName("activityImgUrl")
    private String activityImgUrl;

    @SerializedName("activityUrl")
    private String activityUrl;

    /**
     * Held as an int code; the bean gives the values no meaning and only passes them through.
     * setAgreedStatus returns this so it can start a chain.
     */
    @SerializedName("agreedStatus")
    private int agreedStatus;

    /**
     * This field and the next two have no annotation, so their keys come from the field names
     * through the naming policy. Renaming one of them silently changes which JSON key fills it,
     * while annotated fields can be renamed freely.
     */
    private String alias;
    private int allKcal;
    private String aqi;

    /**
     * For a List-typed field Gson creates a new ArrayList with one element bean per JSON array
     * entry. A missing key or a JSON null leaves this null rather than empty, so callers must
     * null-check before iterating.
     */
    @SerializedName("articleCategoryList")
    private List<ArticleCategoryListBean> articleCategoryList;

    /**
     * Read the same way as articleCategoryList; an empty JSON array gives an empty list, which
     * differs from the null left by a missing key.
     */
    @SerializedName("articleList")
    private List<ArticleListBean> articleList;

    @SerializedName("auxiliaryDesc")
    private String auxiliaryDesc;

    /**
     * A float keeps about seven significant digits. averageValue, maxValue and minValue are stored
     * exactly as parsed; nothing here relates them, so minValue <= averageValue <= maxValue is not
     * checked.
     */
    @SerializedName("averageValue")
    private float averageValue;

    /**
     * This field and bfCountMax, bfDiffVal, bfList and bfShouldKcal have no annotation and no link
     * to one another in this class. bfDiffVal is only what was parsed or set; it is not computed
     * from bfActualKcal and bfShouldKcal.
     */
    private int bfActualKcal;

    /**
     * The JSON key "bfClassList" differs from the field name, so the field and its accessors can
     * be renamed safely, but changing the annotation changes what is read. Adding another field
     * whose name or annotation is "bfClassList" would give Gson two fields for one key, and Gson
     * then throws IllegalArgumentException when it builds the adapter.
     */
    @SerializedName("bfClassList")
    private List<BaseFoodClassBean> bfBeanList;

    private int bfCountMax;
    private int bfDiffVal;
    /**
     * A second breakfast list, read from the key "bfList", with a different element type from
     * bfBeanList; the two are filled and returned independently.
     */
    private List<BfListBean> bfList;
    private int bfShouldKcal;

    /**
     * Gson's boolean adapter takes JSON true or false and also a quoted string passed to
     * Boolean.parseBoolean, so "true" gives true while any other string, such as "1", gives false.
     */
    @SerializedName("bindFlag")
    private boolean bindFlag;

    /**
     * Set from the key "bindUnionFlag" and read back through isBindUnionFlag; a missing key leaves
     * false.
     */
    @SerializedName("bindUnionFlag")
    private boolean bindUnionFlag;

    /**
     * Held as an int; nothing in this class turns it into a date or checks its range.
     */
    @SerializedName("birthday")
    private int birthday;

    @SerializedName("bmi")
    private float bmi;

    /**
     * One of several *StateCode ints (bmi, bone, muscle, protein, visceral fat, water, weight).
     * Each is stored as received, and the bean neither checks nor relates the codes to the
     * measured values.
     */
    @SerializedName("bmiStateCode")
    private int bmiStateCode;

    /**
     * A nested object, built by Gson from the JSON object under "bodyEvalua". A JSON array or
     * string under that key makes parsing fail.
     */
    @SerializedName("bodyEvalua")
    private BodyEvaluaBean bodyEvalua;

    /**
     * No annotation, so it reads the key "bodyEvaluaId" under the default naming policy. Its
     * setter returns this for chaining.
     */
    private int bodyEvaluaId;

    /**
     * boneWeight, muscleWeight and proteinWeight are doubles while weight, waterWeight and the
     * target weights are floats. Mixing them in arithmetic widens the float, carrying its rounding
     * error into the double result.
     */
    @SerializedName("boneWeight")
    private double boneWeight;

    @SerializedName("boneWeightStateCode")
    private int boneWeightStateCode;

    /**
     * Meal entries are Strings, while the matching calorie value comes as text in
     * breakfastCalories. Any arithmetic on it must parse the text first and guard against null and
     * non-numeric content.
     */
    @SerializedName("breakfast")
    private List<String> breakfast;

    @SerializedName("breakfastCalories")
    private String breakfastCalories;

    /**
     * A plain boolean read from "changeFlag", next to the separate changePwFlag; nothing here
     * keeps the two in step.
     */
    @SerializedName("changeFlag")
    private boolean changeFlag;

    @SerializedName("changePwFlag")
    private boolean changePwFlag;

    @SerializedName("checkFlag")
    private boolean checkFlag;

    /**
     * No annotation, so the key is the field name itself. This field and timeLabelDetails are held
     * as single Strings, not lists.
     */
    private String classLabelDetails;

    @SerializedName("cleanStatus")
    private boolean cleanStatus;

    /**
     * A plain String read from "comments". It is unrelated to firstComments, which holds a nested
     * bean.
     */
    private String comments;

    /**
     * A list of CommonProblemListBean, kept apart from commonProblemDeviceList at the end of the
     * class, which uses its own element type and key.
     */
    @SerializedName("commonProblemList")
    private List<CommonProblemListBean> commonProblemList;

    @SerializedName("constitution")
    private String constitution;

    @SerializedName("content")
    private String content;

    @SerializedName("contentList")
    private List<String> contentList;

    /**
     * A String field, unlike the int counters above. Gson's String adapter accepts a JSON number
     * here and keeps its literal text, so a JSON value 12 arrives as "12", and 12.0 would arrive
     * as "12.0".
     */
    @SerializedName("count")
    private String count;

    /**
     * A nested CountMapBean built from the object under "countMap"; null if the key is absent.
     */
    @SerializedName("countMap")
    private CountMapBean countMap;

    /**
     * createDate has no annotation, while createTime does. Both are unparsed Strings, so any date
     * handling and format checks happen outside this class.
     */
    private String createDate;

    @SerializedName("createTime")
    private String createTime;

    /**
     * Stored as parsed. Nothing here compares it with startWeight, targetWeight or weight, or
     * derives differWeight from them.
     */
    @SerializedName("currentWeight")
    private float currentWeight;

    @SerializedName("cw")
    private String cw;

    /**
     * This one field is reached through two getter and setter pairs,
     * getDataBewrite/getDataBewriteBean and setDataBewrite/setDataBewriteBean, so a write through
     * either pair is seen by both getters.
     */
    @SerializedName("dataBewrite")
    private DataBewriteBean dataBewrite;

    @SerializedName("dataList")
    private List<DataListBean> dataList;

    @SerializedName("dayCalories")
    private String dayCalories;

    /**
     * dayList and dayTrendList are separate lists with their own element types and keys; neither
     * is derived from the other.
     */
    @SerializedName("dayList")
    private List<DayListBean> dayList;

    @SerializedName("dayTrendList")
    private List<DayTrendListBean> dayTrendList;

    /**
     * delFlag, deleteFlag and deleteStatus are three separate fields read from three keys. Nothing
     * ties them together, so each must be read on its own.
     */
    @SerializedName("delFlag")
    private boolean delFlag;

    @SerializedName("deleteFlag")
    private boolean deleteFlag;

    @SerializedName("deleteStatus")
    private int deleteStatus;

    /**
     * The four deviation ints have no annotation and no derivation here. deviationVal is not the
     * sum of the three per-meal values unless the sender made it so.
     */
    private int deviationVal;
    private int deviationValBf;
    private int deviationValDinner;
    private int deviationValLunch;

    @SerializedName("deviceType")
    private int deviceType;

    /**
     * differDays, differValue and differWeight are stored exactly as received; the bean computes
     * none of them from other fields.
     */
    @SerializedName("differDays")
    private int differDays;

    @SerializedName("differValue")
    private float differValue;

    @SerializedName("differWeight")
    private float differWeight;

    /**
     * The dinner group mirrors breakfast: a String list, a text calorie value, an annotated class
     * list under "dinnerClassList", and unannotated Kcal, count and difference ints.
     */
    @SerializedName("dinner")
    private List<String> dinner;

    private int dinnerActualKcal;

    /**
     * Read from the key "dinnerClassList", not from its field name. The same key-collision rule
     * noted for bfBeanList applies here.
     */
    @SerializedName("dinnerClassList")
    private List<BaseFoodClassBean> dinnerBeanList;

    @SerializedName("dinnerCalories")
    private String dinnerCalories;

    private int dinnerCountMax;
    private int dinnerDiffVal;
    private List<DinnerListBean> dinnerList;
    private int dinnerShouldKcal;

    /**
     * A double, so Gson's reader accepts both integral and fractional JSON numbers here; only a
     * non-numeric value makes parsing fail.
     */
    @SerializedName("distance")
    private double distance;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    /**
     * An ordinary list of DrysalteryBannerBean, null when the key is missing and empty when the
     * JSON array is empty.
     */
    @SerializedName("drysalteryBanner")
    private List<DrysalteryBannerBean> drysalteryBanner;

    /**
     * The nested DynamicBean sits alongside the scalar dynamicId, dynamicStatus and
     * dynamicStatusText. The bean does not check that dynamicId matches anything inside dynamic.
     */
    @SerializedName("dynamic")
    private DynamicBean dynamic;

    @SerializedName("dynamicId")
    private int dynamicId;

    /**
     * dynamicStatus is an int code, and dynamicStatusText is a separate String; both setters
     * return this so they can be chained together.
     */
    @SerializedName("dynamicStatus")
    private int dynamicStatus;

    @SerializedName("dynamicStatusText")
    private String dynamicStatusText;

    /**
     * No annotation; a plain String with no format check.
     */
    private String email;

    @SerializedName("endTime")
    private String endTime;

    /**
     * evaluaData is a single nested object, while evaluaDate is a list of Strings. Both come from
     * their own keys, and a JSON object placed under "evaluaDate" makes parsing fail.
     */
    @SerializedName("evaluaData")
    private EvaluaDataBean evaluaData;

    @SerializedName("evaluaDate")
    private List<String> evaluaDate;

    /**
     * The key "evaluateId" is spelled differently from the "evalua" prefix used by the nearby
     * keys, and the annotation must match the payload exactly.
     */
    @SerializedName("evaluateId")
    private int evaluateId;

    /**
     * existFlag and isExists are separate booleans read from "existFlag" and "isExists";
     * isExistFlag and isExists read them back respectively.
     */
    @SerializedName("existFlag")
    private boolean existFlag;

    /**
     * fat is a String, while fatPercentage is a float, and fatLevel and fatLevelState hold an int
     * and a String; the bean keeps all four as given.
     */
    @SerializedName("fat")
    private String fat;

    @SerializedName("fatLevel")
    private int fatLevel;

    @SerializedName("fatLevelState")
    private String fatLevelState;

    @SerializedName("fatPercentage")
    private float fatPercentage;

    /**
     * A single FirstCommentBean read from the plural key "firstComments". A JSON array under that
     * key does not fit this field and makes parsing fail.
     */
    @SerializedName("firstComments")
    private FirstCommentBean firstComments;

    /**
     * firstRecordDate has no annotation, while firstRecordLastTime does; both are plain Strings.
     */
    private String firstRecordDate;

    @SerializedName("firstRecordLastTime")
    private String firstRecordLastTime;

    @SerializedName("flag")
    private boolean flag;

    @SerializedName("followState")
    private int followState;

    /**
     * The five food fields have no annotation and are read by field name. foodLevel and foodId are
     * ints, so non-integral JSON values there fail the parse.
     */
    private int foodAdviseId;
    private int foodId;
    private String foodImg;
    private int foodLevel;
    private String foodName;

    @SerializedName("forgetPwFlag")
    private boolean forgetPwFlag;

    @SerializedName("frequencyDesc")
    private String frequencyDesc;

    /**
     * setFriendList returns this. Like all the list setters, it stores the list it is given and
     * copies nothing, so later changes to that list show through the bean.
     */
    @SerializedName("friendList")
    private List<FriendListBean> friendList;

    /**
     * gender and targetGender are separate int codes; nothing here maps them to labels.
     */
    @SerializedName("gender")
    private int gender;

    @SerializedName("geographic")
    private String geographic;

    /**
     * guestEvaluaData, evaluaData and otherEvaluaList are three independent containers read from
     * their own keys.
     */
    @SerializedName("guestEvaluaData")
    private GuestEvaluaDataBean guestEvaluaData;

    @SerializedName("h5Url")
    private String h5Url;

    /**
     * No annotation; it reads the key "hasCollection" and is unrelated to isCollected, which has
     * its own key.
     */
    private boolean hasCollection;

    @SerializedName("hasTarget")
    private boolean hasTarget;

    @SerializedName("hasUnitDetails")
    private boolean hasUnitDetails;

    /**
     * headImg and headImgSmall are independent Strings; neither is derived from the other.
     */
    @SerializedName("headImg")
    private String headImg;

    @SerializedName("headImgSmall")
    private String headImgSmall;

    @SerializedName("healthReport")
    private HealthReportBean healthReport;

    @SerializedName("heartRateDesc")
    private String heartRateDesc;

    /**
     * An int, so a JSON height such as 170.5 makes the parse fail rather than rounding.
     */
    @SerializedName("height")
    private int height;

    @SerializedName("hotWordList")
    private List<HotWordListBean> hotWordList;

    /**
     * A List of Strings despite its singular name, so Gson expects a JSON array here; a single
     * string under "imgUrl" makes parsing fail. imgUrlList is a separate list read from its own
     * key.
     */
    @SerializedName("imgUrl")
    private List<String> imgUrl;

    @SerializedName("imgUrlList")
    private List<String> imgUrlList;

    /**
     * inviteFlag and invited are separate booleans next to the inviteList of Strings; their
     * setters all return this.
     */
    @SerializedName("inviteFlag")
    private boolean inviteFlag;

    @SerializedName("inviteList")
    private List<String> inviteList;

    @SerializedName("invited")
    private boolean invited;

    /**
     * The field name keeps the "is" prefix, and so does the JSON key, while the setter drops it
     * (setCheckedData). Renaming the field without keeping the annotation would still match
     * "isCheckedData", but a payload key "checkedData" would not.
     */
    @SerializedName("isCheckedData")
    private boolean isCheckedData;

    /**
     * The key is "isCollected". The getter is isCollected and the setter is setCollected, which
     * returns nothing, unlike setCheckedData.
     */
    @SerializedName("isCollected")
    private boolean isCollected;

    @SerializedName("isExists")
    private boolean isExists;

    /**
     * Read from "isHide"; setHide returns this, and isHide reads it back.
     */
    @SerializedName("isHide")
    private boolean isHide;

    @SerializedName("isLikesDynamic")
    private boolean isLikesDynamic;

    /**
     * One field behind four accessors: isIsMe and isMe both return it, while setIsMe returns
     * nothing and setMe returns this.
     */
    @SerializedName("isMe")
    private boolean isMe;

    /**
     * Read from the key "isZhiMei"; setZhiMei, the last setter before the final block, returns
     * this.
     */
    @SerializedName("isZhiMei")
    private boolean isZhiMei;

    private int kcalNum;

    @SerializedName("keepBind")
    private boolean keepBind;

    /**
     * keepToken is a String and keepBind a boolean; both setters return this, and the two values
     * are not linked here.
     */
    @SerializedName("keepToken")
    private String keepToken;

    @SerializedName("language")
    private String language;

    /**
     * The field type is the lower-case-named likeHeadImgBean, used here as declared.
     */
    @SerializedName("likeHeadImg")
    private likeHeadImgBean likeHeadImg;

    /**
     * logSwitch is an int, not a boolean, so it holds any integer code the payload sends, and a
     * missing key leaves 0.
     */
    @SerializedName("logSwitch")
    private int logSwitch;

    /**
     * No annotation. Its only links to the rest of the code are isLogoutFlag and setLogoutFlag.
     */
    private boolean logoutFlag;

    @SerializedName("lunch")
    private List<String> lunch;

    private int lunchActualKcal;

    /**
     * Read from "lunchClassList". The lunch group otherwise follows the breakfast and dinner
     * layout.
     */
    @SerializedName("lunchClassList")
    private List<BaseFoodClassBean> lunchBeanList;

    @SerializedName("lunchCalories")
    private String lunchCalories;

    private int lunchCountMax;
    private int lunchDiffVal;
    private List<LunchListBean> lunchList;
    private int lunchShouldKcal;

    @SerializedName("maxValue")
    private float maxValue;

    /**
     * The only boxed numeric field in this list. It stays null when the key is missing, so
     * unboxing getMemberId() into a long throws NullPointerException unless it is checked first.
     */
    @SerializedName("memberId")
    private Long memberId;

    /**
     * message has no annotation and is unrelated to retMsg; the two are read from different keys.
     */
    private String message;

    @SerializedName("minValue")
    private float minValue;

    @SerializedName("mobilePhone")
    private String mobilePhone;

    @SerializedName("month")
    private int month;

    @SerializedName("monthTrend")
    private MonthTrendBean monthTrend;

    /**
     * An unannotated int read from the key "mother".
     */
    private int mother;

    @SerializedName("muscleWeight")
    private double muscleWeight;

    @SerializedName("muscleWeightStateCode")
    private int muscleWeightStateCode;

    @SerializedName("myTargetRecordId")
    private int myTargetRecordId;

    @SerializedName("needBindMobilePhone")
    private boolean needBindMobilePhone;

    @SerializedName("needRemind")
    private boolean needRemind;

    @SerializedName("needUpdate")
    private boolean needUpdate;

    @SerializedName("nickName")
    private String nickName;

    /**
     * Each array entry must be a JSON object. Gson turns each one into its own insertion-ordered
     * map with String keys and Integer values, so a value such as 2.5 makes parsing fail, and a
     * repeated key inside one object is rejected as a duplicate.
     */
    @SerializedName("noStandard")
    private List<Map<String, Integer>> noStandard;

    /**
     * nutriInfo is a String and obesity an int; neither has an annotation. setObesity returns
     * this.
     */
    private String nutriInfo;
    private int obesity;

    /**
     * operateList and sportPermissionList share the element type OperateListBean but come from
     * different keys.
     */
    @SerializedName("operateList")
    private List<OperateListBean> operateList;

    @SerializedName("orgCode")
    private int orgCode;

    @SerializedName("otherEvaluaList")
    private List<OtherDataBean> otherEvaluaList;

    /**
     * A single PageInfoBean; null when the payload carries no "pageInfo".
     */
    @SerializedName("pageInfo")
    private PageInfoBean pageInfo;

    /**
     * protein holds text, while proteinWeight holds a double; the two are read from different keys
     * and never reconciled.
     */
    @SerializedName("protein")
    private String protein;

    @SerializedName("proteinWeight")
    private double proteinWeight;

    @SerializedName("proteinWeightStateCode")
    private int proteinWeightStateCode;

    @SerializedName("publishTime")
    private String publishTime;

    /**
     * monthTrend, quarterTrend and yearTrend are single objects, while weekTrend is a List, so the
     * JSON under "weekTrend" must be an array and the others must be objects.
     */
    @SerializedName("quarterTrend")
    private QuarterTrendBean quarterTrend;

    @SerializedName("recommendList")
    private List<RecommendListBean> recommendList;

    /**
     * recordList holds Strings only; recordMap below holds keyed StepRecordList values from a
     * different key.
     */
    @SerializedName("recordList")
    private List<String> recordList;

    /**
     * No annotation, so it is read from "recordMap". Each property of that JSON object becomes one
     * entry; a property name repeated within it makes Gson throw a duplicate-key error instead of
     * keeping one value.
     */
    private Map<String, StepRecordList> recordMap;
    private boolean recoverFlag;

    @SerializedName("refuseStatus")
    private int refuseStatus;

    /**
     * No annotation; remindContent is one String, while remindList holds beans from its own key.
     */
    private String remindContent;

    @SerializedName("remindList")
    private List<RemindListBean> remindList;

    /**
     * requestToken is a String with no annotation, while sessionToken is a long; they are stored
     * separately.
     */
    private String requestToken;

    /**
     * retCode and retMsg are stored as received; nothing in this bean reacts to them or checks
     * them.
     */
    @SerializedName("retCode")
    private int retCode;

    @SerializedName("retMsg")
    private String retMsg;

    /**
     * runRecordDate is annotated and runRecordList is not; the walk fields below follow the same
     * split.
     */
    @SerializedName("runRecordDate")
    private List<String> runRecordDate;

    private List<RunRecordListBean> runRecordList;

    @SerializedName("saveEvaluaFlag")
    private boolean saveEvaluaFlag;

    @SerializedName("saveFlag")
    private boolean saveFlag;

    @SerializedName("saveRecordFlag")
    private boolean saveRecordFlag;

    /**
     * setScanQrFriend returns this. The nested bean is held by reference and not copied.
     */
    @SerializedName("scanQrFriend")
    private ScanQrFriendBean scanQrFriend;

    @SerializedName("score")
    private int score;

    /**
     * Held as an int, unlike the String mobilePhone, so only whole numbers within int range parse
     * here.
     */
    @SerializedName("searchMobilePhone")
    private int searchMobilePhone;

    /**
     * A long read through JsonReader.nextLong, which accepts a JSON number or a quoted numeric
     * string such as "42". Non-numeric text or a fraction makes the parse fail.
     */
    @SerializedName("sessionToken")
    private long sessionToken;

    @SerializedName("setupFlag")
    private boolean setupFlag;

    /**
     * shareContent, shareImg, shareImgUrl and shareTitle are separate Strings, with
     * shareSimpleInfo as a nested bean; nothing here links them.
     */
    @SerializedName("shareContent")
    private String shareContent;

    @SerializedName("shareImg")
    private String shareImg;

    @SerializedName("shareImgUrl")
    private String shareImgUrl;

    @SerializedName("shareSimpleInfo")
    private ShareSimpleInfoBean shareSimpleInfo;

    @SerializedName("shareTitle")
    private String shareTitle;

    /**
     * showAddBut, showBfAddBut, showDinnerAddBut and showLunchAddBut have no annotation, while
     * showAddFoodBut does; each is an independent flag defaulting to false.
     */
    private boolean showAddBut;

    @SerializedName("showAddFoodBut")
    private boolean showAddFoodBut;

    @SerializedName("showArticleMore")
    private boolean showArticleMore;

    private boolean showBfAddBut;

    /**
     * The show*Point flags are independent booleans; nothing derives them from the counters
     * COMMENT, FANS, LIKE or REFER_ME.
     */
    @SerializedName("showCommentPoint")
    private boolean showCommentPoint;

    private boolean showDinnerAddBut;

    @SerializedName("showDynamic")
    private boolean showDynamic;

    @SerializedName("showFollowPoint")
    private boolean showFollowPoint;

    @SerializedName("showHistory")
    private boolean showHistory;

    @SerializedName("showLikePoint")
    private boolean showLikePoint;

    private boolean showLunchAddBut;

    @SerializedName("showReferPoint")
    private boolean showReferPoint;

    @SerializedName("showTopicMore")
    private boolean showTopicMore;

    @SerializedName("showUserMore")
    private boolean showUserMore;

    /**
     * similarList and similarWordList hold different element types; both setters return this.
     */
    @SerializedName("similarList")
    private List<SimilarListBean> similarList;

    @SerializedName("similarWordList")
    private List<KeyWordBean> similarWordList;

    /**
     * skycon, temperature and aqi are unannotated Strings; none is converted to a number here.
     */
    private String skycon;

    @SerializedName("splashAdvertiseId")
    private int splashAdvertiseId;

    /**
     * sportContent is a list of Strings and sportDesc a single String, from separate keys.
     */
    @SerializedName("sportContent")
    private List<String> sportContent;

    @SerializedName("sportDesc")
    private String sportDesc;

    @SerializedName("sportPermissionList")
    private List<OperateListBean> sportPermissionList;

    /**
     * Read like noStandard: one String-to-Integer map per JSON object in the array.
     */
    @SerializedName("standard")
    private List<Map<String, Integer>> standard;

    /**
     * standardWeight, standardWeightMin/Max and swMin/swMax are floats stored as received. Nothing
     * here checks that a minimum stays at or below its maximum or that standardWeight lies between
     * them.
     */
    @SerializedName("standardWeight")
    private float standardWeight;

    @SerializedName("standardWeightMax")
    private float standardWeightMax;

    @SerializedName("standardWeightMin")
    private float standardWeightMin;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("startWeight")
    private float startWeight;

    /**
     * An int code stored as received and not interpreted by the bean.
     */
    @SerializedName("status")
    private int status;

    /**
     * The JSON key "stausInfo" is spelled differently from the field and its accessors
     * getStatusInfo and setStatusInfo. Reading depends only on this annotation string, so it must
     * stay exactly as the payload spells it.
     */
    @SerializedName("stausInfo")
    private String statusInfo;

    @SerializedName("swMax")
    private float swMax;

    @SerializedName("swMin")
    private float swMin;

    /**
     * targetDays is an int and targetTime and targetDesc are Strings; none is derived from
     * differDays or any other field.
     */
    @SerializedName("targetDays")
    private int targetDays;

    @SerializedName("targetDesc")
    private String targetDesc;

    @SerializedName("targetGender")
    private int targetGender;

    @SerializedName("targetHeadImg")
    private String targetHeadImg;

    @SerializedName("targetTime")
    private String targetTime;

    /**
     * targetUserId is a String, while userId is an int; the two are read separately and never
     * compared here.
     */
    @SerializedName("targetUserId")
    private String targetUserId;

    @SerializedName("targetUserName")
    private String targetUserName;

    @SerializedName("targetUserType")
    private int targetUserType;

    /**
     * targetWeight and targetWeightDouble are both floats read from separate keys; nothing links
     * them.
     */
    @SerializedName("targetWeight")
    private float targetWeight;

    @SerializedName("targetWeightDouble")
    private float targetWeightDouble;

    private String temperature;
    private String timeLabelDetails;

    @SerializedName("tipsContent")
    private String tipsContent;

    @SerializedName("tipsDesc")
    private String tipsDesc;

    @SerializedName("title")
    private String title;

    @SerializedName("titleDesc")
    private String titleDesc;

    /**
     * topic is one TopicBean, topicIdList holds Integers and topicList holds beans; all three
     * setters return this.
     */
    @SerializedName("topic")
    private TopicBean topic;

    @SerializedName("topicIdList")
    private List<Integer> topicIdList;

    @SerializedName("topicList")
    private List<TopicListBean> topicList;

    @SerializedName("type")
    private int type;

    /**
     * unReadCount is stored as received and is not derived from the size of unReadList.
     */
    @SerializedName("unReadCount")
    private int unReadCount;

    /**
     * unReadList shares the element type UserMedalListBean with userMedalList but comes from its
     * own key.
     */
    @SerializedName("unReadList")
    private List<UserMedalListBean> unReadList;

    @SerializedName("unbindFlag")
    private boolean unbindFlag;

    /**
     * The element type is the lower-case-named unionListBean, used here as declared.
     */
    @SerializedName("unionList")
    private List<unionListBean> unionList;

    /**
     * unit is annotated; unitDetails, unitDetailsAllKcal, unitType and unitValue are not, and
     * hasUnitDetails is not checked against unitDetails.
     */
    @SerializedName("unit")
    private int unit;

    private String unitDetails;
    private int unitDetailsAllKcal;
    private int unitType;
    private int unitValue;

    @SerializedName("updateFlag")
    private boolean updateFlag;

    @SerializedName("uploadFlag")
    private boolean uploadFlag;

    @SerializedName("url")
    private String url;

    @SerializedName("urlList")
    private List<String> urlList;

    /**
     * An int, so a user id beyond int range or sent with a fraction makes parsing fail.
     */
    @SerializedName("userId")
    private int userId;

    @SerializedName("userList")
    private List<UserListBean> userList;

    @SerializedName("userMedalList")
    private List<UserMedalListBean> userMedalList;

    @SerializedName("userMedalRank")
    private UserMedalRankBean userMedalRank;

    @SerializedName("userMemberList")
    private List<UserMemberBean> userMemberList;

    @SerializedName("userType")
    private int userType;

    /**
     * A list of boxed Floats; a JSON null entry becomes a null element, and unboxing it into a
     * float throws NullPointerException.
     */
    @SerializedName("valueList")
    private List<Float> valueList;

    /**
     * versionCode is an int and versionName a String; the bean does not compare them with any
     * other version value.
     */
    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("versionName")
    private String versionName;

    @SerializedName("virtualList")
    private List<VirtualListBean> virtualList;

    @SerializedName("visceralFatPercentage")
    private float visceralFatPercentage;

    @SerializedName("visceralFatPercentageStateCode")
    private int visceralFatPercentageStateCode;

    @SerializedName("walkRecordDate")
    private List<String> walkRecordDate;

    /**
     * No annotation, so it is read from the key "walkRecordList", while walkRecordDate is
     * annotated.
     */
    private List<WalkRecordListBean> walkRecordList;

    @SerializedName("waterWeight")
    private float waterWeight;

    @SerializedName("waterWeightStateCode")
    private int waterWeightStateCode;

    @SerializedName("weekTrend")
    private List<WeekTrendBean> weekTrend;

    /**
     * A float, so a JSON 65.3 is stored as the nearest float. Float.toString shows 65.3, but
     * widening it to double, for example in arithmetic with boneWeight, gives 65.30000305175781.
     */
    @SerializedName("weight")
    private float weight;

    /**
     * weightState is text and weightStateCode an int; they are read from different keys and are
     * not checked against each other.
     */
    @SerializedName("weightState")
    private String weightState;

    @SerializedName("weightStateCode")
    private int weightStateCode;

    @SerializedName("year")
    private int year;

    @SerializedName("yearTrend")
    private YearTrendBean yearTrend;

    /**
     * Returns the stored String, or null when the payload had no "access_token".
     */
    public String getAccess_token() {
        return access_token;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getAgreedStatus() {
        return agreedStatus;
    }

    public String getAlias() {
        return alias;
    }

    public int getAllKcal() {
        return allKcal;
    }

    public String getAqi() {
        return aqi;
    }

    /**
     * Returns the list held by the bean, not a copy, so adding or removing elements through it
     * changes this bean.
     */
    public List<ArticleCategoryListBean> getArticleCategoryList() {
        return articleCategoryList;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public String getAuxiliaryDesc() {
        return auxiliaryDesc;
    }

    public float getAverageValue() {
        return averageValue;
    }

    public int getBfActualKcal() {
        return bfActualKcal;
    }

    public List<BaseFoodClassBean> getBfBeanList() {
        return bfBeanList;
    }

    public int getBfCountMax() {
        return bfCountMax;
    }

    public int getBfDiffVal() {
        return bfDiffVal;
    }

    public List<BfListBean> getBfList() {
        return bfList;
    }

    public int getBfShouldKcal() {
        return bfShouldKcal;
    }

    public int getBirthday() {
        return birthday;
    }

    public float getBmi() {
        return bmi;
    }

    public int getBmiStateCode() {
        return bmiStateCode;
    }

    /**
     * Returns the nested bean itself, so changes made to it are visible to every holder of this
     * DataBean.
     */
    public BodyEvaluaBean getBodyEvalua() {
        return bodyEvalua;
    }

    public int getBodyEvaluaId() {
        return bodyEvaluaId;
    }

    public double getBoneWeight() {
        return boneWeight;
    }

    public int getBoneWeightStateCode() {
        return boneWeightStateCode;
    }

    public List<String> getBreakfast() {
        return breakfast;
    }

    public String getBreakfastCalories() {
        return breakfastCalories;
    }

    public int getCOMMENT() {
        return COMMENT;
    }

    public String getClassLabelDetails() {
        return classLabelDetails;
    }

    public String getComments() {
        return comments;
    }

    public List<CommonProblemListBean> getCommonProblemList() {
        return commonProblemList;
    }

    public String getConstitution() {
        return constitution;
    }

    public String getContent() {
        return content;
    }

    public List<String> getContentList() {
        return contentList;
    }

    /**
     * Returns the text as received; for a JSON number such as 12 that is "12", and null when the
     * key was absent.
     */
    public String getCount() {
        return count;
    }

    public CountMapBean getCountMap() {
        return countMap;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public String getCw() {
        return cw;
    }

    public DataBewriteBean getDataBewrite() {
        return dataBewrite;
    }

    /**
     * Returns the same field as getDataBewrite.
     */
    public DataBewriteBean getDataBewriteBean() {
        return dataBewrite;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getDayCalories() {
        return dayCalories;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public List<DayTrendListBean> getDayTrendList() {
        return dayTrendList;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public int getDeviationVal() {
        return deviationVal;
    }

    public int getDeviationValBf() {
        return deviationValBf;
    }

    public int getDeviationValDinner() {
        return deviationValDinner;
    }

    public int getDeviationValLunch() {
        return deviationValLunch;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDifferDays() {
        return differDays;
    }

    public float getDifferValue() {
        return differValue;
    }

    public float getDifferWeight() {
        return differWeight;
    }

    public List<String> getDinner() {
        return dinner;
    }

    public int getDinnerActualKcal() {
        return dinnerActualKcal;
    }

    public List<BaseFoodClassBean> getDinnerBeanList() {
        return dinnerBeanList;
    }

    public String getDinnerCalories() {
        return dinnerCalories;
    }

    public int getDinnerCountMax() {
        return dinnerCountMax;
    }

    public int getDinnerDiffVal() {
        return dinnerDiffVal;
    }

    public List<DinnerListBean> getDinnerList() {
        return dinnerList;
    }

    public int getDinnerShouldKcal() {
        return dinnerShouldKcal;
    }

    public double getDistance() {
        return distance;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<DrysalteryBannerBean> getDrysalteryBanner() {
        return drysalteryBanner;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public int getDynamicStatus() {
        return dynamicStatus;
    }

    public String getDynamicStatusText() {
        return dynamicStatusText;
    }

    public String getEmail() {
        return email;
    }

    public String getEndTime() {
        return endTime;
    }

    public EvaluaDataBean getEvaluaData() {
        return evaluaData;
    }

    public List<String> getEvaluaDate() {
        return evaluaDate;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public int getFANS() {
        return FANS;
    }

    public String getFat() {
        return fat;
    }

    public int getFatLevel() {
        return fatLevel;
    }

    public String getFatLevelState() {
        return fatLevelState;
    }

    public float getFatPercentage() {
        return fatPercentage;
    }

    public FirstCommentBean getFirstComments() {
        return firstComments;
    }

    public String getFirstRecordDate() {
        return firstRecordDate;
    }

    public String getFirstRecordLastTime() {
        return firstRecordLastTime;
    }

    public int getFollowState() {
        return followState;
    }

    public int getFoodAdviseId() {
        return foodAdviseId;
    }

    public int getFoodId() {
        return foodId;
    }

    public String getFoodImg() {
        return foodImg;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFrequencyDesc() {
        return frequencyDesc;
    }

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    public int getGender() {
        return gender;
    }

    public String getGeographic() {
        return geographic;
    }

    public GuestEvaluaDataBean getGuestEvaluaData() {
        return guestEvaluaData;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadImgSmall() {
        return headImgSmall;
    }

    public HealthReportBean getHealthReport() {
        return healthReport;
    }

    public String getHeartRateDesc() {
        return heartRateDesc;
    }

    public int getHeight() {
        return height;
    }

    public List<HotWordListBean> getHotWordList() {
        return hotWordList;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public List<String> getInviteList() {
        return inviteList;
    }

    public int getKcalNum() {
        return kcalNum;
    }

    public String getKeepToken() {
        return keepToken;
    }

    public int getLIKE() {
        return LIKE;
    }

    public String getLanguage() {
        return language;
    }

    public likeHeadImgBean getLikeHeadImg() {
        return likeHeadImg;
    }

    public int getLogSwitch() {
        return logSwitch;
    }

    public List<String> getLunch() {
        return lunch;
    }

    public int getLunchActualKcal() {
        return lunchActualKcal;
    }

    public List<BaseFoodClassBean> getLunchBeanList() {
        return lunchBeanList;
    }

    public String getLunchCalories() {
        return lunchCalories;
    }

    public int getLunchCountMax() {
        return lunchCountMax;
    }

    public int getLunchDiffVal() {
        return lunchDiffVal;
    }

    public List<LunchListBean> getLunchList() {
        return lunchList;
    }

    public int getLunchShouldKcal() {
        return lunchShouldKcal;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * May return null; check before unboxing.
     */
    public Long getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public float getMinValue() {
        return minValue;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getMonth() {
        return month;
    }

    public MonthTrendBean getMonthTrend() {
        return monthTrend;
    }

    public int getMother() {
        return mother;
    }

    public double getMuscleWeight() {
        return muscleWeight;
    }

    public int getMuscleWeightStateCode() {
        return muscleWeightStateCode;
    }

    public int getMyTargetRecordId() {
        return myTargetRecordId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the list of maps as parsed, with no copy, so a map changed by a caller changes this
     * bean.
     */
    public List<Map<String, Integer>> getNoStandard() {
        return noStandard;
    }

    public String getNutriInfo() {
        return nutriInfo;
    }

    public int getObesity() {
        return obesity;
    }

    public List<OperateListBean> getOperateList() {
        return operateList;
    }

    public int getOrgCode() {
        return orgCode;
    }

    public List<OtherDataBean> getOtherEvaluaList() {
        return otherEvaluaList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public String getProtein() {
        return protein;
    }

    public double getProteinWeight() {
        return proteinWeight;
    }

    public int getProteinWeightStateCode() {
        return proteinWeightStateCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public QuarterTrendBean getQuarterTrend() {
        return quarterTrend;
    }

    public int getREFER_ME() {
        return REFER_ME;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public List<String> getRecordList() {
        return recordList;
    }

    /**
     * Returns the live map, or null when the key was absent.
     */
    public Map<String, StepRecordList> getRecordMap() {
        return recordMap;
    }

    public int getRefuseStatus() {
        return refuseStatus;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public List<RemindListBean> getRemindList() {
        return remindList;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<String> getRunRecordDate() {
        return runRecordDate;
    }

    public List<RunRecordListBean> getRunRecordList() {
        return runRecordList;
    }

    public int getSYSTEM() {
        return SYSTEM;
    }

    public ScanQrFriendBean getScanQrFriend() {
        return scanQrFriend;
    }

    public int getScore() {
        return score;
    }

    public int getSearchMobilePhone() {
        return searchMobilePhone;
    }

    /**
     * Returns 0 when the payload had no "sessionToken".
     */
    public long getSessionToken() {
        return sessionToken;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public ShareSimpleInfoBean getShareSimpleInfo() {
        return shareSimpleInfo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public List<SimilarListBean> getSimilarList() {
        return similarList;
    }

    public List<KeyWordBean> getSimilarWordList() {
        return similarWordList;
    }

    public String getSkycon() {
        return skycon;
    }

    public int getSplashAdvertiseId() {
        return splashAdvertiseId;
    }

    public List<String> getSportContent() {
        return sportContent;
    }

    public String getSportDesc() {
        return sportDesc;
    }

    public List<OperateListBean> getSportPermissionList() {
        return sportPermissionList;
    }

    public List<Map<String, Integer>> getStandard() {
        return standard;
    }

    public float getStandardWeight() {
        return standardWeight;
    }

    public float getStandardWeightMax() {
        return standardWeightMax;
    }

    public float getStandardWeightMin() {
        return standardWeightMin;
    }

    public String getStartTime() {
        return startTime;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public float getSwMax() {
        return swMax;
    }

    public float getSwMin() {
        return swMin;
    }

    public int getTargetDays() {
        return targetDays;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public int getTargetGender() {
        return targetGender;
    }

    public String getTargetHeadImg() {
        return targetHeadImg;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public int getTargetUserType() {
        return targetUserType;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public float getTargetWeightDouble() {
        return targetWeightDouble;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTimeLabelDetails() {
        return timeLabelDetails;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public String getTipsDesc() {
        return tipsDesc;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public List<Integer> getTopicIdList() {
        return topicIdList;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public int getType() {
        return type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public List<UserMedalListBean> getUnReadList() {
        return unReadList;
    }

    public List<unionListBean> getUnionList() {
        return unionList;
    }

    public int getUnit() {
        return unit;
    }

    public String getUnitDetails() {
        return unitDetails;
    }

    public int getUnitDetailsAllKcal() {
        return unitDetailsAllKcal;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getUnitValue() {
        return unitValue;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public int getUserId() {
        return userId;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public List<UserMedalListBean> getUserMedalList() {
        return userMedalList;
    }

    public UserMedalRankBean getUserMedalRank() {
        return userMedalRank;
    }

    public List<UserMemberBean> getUserMemberList() {
        return userMemberList;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Elements may be null, as noted at the field.
     */
    public List<Float> getValueList() {
        return valueList;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<VirtualListBean> getVirtualList() {
        return virtualList;
    }

    public float getVisceralFatPercentage() {
        return visceralFatPercentage;
    }

    public int getVisceralFatPercentageStateCode() {
        return visceralFatPercentageStateCode;
    }

    public List<String> getWalkRecordDate() {
        return walkRecordDate;
    }

    public List<WalkRecordListBean> getWalkRecordList() {
        return walkRecordList;
    }

    public float getWaterWeight() {
        return waterWeight;
    }

    public int getWaterWeightStateCode() {
        return waterWeightStateCode;
    }

    public List<WeekTrendBean> getWeekTrend() {
        return weekTrend;
    }

    public float getWeight() {
        return weight;
    }

    public String getWeightState() {
        return weightState;
    }

    public int getWeightStateCode() {
        return weightStateCode;
    }

    public int getYear() {
        return year;
    }

    public YearTrendBean getYearTrend() {
        return yearTrend;
    }

    public boolean isBindFlag() {
        return bindFlag;
    }

    @SerializedName("weight")
    public boolean isBindUnionFlag() {
        return bindUnionFlag;
    }

    public boolean isChangeFlag() {
        return changeFlag;
    }

    public boolean isChangePwFlag() {
        return changePwFlag;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    /**
     * Reads the field isCheckedData; its counterpart setter is setCheckedData.
     */
    public boolean isCheckedData() {
        return isCheckedData;
    }

    public boolean isCleanStatus() {
        return cleanStatus;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public boolean isExistFlag() {
        return existFlag;
    }

    public boolean isExists() {
        return isExists;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isForgetPwFlag() {
        return forgetPwFlag;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public boolean isHasTarget() {
        return hasTarget;
    }

    public boolean isHasUnitDetails() {
        return hasUnitDetails;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isInviteFlag() {
        return inviteFlag;
    }

    public boolean isInvited() {
        return invited;
    }

    /**
     * Returns the same field as isMe().
     */
    public boolean isIsMe() {
        return isMe;
    }

    public boolean isKeepBind() {
        return keepBind;
    }

    public boolean isLikesDynamic() {
        return isLikesDynamic;
    }

    public boolean isLogoutFlag() {
        return logoutFlag;
    }

    /**
     * Same value as isIsMe().
     */
    public boolean isMe() {
        return isMe;
    }

    public boolean isNeedBindMobilePhone() {
        return needBindMobilePhone;
    }

    public boolean isNeedRemind() {
        return needRemind;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isRecoverFlag() {
        return recoverFlag;
    }

    public boolean isSaveEvaluaFlag() {
        return saveEvaluaFlag;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public boolean isSaveRecordFlag() {
        return saveRecordFlag;
    }

    public boolean isSetupFlag() {
        return setupFlag;
    }

    public boolean isShowAddBut() {
        return showAddBut;
    }

    public boolean isShowAddFoodBut() {
        return showAddFoodBut;
    }

    public boolean isShowArticleMore() {
        return showArticleMore;
    }

    public boolean isShowBfAddBut() {
        return showBfAddBut;
    }

    public boolean isShowCommentPoint() {
        return showCommentPoint;
    }

    public boolean isShowDinnerAddBut() {
        return showDinnerAddBut;
    }

    public boolean isShowDynamic() {
        return showDynamic;
    }

    public boolean isShowFollowPoint() {
        return showFollowPoint;
    }

    public boolean isShowHistory() {
        return showHistory;
    }

    public boolean isShowLikePoint() {
        return showLikePoint;
    }

    public boolean isShowLunchAddBut() {
        return showLunchAddBut;
    }

    public boolean isShowReferPoint() {
        return showReferPoint;
    }

    public boolean isShowTopicMore() {
        return showTopicMore;
    }

    public boolean isShowUserMore() {
        return showUserMore;
    }

    public boolean isUnbindFlag() {
        return unbindFlag;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
    }

    public boolean isZhiMei() {
        return isZhiMei;
    }

    /**
     * Returns this so calls can be chained. Only the setters declared to return DataBean chain
     * this way; the void ones end a chain.
     */
    public DataBean setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public DataBean setAgreedStatus(int agreedStatus) {
        this.agreedStatus = agreedStatus;
        return this;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAllKcal(int allKcal) {
        this.allKcal = allKcal;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    /**
     * Stores the given list itself; passing null clears the field.
     */
    public void setArticleCategoryList(List<ArticleCategoryListBean> articleCategoryList) {
        this.articleCategoryList = articleCategoryList;
    }

    public DataBean setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
        return this;
    }

    public void setAuxiliaryDesc(String auxiliaryDesc) {
        this.auxiliaryDesc = auxiliaryDesc;
    }

    public void setAverageValue(float averageValue) {
        this.averageValue = averageValue;
    }

    public void setBfActualKcal(int bfActualKcal) {
        this.bfActualKcal = bfActualKcal;
    }

    public void setBfBeanList(List<BaseFoodClassBean> bfBeanList) {
        this.bfBeanList = bfBeanList;
    }

    public void setBfCountMax(int bfCountMax) {
        this.bfCountMax = bfCountMax;
    }

    public void setBfDiffVal(int bfDiffVal) {
        this.bfDiffVal = bfDiffVal;
    }

    public void setBfList(List<BfListBean> bfList) {
        this.bfList = bfList;
    }

    public void setBfShouldKcal(int bfShouldKcal) {
        this.bfShouldKcal = bfShouldKcal;
    }

    public void setBindFlag(boolean bindFlag) {
        this.bindFlag = bindFlag;
    }

    public void setBindUnionFlag(boolean bindUnionFlag) {
        this.bindUnionFlag = bindUnionFlag;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setBmiStateCode(int bmiStateCode) {
        this.bmiStateCode = bmiStateCode;
    }

    public void setBodyEvalua(BodyEvaluaBean bodyEvalua) {
        this.bodyEvalua = bodyEvalua;
    }

    public DataBean setBodyEvaluaId(int bodyEvaluaId) {
        this.bodyEvaluaId = bodyEvaluaId;
        return this;
    }

    public void setBoneWeight(double boneWeight) {
        this.boneWeight = boneWeight;
    }

    public void setBoneWeightStateCode(int boneWeightStateCode) {
        this.boneWeightStateCode = boneWeightStateCode;
    }

    public void setBreakfast(List<String> breakfast) {
        this.breakfast = breakfast;
    }

    public void setBreakfastCalories(String breakfastCalories) {
        this.breakfastCalories = breakfastCalories;
    }

    public DataBean setCOMMENT(int COMMENT) {
        this.COMMENT = COMMENT;
        return this;
    }

    public void setChangeFlag(boolean changeFlag) {
        this.changeFlag = changeFlag;
    }

    public void setChangePwFlag(boolean changePwFlag) {
        this.changePwFlag = changePwFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * Writes isCheckedData and returns this.
     */
    public DataBean setCheckedData(boolean checkedData) {
        isCheckedData = checkedData;
        return this;
    }

    public void setClassLabelDetails(String classLabelDetails) {
        this.classLabelDetails = classLabelDetails;
    }

    public DataBean setCleanStatus(boolean cleanStatus) {
        this.cleanStatus = cleanStatus;
        return this;
    }

    /**
     * Writes isCollected; returns nothing.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCommonProblemList(List<CommonProblemListBean> commonProblemList) {
        this.commonProblemList = commonProblemList;
    }

    public DataBean setConstitution(String constitution) {
        this.constitution = constitution;
        return this;
    }

    public DataBean setContent(String content) {
        this.content = content;
        return this;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public DataBean setCount(String count) {
        this.count = count;
        return this;
    }

    public void setCountMap(CountMapBean countMap) {
        this.countMap = countMap;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public DataBean setCw(String cw) {
        this.cw = cw;
        return this;
    }

    public void setDataBewrite(DataBewriteBean dataBewrite) {
        this.dataBewrite = dataBewrite;
    }

    /**
     * Writes the same field as setDataBewrite.
     */
    public void setDataBewriteBean(DataBewriteBean dataBewriteBean) {
        this.dataBewrite = dataBewriteBean;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setDayCalories(String dayCalories) {
        this.dayCalories = dayCalories;
    }

    public void setDayList(List<DayListBean> dayList) {
        this.dayList = dayList;
    }

    public void setDayTrendList(List<DayTrendListBean> dayTrendList) {
        this.dayTrendList = dayTrendList;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public DataBean setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
        return this;
    }

    public void setDeviationVal(int deviationVal) {
        this.deviationVal = deviationVal;
    }

    public void setDeviationValBf(int deviationValBf) {
        this.deviationValBf = deviationValBf;
    }

    public void setDeviationValDinner(int deviationValDinner) {
        this.deviationValDinner = deviationValDinner;
    }

    public void setDeviationValLunch(int deviationValLunch) {
        this.deviationValLunch = deviationValLunch;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDifferDays(int differDays) {
        this.differDays = differDays;
    }

    public void setDifferValue(float differValue) {
        this.differValue = differValue;
    }

    public void setDifferWeight(float differWeight) {
        this.differWeight = differWeight;
    }

    public void setDinner(List<String> dinner) {
        this.dinner = dinner;
    }

    public void setDinnerActualKcal(int dinnerActualKcal) {
        this.dinnerActualKcal = dinnerActualKcal;
    }

    public void setDinnerBeanList(List<BaseFoodClassBean> dinnerBeanList) {
        this.dinnerBeanList = dinnerBeanList;
    }

    public void setDinnerCalories(String dinnerCalories) {
        this.dinnerCalories = dinnerCalories;
    }

    public void setDinnerCountMax(int dinnerCountMax) {
        this.dinnerCountMax = dinnerCountMax;
    }

    public void setDinnerDiffVal(int dinnerDiffVal) {
        this.dinnerDiffVal = dinnerDiffVal;
    }

    public void setDinnerList(List<DinnerListBean> dinnerList) {
        this.dinnerList = dinnerList;
    }

    public void setDinnerShouldKcal(int dinnerShouldKcal) {
        this.dinnerShouldKcal = dinnerShouldKcal;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDrysalteryBanner(List<DrysalteryBannerBean> drysalteryBanner) {
        this.drysalteryBanner = drysalteryBanner;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public DataBean setDynamicStatus(int dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
        return this;
    }

    public DataBean setDynamicStatusText(String dynamicStatusText) {
        this.dynamicStatusText = dynamicStatusText;
        return this;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public DataBean setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setEvaluaData(EvaluaDataBean evaluaData) {
        this.evaluaData = evaluaData;
    }

    public void setEvaluaDate(List<String> evaluaDate) {
        this.evaluaDate = evaluaDate;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setExistFlag(boolean existFlag) {
        this.existFlag = existFlag;
    }

    public DataBean setExists(boolean exists) {
        isExists = exists;
        return this;
    }

    public DataBean setFANS(int FANS) {
        this.FANS = FANS;
        return this;
    }

    public DataBean setFat(String fat) {
        this.fat = fat;
        return this;
    }

    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }

    public void setFatLevelState(String fatLevelState) {
        this.fatLevelState = fatLevelState;
    }

    public void setFatPercentage(float fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public void setFirstComments(FirstCommentBean firstComments) {
        this.firstComments = firstComments;
    }

    public void setFirstRecordDate(String firstRecordDate) {
        this.firstRecordDate = firstRecordDate;
    }

    public DataBean setFirstRecordLastTime(String firstRecordLastTime) {
        this.firstRecordLastTime = firstRecordLastTime;
        return this;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setFoodAdviseId(int foodAdviseId) {
        this.foodAdviseId = foodAdviseId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public void setFoodImg(String foodImg) {
        this.foodImg = foodImg;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setForgetPwFlag(boolean forgetPwFlag) {
        this.forgetPwFlag = forgetPwFlag;
    }

    public void setFrequencyDesc(String frequencyDesc) {
        this.frequencyDesc = frequencyDesc;
    }

    public DataBean setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
        return this;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGeographic(String geographic) {
        this.geographic = geographic;
    }

    public void setGuestEvaluaData(GuestEvaluaDataBean guestEvaluaData) {
        this.guestEvaluaData = guestEvaluaData;
    }

    public DataBean setH5Url(String h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public void setHasTarget(boolean hasTarget) {
        this.hasTarget = hasTarget;
    }

    public void setHasUnitDetails(boolean hasUnitDetails) {
        this.hasUnitDetails = hasUnitDetails;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeadImgSmall(String headImgSmall) {
        this.headImgSmall = headImgSmall;
    }

    public void setHealthReport(HealthReportBean healthReport) {
        this.healthReport = healthReport;
    }

    public void setHeartRateDesc(String heartRateDesc) {
        this.heartRateDesc = heartRateDesc;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public DataBean setHide(boolean hide) {
        isHide = hide;
        return this;
    }

    public DataBean setHotWordList(List<HotWordListBean> hotWordList) {
        this.hotWordList = hotWordList;
        return this;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public DataBean setInviteFlag(boolean inviteFlag) {
        this.inviteFlag = inviteFlag;
        return this;
    }

    public DataBean setInviteList(List<String> inviteList) {
        this.inviteList = inviteList;
        return this;
    }

    public DataBean setInvited(boolean invited) {
        this.invited = invited;
        return this;
    }

    /**
     * Writes the same field as setMe, but returns nothing.
     */
    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public void setKcalNum(int kcalNum) {
        this.kcalNum = kcalNum;
    }

    public DataBean setKeepBind(boolean keepBind) {
        this.keepBind = keepBind;
        return this;
    }

    public DataBean setKeepToken(String keepToken) {
        this.keepToken = keepToken;
        return this;
    }

    public DataBean setLIKE(int LIKE) {
        this.LIKE = LIKE;
        return this;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLikeHeadImg(likeHeadImgBean likeHeadImg) {
        this.likeHeadImg = likeHeadImg;
    }

    public void setLikesDynamic(boolean likesDynamic) {
        isLikesDynamic = likesDynamic;
    }

    public void setLogSwitch(int logSwitch) {
        this.logSwitch = logSwitch;
    }

    public void setLogoutFlag(boolean logoutFlag) {
        this.logoutFlag = logoutFlag;
    }

    public void setLunch(List<String> lunch) {
        this.lunch = lunch;
    }

    public void setLunchActualKcal(int lunchActualKcal) {
        this.lunchActualKcal = lunchActualKcal;
    }

    public void setLunchBeanList(List<BaseFoodClassBean> lunchBeanList) {
        this.lunchBeanList = lunchBeanList;
    }

    public void setLunchCalories(String lunchCalories) {
        this.lunchCalories = lunchCalories;
    }

    public void setLunchCountMax(int lunchCountMax) {
        this.lunchCountMax = lunchCountMax;
    }

    public void setLunchDiffVal(int lunchDiffVal) {
        this.lunchDiffVal = lunchDiffVal;
    }

    public void setLunchList(List<LunchListBean> lunchList) {
        this.lunchList = lunchList;
    }

    public void setLunchShouldKcal(int lunchShouldKcal) {
        this.lunchShouldKcal = lunchShouldKcal;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Writes isMe and returns this for chaining.
     */
    public DataBean setMe(boolean me) {
        isMe = me;
        return this;
    }

    /**
     * Accepts null, which leaves getMemberId returning null.
     */
    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public DataBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthTrend(MonthTrendBean monthTrend) {
        this.monthTrend = monthTrend;
    }

    public void setMother(int mother) {
        this.mother = mother;
    }

    public void setMuscleWeight(double muscleWeight) {
        this.muscleWeight = muscleWeight;
    }

    public void setMuscleWeightStateCode(int muscleWeightStateCode) {
        this.muscleWeightStateCode = muscleWeightStateCode;
    }

    public void setMyTargetRecordId(int myTargetRecordId) {
        this.myTargetRecordId = myTargetRecordId;
    }

    public void setNeedBindMobilePhone(boolean needBindMobilePhone) {
        this.needBindMobilePhone = needBindMobilePhone;
    }

    public DataBean setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
        return this;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoStandard(List<Map<String, Integer>> noStandard) {
        this.noStandard = noStandard;
    }

    public void setNutriInfo(String nutriInfo) {
        this.nutriInfo = nutriInfo;
    }

    public DataBean setObesity(int obesity) {
        this.obesity = obesity;
        return this;
    }

    public void setOperateList(List<OperateListBean> operateList) {
        this.operateList = operateList;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public void setOtherEvaluaList(List<OtherDataBean> otherEvaluaList) {
        this.otherEvaluaList = otherEvaluaList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public DataBean setProtein(String protein) {
        this.protein = protein;
        return this;
    }

    public void setProteinWeight(double proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public void setProteinWeightStateCode(int proteinWeightStateCode) {
        this.proteinWeightStateCode = proteinWeightStateCode;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setQuarterTrend(QuarterTrendBean quarterTrend) {
        this.quarterTrend = quarterTrend;
    }

    public DataBean setREFER_ME(int REFER_ME) {
        this.REFER_ME = REFER_ME;
        return this;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public DataBean setRecordList(List<String> recordList) {
        this.recordList = recordList;
        return this;
    }

    /**
     * Stores the map reference as given; later changes to that map show through getRecordMap.
     */
    public void setRecordMap(Map<String, StepRecordList> recordMap) {
        this.recordMap = recordMap;
    }

    public void setRecoverFlag(boolean recoverFlag) {
        this.recoverFlag = recoverFlag;
    }

    public DataBean setRefuseStatus(int refuseStatus) {
        this.refuseStatus = refuseStatus;
        return this;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public void setRemindList(List<RemindListBean> remindList) {
        this.remindList = remindList;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public DataBean setRetMsg(String retMsg) {
        this.retMsg = retMsg;
        return this;
    }

    public void setRunRecordDate(List<String> runRecordDate) {
        this.runRecordDate = runRecordDate;
    }

    public void setRunRecordList(List<RunRecordListBean> runRecordList) {
        this.runRecordList = runRecordList;
    }

    public DataBean setSYSTEM(int SYSTEM) {
        this.SYSTEM = SYSTEM;
        return this;
    }

    public void setSaveEvaluaFlag(boolean saveEvaluaFlag) {
        this.saveEvaluaFlag = saveEvaluaFlag;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }

    public DataBean setSaveRecordFlag(boolean saveRecordFlag) {
        this.saveRecordFlag = saveRecordFlag;
        return this;
    }

    public DataBean setScanQrFriend(ScanQrFriendBean scanQrFriend) {
        this.scanQrFriend = scanQrFriend;
        return this;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSearchMobilePhone(int searchMobilePhone) {
        this.searchMobilePhone = searchMobilePhone;
    }

    public void setSessionToken(long sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSetupFlag(boolean setupFlag) {
        this.setupFlag = setupFlag;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public DataBean setShareSimpleInfo(ShareSimpleInfoBean shareSimpleInfo) {
        this.shareSimpleInfo = shareSimpleInfo;
        return this;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShowAddBut(boolean showAddBut) {
        this.showAddBut = showAddBut;
    }

    public void setShowAddFoodBut(boolean showAddFoodBut) {
        this.showAddFoodBut = showAddFoodBut;
    }

    public DataBean setShowArticleMore(boolean showArticleMore) {
        this.showArticleMore = showArticleMore;
        return this;
    }

    public void setShowBfAddBut(boolean showBfAddBut) {
        this.showBfAddBut = showBfAddBut;
    }

    public void setShowCommentPoint(boolean showCommentPoint) {
        this.showCommentPoint = showCommentPoint;
    }

    public void setShowDinnerAddBut(boolean showDinnerAddBut) {
        this.showDinnerAddBut = showDinnerAddBut;
    }

    public DataBean setShowDynamic(boolean showDynamic) {
        this.showDynamic = showDynamic;
        return this;
    }

    public void setShowFollowPoint(boolean showFollowPoint) {
        this.showFollowPoint = showFollowPoint;
    }

    public DataBean setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
        return this;
    }

    public void setShowLikePoint(boolean showLikePoint) {
        this.showLikePoint = showLikePoint;
    }

    public void setShowLunchAddBut(boolean showLunchAddBut) {
        this.showLunchAddBut = showLunchAddBut;
    }

    public DataBean setShowReferPoint(boolean showReferPoint) {
        this.showReferPoint = showReferPoint;
        return this;
    }

    public DataBean setShowTopicMore(boolean showTopicMore) {
        this.showTopicMore = showTopicMore;
        return this;
    }

    public DataBean setShowUserMore(boolean showUserMore) {
        this.showUserMore = showUserMore;
        return this;
    }

    public DataBean setSimilarList(List<SimilarListBean> similarList) {
        this.similarList = similarList;
        return this;
    }

    public DataBean setSimilarWordList(List<KeyWordBean> similarWordList) {
        this.similarWordList = similarWordList;
        return this;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public void setSplashAdvertiseId(int splashAdvertiseId) {
        this.splashAdvertiseId = splashAdvertiseId;
    }

    public void setSportContent(List<String> sportContent) {
        this.sportContent = sportContent;
    }

    public void setSportDesc(String sportDesc) {
        this.sportDesc = sportDesc;
    }

    public void setSportPermissionList(List<OperateListBean> sportPermissionList) {
        this.sportPermissionList = sportPermissionList;
    }

    public void setStandard(List<Map<String, Integer>> standard) {
        this.standard = standard;
    }

    public DataBean setStandardWeight(float standardWeight) {
        this.standardWeight = standardWeight;
        return this;
    }

    public void setStandardWeightMax(float standardWeightMax) {
        this.standardWeightMax = standardWeightMax;
    }

    public void setStandardWeightMin(float standardWeightMin) {
        this.standardWeightMin = standardWeightMin;
    }

    public DataBean setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setSwMax(float swMax) {
        this.swMax = swMax;
    }

    public void setSwMin(float swMin) {
        this.swMin = swMin;
    }

    public void setTargetDays(int targetDays) {
        this.targetDays = targetDays;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
    }

    public void setTargetGender(int targetGender) {
        this.targetGender = targetGender;
    }

    public void setTargetHeadImg(String targetHeadImg) {
        this.targetHeadImg = targetHeadImg;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setTargetWeightDouble(float targetWeightDouble) {
        this.targetWeightDouble = targetWeightDouble;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTimeLabelDetails(String timeLabelDetails) {
        this.timeLabelDetails = timeLabelDetails;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setTipsDesc(String tipsDesc) {
        this.tipsDesc = tipsDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public DataBean setTopic(TopicBean topic) {
        this.topic = topic;
        return this;
    }

    public DataBean setTopicIdList(List<Integer> topicIdList) {
        this.topicIdList = topicIdList;
        return this;
    }

    public DataBean setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public DataBean setUnReadList(List<UserMedalListBean> unReadList) {
        this.unReadList = unReadList;
        return this;
    }

    public void setUnbindFlag(boolean unbindFlag) {
        this.unbindFlag = unbindFlag;
    }

    public void setUnionList(List<unionListBean> unionList) {
        this.unionList = unionList;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUnitDetails(String unitDetails) {
        this.unitDetails = unitDetails;
    }

    public void setUnitDetailsAllKcal(int unitDetailsAllKcal) {
        this.unitDetailsAllKcal = unitDetailsAllKcal;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUnitValue(int unitValue) {
        this.unitValue = unitValue;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public DataBean setUploadFlag(boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public DataBean setUserList(List<UserListBean> userList) {
        this.userList = userList;
        return this;
    }

    public void setUserMedalList(List<UserMedalListBean> userMedalList) {
        this.userMedalList = userMedalList;
    }

    public DataBean setUserMedalRank(UserMedalRankBean userMedalRank) {
        this.userMedalRank = userMedalRank;
        return this;
    }

    public void setUserMemberList(List<UserMemberBean> userMemberList) {
        this.userMemberList = userMemberList;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setValueList(List<Float> valueList) {
        this.valueList = valueList;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVirtualList(List<VirtualListBean> virtualList) {
        this.virtualList = virtualList;
    }

    public void setVisceralFatPercentage(float visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
    }

    public void setVisceralFatPercentageStateCode(int visceralFatPercentageStateCode) {
        this.visceralFatPercentageStateCode = visceralFatPercentageStateCode;
    }

    public void setWalkRecordDate(List<String> walkRecordDate) {
        this.walkRecordDate = walkRecordDate;
    }

    public void setWalkRecordList(List<WalkRecordListBean> walkRecordList) {
        this.walkRecordList = walkRecordList;
    }

    public void setWaterWeight(float waterWeight) {
        this.waterWeight = waterWeight;
    }

    public void setWaterWeightStateCode(int waterWeightStateCode) {
        this.waterWeightStateCode = waterWeightStateCode;
    }

    public void setWeekTrend(List<WeekTrendBean> weekTrend) {
        this.weekTrend = weekTrend;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightState(String weightState) {
        this.weightState = weightState;
    }

    public void setWeightStateCode(int weightStateCode) {
        this.weightStateCode = weightStateCode;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYearTrend(YearTrendBean yearTrend) {
        this.yearTrend = yearTrend;
    }

    /**
     * Writes isZhiMei and returns this.
     */
    public DataBean setZhiMei(boolean zhiMei) {
        isZhiMei = zhiMei;
        return this;
    }

    // ---- 登录结果里的密码状态与设备常见问题

    /** 登录后是否需要先设置密码（"1" 需要）。 */
    @SerializedName("needSetPassWord")
    private String needSetPassWord;
    /** 帐号是否已有登录密码（"1" 有）。 */
    @SerializedName("hasPassWord")
    private String hasPassWord;
    /**
     * A list of CommonProblemDeviceListListBean read from "commonProblemDeviceList", separate from
     * commonProblemList and its element type.
     */
    @SerializedName("commonProblemDeviceList")
    private List<CommonProblemDeviceListListBean> commonProblemDeviceList;

    /**
     * Returns the raw String, which is null when the key is missing, so compare it with the
     * literal on the left of equals to avoid a NullPointerException.
     */
    public String getNeedSetPassWord() {
        return needSetPassWord;
    }

    /**
     * Stores the value as given, with no check that it is one of the values the flag expects.
     */
    public void setNeedSetPassWord(String needSetPassWord) {
        this.needSetPassWord = needSetPassWord;
    }

    /**
     * May return null like getNeedSetPassWord; calling equals on the result without a check can
     * throw.
     */
    public String getHasPassWord() {
        return hasPassWord;
    }

    public void setHasPassWord(String hasPassWord) {
        this.hasPassWord = hasPassWord;
    }

    /**
     * Returns the live list, or null when the payload had no such key.
     */
    public List<CommonProblemDeviceListListBean> getCommonProblemDeviceList() {
        return commonProblemDeviceList;
    }

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setCommonProblemDeviceList(List<CommonProblemDeviceListListBean> commonProblemDeviceList) {
        this.commonProblemDeviceList = commonProblemDeviceList;
    }
}
