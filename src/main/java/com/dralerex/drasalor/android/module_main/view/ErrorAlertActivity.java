/*
 * Shows a full-width modal alert whose layout, text and buttons depend on an integer code from the
 * launching intent, plus an optional message. setWindow reads the code into dialogCode,
 * getLayoutId picks the layout from it, and initView wires the buttons, so the code must be read
 * before the layout is chosen. For codes 1005, 1008 and 5999 the activity calls the logout helper
 * and broadcasts a logout as soon as it is shown. Code 1009 offers the phone-binding screen. Any
 * other code becomes a toast, and the activity closes at once.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_main.R;

@Route(path = "/main/ErrorAlertActivity")
public class ErrorAlertActivity extends BaseActivity implements View.OnClickListener {

    RoundTextView midBtn;
    private RoundTextView leftBtn;
    private RoundTextView rightBtn;
    private LinearLayout twoButtonLayout;
    TextView titleTv;
    TextView contentTv;
    /**
     * Holds the intent's "code" extra, or 0 when it is absent; it selects the layout, the texts
     * and the button actions.
     */
    private int dialogCode;

    /**
     * Wipes local account data and database tables, then cancels pending requests; the two group
     * cancels run before cancelAll, which stops whatever is left.
     */
    private void clearUserData(){
        LogoutHelper.clearLocalData(mContext);
        //清除数据库表相关数据
        InitHelper.clearDatabaseTables();
        //取消饮食相关请求
        HttpClient.cancelDietRequests();
        //取消运动相关请求
        HttpClient.cancelSportRequests();
        //取消剩余的所有请求
        HttpClientManager.getInstance().cancelAll();
    }

    /**
     * Runs the logout helper, then notifies local receivers of the logout action with code 1005;
     * dialogs for 1008 and 5999 also send 1005. LocalBroadcastManager delivers only inside this
     * app process.
     */
    private void sendLogoutBroadcast() {
        LogoutHelper.logout(mActivity);
        Intent intent = new Intent();
        intent.setAction("com.drasalor.LogoutBroadcastReceiver");
        intent.putExtra("code", 1005);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the dialog vanish without an exit transition.
        mActivity.overridePendingTransition(0,0);
    }

    @Override
    protected int getLayoutId() {
        // Relies on setWindow having stored dialogCode; code 1009 uses the phone-binding layout,
        // and every other value uses the generic alert layout.
        if (1009 == dialogCode){
            return R.layout.fragment_bind_phone_alert;
        }else{
            return R.layout.activity_error_alert;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If injection throws, the error goes to the crash reporter, ARouter is initialised with
        // the application, and injection is tried once more.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Stretches the window to full height and screen width, centred, so the dialog
                // layout spans the whole screen.
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                attributes.width = ScreenUtils.getScreenWidth(mContext);
            }
            window.setAttributes(attributes);
        }
        String msg = getIntent().getStringExtra("msg");
        if(1009 == dialogCode){
            contentTv = findViewById(R.id.dialog_round_content);
            // String concatenation turns a missing msg extra into the text "null".
            contentTv.setText(""+msg);
            leftBtn = findViewById(R.id.dialog_round_leftbtn);
            rightBtn = findViewById(R.id.dialog_round_rightbtn);
            leftBtn.setOnClickListener(this);
            rightBtn.setOnClickListener(this);
        }else {
            titleTv = findViewById(R.id.dialog_round_title);
            contentTv = findViewById(R.id.dialog_round_content);
            midBtn = findViewById(R.id.dialog_round_midbtn);
            leftBtn = findViewById(R.id.dialog_round_leftbtn);
            rightBtn = findViewById(R.id.dialog_round_rightbtn);
            twoButtonLayout = findViewById(R.id.dialog_round_two_ll);
            midBtn.setOnClickListener(this);
            leftBtn.setOnClickListener(this);
            rightBtn.setOnClickListener(this);
            // Codes 1005, 1008 and 5999 show only the middle button and fire the logout right
            // away, before any tap; they differ only in text: a string resource, the intent's
            // message, or a fixed literal.
            if (1005 == dialogCode ) {
                twoButtonLayout.setVisibility(View.GONE);
                midBtn.setVisibility(View.VISIBLE);
                contentTv.setText(getResources().getString(R.string.loginAgain));
                sendLogoutBroadcast();
            } else if (1008 == dialogCode) {
                twoButtonLayout.setVisibility(View.GONE);
                midBtn.setVisibility(View.VISIBLE);
                contentTv.setText(""+msg);
                sendLogoutBroadcast();
            } else if (5999 == dialogCode) {
                twoButtonLayout.setVisibility(View.GONE);
                midBtn.setVisibility(View.VISIBLE);
                contentTv.setText("登录已失效，请重新登录");
                sendLogoutBroadcast();
            }else{
                // Unknown codes, including 0 from a missing extra, show msg as a toast on the
                // application context and close without showing the dialog.
                ToastUtils.showShortToast(mContext.getApplicationContext(), msg);
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (R.id.dialog_round_midbtn == v.getId()) {
          // For 1005 and 5999 the login screen opens in a fresh task that clears every activity
          // below it; for 1008 the button only closes the dialog.
          if( 1005 == dialogCode || 5999 == dialogCode ){
                ARouter.getInstance()
                        .build("/main/LoginAndRegistActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(mContext);
                finish();
            } else if (1008 == dialogCode ){
                finish();
            }

        } else if (R.id.dialog_round_leftbtn == v.getId()) {
            finish();
        } else if (R.id.dialog_round_rightbtn == v.getId()) {
            // Only the 1009 layout acts on the right button: it opens the phone-binding screen
            // through an implicit intent action and closes this dialog.
            if (1009 == dialogCode){
                Intent intent = new Intent();
                intent.setAction("drasalor.BindingPhoneActivity");
                startActivity(intent);
                finish();
            }

        }

    }

    @Override
    protected void setWindow() {
        super.setWindow();
        // The code is read here because getLayoutId and initView both branch on it.
        dialogCode = getIntent().getIntExtra("code", 0);

    }

    /**
     * The method is empty, so Back is ignored and the dialog can only be left through its buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
