/*
 * Holds process-wide server addresses as static fields, plus a singleton of in-memory session
 * flags. setServer derives every service address from one root and copies the H5 address into
 * AppConstants. It runs once when the class loads; init later re-reads the system property, lets
 * addresses saved in SP "url" override the app and community ones, then builds the HTTP client's
 * common headers. The flags are never persisted, so they reset whenever the process restarts.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Application;
import android.content.Context;

import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 全局地址与启动后的会话标记。
 * 服务器地址只在这里设定：默认指向本机 http://127.0.0.1:7796/，
 * 可用系统属性 mybody.server 或 {@link #setServer(String)} 改成别的地址；
 * 调试面板写入 SP "url" 的 BaseUrl / BaseCommuunityUrl 会优先于它们。
 */
public class InitHelper {

    /**
     * 默认服务器（本机）。
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:7796/";

    /**
     * 服务器根地址（以 / 结尾），各服务地址都在它下面；文件在 root + "files/"。
     */
    public static String SERVER_ROOT;
    /**
     * setServer and init assign each name group in one chained assignment (baseUrl, BASE_URL,
     * drasalorRestApiBaseURL; the four community names below), so every name in a group gets the
     * same string.
     */
    public static String baseUrl;
    public static String BASE_URL;
    public static String communityUrl;
    public static String COMMUNITY_URL;
    public static String baseCommunityUrl;
    public static String BASE_COMMUNITY_URL;
    public static String drasalorRestApiBaseURL;
    /**
     * H5 页面（如饮食方案详情）的地址。
     */
    public static String WEB_BASE_URL;
    /**
     * 动态详情 H5 页面的地址。
     */
    public static String DYNAMIC_BASE_URL;
    /**
     * 体测 H5 页面的根地址（以 "#/" 结尾）。
     */
    public static String PHY_WEB_URL;

    /**
     * Set by init; null before it runs.
     */
    public static Context appContext;
    /**
     * 已完成的初始化次数，重新登录前清零。
     */
    public static int initCount;

    private static final InitHelper instance = new InitHelper();

    static {
        // Runs on class load, so the addresses and their AppConstants copies exist before any
        // caller reads them. Without the property, DEFAULT_SERVER is used.
        setServer(System.getProperty("mybody.server", DEFAULT_SERVER));
    }

    /**
     * 应用标识：请求里的 appType / channel 都用它。
     */
    private int appType = 1;
    /**
     * True after the first init call; nothing here resets it.
     */
    private boolean initialized;
    private String pushFunctionType;
    private String pushFunctionId;
    private String shareDynamicId;
    private String shareDynamicType;
    private String intentMessage;
    private boolean showUpdateDialog;
    private boolean measured;
    private boolean memberMeasured;
    private boolean needRefresh;
    private boolean applicationVisible;
    private boolean bleRequestDeclined;

    private InitHelper() {
    }

    public static InitHelper getInstance() {
        return instance;
    }

    /**
     * 把所有服务地址指向 server（以 / 结尾的根地址）。
     */
    public static synchronized void setServer(String server) {
        // A root without a trailing slash gets one, so "x" and "x/" both give "x/app/" as the app
        // address.
        String root = server.endsWith("/") ? server : server + "/";
        SERVER_ROOT = root;
        baseUrl = BASE_URL = drasalorRestApiBaseURL = root + "app/";
        communityUrl = COMMUNITY_URL = baseCommunityUrl = BASE_COMMUNITY_URL = root + "example-community/";
        WEB_BASE_URL = root + "web/";
        DYNAMIC_BASE_URL = root + "dynamic/";
        PHY_WEB_URL = root + "phy/#/";
        // Called last so AppConstants receives the new PHY_WEB_URL.
        syncConstants();
    }

    /**
     * 把体测 H5 地址抄到 {@link AppConstants} 里调用方读的那几个名字上。
     */
    public static synchronized void syncConstants() {
        // When PHY_WEB_URL is null the copy is skipped, and AppConstants keeps its previous
        // values.
        if (PHY_WEB_URL != null) {
            AppConstants.phyWebUrl = AppConstants.PHY_WEB_URL = AppConstants.XIAO_SHENG_H5_BASE_URL = PHY_WEB_URL;
        }
    }

    /**
     * 应用地址：SP "url" 里有 BaseUrl 时用它，否则用 {@link #baseUrl}。
     */
    public static String getBaseUrl(Context context) {
        // The default is read at call time, so with nothing saved the result follows the latest
        // setServer. A saved value wins even over a newer server.
        return new SpUtils(context, "url").getString("BaseUrl", baseUrl);
    }

    public static String getBaseUrlOrLoad(Context context) {
        return getBaseUrl(context);
    }

    /**
     * 社区地址：SP "url" 里有 BaseCommuunityUrl 时用它，否则用 {@link #communityUrl}。
     */
    public static String BaseCommuunityUrl(Context context) {
        // The SP key must match this spelling exactly for a saved address to be found.
        return new SpUtils(context, "url").getString("BaseCommuunityUrl", communityUrl);
    }

    /**
     * 启动初始化（主进程）：记下应用上下文，取调试面板保存的地址，带上公共请求头。
     */
    public static void init(Application application) {
        appContext = application;
        AppUtils.init(application);
        // The setting may have changed since this class was loaded (tests start a new server).
        String server = System.getProperty("mybody.server");
        // An empty property is ignored, which keeps the addresses from class load or from an
        // earlier setServer call.
        if (server != null && !server.isEmpty()) {
            setServer(server);
        }
        // Runs after setServer so SP values win. Only the app and community addresses are
        // overridden; WEB_BASE_URL, DYNAMIC_BASE_URL and PHY_WEB_URL stay on the server root.
        String savedBaseUrl = getBaseUrl(application);
        baseUrl = BASE_URL = drasalorRestApiBaseURL = savedBaseUrl;
        String savedCommunityUrl = BaseCommuunityUrl(application);
        communityUrl = COMMUNITY_URL = baseCommunityUrl = BASE_COMMUNITY_URL = savedCommunityUrl;
        // Headers are built only after the addresses are final, then set on the shared HttpClient.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(application));
        // Counts every call, so a second init in one process makes it 2.
        initCount++;
        instance.initialized = true;
    }

    /**
     * 清空本地数据库的所有表（退出登录时）。
     */
    public static void clearDatabaseTables() {
        // Needs AppUtils to hold a context, as set by init or BaseApplication.onCreate.
        DaoDataBase.getInstance(AppUtils.getContext()).clearAllTables();
    }

    /**
     * Fixed at 1, since nothing here changes appType.
     */
    public int getAppType() {
        return appType;
    }

    public int getStartupState() {
        return appType;
    }

    public int getSessionMode() {
        return appType;
    }

    public int getChannel() {
        return appType;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getPushFunctionType() {
        return pushFunctionType;
    }

    public void setPushFunctionType(String pushFunctionType) {
        this.pushFunctionType = pushFunctionType;
    }

    public String getPushFunctionId() {
        return pushFunctionId;
    }

    public void setPushFunctionId(String pushFunctionId) {
        this.pushFunctionId = pushFunctionId;
    }

    public String getShareDynamicId() {
        return shareDynamicId;
    }

    public void setShareDynamicId(String shareDynamicId) {
        this.shareDynamicId = shareDynamicId;
    }

    public String getShareDynamicType() {
        return shareDynamicType;
    }

    public void setShareDynamicType(String shareDynamicType) {
        this.shareDynamicType = shareDynamicType;
    }

    public String getIntentMessage() {
        return intentMessage;
    }

    public void setIntentMessage(String intentMessage) {
        this.intentMessage = intentMessage;
    }

    public boolean isShowUpdateDialog() {
        return showUpdateDialog;
    }

    public void setShowUpdateDialog(boolean showUpdateDialog) {
        this.showUpdateDialog = showUpdateDialog;
    }

    public boolean isMeasured() {
        return measured;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    public boolean getMemberMeasured() {
        return memberMeasured;
    }

    public void setMemberMeasured(boolean memberMeasured) {
        this.memberMeasured = memberMeasured;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isApplicationVisible() {
        return applicationVisible;
    }

    public void setApplicationVisible(boolean applicationVisible) {
        this.applicationVisible = applicationVisible;
    }

    /**
     * 用户拒绝过打开蓝牙的请求后，本次运行不再提示。
     */
    public boolean isBleRequestDeclined() {
        return bleRequestDeclined;
    }

    public void setBleRequestDeclined(boolean bleRequestDeclined) {
        this.bleRequestDeclined = bleRequestDeclined;
    }

    public boolean isPromptSuppressed() {
        return bleRequestDeclined;
    }

    public boolean isPermissionShown() {
        return bleRequestDeclined;
    }
}
