/*
 * Sets up the app process at startup. attachBaseContext installs MultiDex, stops the finalizer
 * watchdog daemon and, on API 28+, gives each non-main process its own WebView data directory,
 * checking that directory's lock file. onCreate writes ARouter's route cache when route tables are
 * found on the class path. It then registers a foreground counter that starts and stops the
 * floating window service, and initialises logging. A background thread then runs initOther, which
 * initialises ARouter, the lifecycle handler and InitHelper only in the main process, and push in
 * every process. The memory callbacks clear Glide caches.
 */
package cn.com.drasalor.mybody;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.ActivityLifecycleHandler;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.PushHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.bumptech.glide.Glide;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.window.AlertWindowManager;
import com.dralerex.drasalor.android.lib_common.window.WindowShowService;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.JarURLConnection;
import java.net.URL;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class MyApplication extends BaseApplication {

    private static final String TAG = "mybody/MyApplication";

    /**
     * Set by initOther on its background thread; null if /proc could not be read.
     */
    private String processName;
    //umeng push,Multi process
    private String packageName;
    private ActivityLifecycleHandler lifecycleHandler;
    private boolean unregister;

    private  void registActivityLife(){
        registerActivityLifecycleCallback(callbacks);
    }


    /**
     * Counts started minus stopped activities to detect when the app enters and leaves the
     * foreground.
     */
    private ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            // 0 → 1 means the first started activity. The floating window service starts only if
            // the isShowAlertWindow preference is true and AlertWindowManager reports permission.
            if (activityCount == 1) {
                SpUtils spUtils = new SpUtils(activity, "isShowAlertWindow");
                boolean isShow = spUtils.getBoolean("isShowAlertWindow", false);
                if (isShow && AlertWindowManager.getInstance().hasPermission(activity)) {
                    //后台转前台时启动悬浮窗服务
                    LogUtils.d(TAG, "startService");
                    Intent intent = new Intent(activity, WindowShowService.class);
                    activity.startService(intent);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // 1 → 0 means no activity is started, so the service is stopped. For example: A starts
            // (1, service may start), B starts (2), A stops (1), B stops (0, service stopped).
            if (activityCount == 0) {
                Intent intent = new Intent(activity, WindowShowService.class);
                activity.stopService(intent);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };


    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates the file only when bNeed is true and the file is absent. Callers pass the result of
     * delete(), so the file is recreated only after a successful delete. Errors are printed.
     */
    private static void createFile(File realFile, boolean bNeed) {
        try {
            if (bNeed && !realFile.exists()) {
                realFile.createNewFile();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the runtime's FinalizerWatchdogDaemon by reflection: stop() is looked up on its
     * superclass and invoked on the INSTANCE field's value. Any Throwable, for example a class or
     * member absent on some runtime, is printed and startup continues.
     */
    public static void fix() {
        try {
            //通过反射停止 FinalizerWatchdogDaemon
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: the process cn.com.drasalor.mybody:push gets that name as its suffix and the lock
     * path app_webview_cn.com.drasalor.mybody:push/webview_data.lock. The main process keeps
     * suffix "" and uses app_webview.
     */
    private  static void handleWebviewDir(Context context) {
        // Android 9开始，每个进程都需要使用不同的 data
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            String suffix = "";
            String processName = Application.getProcessName();
            String pkgName = context.getPackageName();
            if (!pkgName.equals(processName)) {
                // An empty process name falls back to the package name as the suffix.
                suffix = TextUtils.isEmpty(processName) ? pkgName : processName;
                // setDataDirectorySuffix must be called before the process first uses WebView.
                WebView.setDataDirectorySuffix(suffix);
                suffix = "_" + suffix;
            }
            tryLockOrRecreateFile(context,suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads /proc/<pid>/cmdline. The file has no newline, so readLine returns its whole content,
     * and trim removes the trailing NUL because NUL sorts below space. Returns null for an empty
     * file or on any error; the reader is closed in every case.
     */
    protected static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {

            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {

                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs on the thread started in onCreate. Main-process setup runs when the name equals the
     * package name or could not be read. Push setup runs in every process.
     */
    private void initOther(){
        processName = getProcessName(Process.myPid());
        Application application = getApplication();
        packageName = application.getPackageName();
        lifecycleHandler = new ActivityLifecycleHandler();


        LogUtils.d(TAG, "processName =" + processName);
        if (processName == null || processName.equals(packageName)) {
            ARouter.init(application);
            application.registerActivityLifecycleCallbacks(lifecycleHandler);
            InitHelper.init(application);
        }
        initUmengSDK(processName);
    }

    /**
     * 初始化推送,目前只有umeng,用户同意协议后才初始化
     *
     * @param processName 进程名称
     */
    private void initUmengSDK(String processName) {
        // Pre-init always runs. Full push init waits until the AgreeUserAgreement preference is
        // true, then runs on its own thread with this process name.
        UMConfigure.setLogEnabled(true);
        PushHelper.preInitUmeng(this);
        SpUtils spUtils = new SpUtils("AgreeUserAgreement");
        if (!spUtils.getBoolean("AgreeUserAgreement", false)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushHelper.initPush(MyApplication.this.getApplicationContext(),processName);
            }
        }).start();
    }

    /**
     * Only runs from handleWebviewDir on API 28+. If the lock file exists, an exclusive tryLock
     * tests it: if the lock is taken, it is released at once; if it is null, the file is deleted
     * and recreated; on an exception, the file is deleted if present and recreated only if that
     * delete succeeded. A missing file is left alone.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void tryLockOrRecreateFile(Context context, String suffix){

        // 获取 Webview 的存储目录
        String fromDir = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix;
        File file = new File(fromDir + "/webview_data.lock");
        if (file.exists()) {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                FileLock lock = raf.getChannel().tryLock();
                if (lock != null) {
                    lock.close();
                } else {
                    // 锁被其它进程占用，删除并重建锁文件
                    createFile(file, file.delete());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 无法获取锁时，删除并重建锁文件
                createFile(file, file.exists() ? file.delete() : false);
            }
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed first, before code in secondary dex files is needed. The watchdog
        // stop and the WebView directory setup follow, on the base context.
        super.attachBaseContext(base);
        MultiDex.install(base);

        fix();
        handleWebviewDir(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        // The route cache is written before the thread that calls ARouter.init is started.
        registerRouteTables(this);
        registActivityLife();
        //初始化日志封装类
        LogUtils.init(this," , VersionName = " + AppUtils.getVersionName(this) + ",UserId = " + UserSession.getInstance().getUserId(this) + " , ");
        // The try covers only starting the thread; exceptions thrown inside initOther are not
        // caught here.
        try {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    initOther();
                }
            }.start();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ARouter 在设备上扫描 dex 找路由表（ARouter$$Root/Providers/Interceptors$$...）。没有 dex 可扫时
     * （JVM），把类路径上 routes 包里的表名写进它的路由缓存，ARouter.init 从缓存载入这些表。
     * 设备上这里找不到表，缓存不动，仍由 ARouter 自己扫描。
     */
    private static void registerRouteTables(Context context) {
        // Examples: the directory entry ARouter$$Root$$app.class becomes
        // com.alibaba.android.arouter.routes.ARouter$$Root$$app. The jar entry
        // com/alibaba/android/arouter/routes/ARouter$$Providers$$app.class becomes
        // com.alibaba.android.arouter.routes.ARouter$$Providers$$app. The set drops duplicates
        // found under several class path roots.
        String routes = "com/alibaba/android/arouter/routes";
        Set<String> tables = new HashSet<>();
        try {
            Enumeration<URL> urls = MyApplication.class.getClassLoader().getResources(routes);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    for (String name : names != null ? names : new String[0]) {
                        if (name.startsWith("ARouter$$") && name.endsWith(".class")) {
                            tables.add(routes.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(routes + "/ARouter$$") && name.endsWith(".class")) {
                            tables.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
            if (tables.isEmpty()) {
                return;
            }
            // commit writes synchronously, so the cache exists before initOther's thread starts.
            // The current version name and code are stored with the table set.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.d(TAG, "onLowMemory clear");
        // Glide's memory cache is cleared only on API 21+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Glide.get(getApplication()).clearMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.d(TAG, "onTrimMemory level =" + level);
        // Only TRIM_MEMORY_UI_HIDDEN acts: memory is cleared on API 21+, then trimmed at that
        // level. Glide errors are printed.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Glide.get(getApplication()).clearMemory();
                }
                Glide.get(getApplication()).trimMemory(level);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks activityLifecycleCallback) {
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    /**
     * Returns this instance, typed as Application for the lifecycle registration and main-process
     * init.
     */
    private Application getApplication() {
        return this;
    }

}
