/*
 * Shows a share sheet for one community post, whose dynamicId comes from the launching intent.
 * initView asks the presenter for share details. The showShare callback builds a Umeng ShareAction
 * carrying a web link, title, text and thumbnail. Platform buttons check that the target app is
 * installed before sharing, and taps are ignored until that action exists. A server error that
 * carries a message closes the sheet with result code 169 and the dynamicId. UMShareAPI receives
 * forwarded activity results and is released on destroy.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.ShareSimpleInfoBean;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.contract.ShareContract;
import com.dralerex.drasalor.android.moudle_community.model.DynamicStatusModel;
import com.dralerex.drasalor.android.moudle_community.presenter.CommentReplyPresenterImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityShareActivity extends BaseActivity<ShareContract.CommentReplyView,CommentReplyPresenterImpl>
        implements View.OnClickListener ,ShareContract.CommentReplyView{
    private UMShareAPI shareApi;
    private ShareAction shareAction;
    /**
     * Holds every SHARE_MEDIA value except GENERIC, in the enum's declaration order. onClick
     * indexes into it by position, so that order matters.
     */
    public ArrayList<SnsPlatform> platforms= new ArrayList<>();
    private TextView wechatTv,friendTv,qqTv,qqZoneTv,saveTv,weiboTv,cancelTv;
    private LinearLayout containerLayout;

    private String dynamicId;
    /**
     * Read from the user session in initView and embedded in the shared link.
     */
    private int userId;

    /**
     * String.valueOf on a null String yields the text "null", so a missing intent extra still
     * sends a request.
     */
    private void requestShareDetails(String dynamicId) {
        Map<String,String> map = new HashMap<>();
        map.put("dynamicId",String.valueOf(dynamicId));

        presenter.requestShare(map,mContext);
    }


    /**
     * Clears first, so repeated calls do not duplicate entries. GENERIC is skipped by comparing
     * toString() values.
     */
    private void initPlatforms() {
        platforms.clear();
        for (SHARE_MEDIA e:SHARE_MEDIA.values()){
            if(!e.toString().equals(SHARE_MEDIA.GENERIC.toString())){
                platforms.add(e.toSnsPlatform());
            }
        }
    }

    /**
     * The transition override is applied right after finish, so the sheet leaves with the bottom
     * dialog animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter,R.anim.bottom_dialog_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_share;
    }

    @Override
    protected CommentReplyPresenterImpl createPresenter() {
        return new CommentReplyPresenterImpl(new DynamicStatusModel());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wechatTv= (TextView) findViewById(R.id.share_wechat_tv);
        friendTv= (TextView) findViewById(R.id.share_friend_tv);
        qqTv= (TextView) findViewById(R.id.share_qq_tv);
        qqZoneTv= (TextView) findViewById(R.id.share_qqzonetv);
        saveTv= (TextView) findViewById(R.id.share_save_tv);
        weiboTv= (TextView) findViewById(R.id.community_share_weibo_tv);
        cancelTv= (TextView) findViewById(R.id.share_cancle_tv);
        // The container itself is clickable. Its id matches no share button, so a tap lands in
        // onClick's final else and closes the sheet.
        findViewById(R.id.share_container_ll).setOnClickListener(this);

        wechatTv.setOnClickListener(this);
        friendTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        qqZoneTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);

        shareApi = UMShareAPI.get(this);
        initPlatforms();

        // The same id is reused later in the share URL and in the failure result intent.
        dynamicId = getIntent().getStringExtra("dynamicId");
        userId = UserSession.getInstance().loadUserId(mContext);

        requestShareDetails(dynamicId);
    }

    /**
     * Overridden with an empty body, so this screen does none of BaseActivity's status bar setup.
     */
    @Override
    protected void setStatusBar() {
    }
    @Override
    protected void setWindow() {
        super.setWindow();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    /**
     * Forwarding lets the Umeng SDK receive the result from the platform app and report it through
     * shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareApi!=null)
            shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // This check runs before any branch, so every tap, including cancel and the outside
        // container, does nothing until showShare has built a share action.
        if (shareAction == null) return;
        if (v.getId() == R.id.share_wechat_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShortToast(mContext,getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        } else if (v.getId() == R.id.share_friend_tv) {
            // Checks the WeChat install but shares to platforms.get(8). Which platform that is
            // depends on the SHARE_MEDIA declaration order and on the filter in initPlatforms, so
            // changing either changes the target.
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShortToast(mContext,getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(platforms.get(8).mPlatform).setCallback(shareListener).share();
        } else if (v.getId() == R.id.share_qq_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShortToast(mContext,getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
        } else if (v.getId() == R.id.share_qqzonetv) {
            // The toast appears only when neither QQ nor QZONE is installed. Either one is enough
            // to attempt the QZone share.
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.QQ)&&!shareApi.isInstall(mActivity, SHARE_MEDIA.QZONE)) {
                ToastUtils.showShortToast(mContext,getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
        } else if (v.getId() == R.id.share_save_tv) {
            // 保存不做处理
        } else if (v.getId() == R.id.community_share_weibo_tv) {
            if (!shareApi.isInstall(mActivity, SHARE_MEDIA.SINA)) {
                ToastUtils.showShortToast(mContext,getString(R.string.softwareUndownloaded));
            } else
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        } else if (v.getId() == R.id.share_cancle_tv) {
            finish();
        }else {
            // Any other registered view, in practice the container, closes the sheet.
            finish();
        }
    }

    /**
     * Shared by every platform button. Each outcome only shows a toast, and the sheet stays open.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, R.string.ShareSuccess);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended directly after the localized failure text.
            ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure)+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, R.string.shareCancel);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareApi!=null)
        shareApi.release();
    }

    /**
     * The base handling runs first. Only a ServerException with a non-empty message shows that
     * message, returns result 169 with the dynamicId, and closes. Other failures leave the sheet
     * open.
     */
    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        Intent intent;
        if(throwable instanceof ServerException){
            String errorMag= ((ServerException)throwable).getMsg();
            if (!TextUtils.isEmpty(errorMag)){
                ToastUtils.showShortToast(mContext,errorMag);
                intent=new Intent();
                intent.putExtra("dynamicId",dynamicId);
                this.setResult(169,intent);
                finish();
            }
        }
    }

    /**
     * When the response has no share info, shareAction stays null and onClick keeps ignoring
     * platform taps.
     */
    @Override
    public void showShare(DataBean dataBean) {
        ShareSimpleInfoBean shareSimpleInfoBean=dataBean.getShareSimpleInfo();

        String shareContext;
        String shareImg;
        String shareTitle;
        String shareUrl;
        if (shareSimpleInfoBean!=null){
            shareContext = shareSimpleInfoBean.getContent();
            shareImg = shareSimpleInfoBean.getImg();
            shareTitle = shareSimpleInfoBean.getTitle();
            // For example, userId 42 and dynamicId abc produce communityUrl followed by
            // shareDynamic/getShareDynamicDetails?userId=42&dynamicId=abc.
            shareUrl = InitHelper.communityUrl
                    + "shareDynamic/getShareDynamicDetails?userId="
                    + userId + "&dynamicId="
                    + dynamicId;
            shareAction = new ShareAction(mActivity);
            shareAction.withText("" + shareContext);
            UMImage imagelocal = new UMImage(mContext, shareImg);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("" + shareTitle);
            web.setThumb(imagelocal);
            web.setDescription(shareContext);
            shareAction.withMedia(web);
        }

    }
}
