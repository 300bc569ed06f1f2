/*
 * Shows a share menu for a physical-test score. It reads shareUrl, shareTitle and shareContent
 * from the launching intent and builds one ShareAction holding a web link card with the launcher
 * icon as thumbnail. On each tap it points that action at the chosen platform and shares, after
 * checking that the platform's app is installed. One listener reports every outcome as a toast.
 * The save option returns result 165 with a shareSaveType extra instead of sharing. UMShareAPI
 * receives the forwarded activity results and is released on destroy.
 */
package com.dralerex.drasalor.android.module_main.view.physicaltest;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_main.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class PhysicalTestScoreShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView wechatTv;
    private TextView friendTv;
    private TextView qqTv;
    private TextView qqZoneTv;
    private TextView weiboTv;
    private TextView saveJpgTv;
    private TextView cancelTv;

    private UMShareAPI shareApi;
    private ShareAction shareAction;
    /**
     * Holds every SHARE_MEDIA value except GENERIC, in enum order. onClick reads it by position,
     * so its order matters.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<>();

    //分享的标题，链接，内容
    private String shareTitle, shareUrl, shareContent;
    private String shareImage;
    /**
     * One listener is reused for every platform. onStart does nothing, and failures append the
     * throwable's message to the toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, R.string.ShareSuccess);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToastMessage(mContext, getString(R.string.ShareTheFailure) + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, R.string.shareCancel);
        }
    };

    private void loadSnsPlatforms(){
        // Clearing first keeps a repeated call from adding every platform twice.
        snsPlatforms.clear();
        for (SHARE_MEDIA e : SHARE_MEDIA.values()) {
            if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                snsPlatforms.add(e.toSnsPlatform());
            }
        }
    }

    private void configureShareAction() {
        // Built once and reused. Each tap only changes the target platform, so the text and web
        // card stay the same for every share.
        shareAction = new ShareAction(mActivity);
        shareAction.withText(""+shareContent);
        UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("" + shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述

        // Only the web card is attached as media. The launcher icon serves as its thumbnail.
        shareAction.withMedia(web);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that every way out, including save, cancel and tapping the
        // container, plays the bottom dialog animation.
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_share_test_score_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wechatTv = (TextView) findViewById(R.id.share_wechat_tv);
        friendTv = (TextView) findViewById(R.id.share_friend_tv);
        qqTv = (TextView) findViewById(R.id.share_qq_tv);
        qqZoneTv = (TextView) findViewById(R.id.share_qqzonetv);
        weiboTv = (TextView) findViewById(R.id.share_weibo_tv);
        saveJpgTv = (TextView) findViewById(R.id.share_save_jpg_tv);
        cancelTv = (TextView) findViewById(R.id.share_cancle_tv);

        wechatTv.setOnClickListener(this);
        friendTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        qqZoneTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);
        saveJpgTv.setOnClickListener(this);
        // Taps on the container outside the buttons go to the final else branch in onClick and
        // close the screen.
        findViewById(R.id.share_container_ll).setOnClickListener(this);

        shareApi = UMShareAPI.get(this);
        loadSnsPlatforms();

        // The extras are read before configureShareAction because that method builds the text and
        // web card from them.
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");

        LogUtils.d("体测分享参数：shareUrl---" + shareUrl + "---shareTitle---" + shareTitle + "---shareContent---" + shareContent);
        configureShareAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareApi != null) {
            // Forwards results so the share SDK can finish shares that went through a platform
            // app's screens.
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that arrive before initView has built the share action.
        if (shareAction == null) return;

        int id = v.getId();
        if (id == R.id.share_wechat_tv) {
            // Without the app installed a toast is shown and nothing is shared.
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToastMessage(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        } else if (id == R.id.share_friend_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToastMessage(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            // The target is the platform at position 8 of snsPlatforms. It therefore depends on
            // the declaration order of SHARE_MEDIA with GENERIC removed, while the install check
            // above is for WEIXIN.
            shareAction.setPlatform(snsPlatforms.get(8).mPlatform).setCallback(shareListener).share();
        } else if (id == R.id.share_qq_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ)) {
                ToastUtils.showToastMessage(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
        } else if (id == R.id.share_qqzonetv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ) && !shareApi.isInstall(mActivity, SHARE_MEDIA.QZONE)) {
                ToastUtils.showToastMessage(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
        } else if (id == R.id.share_weibo_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.SINA)) {
                ToastUtils.showToastMessage(mContext, getString(R.string.softwareUndownloaded));
                return;
            }
            shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        } else if (id == R.id.share_save_jpg_tv) {
            Intent intent = new Intent();
            intent.putExtra("shareSaveType", "SaveJpg");
            // Nothing is saved here. The caller receives result 165 with shareSaveType "SaveJpg",
            // and only if it started this screen for a result.
            setResult(165, intent);
            finish();
        } else if (id == R.id.share_cancle_tv) {
            finish();
        } else {
            // Reached by taps on the container and on any other view with this listener.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareApi != null) {
            // Frees the share SDK's hold on this activity. It is skipped if initView never ran.
            shareApi.release();
        }
    }

    @Override
    protected void setStatusBar() {
        // Gives a transparent status bar with dark icons over this screen and a white navigation
        // bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }
}
