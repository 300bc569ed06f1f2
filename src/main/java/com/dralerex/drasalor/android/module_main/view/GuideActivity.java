/*
 * Shows the first-run guide: a looping, auto-scrolling banner of three image pages with titles,
 * plus buttons that open login or registration. On setup it reports the app version, device model
 * and OS, and a store channel id through SubmitPresenter, repeating on each launch until
 * onRegistered sets a preference flag. It also posts a delayed message that sends the
 * step-notification broadcast after six seconds. The screen closes when a FinishGuideActivityEvent
 * arrives or Back is pressed, and onDestroy cancels this class's requests and the pending message.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuideBean;
import com.dralerex.drasalor.android.lib_common.event.FinishGuideActivityEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.RegisterContract;
import com.dralerex.drasalor.android.module_main.presenter.SubmitPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity<RegisterContract.RegisterView, SubmitPresenter> implements View.OnClickListener,RegisterContract.RegisterView {
    /**
     * Identifies the delayed message; ActivityHandler answers it by sending the step-notification
     * broadcast with false.
     */
    private static final int MSG_HIDE_PROGRESS = 0x11;
    LinearLayout doctorLayout;
    private RoundTextView loginBtn;
    private RoundTextView registerBtn;
    private ConvenientBanner banner;
    private RxSubscribe<DataBean> subscription;
    private int pageIndex;
    /**
     * Parallel arrays read at the same index by setBanner, which needs at least three entries in
     * each.
     */
    private static final int[] guideImages = new int[]{R.drawable.img_guide_page_1,R.drawable.img_guide_page_2,R.drawable.img_guide_page_3};
    private static final int[] guideTitles = new int[]{R.string.MassTestData,R.string.DetailedAnalysis,R.string.CustomizedSuggestions};
    private static final int[] guideSubtitles = new int[]{R.string.DecipheringBodyCode,R.string.KnowYourselfBetterThanYouDo,R.string.MoveYourDiet};

    /**
     * 商店给自己定义一个渠道号
     */
    public static String getChannelId(Context ctx, String key) {
        // Returns null for a null context or an empty key. Otherwise it reads the key as string
        // meta-data from the app's manifest, and a missing or empty value counts as "oss", which
        // maps to "1". Each known flavor name maps to its own id string, except the last two
        // names, which both give "14". Unknown names and a failed package lookup both fall back to
        // "1".
        if (null != ctx && !TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                String flavors = "";
                if (null != pm) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                    if (null != appInfo && null != appInfo.metaData) {
                        flavors = appInfo.metaData.getString(key);

                    }
                }
                if (TextUtils.isEmpty(flavors)) {
                    flavors = "oss";
                }
                if (flavors.equals("oss")) {
                    return "1";
                } else if (flavors.equals("yingyongbao")) {
                    return "2";
                } else if (flavors.equals("_360")) {
                    return "3";
                } else if (flavors.equals("baidu")) {
                    return "4";
                } else if (flavors.equals("yingyonghui")) {
                    return "5";
                } else if (flavors.equals("anzhi")) {
                    return "6";
                } else if (flavors.equals("ali")) {
                    return "7";
                } else if (flavors.equals("huawei")) {
                    return "8";
                } else if (flavors.equals("xiaomi")) {
                    return "9";
                } else if (flavors.equals("meizu")) {
                    return "10";
                } else if (flavors.equals("lenovo")) {
                    return "11";
                } else if (flavors.equals("chuizi")) {
                    return "12";
                } else if (flavors.equals("oppo")) {
                    return "13";
                } else if (flavors.equals("vivo")) {
                    return "14";
                } else if (flavors.equals("mybody")) {
                    return "14";
                } else {
                    return "1";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "1";
            }
        }
        return null;
    }

    private void reportDeviceInfo() {
        // Returns early once "statistics" in the firstSetup preferences is true. Only onRegistered
        // sets it to true, so the report repeats on every guide launch until that callback runs.
        SpUtils spHelper = new SpUtils(mContext, "firstSetup");
        if (spHelper.getBoolean("statistics", false)) {
            return;
        }
        spHelper.putBoolean("statistics", false);
        String deviceInfo;
        try {
            // Model and system version are joined by a comma; if either lookup throws, a fixed
            // placeholder text is sent instead.
            deviceInfo = DeviceUtils.getModel() + ","
                    + DeviceUtils.getSystemVersion();
        } catch (Exception e) {
            deviceInfo = "未获取到手机信息";
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("appVersion", AppUtils.getVersionName(mContext));
        // deviceType is always "0"; appType is the current session mode, and channel is the
        // getChannelId result for the channel meta-data key.
        requestMap.put("deviceType", "0");
        requestMap.put("appType", String.valueOf(InitHelper.getInstance().getSessionMode()));
        requestMap.put("deviceOs", deviceInfo);
        requestMap.put("channel", getChannelId(mContext, "UMENG_CHANNEL"));
        presenter.requestCode(requestMap);

    }

    @Override
    public void onRegistered(DataBean mDataBean) {
        // Marks the report as done, so reportDeviceInfo returns early on later launches.
        new SpUtils(mContext, "firstSetup").putBoolean("statistics", true);
    }

    @Override
    protected SubmitPresenter createPresenter() {
        return new SubmitPresenter();
    }

    /**
     * Called through the event bus; it closes the guide unless the event is null or the activity
     * is already finishing.
     */
    @Subscribe
        public void onFinishGuideEvent(FinishGuideActivityEvent event) {
            if (event != null) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }

    @Override
    public void finish() {
        super.finish();
        // Every close uses the dialog enter and exit animations, Back included.
        overridePendingTransition(R.anim.normal_dialog_enter, R.anim.normal_dialog_exit);
    }

    /**
     * Empty and without a super call, so whatever the base class does in setWindow is not applied
     * to this screen.
     */
    @Override
    protected void setWindow() {

    }

    /**
     * The registration view's finish callback is ignored here.
     */
    @Override
    public void finishActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If injection throws, the error goes to the crash reporter, ARouter is initialised with
        // the application, and injection is tried again.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        // handler is already set, because field initialisers run at construction, before initView.
        // The message fires after 6000 ms unless onDestroy removes it first.
        handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 6000);
        doctorLayout = (LinearLayout) findViewById(R.id.guide_doct_ll);
        loginBtn = findViewById(R.id.guide_btn_login);
        registerBtn = findViewById(R.id.guide_btn_register);
        banner = (ConvenientBanner) findViewById(R.id.guide_convenientBanner);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        setBanner();
        reportDeviceInfo();
    }
    private Handler handler = new ActivityHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_btn_login:
                // The guide stays underneath and is closed later by the finish event or Back.
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.guide_btn_register:
                startActivity(new Intent(mContext, RegistActivity.class));
                break;
        }
    }

    /**
     * Static with a weak reference, so the delayed message does not keep a destroyed activity
     * alive; if the activity has been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_PROGRESS:
                    SportUtils.sendStepNotificationBroadcast(activityRef.get(),false);
                    break;
            }
        }
    }

    /**
     * Non-static so it can resolve string resources through the activity's getString; each banner
     * page binds one GuideBean to an image and two texts.
     */
    public class LocalImageHolderView extends Holder<GuideBean> {
        private ImageView imageView;
        private TextView topText;
        private TextView titleText;
        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View mView) {
            imageView = (ImageView) mView.findViewById(R.id.guide_iv);
            topText = (TextView) mView.findViewById(R.id.guide_tv1);
            titleText = (TextView) mView.findViewById(R.id.guide_tv2);
        }

        @Override
        public void updateUI(GuideBean data) {
            // Loads the drawable with GlideImageLoader's no-cache call; both texts are resource
            // ids resolved at bind time.
            GlideImageLoader.loadResNoCache(data.getImgId(),imageView);
            topText.setText(getString(data.getTop()));
            titleText.setText(getString(data.getTitle()));
        }
    }
    private void setBanner(){
        List<GuideBean> data = new ArrayList<>();
        // Builds three beans from the parallel arrays. With looping on and first position 0, the
        // banner starts on the first page and wraps after the third.
        for (int i=0;i<3;i++){
            data.add(new GuideBean(guideTitles[i],guideSubtitles[i],guideImages[i]));
        }
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.guid_view1;
            }
        },data)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.icon_past, R.drawable.icon_now})
                .setCanLoop(true);
        banner.setFirstItemPos(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription !=null){
            if (subscription.getDisposable()!=null) {
                if (subscription.getDisposable().isDisposed()) {
                    subscription.getDisposable().dispose();
                }
            }
        }
        // Cancels requests registered under this class's name, then drops the pending delayed
        // message so the broadcast is not sent after the guide is gone.
        HttpClientManager.getInstance().cancel(getClass().getName());
        handler.removeMessages(MSG_HIDE_PROGRESS);
     }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only closes the guide with the dialog animations; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.normal_dialog_enter, R.anim.normal_dialog_exit);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scrolling stops while the screen is hidden and resumes in onResume with a 3000 ms
        // page interval.
        if(banner!=null){
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(banner!=null){
            //设置可以自动翻页
            banner.startTurning(3000);
        }
    }

}
