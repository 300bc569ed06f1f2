/*
 * Shows and edits the profile of either the signed-in user (userType 1) or a family member record
 * (userType 2). Setup reads the launching Intent, loads the user through the presenter or the
 * member from the local database, writes the views in refreshUserInfo and builds the height and
 * birthday pickers, while a background thread parses a bundled province JSON for the region
 * picker. Each edit is sent through saveField or submitInfo, and the presenter's view callbacks
 * update the fields, store beans locally, redraw and set dataChanged. The shared pendingParams and
 * changedKeys tie each constellation or region submission to its result. finish posts a
 * UserUpdateEvent when dataChanged is set, and showMainPageStatus may set result code 178 for the
 * calling member list.
 */
package com.dralerex.drasalor.android.module_mine.view;

import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.ConstellationPickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.ProvinceCityPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.bean.JsonBean;
import com.google.gson.Gson;
import com.jph.takephoto.app.BaseTakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.UTakePhoto;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.UserUpdateEvent;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.ConstellationUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.MainPageContract;
import com.dralerex.drasalor.android.module_mine.dialog.SexCircleBtnAlertDialog;
import com.dralerex.drasalor.android.module_mine.api.UserInfoPresenter;


import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * 查看/修改信息
 * 本人用户根据userId查询资料
 * 如果是点亲友进来是查询成员表
 * */
@Route(path = "/mine/CheckInformationActivity")
@RuntimePermissions
public class CheckInformationActivity extends BaseTakePhotoActivity<MainPageContract.View2, com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter>
        implements MainPageContract.View2,View.OnClickListener{

    /**
     * 用户类型
     * 1:本人用户  2:亲友成员
     */
    private final static int USER_TYPE_PERSONAL = 1;
    /**
     * Any other userType, including the 0 that initFromIntent reads when the extra is absent,
     * matches neither branch in initFromIntent or saveField, so nothing is loaded and edits are
     * dropped.
     */
    private final static int USER_TYPE_MEMBER = 2;

    /**修改昵称*/
    private static final int REQUEST_CODE_NICKNAME = 1;
    /**修改个性签名*/
    private static final int REQUEST_CODE_SIGNATURE = 100;

    /**
     * 角色标识
     */
    @Autowired
    int userType;

    /**
     * initFromIntent and showMainPage put this value in place of an empty constellation, so the
     * constellation row always has text after either runs.
     */
    private static final String DEFAULT_CONSTELLATION = "白羊座";

    /**
     * 用户更新资料后返回给亲友列表刷新，而被访问的用户是不用刷新的
     * 所以定义一个178让亲友列表接收
     * */
    public static final int RESULT_CODE_UPDATED = 178;

    /**
     * Same object as the base class presenter, copied in initSetting before initFromIntent runs,
     * because every load and save goes through this field.
     */
    private com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter infoPresenter;
    //控件
    private ImageView headImageView;
    private LinearLayout headLayout;
    private TextView nicknameText;
    private LinearLayout nicknameLayout;
    private TextView genderText;
    private LinearLayout genderLayout;
    private TextView heightText;
    private LinearLayout heightLayout;
    private TextView birthdayText;
    private LinearLayout birthdayLayout;

    private TextView constellationText;
    private LinearLayout constellationLayout;

    private TextView regionText;
    private LinearLayout regionLayout;
    private LinearLayout signatureLayout;
    private TextView signatureText;
    private LinearLayout contentLayout;

    //变量
    private String nickName,headImgUrl;
    /**
     * gender -1 means unset, 0 is shown as man and any other value as women; height is in
     * centimetres, with 0 meaning unset; birthday holds an eight-digit yyyyMMdd number, with 0
     * meaning unset; mother is only carried back into the stored member bean.
     */
    private int gender = -1,height,birthday,mother;
    /**
     * Read from the "VerifaceId" int extra and left at 0 on the personal path; it is sent with
     * member saves and compared with the session's member id in showMainPageStatus.
     */
    private long memberId;
    private SexCircleBtnAlertDialog genderDialog;
    /**
     * Holds the dialog choice until confirm is pressed; it keeps its previous value between
     * dialogs, and its initial 0 is what confirm saves if neither side button was tapped.
     */
    private int pendingGender;
    /**
     * One Intent is reused for every nickname tap; its class and extras are set again before each
     * launch.
     */
    private Intent nicknameIntent;

    private static String lastBirthdayDisplay;  //最后一次格式化的生日显示值

    private ProvinceCityPickerView regionPicker;
    /**
     * provinces, cities and areas share indexes: cities.get(i) lists the cities of
     * provinces.get(i), and areas.get(i).get(j) lists the areas of that province's city j.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    /**
     * Stays null until message 1 reaches ActivityHandler; showRegionPicker treats a null or
     * still-running thread as data not ready.
     */
    private Thread loadThread;
    /**
     * Created as the activity is constructed, so initSetting can post message 1 to start the
     * region parsing thread.
     */
    private Handler handler = new ActivityHandler(this);
    private static final int REQUEST_CODE_PLACEHOLDER = 175;
    private final static int MSG_PARSE_FAILED = 3;
    private static boolean regionDataReady = false; //省市数据是否已解析完成
    private String constellation;  //星座
    private String province, city;     //省市
    private String signature;

    /**
     * 修改信息后，返回用户列表需要刷新
     * */
    private boolean dataChanged;
    private NormalCircleBtnChangeDialog deniedPermissionDialog;

    /**
     * Read from the "userInfo" store and sent as "userId" with every save request.
     */
    private int userId;

    /**
     * The yyyy-MM-dd text written by refreshUserInfo; refreshProfileTexts splits it to derive a
     * constellation when none is set.
     */
    private String birthdayValue;

    /**
     * Grows with every TakePhoto result; takeSuccess uses only its last element.
     */
    private ArrayList<TImage> selectedImages = new ArrayList<>();
    private NormalCircleBtnChangeDialog cameraPermissionDialog;
    private NormalCircleBtnChangeDialog storagePermissionDialog;

    /**
     * Binds every profile row and registers this activity as their click listener; it must run
     * before initFromIntent, whose callbacks write into these views.
     */
    protected void initViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        nicknameIntent = new Intent();
        headImageView = (ImageView) findViewById(R.id.info_head_iv);
        headLayout = (LinearLayout) findViewById(R.id.info_head_ll);
        headLayout.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.info_nickname_tv);
        nicknameLayout = (LinearLayout) findViewById(R.id.info_nickname_ll);
        nicknameLayout.setOnClickListener(this);
        genderText = (TextView) findViewById(R.id.info_sex_tv);
        genderLayout = (LinearLayout) findViewById(R.id.info_sex_ll);
        genderLayout.setOnClickListener(this);
        heightText = (TextView) findViewById(R.id.info_hight_tv);
        heightLayout = (LinearLayout) findViewById(R.id.info_height_ll);
        heightLayout.setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.info_birthday_tv);
        birthdayLayout = (LinearLayout) findViewById(R.id.info_birthday_ll);
        birthdayLayout.setOnClickListener(this);

        constellationText = (TextView) findViewById(R.id.info_constellation_tv);
        constellationLayout = (LinearLayout) findViewById(R.id.info_constellation_ll);
        constellationLayout.setOnClickListener(this);

        regionText = (TextView) findViewById(R.id.info_region_tv);
        regionLayout = (LinearLayout) findViewById(R.id.info_region_ll);
        regionLayout.setOnClickListener(this);
        signatureLayout = (LinearLayout) findViewById(R.id.info_signature_ll);
        signatureLayout.setOnClickListener(this);
        signatureText = (TextView) findViewById(R.id.info_signature_content_tv);

        // Hidden on the member path and made visible on the personal path once the user data
        // arrives in onQueryUserBean.
        contentLayout = (LinearLayout) findViewById(R.id.content);
    }

    /**
     * This goes to submitMainPageStatus, whose result arrives in showMainPageData and is read
     * through changedKeys.
     */
    private void submitInfo(Map<String, String> submitInfo) {
        infoPresenter.submitMainPageStatus(submitInfo);
    }

    /** 保存信息 */
    private void saveField(String key, String value) {
        // 本人用户
        if (userType == USER_TYPE_PERSONAL) {
            // Personal saves send userId plus the single changed key; member saves below also send
            // memberId, and each goes to a different presenter method.
            saveUserField(key, value);

            // 亲友成员
        } else if (userType == USER_TYPE_MEMBER) {
            saveMemberField(key, value);
        }
    }
    /** 显示性别选择对话框 */
    private void showGenderDialog() {
        // A new dialog is built on every tap; onSecondaryClick records 1 and onPrimaryClick
        // records 0, and refreshUserInfo shows 0 as man and any other value as women.
        genderDialog = new SexCircleBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setTouchOutside(false)
                .setTitle(getString(R.string.chooseGender))        // 对话框标题
                .setLeftText(getResources().getString(R.string.women))    // 女性按钮（左侧）
                .setRightText(getResources().getString(R.string.man))      // 男性按钮（右侧）
                .setDefaultSex(0)
                .setSingleText(getString(R.string.confirm))             // 确认按钮文字
                .setDialogListener(new DialogViewListener() {// 保存性别选择结果到临时变量（不立即生效）
                    @Override
                    public void onSecondaryClick(View view) {
                        pendingGender = 1; // 选择了左边按钮
                    }
                    @Override
                    public void onPrimaryClick(View view) {
                        pendingGender = 0; // 选择了右边按钮
                    }
                }).setSingleListener(new View.OnClickListener() {// 点击确认按钮事件
                    // gender is updated before checkInfoComplete so the completeness check sees
                    // the new choice; genderText itself is only rewritten when refreshUserInfo
                    // next runs.
                    @Override
                    public void onClick(View view) {
                        // 应用临时选择的性别
                        gender = pendingGender;
                        // 检查是否完善了个人信息
                        checkInfoComplete();
                        // 保存到服务器
                        saveField("gender", String.valueOf(pendingGender));
                        // 关闭对话框
                        genderDialog.dismiss();
                    }
                })
                .create(); // 创建对话框

        genderDialog.show(); // 显示对话框
    }


    /** 获取用户主页数据 */
    private void loadMainPageInfo() {
        // Both ids are the session's own user id, so this asks for the signed-in user's main page
        // even when the screen was opened for a member.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("userId",String.valueOf(UserSession.getInstance().getUserId(mContext)));
        queryParams.put("targetUserId",String.valueOf(UserSession.getInstance().getUserId(mContext)));
        infoPresenter.submitMainPage(queryParams);
    }

    /**获取当前时间年*/
    private int getCurrentYear() {

        // Used as the last selectable year of the birthday picker, which starts at 1900.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取对象
     */
    @Override
    protected com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter createPresenter() {
        // The module's api UserInfoPresenter is wrapped by the presenter class of the same simple
        // name, which is why both are written with full package names.
        return new com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter(new UserInfoPresenter());
    }

    /**
     * 设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_info;
    }

    @Override
    protected void initSetting() {
        // Must come before initFromIntent, which calls the presenter through this field.
        infoPresenter = presenter;
        initViews();
        // Any exception from initFromIntent is only printed; message 1 is then never sent, so the
        // region data is never loaded and the region row ignores taps.
        try {
            // 初始化各模块
            initFromIntent();
            // The handler starts the region parsing thread when it processes this message, after
            // initSetting returns.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both branches ask for equal X and Y aspect values and switch own cropping on only for
        // Android 10 (API 29) and later; cropOptions belongs to the base TakePhoto flow, while the
        // UTakePhoto calls below pass their own crop settings.
        super.initView(savedInstanceState);
        // 配置头像裁剪
        CropOptions.Builder cropBuilder = new CropOptions.Builder();
        
        // 华为机型特殊处理
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            cropOptions = cropBuilder
                    .setAspectX(999)
                    .setAspectY(999)
                    .setWithOwnCrop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    .create();
        } else {
            // 普通机型
            cropOptions = cropBuilder
                    .setAspectX(1)
                    .setAspectY(1)
                    .setWithOwnCrop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    .create();
        }
    }

    /** 保存个人信息的某个字段到服务器 */
    public void saveUserField(String key, String value) {
        // An exception while building or sending the request is printed and the edit is silently
        // not sent; the views have already been updated locally by the caller.
        try {
            Map<String, String> updateParams = new HashMap<>();
            updateParams.put("userId", String.valueOf(userId));
            updateParams.put(key, value);
            infoPresenter.submitMainPageExtras(updateParams,mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 从Intent中初始化用户信息 */
    private void initFromIntent() {
        // 获取当前登录用户ID
        userId = new SpUtils(mContext, "userInfo").getInt("userId");
        // Extras read from here only seed the screen; the database, the presenter query and
        // showMainPage may overwrite them later.
        Intent intent = getIntent();


        // 从Intent获取参数
        userType = intent.getIntExtra("userType", 0);   // 用户角色
        
        // 获取星座信息，默认值为白羊座
        constellation = intent.getStringExtra("constellation");
        constellation = TextUtils.isEmpty(constellation) ? DEFAULT_CONSTELLATION : constellation;
        
        // Any of these may be null; refreshProfileTexts treats null and empty alike through
        // TextUtils.isEmpty.
        province = intent.getStringExtra("province");           // 省份信息
        city = intent.getStringExtra("city");                   // 城市信息
        signature = intent.getStringExtra("signature");         // 个性签名

        // 如果需要加载主信息，则发起请求
        if (intent.getBooleanExtra("needLoadMainInformation", false)) {
            // When requested, the main page result replaces the constellation, province, city and
            // signature read from the Intent just above.
            loadMainPageInfo();
        }
        // 根据角色类型加载不同数据
        if (userType == USER_TYPE_PERSONAL) {
            // 本人数据
            this.setTitle(getString(R.string.personalData));
            // onQueryUserBean, which receives the user, fills the fields, shows the content and
            // builds both pickers.
            infoPresenter.queryUserBean(mContext);
        } else if (userType == USER_TYPE_MEMBER) {
            // 亲友数据
            this.setTitle(getString(R.string.memberData));

            // Read as int and widened to long; onClick narrows it back to int when passing it to
            // the nickname screen.
            memberId = intent.getIntExtra("VerifaceId", 0);

            // 从本地数据库查询亲友数据
            DaoDataBase.getInstance(AppUtils.getContext()).getUserMemberDao()
                    .getSingleListById(memberId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<UserMemberBean>>() {
                        @Override
                        public void onSuccess(List<UserMemberBean> list) {
                            // With no row found the views stay blank and the pickers stay null;
                            // onClick then builds them on first tap from the default field values.
                            if(EmptyUtils.isEmpty(list)){
                                return;
                            }
                            // Only the first row returned for this id is used.
                            UserMemberBean userMemberBean = list.get(0);
                            // 设置用户基本信息
                            headImgUrl = TextUtils.isEmpty(userMemberBean.getHeadImg())
                                    ? "" : userMemberBean.getHeadImg();
                            height = userMemberBean.getHeight();
                            gender = userMemberBean.getGender();
                            birthday = userMemberBean.getBirthday();
                            mother = userMemberBean.getMother();
                            nickName = !TextUtils.isEmpty(userMemberBean.getNickName())
                                    ? userMemberBean.getNickName() : "";

                            //亲友成员隐藏内容布局
                            contentLayout.setVisibility(View.GONE);
                            // Pickers are built after the fields are set because each reads height
                            // or birthday for its starting selection.
                            refreshUserInfo();      // 刷新界面显示
                            setupHeightPicker();     // 初始化身高选择器
                            setupBirthdayPicker();   // 初始化生日选择器
                        }
                    });
        }
    }

    /**
     * 生日转为日期
     */
    public Date parseBirthday(String birthdayStr) {
        Date date;
        try {
            // The int birthday is turned into text before parsing, so an eight-digit yyyyMMdd
            // value parses to that day; text that SimpleDateFormat rejects falls back to the
            // current time, so the picker opens on today.
            date = new SimpleDateFormat("yyyyMMdd").parse(birthdayStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date(); // 默认当前时间
        }
        return date;
    }

    /** 修改亲友信息 */
    public void saveMemberField(String key, String value) {
        // Same shape as saveUserField plus memberId, so the request names which family member to
        // change.
        try {
            Map<String, String> memberParams = new HashMap<>();
            memberParams.put("userId", String.valueOf(userId));
            memberParams.put("memberId", String.valueOf(memberId));
            memberParams.put(key, value);
            infoPresenter.submitMainPageData(memberParams,mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated dispatcher calls this only after these permissions are granted;
     * showAvatarDialog calls it directly only when hasSelfPermissions already returns true.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void pickPhotoFromAlbum() {
        // 从相册选择图片
        UTakePhoto.with(mActivity)
                .openAlbum()
                .setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder()
                        .setMaxSize(300)
                        .build())
                .setCrop(new com.sl.utakephoto.crop.CropOptions.Builder()
                        .setWithOwnCrop(true)
                        .setCropWidth(800)
                        .setCropHeight(800)
                        .build())
                .build(new com.sl.utakephoto.manager.ITakePhotoResult() {
                    /** 异常 */
                    @Override
                    public void takeFailure(TakeException exception) {
                        // A failed pick is only printed; the avatar view and server data stay
                        // unchanged.
                        exception.printStackTrace();
                    }
                    /** 回调结果 */
                    @Override
                    public void takeSuccess(List<Uri> images) {
                        // Only the first returned Uri is used; the preview is shown before the
                        // save request is answered, and the Uri's string form is what gets saved
                        // as headImg.
                        Uri uri = images.get(0);
                        ImageLoader2.loadUri(mContext,uri,headImageView);

                        //调用保存个人信息
                        saveField("headImg", uri.toString());
                    }
                    /** 取消 */
                    @Override
                    public void takeCancel() {

                    }
                });
    }

    /**
     * Camera capture needs storage permissions as well, so this set also selects onCameraDenied
     * and onCameraNeverAskAgain in the dispatcher.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhotoFromCamera() {
        // 拍摄照片
        UTakePhoto.with(mActivity)
                .openCamera()
                .setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder()
                        .setMaxSize(300)
                        .build())
                .setCrop(new com.sl.utakephoto.crop.CropOptions.Builder()
                        .setWithOwnCrop(true)
                        .setCropWidth(800)
                        .setCropHeight(800)
                        .build())
                .build(new com.sl.utakephoto.manager.ITakePhotoResult() {
                    /** 异常 */
                    @Override
                    public void takeFailure(TakeException exception) {
                        exception.printStackTrace();
                    }
                    /** 回调结果 */
                    @Override
                    public void takeSuccess(List<Uri> images) {
                        Uri uri = images.get(0);
                        ImageLoader2.loadUri(mContext,uri,headImageView);

                        //调用保存个人信息
                        saveField("headImg", uri.toString());
                    }
                    /** 取消 */
                    @Override
                    public void takeCancel() {

                    }
                });
    }

    /**
     * Activity Handler - 处理省市数据加载消息
     */
    static class ActivityHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity alive; messages
         * arriving after it is collected are ignored.
         */
        WeakReference<CheckInformationActivity> activityReference;

        public ActivityHandler(CheckInformationActivity activity) {
            activityReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            CheckInformationActivity activity = activityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // The null check keeps message 1 from starting a second parsing thread if
                        // it is ever sent again.
                        if (activity.loadThread == null) {
                            activity.loadThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs off the main thread and fills the three lists in place;
                                    // showRegionPicker reads them only after this thread has
                                    // ended.
                                    activity.loadRegionData();
                                }
                            });
                            activity.loadThread.start();
                        }
                        break;
                    case 2:
                        // Only records completion in the static flag; showRegionPicker decides
                        // readiness from the thread state instead.
                        regionDataReady = true;
                        break;
                }
            }
        }
    }

    /**
     * 加载省市地区数据
     * 读取province.json并解析为三级结构
     */
    private void loadRegionData() {
        // 读取province.json文件
        String citiesContent = new com.bigkoo.pickerview.utils.GetJsonDataUtil().getJson(this, "province.json");
        // If parsing stops early, dataList holds only the entries read before the failure, and the
        // loops below use just those.
        ArrayList<JsonBean> dataList = parseProvinceJson(citiesContent);

        /*  添加省份数据 */
        for (int i = 0; i < dataList.size(); i++) {
            // For a province with cities A1 and A2, this appends the province name once, adds [A1,
            // A2] to cities and adds a list of two area lists to areas, keeping all three indexes
            // aligned.
            provinces.add(dataList.get(i).getName());
            ArrayList<String> district = new ArrayList<>();
            ArrayList<ArrayList<String>> areaLists = new ArrayList<>();

            for (int j = 0; j < dataList.get(i).getCityList().size(); j++) {
                district.add(dataList.get(i).getCityList().get(j).getName());
                ArrayList<String> districtLists = new ArrayList<>();
                districtLists.addAll(dataList.get(i).getCityList().get(j).getArea());
                areaLists.add(districtLists);
            }
            cities.add(district);
            areas.add(areaLists);
        }

        // Sent after the loops whatever parseProvinceJson reported, so message 2 still follows a
        // failed parse.
        handler.sendEmptyMessage(2);
    }

    /**
     * Converts each JSON array element to a JsonBean with Gson; optJSONObject yields null for a
     * non-object element, and the resulting exception ends the loop, keeping earlier entries and
     * sending MSG_PARSE_FAILED.
     */
    public ArrayList<JsonBean> parseProvinceJson(String content) {
        // 解析JSON字符串为省市对象列表
        ArrayList<JsonBean> cities = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // The element is turned back into text so Gson can map it into the picker
                // library's JsonBean.
                JsonBean city = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_PARSE_FAILED);
        }
        return cities;
    }

    /**
     * Null until setupHeightPicker first runs; onClick builds it on demand if the data callbacks
     * have not run yet.
     */
    private OptionsPickerView heightPicker;

    /**
     * 初始化身高选择器
     * 配置身高滚轮选择器并监听选择事件
     */
    private void setupHeightPicker() {
        // A new picker replaces the old one on every call, so each data load resets the initial
        // selection from the current height.
        heightPicker = new OptionsPickerView<>(mContext);

        // 生成50-250cm的身高选项列表
        final ArrayList<String> heights = new ArrayList<>();
        // 201 entries, 50 through 250 inclusive, all stored as text.
        for (int i = 50; i <= 250; i++) {
            heights.add("" + i);
        }

        // 设置选择数据并配置选择器
        heightPicker.setPicker(heights);
        // The list starts at 50, so height - 50 turns centimetres into a position in heights. For
        // example, 170 cm is position 120. An unset height of 0 starts at the first position.
        heightPicker.setSelectOptions(Math.max(height - 50, 0));
        // The picker cannot be closed by cancelling; onBackPressed dismisses it explicitly.
        heightPicker.setCancelable(false);
        heightPicker.setCyclic(false, false, false);

        // options1 is a position in heights; position 0 gives "50", parsed to height 50, and the
        // same text is sent to the server.
        heightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 保存选择的身高并触发保存
                height = Integer.parseInt(heights.get(options1));

                // Runs after height is updated so a complete profile clears the "isNeedUpdate"
                // flag before the save goes out.
                checkInfoComplete();
                saveField("height", heights.get(options1));
            }
            @Override
            public void onCancel() {
            }
        });
    }

    private TimePickerView birthdayPicker;
    /**
     * 初始化生日选择器
     * 配置日期选择对话框
     */
    private void setupBirthdayPicker() {
        // A new picker replaces any earlier one, starting from the birthday held when it is built.
        birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 设置可选择的年份范围（1900年至今）
        birthdayPicker.setRange(1900, getCurrentYear());

        // 将生日整数转换为日期对象并设置为默认显示
        Date birthdayDate = parseBirthday(String.valueOf(birthday));
        // An unset birthday of 0 passes through parseBirthday's fallback, so the picker opens on
        // today's date in that case.
        birthdayPicker.setTime(birthdayDate);
        birthdayPicker.setCyclic(false);
        birthdayPicker.setCancelable(false);
        birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // 验证：不能选择未来日期
                long selectTimeMillis = date.getTime();
                // The future check comes first, so a future date shows only that toast even though
                // its age would also fail the range.
                long currentTimeMillis = new Date().getTime();
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                Calendar now = Calendar.getInstance();
                // Age counts calendar years, less one while this year's birthday is still to
                // come. Someone born late in a year counts one year older only from that day.
                int age = DateUtils.ageOn(selectedDate, now);

                // Ages 7 through 99 inclusive are saved; an age of 6 or 100 shows the age-limit
                // toast and leaves birthday unchanged.
                if (selectTimeMillis > currentTimeMillis) {
                    ToastUtils.show(mContext, getString(R.string.YouCantChooseTheTimeOftheFuture));
                } else if (age >= 7 && age <= 99) {
                    // 年龄在7-99岁之间
                    birthday = Integer.parseInt(formatBirthdayKey(date));
                    checkInfoComplete();
                    saveField("birthday", formatBirthdayKey(date));
                } else {
                    ToastUtils.show(mContext, getString(R.string.AgeLimitIs));
                }
            }
        });
    }

    /** 格式化生日为整数（yyyyMMdd格式）*/
    public static String formatBirthdayKey(Date date) {
        // The key format uses the device's default locale while the display format uses the China
        // locale; only the key string is returned.
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        lastBirthdayDisplay = displayFormat.format(date);
        
        return keyFormat.format(date);
    }

    private void refreshUserInfo() {
        // Writes the basic rows from the fields; it runs after every load and after the save
        // callbacks, so the fields must be current before it is called.
        nicknameText.setText(nickName);

        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);

        // An unset gender of -1 leaves whatever text the row already had.
        if (gender != -1)
            genderText.setText(gender == 0?getResources().getString(R.string.man):getResources().getString(R.string.women));

        // 格式化生日（显示日期）
        Date date = null;
        try {
            // A birthday that does not parse as yyyyMMdd, such as 0, leaves both birthdayText and
            // birthdayValue as they were.
            date = sdfInput.parse(birthday+"");
            birthdayValue = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(date);
            birthdayText.setText(birthdayValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 格式化身高（显示cm）
        if(height>0){
            heightText.setText(height + "cm");

        }else{
            heightText.setText("");

        }

        // A null or empty avatar is passed as "" together with gender, so the loader receives a
        // non-null string.
        if (TextUtils.isEmpty(headImgUrl))
            headImgUrl = "";
        // 加载头像图片
        ImageLoader2.loadHeadImage(mContext,headImgUrl,gender,headImageView);
        // Done last because the constellation fallback reads the birthdayValue set above.
        refreshProfileTexts();
    }

    /**
     * 刷新星座/地区/个性签名展示
     */
    private void refreshProfileTexts() {
        // Member screens skip constellation, region and signature, so only personal profiles write
        // those rows.
        if (userType != USER_TYPE_PERSONAL) {
            // 仅本人用户展示星座等扩展字段
            return;
        }
        if (!TextUtils.isEmpty(constellation)) {
            constellationText.setText(constellation);
        } else if (!TextUtils.isEmpty(birthdayValue)) {
            // birthdayValue has the form yyyy-MM-dd, so the split gives year, month and day; the
            // month and day pick the sign, which is stored in constellation so later calls take
            // the first branch.
            String[] completeDay = birthdayValue.split("-");
            if (completeDay != null && completeDay.length == 3) {
                int month = Integer.parseInt(completeDay[1]);
                int day = Integer.parseInt(completeDay[2]);
                constellation = ConstellationUtils.getConstellation(month, day);
                constellationText.setText(constellation);
            }
        }

        // The region shows only when both parts are present, joined as "province · city";
        // otherwise the fixed planet string is shown.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            regionText.setText(province + " · " + city);
        } else {
            regionText.setText(getString(R.string.drasalor_planet));
        }

        // An empty signature shows the grey hint text; a set one uses the darker colour so hint
        // and content look different.
        if (TextUtils.isEmpty(signature)) {
            signatureText.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            signatureText.setText(getString(R.string.introduce_self_hint));
        } else {
            signatureText.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            signatureText.setText(signature);
        }
    }

    /**
     * 显示地区选择器
     * 使用已加载的省市数据显示两级级联选择器
     */
    private void showRegionPicker() {
        // 省市数据尚未解析完成时不显示
        if (loadThread == null || loadThread.isAlive()) {
            // The tap is ignored with no message; once the thread has ended the lists are fully
            // written, even if parsing left them short or empty.
            return;
        }
        // 创建省市两级级联选择器
        regionPicker = new ProvinceCityPickerView<>(mContext);

        // 根据当前省市设置默认选中位置
        int provinceIndex = provinces.indexOf(province);
        int cityIndex;
        // If the province is found but the city is not in its list, cityIndex falls back to 0. If
        // the province is unknown, both indexes fall back to 0.
        if (provinceIndex != -1) {
            cityIndex = Math.max(cities.get(provinceIndex).indexOf(city), 0);
        } else {
            provinceIndex = 0;
            cityIndex = 0;
        }

        // 设置数据源并配置选择器
        regionPicker.setOptionsItems2(provinces, cities, true);
        regionPicker.setCyclic(false);
        regionPicker.setCyclicAll(false, false, false);
        // The third position is always 0 because only two levels, province and city, are shown.
        regionPicker.setSelectedOptions(provinceIndex, cityIndex, 0);
        regionPicker.setOnOptionsSelectListener(new ProvinceCityPickerView.ProvinceCitySelectListener() {
            @Override
            public void onOptionsSelect(int provincePos, int cityPos, int districtPos) {
                // 获取选中的省市并提交
                String optionsProvince = provinces.get(provincePos);
                String optionsCity = cities.get(provincePos).get(cityPos);
                // pendingParams and changedKeys are both refilled before submitInfo, because the
                // result handler reads the pair: two keys there mean a region change.
                pendingParams.clear();
                pendingParams.put("userId", String.valueOf(userId));
                pendingParams.put("province", optionsProvince);
                pendingParams.put("city", optionsCity);
                changedKeys.clear();
                changedKeys.add("province");
                changedKeys.add("city");
                submitInfo(pendingParams);
            }
            @Override
            public void onCancel() {
            }
        });
        regionPicker.show();
    }

    /** 检测个人信息，是否需要更新 */
    private void checkInfoComplete() {
        // Logs the three values that decide completeness before testing them.
        LogUtils.d("dev", "检查个人信息---gender--->" + gender + "---birthday--->" + birthday + "---height--->" + height);

        // 性别、生日、身高都已设置时不再需要更新
        if (gender > -1 && birthday > 0 && height > 0) {
            new SpUtils(mContext, "userInfo").putBoolean("isNeedUpdate", false);
        }
    }
    /**
     * Replaced on each showAvatarDialog call; the item callbacks dismiss it after acting.
     */
    private NormalSelectionDialog selectionDialog;
    /**
     * 显示头像选择对话框
     */
    private void showAvatarDialog() {
        // 弹出选项对话框：拍照或从相册选择
        ArrayList<String> imageSource = new ArrayList<>();
        // Item order matters: position 0 is the camera and position 1 is the album in the switch
        // below.
        imageSource.add(getString(R.string.takepicture));     // 拍照
        imageSource.add(getString(R.string.ChooseFromYourMobilePhoneAbum));     // 相册
        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        switch (position) {
                            case 0:
                                // With permissions already granted the camera opens at once;
                                // otherwise an explanation dialog comes first and only its allow
                                // button starts the system request.
                                if (PermissionUtils.hasSelfPermissions(mContext,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                    takePhotoFromCamera();
                                }else {
                                    // Built on first need and reused on later taps.
                                    if(cameraPermissionDialog == null) {
                                        cameraPermissionDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                                                .setWidth(0.7f)
                                                .setCancelOnTouchOutside(false)
                                                .setContentText("尊敬的用户，拍照需要您打开相机、存储权限。感谢您的理解与支持！")
                                                .setLeftButtonText(getResources().getString(R.string.cancel))
                                                .setRightButtonText("允许")
                                                .setLeftClickListener(view -> {
                                                    cameraPermissionDialog.dismiss();
                                                })
                                                .setRightClickListener(view -> {
                                                    // The generated dispatcher requests the permissions
                                                    // and calls takePhotoFromCamera on grant, or the
                                                    // matching denied or never-ask handler otherwise.
                                                    CheckInformationActivityPermissionsDispatcher.takePhotoFromCameraWithPermissionCheck(CheckInformationActivity.this);
                                                    cameraPermissionDialog.dismiss();
                                                })
                                                .create();
                                    }
                                    cameraPermissionDialog.show();
                                }
                                // The source list closes in both branches, so the explanation
                                // dialog stays alone on screen.
                                selectionDialog.dismiss();
                                break;
                            case 1:
                                // The album needs only storage permissions, which pairs this path
                                // with onStorageDenied and onStorageNeverAskAgain.
                                if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                    pickPhotoFromAlbum();
                                } else {
                                    // 显示存储权限提示弹窗
                                    if (storagePermissionDialog == null) {
                                        storagePermissionDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                                                .setWidth(0.7f)
                                                .setCancelOnTouchOutside(false)
                                                .setContentText("尊敬的用户，选择图片需要您打开存储权限。感谢您的理解与支持！")
                                                .setLeftButtonText(getResources().getString(R.string.cancel))
                                                .setRightButtonText("允许")
                                                .setLeftClickListener(view -> storagePermissionDialog.dismiss())
                                                .setRightClickListener(view -> {
                                                    CheckInformationActivityPermissionsDispatcher.pickPhotoFromAlbumWithPermissionCheck(CheckInformationActivity.this);
                                                    storagePermissionDialog.dismiss();
                                                })
                                                .create();
                                    }
                                    storagePermissionDialog.show();
                                }

                                selectionDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();

        selectionDialog.setItems(imageSource);
        selectionDialog.show();
    }
    /**
     * Keys of the current constellation or region submission; showMainPageData decides what
     * changed by its size, one key meaning constellation and two meaning province and city.
     */
    private List<String> changedKeys = new ArrayList<>();

    /**
     * 显示星座选择器
     * 弹出星座选择对话框让用户选择星座
     */
    private void showConstellationPicker() {
        // 获取星座数据列表
        ArrayList<String> constellationArray = new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(com.bigkoo.pickerview.R.array.constellations)));
        // The current constellation and the full list are handed to the picker fragment.
        ConstellationPickerView constellationFragment = ConstellationPickerView
                .newInstance(constellation, constellationArray);

        constellationFragment.setOnOptionsSelectListener(new ConstellationPickerView.ConstellationSelectListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onOptionsSelect(String name, String code, String date) {
                // 保存选择的星座并触发保存
                LogUtils.d("select constellation is : " + name);
                // The new sign is applied locally only in showMainPageData, which reads it back
                // from pendingParams when the request answers.
                pendingParams.clear();
                pendingParams.put("userId", String.valueOf(userId));
                pendingParams.put("constellation", name);
                changedKeys.clear();
                changedKeys.add("constellation");
                submitInfo(pendingParams);
            }
        });
        constellationFragment.show(getSupportFragmentManager(), "ConstellationPickerView");
    }

    /**
     * One map is shared by the region and constellation submissions, so a result is read against
     * whichever submission last filled it.
     */
    private Map<String, String> pendingParams = new HashMap<>();

    /** 提交信息更新请求 */
    private void submitField(String key, String value) {
        pendingParams.clear();
        pendingParams.put("userId", String.valueOf(userId));
        pendingParams.put(key, value);
        lastChangedKey = key;
        changedKeys.add(key);
        infoPresenter.submitMainPageStatus(pendingParams);
    }
    private String lastChangedKey = "";
    @Override
    public void showMainPageData(DataBean updateResult) {
        // With one key only the constellation case is applied, and containsKey guards against a
        // map that no longer holds that key.
        if (changedKeys.size() == 1) {
            String lastChangedKey = changedKeys.get(0);
            // 修改星座
            if (TextUtils.equals("constellation", lastChangedKey) && pendingParams.containsKey(lastChangedKey)) {
                constellation = pendingParams.get(lastChangedKey);
                constellationText.setText(constellation);
            }
        } else if (changedKeys.size() == 2) {
            // 修改省市
            for (String changedKey : changedKeys) {
                if (TextUtils.equals(changedKey, "province")) {
                    province = pendingParams.get(changedKey);
                } else if (TextUtils.equals(changedKey, "city")) {
                    city = pendingParams.get(changedKey);
                }
            }
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                regionText.setText(province + " · " + city);
            }
        }
        // Set for every answer, so finish will post a UserUpdateEvent.
        dataChanged = true;
    }

    /**
     * 修改个人信息成功时获得数据
     * @param result 用户数据
     * */
    @Override
    public void showMainPageExtras(DataBean result) {
        // 设置更新标志
        dataChanged = true;

        // 构建UserBean对象保存到本地数据库
        UserBean user = new UserBean();
        // Each field of the result is copied into a fresh UserBean; the int user id is widened to
        // long for the bean.
        user.setBirthday(result.getBirthday());
        user.setGender(result.getGender());
        user.setHeadImg(result.getHeadImg());
        user.setHeight(result.getHeight());
        user.setNickName(result.getNickName());
        user.setSessionToken(result.getSessionToken());
        user.setUserId((long) result.getUserId());
        user.setMobilePhone(result.getMobilePhone());
        user.setSearchMobilePhone(result.getSearchMobilePhone());
        user.setStatus(result.getStatus());
        user.setHeadImgSmall(result.getHeadImgSmall());

        // 保存到数据库并更新用户会话
        DaoDataBase.getInstance(mContext).getUserDao().insert(user);
        // The same bean is stored in the local database and in the session, so other screens read
        // the updated user.
        UserSession.getInstance().saveUser(user);

        // 刷新界面
        headImgUrl = user.getHeadImg();
        height = user.getHeight();
        gender = user.getGender();
        birthday = user.getBirthday();
        nickName = user.getNickName();
        refreshUserInfo();
    }


    @Override
    public void showNickNameCheck(CheckNickNameBean result) {

    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void showMainPage(MainPageBean result) {
        // Only the extended profile fields are taken from this result; gender, height, birthday
        // and avatar stay as loaded elsewhere.
        constellation = TextUtils.isEmpty(result.getConstellation()) ? DEFAULT_CONSTELLATION : result.getConstellation();
        province = result.getProvince();
        city = result.getCity();
        signature = result.getSignature();
        refreshProfileTexts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the generated dispatcher, which calls the @NeedsPermission method
        // on grant or the denied or never-ask handler for the matching permission set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CheckInformationActivityPermissionsDispatcher 由 PermissionsDispatcher 根据 @RuntimePermissions 注解生成
        CheckInformationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraDenied() {

        ToastUtils.show(mContext, "拒绝将无法使用拍照");
    }

    /**
     * Matches pickPhotoFromAlbum's storage-only permission list.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {

       ToastUtils.show(mContext, "拒绝将无法选择图片");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {

        // Type 0 selects the camera wording of the settings dialog.
        showPermissionRationale(0);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {

        // Type 1 selects the storage wording of the settings dialog.
        showPermissionRationale(1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理昵称修改页面返回结果
        if(resultCode == 2){
            // Result code 2 is handled whatever the request code, and data is read without a null
            // check, so the nickname screen must return an Intent with this result.
            final String newNickName = data.getStringExtra("newNickName");
            //新的昵称
            nicknameText.setText(newNickName);
            nickName = newNickName;
            dataChanged = true;
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_SIGNATURE
                && data != null) {
            // Requires RESULT_OK, the signature request code and a non-null Intent; the row is
            // styled the same way as in refreshProfileTexts.
            signature = data.getStringExtra("signature");
            if (TextUtils.isEmpty(signature)) {
                signatureText.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                signatureText.setText(getString(R.string.introduce_self_hint));
            } else {
                signatureText.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
                signatureText.setText(signature);
            }
            dataChanged = true;
        }
    }

    /**
     * page back pressed
     * */
    @Override
    public void onBackPressed() {
        // Back closes an open picker first, checked in the order birthday, region, height, and
        // leaves the activity only when none is showing.
        if (birthdayPicker != null && birthdayPicker.isShowing()) {
            birthdayPicker.dismiss();
        } else if (regionPicker != null && regionPicker.isShowing()) {
            regionPicker.dismiss();
        } else if (heightPicker != null && heightPicker.isShowing()) {
            heightPicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The event is posted before the base finish runs, and the flag is cleared afterwards so a
        // second finish call posts nothing.
        if (dataChanged) {
            BusManager.getBus().post(new UserUpdateEvent());
            super.finish();
            dataChanged = false;
        } else {
            super.finish();
        }
    }

    /**
     * click view
     */
    @Override
    public void onClick(View v) {
        // Each row id registered in initViews maps to one editor; unknown ids do nothing.
        int viewId = v.getId();

        if (viewId == R.id.info_head_ll) {
            showAvatarDialog();

        } else if (viewId == R.id.info_nickname_ll) {
            // The nickname screen gets the role and member id; its answer arrives in
            // onActivityResult with result code 2.
            nicknameIntent.setClass(mContext, ModifyNicknameActivity.class);
            nicknameIntent.putExtra("userType", userType);
            nicknameIntent.putExtra("VerifaceId", (int)memberId);
            startActivityForResult(nicknameIntent, REQUEST_CODE_NICKNAME);
        } else if (viewId == R.id.info_sex_ll) {
            showGenderDialog();
        } else if (viewId == R.id.info_height_ll) {
            // Built on demand when the data callbacks have not run, starting from the current
            // field values.
            if (heightPicker == null) {
                setupHeightPicker();
            }
            //弹出选择身高
            heightPicker.show();
        } else if (viewId == R.id.info_birthday_ll) {
            //弹出生日选择
            if (birthdayPicker == null) {
                setupBirthdayPicker();
            }
            birthdayPicker.show();
        } else if (viewId == R.id.info_constellation_ll) {
            showConstellationPicker();
        } else if (viewId == R.id.info_region_ll) {
            showRegionPicker();
        } else if (viewId == R.id.info_signature_ll) {
            Intent signatureIntent = new Intent(this, SignatureActivity.class);
            // The signature screen receives the user id as text plus the current signature only
            // when one exists.
            signatureIntent.putExtra("userId", String.valueOf(userId));
            if (!TextUtils.isEmpty(signature)) {
                signatureIntent.putExtra("signature", signature);
            }
            startActivityForResult(signatureIntent, REQUEST_CODE_SIGNATURE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理Handler资源
        if (handler != null) {
            // Drops messages still queued for this activity; a parsing thread that is already
            // running carries on.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // Errors are handed to the base class unchanged.
        super.onFail(throwable);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Results from the base TakePhoto flow are appended to selectedImages, and the last
        // image's compressed file path becomes the avatar, shown at once and sent as headImg.
        super.takeSuccess(result);

        selectedImages.addAll(result.getImages());
        LogUtils.e(selectedImages.toString());
        String headImg = selectedImages.get(selectedImages.size() - 1).getCompressPath();
        headImgUrl = headImg;
        ImageLoader2.loadPath(mContext, headImgUrl, headImageView);
        saveField("headImg", headImgUrl);
    }

    /**
     * Personal-path load: every basic field is replaced, the content is shown and both pickers are
     * rebuilt from the new values.
     */
    @Override
    public void onQueryUserBean(BaseUserBean queryUserBean) {

            // 设置用户基本信息
            headImgUrl = TextUtils.isEmpty(queryUserBean.getHeadImg())
                    ? "" : queryUserBean.getHeadImg();
            height = queryUserBean.getHeight();
            gender = queryUserBean.getGender();
            birthday = queryUserBean.getBirthday();
            nickName = !TextUtils.isEmpty(queryUserBean.getNickName())
                    ? queryUserBean.getNickName() : "";


            //数据请求完成后显示内容布局
            contentLayout.setVisibility(View.VISIBLE);

            refreshUserInfo();      // 刷新界面显示
            setupHeightPicker();     // 初始化身高选择器
            setupBirthdayPicker();   // 初始化生日选择器
    }

    void showPermissionRationale(int type) {
        // Built on the first call only, so its message text is fixed by the type passed that first
        // time and reused afterwards.
        if(deniedPermissionDialog == null) {
            deniedPermissionDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(0.7f)
                    .setCancelOnTouchOutside(false)
                    .setContentText(type == 0 ?
                            "拒绝将无法使用拍照功能，请前往设置，允许相机、存储权限":
                             "拒绝将无法选择图片，请前往设置，允许存储权限")
                    .setLeftButtonText(getResources().getString(R.string.cancel))
                    .setRightButtonText("立即开启")
                    .setLeftClickListener(view -> deniedPermissionDialog.dismiss())
                    .setRightClickListener(view -> {
                        // Opens this app's system settings page so the user can grant the
                        // permissions by hand.
                        new AppSettingsOpener(mActivity).openAppSettings();
                        deniedPermissionDialog.dismiss();
                    })
                    .create();
        }
        deniedPermissionDialog.show();
    }

    /**
     * If the edited member is the session user's own member record, only dataChanged is set so
     * finish posts the update event; otherwise result code 178 tells the calling member list to
     * refresh.
     */
    @Override
    public void showMainPageStatus(DataBean updateResult) {
        // 修改的是当前用户本人对应的成员时只标记刷新，否则通知亲友列表刷新
        if (UserSession.getInstance().getUserMemberId() != null
                && memberId == UserSession.getInstance().getUserMemberId()) {
            dataChanged = true;
        } else {
            setResult(RESULT_CODE_UPDATED);
        }

        // 构建成员信息对象并保存
        if (updateResult != null && updateResult.getImgUrl() != null && !updateResult.getImgUrl().isEmpty()) {
            // When the answer carries image URLs, the first one replaces the local avatar path
            // before the bean is stored.
            headImgUrl = updateResult.getImgUrl().get(0);
        }
        // The bean is built from the local fields, which the editors already updated, in the
        // constructor's order: birthday, gender, head image, small head image, height, member id,
        // nickname, user id, mother.
        UserMemberBean updatedMember = new UserMemberBean(birthday, gender, headImgUrl,
                updateResult != null ? updateResult.getHeadImgSmall() : null,
                height, memberId, nickName, (long)userId,mother);
        // Stored in the local member table, so later database reads for this member id return the
        // edited values.
        DaoDataBase.getInstance(AppUtils.getContext()).getUserMemberDao().insert(updatedMember);
        // 刷新界面
        refreshUserInfo();

    }


}
