/*
 * Turns a launching intent into a screen. onCreate initialises ARouter and waits 500 ms before
 * handleIntent reads the intent. Share actions open the release screen stacked above main. Any
 * other intent is routed by its data URI: the scheme picks a branch, and the host or query
 * parameters pick the page, reached through ARouter. Most branches first require a stored user id
 * above zero and send guests to login. isActivityRunning sets flags that tell the target page
 * whether main is already the base of a running task. Nearly every route finishes this activity
 * after starting its target.
 */
package cn.com.drasalor.mybody;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.List;

/**
 * Decides which activity to start for incoming share and deep-link intents.
 */
public class LoadUrlActivity extends AppCompatActivity {

    /**
     * Navigates only when no user id above zero is stored. Each caller in this class has already
     * checked the same condition, so from those calls it always goes to login and finishes.
     */
    private void ensureLoggedIn() {
        if (UserSession.getInstance().getUserId(this) <= 0) {
            navigateToLogin();
        }
    }

    /**
     * The whole extras bundle of the share intent travels as "systemUri", and the share action
     * string travels as "key". Main is first and the release screen second in one startActivities
     * call. The release screen is therefore on top, and leaving it lands on main at position 2,
     * community position 0.
     */
    private void startDynamicRelease(Bundle bundle, String key) {
        // A guest is sent to login, and nothing from the share is kept here for after login.
        if (UserSession.getInstance().getUserId(this) <= 0) { ensureLoggedIn(); return; }
        Intent dynamicIntent = new Intent();
        dynamicIntent.setAction("cn.com.drasalor.mybody.DynamicReleaseActivity");
        dynamicIntent.putExtra("systemUri", bundle);
        dynamicIntent.putExtra("key", key);
        dynamicIntent.putExtra("type", DynamicType.PhonePhotos);
        Intent mainIntent = new Intent();
        mainIntent.setAction("cn.com.drasalor.mybody.MainActivity");
        mainIntent.putExtra("position", 2);
        mainIntent.putExtra("communityPosition", 0);
        startActivities(new Intent[]{mainIntent, dynamicIntent});
        finish();
    }

    /**
     * Opens the login screen through ARouter and closes this activity. It is also the fallback
     * when there is no intent or no data URI.
     */
    private void navigateToLogin() {
        ARouter.getInstance().build("/main/LoginAndRegistActivity").navigation();
        finish();
    }

    //判断Activity是否已在运行的任务中
    private boolean isActivityRunning(Class<?> cls) {
        // Returns true only when the class resolves to an activity and is the base activity of one
        // of the at most ten running tasks that ActivityManager returns. A class that does not
        // resolve, or no match, gives false. Callers invert the result to set isFromPush,
        // isFromShare and isKeepEntrance.
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);
            LogUtils.d(" RunningTaskInfo   " + taskInfos.size());
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatch order: a missing intent goes to login, then share actions go to the release screen,
     * then the data URI is routed. It is called from the delayed post in onCreate, so getIntent
     * returns the intent that launched this activity.
     */
    private void handleIntent() {
        Intent data = getIntent();
        if (data == null) {
            navigateToLogin();
            return;
        }
        String action = data.getAction();
        Bundle bundle = data.getExtras();
        if (Intent.ACTION_SEND.equals(action)) {
            startDynamicRelease(bundle, Intent.ACTION_SEND);
            return;
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            startDynamicRelease(bundle, Intent.ACTION_SEND_MULTIPLE);
            return;
        }

        // Any other action needs a data URI; without one the user is sent to login.
        Uri uri = data.getData();
        if (uri == null) {
            navigateToLogin();
            return;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();
        LogUtils.d("来自其它app跳转：scheme：" + scheme + ",host:" + host);
        // Both parts feed the switch and the host checks below; when either is missing, nothing is
        // started.
        if (scheme == null || host == null) {
            return;
        }

        try {
            // A String switch matches schemes exactly and case-sensitively. An unknown scheme
            // falls to default and starts nothing.
            switch (scheme) {
                case "bodivisscheme":{
                    // Login gate, repeated in later branches: a user id of zero or below goes to
                    // login and stops here.
                    if (UserSession.getInstance().getUserId(this) <= 0) { ensureLoggedIn(); return; }
                    String activityId = uri.getQueryParameter("activityId");
                    // An absent or empty activityId falls back to the splash screen instead of the
                    // web page.
                    if (TextUtils.isEmpty(activityId)) {
                        ARouter.getInstance().build("/main/SplashActivity").navigation();
                        finish();
                        return;
                    }
                    // isFromPush is true when MainActivity is not the base of a running task. A
                    // non-numeric activityId makes Integer.parseInt throw NumberFormatException,
                    // which the catch below only prints.
                    ARouter.getInstance().build("/main/WebActivity")
                            .withBoolean("isFromPush", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity")))
                            .withInt("activityId", Integer.parseInt(activityId)).navigation();
                    finish();
                    break;
                }
                case "htzgizmos":{
                    // Login state and host suffix decide the page; see routeHostPage.
                    routeHostPage(host);
                    break;
                }
                case "haotizhischeme":
                    // The three host checks are separate ifs, but a host can equal only one of the
                    // strings, so at most one runs. Any other host starts nothing.
                    if (host.equals("haotizhi.physicaltestpage")) {
                        //体测评估
                        String userid = uri.getQueryParameter("userid");
                        String token = uri.getQueryParameter("token");
                        String path = uri.getPath();
                        String linkUrl = uri.getQueryParameter("linkUrl");
                        // The token is written to the log only when it is empty; a non-empty token
                        // appears as ***.
                        LogUtils.d("来自体测评估跳转：userid=" + userid + " ,token=" + (TextUtils.isEmpty(token) ? token : "***") + " ,path=" + path + " ,linkUrl=" + linkUrl);

                        // Hands the physical test parameters to splash. CLEAR_TOP with NEW_TASK
                        // runs splash in a task and clears activities above an existing instance
                        // of it there.
                        ARouter.getInstance().build("/main/SplashActivity")
                                .withBoolean("physicalTestFromH5Jump", true)
                                .withString("physicalTestUserid", userid)
                                .withString("physicalTestToken", token)
                                .withString("physicalTestPath", path)
                                .withString("physicalTestLinkUrl", linkUrl)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        finish();
                    }
                    if (host.equals("cn.com.drasalor.mybody")) {
                        if (UserSession.getInstance().getUserId(this) <= 0) { ensureLoggedIn(); return; }
                        String userTypeStr = uri.getQueryParameter("userType");
                        String userMemberIdStr = uri.getQueryParameter("userMemberId");
                        String bodyEvaluaIdStr = uri.getQueryParameter("bodyEvaluaId");
                        String dynamicIdStr = uri.getQueryParameter("dynamicId");
                        String dynamicTypeStr = uri.getQueryParameter("dynamicType");
                        // A dynamicId takes precedence over the report parameters. The food plan
                        // report needs all three of userType, userMemberId and bodyEvaluaId.
                        if(!TextUtils.isEmpty(dynamicIdStr)) {
                            ARouter.getInstance().build("/community/DynamicInfoActivity")
                                    .withBoolean("isFromShare", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity")))
                                    .withString("dynamicId", dynamicIdStr)
                                    .withString("dynamicType", dynamicTypeStr)
                                    .navigation();
                        }else if (!TextUtils.isEmpty(userTypeStr) && !TextUtils.isEmpty(userMemberIdStr) && !TextUtils.isEmpty(bodyEvaluaIdStr)) {
                            // Values are appended as given. For example, userType=1,
                            // userMemberId=22 and bodyEvaluaId=333 give baseUrl +
                            // "foodPlanShare/planDetails?userType=1&userMemberId=22&bodyEvaluaId=333".
                            String reportDetailUrl = InitHelper.baseUrl + "foodPlanShare/planDetails?"
                                    + "userType=" + userTypeStr
                                    + "&userMemberId=" + userMemberIdStr
                                    + "&bodyEvaluaId=" + bodyEvaluaIdStr;
                            ARouter.getInstance().build("/main/WebActivity").withString("URL", reportDetailUrl).withBoolean("isFromFoodPlan", true).navigation();
                        } else {
                            ARouter.getInstance().build("/main/SplashActivity").navigation();
                        }
                        // Reached after each of the three outcomes above.
                        finish();
                    }
                    if (host.equals("haotizhi.fromyyb")) {
                        //来自应用宝
                        LogUtils.d("来自应用宝跳转");
                        ARouter.getInstance().build("/main/SplashActivity").navigation();
                        finish();
                    }
                    break;
                case "universalmedical": {
                    //环球医疗
                    String requestToken = uri.getQueryParameter("requestToken");
                    // Same masking as above: the request token is logged only when it is empty.
                    LogUtils.d("来自环球医疗跳转：Parames=" + (TextUtils.isEmpty(requestToken) ? requestToken : "***"));
                    // Matches with endsWith, not equals, so any host ending in haotizhi.homepage
                    // passes. Other hosts start nothing.
                    if (host.endsWith("haotizhi.homepage")) {
                        ARouter.getInstance().build("/main/SplashActivity").withString("universalMedicalRequestToken", requestToken)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        finish();
                    }
                    break;
                }
                case "haotizhi":{
                    if (UserSession.getInstance().getUserId(this) <= 0) { ensureLoggedIn(); return; }
                    //判断主界面是否已经启动
                    ARouter.getInstance().build("/mine/KeepSynchronizeActivity").withBoolean("isKeepEntrance", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity"))).navigation();
                    finish();
                    break;
                }
                default:
                    break;
            }
        }catch (ClassNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the htzgizmos scheme. For a guest, the host is saved in InitHelper as the intent
     * message before login. For a logged-in user, suffixes are checked in the order below and the
     * first match wins; for example, "x.history" opens the history record page over main.
     * Two-screen routes pass main first to startActivities, so the target is on top and back
     * returns to main.
     */
    private void routeHostPage(String host) {
        if (UserSession.getInstance().getUserId(this) <= 0) {
            InitHelper.getInstance().setIntentMessage(host);
            navigateToLogin();
        } else {
            // handleIntent already returned on a null host; an empty host goes to splash.
            if (EmptyUtils.isEmpty(host)) {
                ARouter.getInstance().build("/main/SplashActivity").navigation();
                finish();
                return;
            }
            if (host.endsWith("weight")) {
                Postcard bleConnectActivity = ARouter.getInstance().build("/test/BleConnectActivity");
                Intent firstIntent = IntentRouter.getInstance().buildIntent(bleConnectActivity, this);

                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity");
                Intent secondIntent = IntentRouter.getInstance().buildIntent(mainActivity, this);
                startActivities(new Intent[]{secondIntent, firstIntent});
            } else if (host.endsWith("trend")) {
                // Opens main alone, at position 1.
                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity").withInt("position", 1);
                startActivity(IntentRouter.getInstance().buildIntent(mainActivity, this));

            } else if (host.endsWith("history")) {
                Postcard historyRecordActivity = ARouter.getInstance().build("/trend/HistoryRecord2Activity");
                Intent firstIntent = IntentRouter.getInstance().buildIntent(historyRecordActivity, this);

                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity");
                Intent secondIntent = IntentRouter.getInstance().buildIntent(mainActivity, this);
                startActivities(new Intent[]{secondIntent, firstIntent});
            } else if (host.endsWith("read")) {
                Postcard recommedArticleActivity = ARouter.getInstance().build("/test/RecommedArticleActivity2");
                Intent firstIntent = IntentRouter.getInstance().buildIntent(recommedArticleActivity, this);

                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity");
                Intent secondIntent = IntentRouter.getInstance().buildIntent(mainActivity, this);
                startActivities(new Intent[]{secondIntent, firstIntent});
            } else if (host.endsWith("target")) {
                Postcard goalsActivity2 = ARouter.getInstance().build("/mine/GoalsActivity2");
                Intent firstIntent = IntentRouter.getInstance().buildIntent(goalsActivity2, this);

                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity");
                Intent secondIntent = IntentRouter.getInstance().buildIntent(mainActivity, this);
                startActivities(new Intent[]{secondIntent, firstIntent});
            } else if (host.endsWith("nutrtionplan")) {
                Postcard nutritionPlanActivity = ARouter.getInstance().build("/nutrition/NutritionPlanActivity");
                Intent firstIntent = IntentRouter.getInstance().buildIntent(nutritionPlanActivity, this);

                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity");
                Intent secondIntent = IntentRouter.getInstance().buildIntent(mainActivity, this);
                startActivities(new Intent[]{secondIntent, firstIntent});
            } else if (host.endsWith("hot")) {
                // "hot" and "good" open main at position 2 with community position 1 or 2. The
                // share route uses community position 0.
                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity").withInt("position", 2).withInt("communityPosition", 1);
                startActivity(IntentRouter.getInstance().buildIntent(mainActivity, this));
            } else if (host.endsWith("good")) {
                Postcard mainActivity = ARouter.getInstance().build("/main/MainActivity").withInt("position", 2).withInt("communityPosition", 2);
                startActivity(IntentRouter.getInstance().buildIntent(mainActivity, this));
            } else {
                // Unmatched suffixes go to splash; every branch of this else then reaches the
                // finish below.
                ARouter.getInstance().build("/main/SplashActivity").navigation();
            }

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("action = loadurlactivity");
        // Initialises ARouter before any navigation from this activity.
        ARouter.init(getApplication());
        // new Handler() binds to the Looper of the thread running onCreate, so handleIntent runs
        // there 500 ms later rather than inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleIntent();
            }
        }, 500);
    }

}
