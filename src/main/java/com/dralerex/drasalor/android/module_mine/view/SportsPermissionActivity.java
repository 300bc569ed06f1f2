/*
 * Shows lists of waking and keep-alive items, taken from string arrays chosen by the device brand,
 * in two FlowLayouts. Buttons open the matching system settings screens, and a link opens
 * OperationGuideActivity. Tapping either settings button sets a flag that finish() checks. With a
 * flag set, finish() shows a dialog that either relaunches the app after killing the process or
 * carries on; without one it closes at once. When the launching intent set isNeedOpenRunning, both
 * ways can first open the sports screen with runType.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.widget.FlowLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The path lets ARouter open this activity by route.
 */
@Route(path = "/mine/SportsPermissionActivity")
public class SportsPermissionActivity extends BaseActivity {

    private TextView titleTextView;
    private ImageView backImageView;
    private FlowLayout wakingFlowLayout;
    private FlowLayout keepAliveFlowLayout;
    private RoundTextView wakingTextView;
    private RoundTextView keepAliveTextView;

    /**
     * Comes from the "isNeedOpenRunning" extra; when true, leaving opens the sports screen.
     */
    private boolean needOpenRunning;
    /**
     * Comes from the "runType" extra, defaults to 1, and is forwarded to the sports screen
     * unchanged.
     */
    private int runType;
    /**
     * Kept in a field so the dialog's own listeners can dismiss it.
     */
    private NormalRoundBtnAlertDialog restartDialog;
    /**
     * Set by the settings buttons and cleared only in the dialog's continue path; either flag
     * makes finish() ask about restarting.
     */
    private boolean keepAliveSettingOpened;
    private boolean wakingSettingOpened;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports_permission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initViews();

        titleTextView.setText(getString(R.string.sportPermssionSetting));

        // Runs after initViews because it adds children to the flow layouts looked up there.
        loadBrandPermissions();

        setClickListeners();

        Intent intent = getIntent();
        // Safe to read after the listeners are set, since these values are used only when the
        // activity finishes.
        needOpenRunning = intent.getBooleanExtra("isNeedOpenRunning", false);
        runType = intent.getIntExtra("runType", 1);

    }

    private void initViews(){

        titleTextView = findViewById(R.id.title_tv);
        backImageView = findViewById(R.id.title_back_iv);

        wakingFlowLayout = findViewById(R.id.sport_permission_waking_flowlayout);
        keepAliveFlowLayout = findViewById(R.id.sport_permssion_flowlayout_keep_alive);
        wakingTextView = findViewById(R.id.sport_permission_waking_tv);
        keepAliveTextView = findViewById(R.id.sport_permission_keepalive_tv);

    }

    private void setClickListeners(){

        RxView.clicks(backImageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit o) {
                finish();
            }
        });

        RxView.clicks(keepAliveTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit o) {
                // The flag is set before the settings screen opens, so the restart prompt appears
                // on leaving even if nothing was changed there.
                keepAliveSettingOpened = true;
                AppSettingsOpener.openKeepAliveSetting(mContext);
            }
        });

        RxView.clicks(wakingTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit o) {
                wakingSettingOpened = true;
                AppSettingsOpener.openWakingSetting(mContext);
            }
        });

        RxView.clicks(findViewById(R.id.sport_permission_cannot_set)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit o) {
                Intent intent=new Intent(mContext,OperationGuideActivity.class);
                intent.putExtra("isSport",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Restarts the app by scheduling its own launch intent through AlarmManager 10 ms ahead on the
     * RTC clock, then killing the current process. The one-shot PendingIntent fires once to start
     * the app again.
     */
    private void restartApp(){
        final Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
        // The kill must come after the alarm is set, or nothing would remain to relaunch the app.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Each item is added as a text view followed by a separator view. The last child, a trailing
     * separator, is then removed so separators sit only between items. For example, {"A","B"} adds
     * A, sep, B, sep and ends as A, sep, B. A null array leaves its layout untouched.
     */
    private void addPermissionItems(String[] waking, String [] keepAlive){

        View child;
        if(waking != null){
            for(String item: waking){
                child = LayoutInflater.from(mContext).inflate(R.layout.layout_flowlayout_sport_permssion, wakingFlowLayout, false);
                ((TextView)child.findViewById(R.id.sport_permission_item_tv)).setText(item);

                View ivItem = LayoutInflater.from(mContext).inflate(R.layout.layout_flowlayout_sport_permssion_iv, wakingFlowLayout, false);

                wakingFlowLayout.addView(child);
                wakingFlowLayout.addView(ivItem);
            }
            wakingFlowLayout.removeViewAt(wakingFlowLayout.getChildCount() - 1);
        }


        if(keepAlive != null){
            for(String item: keepAlive){
                child =  LayoutInflater.from(mContext).inflate(R.layout.layout_flowlayout_sport_permssion, keepAliveFlowLayout, false);
                ((TextView)child.findViewById(R.id.sport_permission_item_tv)).setText(item);

                View ivItem = LayoutInflater.from(mContext).inflate(R.layout.layout_flowlayout_sport_permssion_iv, wakingFlowLayout, false);

                keepAliveFlowLayout.addView(child);
                keepAliveFlowLayout.addView(ivItem);
            }
            keepAliveFlowLayout.removeViewAt(keepAliveFlowLayout.getChildCount() - 1);
        }
    }

    /**
     * Brand names are compared case-insensitively. Two brands share one pair of arrays, the last
     * branch passes null so its keep-alive list stays empty, and an unlisted brand adds no items.
     */
    private void loadBrandPermissions(){
        String brand = AppUtils.getDeviceBrand();
        // Logs the brand and the model joined with no separator.
        LogUtils.d("brandName", brand + AppUtils.getDeviceModel());

        if("xiaomi".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_xiaomi), getResources().getStringArray(R.array.KeepAlive_xiaomi));
        }else if("honor".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_honor), getResources().getStringArray(R.array.KeepAlive_honor));
        }else if("oppo".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_oppo), getResources().getStringArray(R.array.KeepAlive_oppo));
        }else if("huawei".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_honor), getResources().getStringArray(R.array.KeepAlive_honor));
        }else if("Meizu".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_meizu), getResources().getStringArray(R.array.KeepAlive_meizu));
        }else if("vivo".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_vivo), getResources().getStringArray(R.array.KeepAlive_vivo));
        }else if("LeEco".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_leshi), getResources().getStringArray(R.array.KeepAlive_leshi));
        }else if("samsung".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_samsung), getResources().getStringArray(R.array.KeepAlive_samsung));
        }else if("lenovo".equalsIgnoreCase(brand)){
            addPermissionItems(getResources().getStringArray(R.array.waking_lenovo), null);
        }
    }

    /**
     * Overridden so that both the title back arrow and the dialog's continue path pass through
     * this restart check.
     */
    @Override
    public void finish() {
        if(keepAliveSettingOpened || wakingSettingOpened){
            // The dialog is not cancelable and cannot be dismissed by touching outside, so the
            // user must pick one of its two buttons.
            restartDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                    .setContentText("为了保证燃脂运动功能的正常使用，开启【防睡眠设置】【后台保护设置】后需要重启好体知APP，请确定是否重启")
                    .setCancelable(false)
                    .setSingleMode(false)
                    .setLeftButtonText("取消")
                    .setTouchOutside(false)
                    .setLeftButtonTextColor(R.color.colorAccent)
                    .setRightButtonText("马上重启")
                    .setRightButtonTextColor(R.color.white)
                    .setLeftListener(new DialogViewListener() {
                        @Override
                        public void onPrimaryClick(View v) {
                            // onPrimaryClick dismisses the dialog and restarts the app, which
                            // kills the current process.
                            if (restartDialog != null && restartDialog.isShowing())
                                restartDialog.dismiss();
                            restartApp();
                        }

                        @Override
                        public void onSecondaryClick(View v) {
                            if (restartDialog != null && restartDialog.isShowing())
                                restartDialog.dismiss();
                            // The isFinishing check avoids launching the sports screen from an
                            // activity that is already closing.
                            if(needOpenRunning && !isFinishing()){
                                Postcard postcard = ARouter.getInstance().build("/sports/OutdoorAndIndoorActivity");
                                Intent intent1 = IntentRouter.getInstance().buildIntent(postcard,mContext);
                                intent1.putExtra("runType", runType);
                                startActivity(intent1);
                                // Cleared so the finish() call below does not start the sports
                                // screen a second time.
                                needOpenRunning = false;
                            }

                            // Clearing both flags makes the finish() call below take the else
                            // branch and really close; without this the dialog would be shown
                            // again.
                            keepAliveSettingOpened = wakingSettingOpened = false;
                            finish();
                        }
                    })
                    .create();
            // Shows the new dialog only if it is not already visible.
            if (restartDialog != null && !restartDialog.isShowing()) {
                restartDialog.show();
            }
        }else {
            // When no settings screen was opened, this optionally starts the sports screen with
            // runType and then closes normally.
            if(needOpenRunning && !isFinishing()){
                Postcard pos = ARouter.getInstance().build("/sports/OutdoorAndIndoorActivity");
                Intent intent1 = IntentRouter.getInstance().buildIntent(pos,mContext);
                intent1.putExtra("runType", runType);
                startActivity(intent1);
            }
            super.finish();
        }
    }
}
