/*
 * Shows the current user's latest body dimension results as a list and lets the user share them as
 * an image. initView wires the views and asks the presenter for the current user.
 * onQueryCurUserBean stores the user's id, type, gender, avatar and nickname, then requests
 * results; showMbgResultData fills the list and turns the share button on or off, and the two
 * event handlers reload the same data. Tapping share opens a dialog, and onShareRequested then
 * fills a hidden share layout, waits for the avatar, captures the scroll view and hands the bitmap
 * to that dialog if it is still open.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_mine.BodyDimenHelper;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.LastBdsDataAdapter;
import com.dralerex.drasalor.android.module_mine.adapter.ShareBdsDataAdapter;
import com.dralerex.drasalor.android.module_mine.bean.MbgResultDataBean;
import com.dralerex.drasalor.android.module_mine.bean.NewBasDataBean;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenRefreshEvent;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenTypeEvent;
import com.dralerex.drasalor.android.module_mine.view.contract.MbgResultContract;
import com.dralerex.drasalor.android.module_mine.view.girthpresenter.MbgResultPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/mine/LastestBodyDimensionDataActivity")
public class LastestBodyDimensionDataActivity extends BaseActivity<MbgResultContract.View2, MbgResultPresenter> implements MbgResultContract.View2, ShareDialogByActionFragment1.ShareRequestListener {

    public static final String FROM_PAGE_KEY = "from_lastest_dimen_page";
    /**
     * Holds the rows set by showMbgResultData; onShareRequested copies these rows to build the
     * shared list.
     */
    private LastBdsDataAdapter dataAdapter;

    /**
     * The user fields below are set only in onQueryCurUserBean; until then userMemberId is null
     * and a reload sends the string "null".
     */
    private String headImg;
    private String nickName;
    /**
     * Timestamp of the last loaded result; the else branch of showMbgResultData leaves it
     * unchanged, so an earlier value can remain.
     */
    private String dateTime;
    private Long userMemberId;
    private int userType;
    private int gender;

    /**
     * Assigned only in onShareRequested, after the share stub is inflated, and captureScreenshot
     * reads it.
     */
    private NestedScrollView scrollView;
    private RoundTextView shareButton;
    private RoundViewDelegate shareButtonDelegate;
    private TextView nameView;

    /**
     * Non-null only between a share click and the dialog's dismissal, so a capture that finishes
     * late is not sent to a closed dialog.
     */
    private ShareDialogByActionFragment1 shareDialog;
    private ShareAction shareAction;
    private ShareBdsDataAdapter shareAdapter;
    /**
     * Inflated at most once; a null nameView marks that it has not been inflated yet.
     */
    private ViewStub shareViewStub;


    /**
     * Both values are sent as strings, so a userType of 0 is sent as "0" rather than left out.
     */
    private void loadBodyDimensionData() {
        Map<String, String> params = new HashMap<>(3);
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        presenter.loadMbgResult(params);
    }

    /**
     * Returns the captured bitmap of the scroll view, or null when both attempts run out of
     * memory; callers pass that result on unchecked.
     */
    private Bitmap captureScreenshot() {
        Bitmap bitmap = null;
        try {
            bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, -1);
        } catch (OutOfMemoryError e) {
            // Retry once after running out of memory
            try {
                bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, -1);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        return bitmap;
    }

    private void setupClickListeners() {

        // throttleFirst drops taps within one second of the last accepted tap, so a double tap
        // does not open two dialogs.
        RxView.clicks(shareButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Each accepted tap creates a new dialog, replacing the reference that
                        // onShareRequested shares into.
                        shareDialog = ShareDialogByActionFragment1.newInstance();
                        shareDialog.show(getSupportFragmentManager(), "ShareDialogByActionFragment1");

                        // Clearing the field on dismiss is what the null checks in the capture
                        // runnables rely on.
                        shareDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                shareDialog = null;
                            }
                        });
                    }
                });


        // The back button gets the same one-second throttle.
        RxView.clicks(findViewById(R.id.iv_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });

    }

    /**
     * Enabled gives a clickable button with a green gradient; disabled gives an unclickable grey
     * one.
     */
    private void updateShareButtonState(boolean enabled) {
        shareButton.setClickable(enabled);
        if (enabled) {
            shareButtonDelegate.setGradientColors(ContextCompat.getColor(this, R.color.color_58DBAE), ContextCompat.getColor(this, R.color.color_63D798));
        } else {
            shareButtonDelegate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
        }
    }

    @Override
    public void showMbgResultData(MbgResultDataBean dataBean) {
        BodyDimenHelper dimenHelper = new BodyDimenHelper();
        // A missing response or missing result still builds rows from an empty bean, so the list
        // keeps all its rows with blank values while sharing is disabled.
        if (dataBean != null && dataBean.getMbgResult() != null) {
            updateShareButtonState(true);
            MbgResultDataBean.MbgResultBean resultBean = dataBean.getMbgResult();
            dateTime = resultBean.getDateTime();

            // The rows depend on gender as well as on the result.
            List<NewBasDataBean> newBasDataBeans = dimenHelper.buildBodyDimenItems(gender, resultBean);
            dataAdapter.setNewData(newBasDataBeans);
        } else {
            updateShareButtonState(false);
            MbgResultDataBean.MbgResultBean bean = new MbgResultDataBean.MbgResultBean();
            List<NewBasDataBean> newBasDataBeans = dimenHelper.buildBodyDimenItems(gender, bean);
            dataAdapter.setNewData(newBasDataBeans);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_dimension;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The share button must be found before setupClickListeners, which subscribes to its
        // clicks.
        shareViewStub = findViewById(R.id.view_stub_share);
        shareButton = findViewById(R.id.tv_share);
        shareButtonDelegate = shareButton.getDelegate();
        setupClickListeners();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        dataAdapter = new LastBdsDataAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's adapter position is passed on to the record screen as
                // "position".
                Intent intent = new Intent(mActivity, RecordBodyDimActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Data loading starts only when this query calls back onQueryCurUserBean.
        presenter.queryCurUserBean(this);

    }

    @Override
    public void onFail(int errCode, String errMsg) {
        super.onFail(errCode, errMsg);
        // Any failure reported to this view also disables sharing.
        updateShareButtonState(false);
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean noteWithTimeBodyBean) {
        // With no user nothing is loaded, and the share button keeps its layout default.
        if (noteWithTimeBodyBean != null) {
            userMemberId = noteWithTimeBodyBean.getCurrentId();
            userType = noteWithTimeBodyBean.getUserType().getUserType();
            gender = noteWithTimeBodyBean.getGender();
            headImg = noteWithTimeBodyBean.getHeadImg();
            nickName = noteWithTimeBodyBean.getNickName();
            loadBodyDimensionData();
        }
    }

    @Override
    protected MbgResultPresenter createPresenter() {
        return new MbgResultPresenter();
    }

    @Subscribe
    public void onDataRefreshEvent(BodyDimenTypeEvent event) {
        loadBodyDimensionData();
    }

    @Subscribe
    public void onUserInfoEvent(BodyDimenRefreshEvent event) {
        loadBodyDimensionData();
    }


    @Override
    public void onShareRequested() {
        // A ViewStub can be inflated only once, so later shares reuse the views inflated the first
        // time.
        if (nameView == null) {
            shareViewStub.inflate();
        }
        nameView = findViewById(R.id.tv_name);
        TextView timeView = findViewById(R.id.tv_time);
        ImageView headImageView = findViewById(R.id.iv_head);
        scrollView = findViewById(R.id.scrollView);
        // The share image is captured only after the avatar has finished loading
        ImageLoader2.loadBorderedHeadImage(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_65), getResources().getDimensionPixelOffset(R.dimen.dp_65), headImg, gender, headImageView, R.dimen.dp_1, ContextCompat.getColor(mContext, R.color.white), new GlideImageLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                // Posting defers the capture to a later pass of the main thread, after this method
                // has set the name, time and list below and the view has been laid out.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = captureScreenshot();
                        // The bitmap serves as both the shared image and its own thumbnail; it may
                        // be null if capture ran out of memory.
                        UMImage imagecontent = new UMImage(mContext, bitmap);
                        imagecontent.setThumb(imagecontent);

                        shareAction = new ShareAction(mActivity);
                        shareAction.withMedia(imagecontent);
                        // The dialog may have been dismissed while the avatar loaded, in which
                        // case nothing is shared.
                        if (shareDialog != null) {
                            shareDialog.share2(shareAction, bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                // Same capture and hand-off as onSuccess.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = captureScreenshot();
                        UMImage imagecontent = new UMImage(mContext, bitmap);
                        imagecontent.setThumb(imagecontent);
                        shareAction = new ShareAction(mActivity);
                        shareAction.withMedia(imagecontent);
                        if (shareDialog != null) {
                            shareDialog.share2(shareAction, bitmap);
                        }
                    }
                });
            }
        });

        // This is set in the same call, ahead of the posted capture, so it appears in the image.
        nameView.setText(nickName);


        if (!EmptyUtils.isEmpty(dateTime)) {
            // Drops the last three characters, for example "12:30:45" becomes "12:30"; the value
            // needs at least three characters.
            timeView.setText(dateTime.subSequence(0, dateTime.length() - 3));
        }
        // A copy is sorted so the on-screen list keeps its order while the shared list is
        // reordered by sortByFilled.
        List<NewBasDataBean> dimenItems = new ArrayList<>(dataAdapter.getData());
        BodyDimenHelper dimenHelper = new BodyDimenHelper();
        dimenHelper.sortByFilled(dimenItems);
        // The share list's adapter and RecyclerView are set up on the first share; later shares
        // only replace its data.
        if (shareAdapter == null) {
            shareAdapter = new ShareBdsDataAdapter(dimenItems);
            RecyclerView recyclerView = findViewById(R.id.rv_share);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(shareAdapter);
        } else {
            shareAdapter.setNewData(dimenItems);
        }
    }


}
