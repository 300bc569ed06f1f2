/*
 * Shows the user's QR code card with avatar, nickname and formatted id, and shares a picture of
 * the whole card. initView binds views, builds the two bottom texts and click handlers, then
 * queries the user. onQueryUserBean fills the card and draws the QR code once the image view has a
 * size. The share button opens a dialog, and onShareRequested captures the card with the alternate
 * bottom text, wraps it in a ShareAction and passes both to the dialog, caching them for later
 * requests.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import org.jetbrains.annotations.NotNull;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MyQRCodeActivity extends BaseActivity implements ShareDialogByActionFragment1.ShareRequestListener {

    private int userId;
    private ImageView qrImg;
    private ImageView headIv;
    private TextView nameTv;
    private TextView userTagTv;
    private ImageView qrBackIv;
    private TextView bottomTv;
    private SpannableStringBuilder shareText;
    private SpannableStringBuilder shareTextWithLogin;
    private RoundTextView shareBtn;
    private ConstraintLayout parentLayout;

    /**
     * Screenshot of the whole card used for sharing, kept with shareAction so later requests reuse
     * it.
     */
    private Bitmap qrBitmap;
    private ShareAction shareAction;
    private ShareDialogByActionFragment1 shareDialog;
    /**
     * Formatted id text, set in onQueryUserBean before generateQrCode reads it.
     */
    private String userIdText;

    //生成二维码
    private void generateQrCode() {
        // Posting waits until the image view is laid out, so its width and height are real sizes
        // for the code bitmap.
        qrImg.post(() -> {
            final int w = qrImg.getWidth();
            final int h = qrImg.getHeight();
            // The payload is "tfht_" plus the user id text as UTF-8 bytes, passed through
            // NumberFormatUtils.encodeBytes; id text 123 gives the bytes of "tfht_123".
            String content = NumberFormatUtils.encodeBytes(("tfht_" + userIdText).getBytes(StandardCharsets.UTF_8));


            //界面上生成二维码
            Map<EncodeHintType, Object> hints = new HashMap<>(5);
            // UTF-8 text, medium error correction and no quiet-zone margin, so the code fills the
            // image view.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            try {
                com.yzq.zxinglibrary.encode.BarcodeEncoder encodeEngine = new com.yzq.zxinglibrary.encode.BarcodeEncoder();
                BitMatrix bitmap = encodeEngine.encode(content, BarcodeFormat.QR_CODE, w, h, hints);

                Bitmap b = encodeEngine.createBitmap(bitmap);
                qrImg.setImageBitmap(b);
            } catch (Exception e) {
                // Encoding failures are only printed and leave the image empty.
                e.printStackTrace();
            }

        });
    }

    private void bindViews() {
        bottomTv = findViewById(R.id.my_QR_bottom_tv);
        parentLayout = findViewById(R.id.my_QR_parent);
        qrBackIv = findViewById(R.id.my_QR_back_iv);
        shareBtn = findViewById(R.id.my_QR_back_share);
        headIv = findViewById(R.id.my_QR_head_iv);
        nameTv = findViewById(R.id.my_QR_name_tv);
        userTagTv = findViewById(R.id.my_QR_user_tag);
        qrImg = findViewById(R.id.my_QR_img);
    }

    private void buildShareTexts() {

        // The bold orange app name sits between two plain parts in both texts; shareText is shown
        // on screen, and shareTextWithLogin appears only in the shared picture.
        SpannableString boldText = new SpannableString("好体知APP");
        SpannableString normalStyleA = new SpannableString("可将二维码保存到手机相册，打开“");
        SpannableString normalStyleB = new SpannableString("”使用“扫一扫添加亲友”中“相册”选择图片扫描进行添加亲友");

        SpannableString normalStyleAWithLogin = new SpannableString("请使用“");
        SpannableString normalStyleBWithLogin = new SpannableString("”扫一扫添加亲友\n注：填写“集团账号”加入集团后添加亲友的数量可以增加至30人");

        boldText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F29528)), 0, boldText.length(), 0);
        boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), 0);

        shareText = new SpannableStringBuilder();
        shareText.append(normalStyleA).append(boldText).append(normalStyleB);

        shareTextWithLogin = new SpannableStringBuilder();
        shareTextWithLogin.append(normalStyleAWithLogin).append(boldText).append(normalStyleBWithLogin);
    }

    private void bindClicks() {

        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // does not finish twice or open two dialogs.
        RxView.clicks(qrBackIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(@NotNull Unit unit) {
                finish();
            }
        });

        RxView.clicks(shareBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(@NotNull Unit unit) {
                shareDialog = ShareDialogByActionFragment1.newInstance();
                shareDialog.show(getSupportFragmentManager(), "ShareDialogByActionFragment1");
                shareDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field on dismiss keeps onShareRequested from handing
                        // results to a closed dialog.
                        shareDialog = null;
                    }
                });
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bindViews();
        buildShareTexts();

        bottomTv.setText(shareText);

        //设置点击
        bindClicks();


        presenter.queryUserBean(mContext);
    }

    @Override
    public void onShareRequested() {

        // With a cached action and bitmap and an open dialog, the earlier picture is shared again
        // without a new capture.
        if (shareAction != null && shareDialog != null && qrBitmap != null) {
            shareDialog.share2(shareAction, qrBitmap);
            return;
        }

        //截图时使用分享文案
        bottomTv.setText(shareTextWithLogin);

        //第一次尝试捕获Bitmap
        try {
            // On OutOfMemoryError the capture is tried once more; if that also fails, qrBitmap
            // keeps its earlier value and a null value ends the share below.
            qrBitmap = captureView(parentLayout);
        } catch (OutOfMemoryError e) {
            //第二次尝试捕获Bitmap
            try {
                qrBitmap = captureView(parentLayout);
            } catch (OutOfMemoryError e1) {
                //两次尝试失败
                e1.printStackTrace();
            }
        }

        bottomTv.setText(shareText);

        if (qrBitmap == null) {
            return;
        }
        UMImage umImage = new UMImage(this, qrBitmap);
        // The image serves as its own thumbnail.
        umImage.setThumb(umImage);
        shareAction = new ShareAction(mActivity);
        shareAction.withMedia(umImage);

        // The dialog may have been dismissed in the meantime; the action and bitmap stay cached
        // either way.
        if (shareDialog != null) {
            shareDialog.share2(shareAction, qrBitmap);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (shareDialog != null) {
            shareDialog = null;
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // A null user keeps the current userId, 0 at first, so the locally saved id is used below.
        if (baseUserBean != null) {
            userId = baseUserBean.getUserId();
            String nickName = baseUserBean.getNickName();
            String headImg = baseUserBean.getHeadImg();
            int gender = baseUserBean.getGender();
            nameTv.setText(nickName);

            //加载图像
            ImageLoader2.loadAvatar(mContext, headImg, gender, headIv);
        }

        //服务器未返回时使用本地保存的userID
        if (userId <= 0) {
            userId = UserSession.getInstance().getUserId(mContext);
        }

        // The id goes through NumberFormatUtils.formatUserId and is shown after "用户标识："; the same
        // text later goes into the QR payload.
        userIdText = String.valueOf(NumberFormatUtils.formatUserId(userId));
        userTagTv.setText("用户标识：" + userIdText);

        //再生成二维码
        generateQrCode();
    }

    public Bitmap captureView(final View view) {
        // Needs a laid-out view: a null view gives null, and Bitmap.createBitmap rejects a zero
        // width or height.
        if (view == null) {
            return null;
        }
        // The bitmap matches the view size at 4 bytes per pixel, so 1080 by 1920 takes about 8.3
        // MB; onShareRequested catches the OutOfMemoryError this can raise.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //构建一个与视图相同大小的bitmap
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //绑定canvas到bitmap
        Canvas canvas = new Canvas(bitmap);
        //绘制背景
        view.draw(canvas);
        //关闭绘图缓存
        view.setDrawingCacheEnabled(false);
        //再绘制
        view.draw(canvas);

        return bitmap;
    }

}
