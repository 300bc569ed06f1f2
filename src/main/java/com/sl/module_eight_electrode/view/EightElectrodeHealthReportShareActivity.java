/*
 * Shows a share sheet that sends a web link through the Umeng social SDK, or hands a save request
 * back to the caller. initView binds the buttons, builds the platform list, reads the link, title
 * and text from the launching Intent, and builds one ShareAction. Each share click checks that the
 * target app is installed, then points that single ShareAction at a platform and shares it. The
 * PDF and JPG buttons instead finish with result code 165 and a "shareSaveType" extra, and the
 * saving is left to the caller. onActivityResult and onDestroy pass lifecycle events to the same
 * UMShareAPI instance.
 */
package com.sl.module_eight_electrode.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.sl.module_eight_electrode.R;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class EightElectrodeHealthReportShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView wechatTv;
    private TextView friendTv;
    private TextView qqTv;
    private TextView qqZoneTv;
    private TextView weiboTv;
    private TextView savePdfTv;
    private TextView saveJpgTv;
    private TextView cancelTv;
    /**
     * Set in initView and then used for install checks, forwarding activity results and the final
     * release.
     */
    private UMShareAPI shareApi;

    /**
     * Copied from the launching Intent's extras, so any of them is null when its extra is missing.
     */
    private String shareUrl, shareTitle, shareContent, shareImg;
    /**
     * Built once in initView and reused by every share click, which only changes its platform and
     * callback; it stays null until then, and onClick checks for that.
     */
    private ShareAction shareAction;
    /**
     * 页面平台列表
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.module_eight_share_health_report_layout;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        wechatTv = findViewById(R.id.share_wechat_tv);
        friendTv = findViewById(R.id.share_friend_tv);
        qqTv = findViewById(R.id.share_qq_tv);
        qqZoneTv = findViewById(R.id.share_qqzonetv);
        weiboTv = findViewById(R.id.share_weibo_tv);

        savePdfTv = findViewById(R.id.share_save_pdf_tv);
        saveJpgTv = findViewById(R.id.share_save_jpg_tv);
        cancelTv = findViewById(R.id.share_cancle_tv);

        wechatTv.setOnClickListener(this);
        friendTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        qqZoneTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);

        savePdfTv.setOnClickListener(this);
        saveJpgTv.setOnClickListener(this);
        findViewById(R.id.share_container_ll).setOnClickListener(this);

        shareApi = UMShareAPI.get(this);
        // Must run before any click, because the friend button reads platforms.get(8).
        initPlatforms();

        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareImg = getIntent().getStringExtra("shareImg");
        LogUtils.d("友盟分享的参数，"+"shareUrl---" + shareUrl + "---" +
                "shareTitle---" + shareTitle + "---" +
                "shareContent---" + shareContent+ "---" +
                "shareImg---" + shareImg);

        // Runs after the extras are read because the strings are copied into the ShareAction and
        // UMWeb now; reassigning the fields later would not change what gets shared.
        initShareContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from activities started during a share on to the SDK instance.
        if (shareApi != null)
            shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps SHARE_MEDIA.values() order and drops only GENERIC, so each entry after GENERIC moves
     * down one index; clear() stops repeated calls from adding duplicates.
     */
    private void initPlatforms() {
        platforms.clear();
        for (SHARE_MEDIA value : SHARE_MEDIA.values()) {
            if (!value.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                platforms.add(value.toSnsPlatform());
            }
        }
    }

    private void initShareContent() {
        shareAction = new ShareAction(mActivity);
        // The "" + concatenation turns a null shareContent into the text "null" rather than
        // passing null.
        shareAction.withText("" + shareContent);
        // The thumbnail always comes from the app's drawable; shareImg is only logged.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eight_electrode_ic_launcher);
        UMImage image = new UMImage(mContext,bitmap);//bitmap文件
        UMWeb web = new UMWeb(shareUrl);//连接地址
        web.setTitle("" + shareTitle);//标题
        web.setThumb(image);  //缩略图
        // Unlike withText above, this gets the raw shareContent, which may be null.
        web.setDescription(shareContent);//描述
        shareAction.withMedia(web);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the bottom-sheet animations replace the default transition on
        // every path that closes the sheet.
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }


    @Override
    public void onClick(View v) {
        if (shareAction == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.share_wechat_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToast(mContext, getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
        } else if (id == R.id.share_friend_tv) {
            // Like the WeChat button this checks the WEIXIN app, but it shares to
            // platforms.get(8), the ninth non-GENERIC SHARE_MEDIA value.
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToast(mContext, getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(platforms.get(8).mPlatform)
                        .setCallback(shareListener)
                        .share();
        } else if (id == R.id.share_qq_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ)) {
                ToastUtils.showToast(mContext, getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
        } else if (id == R.id.share_qqzonetv) {
            // Shows the toast only when neither QQ nor QZONE is installed; either app alone is
            // enough to try the share.
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ) &&
                    !shareApi.isInstall(mActivity, SHARE_MEDIA.QZONE)) {
                ToastUtils.showToast(mContext, getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
        } else if (id == R.id.share_weibo_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.SINA)) {
                ToastUtils.showToast(mContext, getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
        } else if (id == R.id.share_save_pdf_tv) {
            Intent intent = new Intent();
            intent.putExtra("shareSaveType","SavePdf");
            // Both save buttons return code 165, so the caller tells PDF from JPG only by the
            // "shareSaveType" extra ("SavePdf" or "SaveJpg").
            this.setResult(165, intent);
            finish();
        } else if (id == R.id.share_save_jpg_tv) {
            Intent intents = new Intent();
            intents.putExtra("shareSaveType","SaveJpg");
            this.setResult(165, intents);
            finish();
        } else if (id == R.id.share_cancle_tv) {
            finish();
        } else {
            // Any other clicked view with this listener, such as share_container_ll, closes the
            // sheet without setting a result.
            finish();
        }
    }


    /**
     * Shared by every platform share and reports each outcome as a toast; onError appends
     * t.getMessage(), so a null message shows as "null".
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToastRes(mContext,R.string.ShareSuccess);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(mContext,getString(R.string.ShareTheFailure)+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToastRes(mContext, R.string.shareCancel);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareApi != null) {
            // Frees the SDK handle obtained in initView; the null check covers a destroy that
            // happens before initView has run.
            shareApi.release();
        }
    }

}
