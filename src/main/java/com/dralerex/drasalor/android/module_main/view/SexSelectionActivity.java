/*
 * Collects gender and height for a new user, then submits them together with the nickname,
 * birthday and head image from the intent and the user id from the "userInfo" preferences. A tap
 * on an icon runs switchGenderSelection. When that animation ends it flips isMaleSelected,
 * restyles the icons and labels and moves the ruler to a default height, while the ruler callbacks
 * keep the height field current. The finish button submits, or shows GenderConfirmationFragment
 * while gender is still -1; that dialog's right button sets gender to 0 and submits. On success
 * the returned data replaces the stored user in the database and session, and the router opens
 * phone binding or device selection depending on whether a mobile phone came back.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.test.espresso.IdlingResource;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.test.SimpleIdlingResource;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.VerticalRulerView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.SexSelectionContract;
import com.dralerex.drasalor.android.module_main.dialog.GenderConfirmationFragment;
import com.dralerex.drasalor.android.module_main.presenter.SexSelectionPresenter;
import com.dralerex.drasalor.android.module_main.model.UserUpdateModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SexSelectionActivity extends BaseActivity<SexSelectionContract.SexSelectionView, SexSelectionPresenter> implements SexSelectionContract.SexSelectionView, GenderConfirmationFragment.GenderConfirmationListener {

    private ImageView maleIcon, femaleIcon;
    private TextView heightResultText;
    private VerticalRulerView rulerView;
    private TextView finishText;
    private TextView maleText, femaleText;
    private int selectedTextColor, unselectedTextColor;
    private float selectedTextSize, unselectedTextSize;
    /**
     * Starts false and changes only in onAnimationEnd, so it trails a tap by the 600 ms animation.
     * The first switchGenderSelection(true) from initView makes it true.
     */
    private boolean isMaleSelected = false;
    private String nickName = "", birthday = "", headImg = "", userId = "", height = "", extraValue = "";
    /**
     * -1 means no choice yet, 0 male, 1 female. The first male highlight from initView does not
     * set this, so gender stays -1 until an icon is tapped or the dialog confirms.
     */
    private int gender = -1;
    private SpUtils userInfoPrefs;
    private GenderConfirmationFragment genderDialog;
    /**
     * Copied from the queried user in onQueryUserBean and passed into the UserBean built after a
     * successful submit.
     */
    private boolean isNeedUpdate;

    /**
     * The views animated depend on isMaleSelected, not on male. With isMaleSelected false, the
     * male icon grows from 0.7 to 1 and fades in from 0.6 to 1, while the female icon shrinks and
     * fades the other way. male only picks the drawables and text styles at the end. Callers pass
     * the side opposite isMaleSelected, so the two agree.
     */
    private void switchGenderSelection(final boolean male) {

        //option selection and deselection effect
        ObjectAnimator scaleXAnimator = createScaleAnimator(isMaleSelected ? femaleIcon : maleIcon, true, true, 600);
        ObjectAnimator scaleYAnimator = createScaleAnimator(isMaleSelected ? femaleIcon : maleIcon, false, true, 600);

        ObjectAnimator alphaAnimator = createAlphaAnimator(isMaleSelected ? femaleIcon : maleIcon, true, 600);

        ObjectAnimator scaleXAnimator1 = createScaleAnimator(!isMaleSelected ? femaleIcon : maleIcon, true, false, 600);
        ObjectAnimator scaleYAnimator1 = createScaleAnimator(!isMaleSelected ? femaleIcon : maleIcon, false, false, 600);

        ObjectAnimator alphaAnimator1 = createAlphaAnimator(!isMaleSelected ? femaleIcon : maleIcon, false, 600);

        // do the needed animator together
        final AnimatorSet set = new AnimatorSet();

        // All six animators start together and each runs 600 ms.
        set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
                .with(scaleXAnimator1).with(scaleYAnimator1).with(alphaAnimator1);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both icons stop taking clicks until the set ends, so a second tap cannot start
                // an overlapping set that would toggle isMaleSelected twice.
                maleIcon.setClickable(false);
                femaleIcon.setClickable(false);
                LogUtils.d("SexSelectionActivity", "onAnimationStart() .... ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d("SexSelectionActivity", "onAnimationEnd() .... ");
                maleIcon.setClickable(true);
                femaleIcon.setClickable(true);
                // This toggles rather than assigns from male, so it stays correct only while every
                // call switches to the opposite side.
                isMaleSelected = !isMaleSelected;
                // Label sizes are given here directly in sp, 16 for the selected label and 15 for
                // the other, with bold or normal weight.
                if (male) {
                    maleIcon.setImageResource(R.drawable.login_sex_btn_man_selected1);
                    femaleIcon.setImageResource(R.drawable.login_sex_btn_woman_default);

                    maleText.setTextColor(selectedTextColor);
                    maleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    maleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    femaleText.setTextColor(unselectedTextColor);
                    femaleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    femaleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                } else {
                    maleIcon.setImageResource(R.drawable.login_sex_btn_man_default);
                    femaleIcon.setImageResource(R.drawable.login_sex_btn_woman_selected1);
                    femaleText.setTextColor(selectedTextColor);
                    femaleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    femaleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    maleText.setTextColor(unselectedTextColor);
                    maleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    maleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // Each switch resets the ruler to 170 for male or 160 for female, replacing any
                // height the user had scrolled to. The height field itself changes only through
                // the ruler listener.
                if (isMaleSelected) {
                    rulerView.setCurrentValue(170);
                } else {
                    rulerView.setCurrentValue(160);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();

    }

    /**
     * alphaChangeBig true fades from 0.6 to 1 and false from 1 to 0.6. The parameter holds
     * whichever icon is passed, male or female.
     */
    private ObjectAnimator createAlphaAnimator(View maleIcon, boolean alphaChangeBig, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maleIcon, "alpha", alphaChangeBig ? new float[]{0.6f, 1f} : new float[]{1f, 0.6f}).setDuration(duration);
        return alpha;
    }

    /**
     * ObjectAnimator drives setScaleX or setScaleY by property name. OvershootInterpolator briefly
     * passes the end value before settling, so a growing icon goes slightly above 1.
     */
    private ObjectAnimator createScaleAnimator(View view, boolean isScaleX, boolean isChangeToBig, long duration) {
        ObjectAnimator objectScale = ObjectAnimator.ofFloat(view, isScaleX ? "scaleX" : "scaleY", isChangeToBig ? new float[]{0.7f, 1f} : new float[]{1f, 0.7f}).setDuration(duration);
        objectScale.setInterpolator(new OvershootInterpolator());
        return objectScale;
    }

    /**
     * Missing extras come back as null and are sent as they are in submitUserInfo's map.
     */
    private void loadUserInfo() {
        // onUserInfoSubmitSuccess uses this field too, so loadUserInfo must run before any submit
        // succeeds. initView calls it last.
        userInfoPrefs = new SpUtils(mContext, "userInfo");
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        birthday = intent.getStringExtra("birthday");
        headImg = intent.getStringExtra("headImg");
        // The stored long is turned into text, so 42 becomes "42".
        userId = String.valueOf(userInfoPrefs.getLong("userId"));
        LogUtils.e(userId + "userid");
    }

    @Override
    protected void setWindow() {

    }

    @Override
    protected SexSelectionPresenter createPresenter() {
        return new SexSelectionPresenter(new UserUpdateModel());
    }

    /**
     * Created only through getIdlingResource. Without that call, submitUserInfo hands the
     * presenter null.
     */
    @Nullable
    private SimpleIdlingResource idlingResource;

    @NonNull
    @VisibleForTesting
    public IdlingResource getIdlingResource() {

        if (idlingResource == null) {
            idlingResource = new SimpleIdlingResource();
        }
        return idlingResource;
    }

    /**
     * Sends six text values: gender as a decimal string, so 1 becomes "1", and height as the
     * ruler's string, "" if the ruler never reported. The result arrives in
     * onUserInfoSubmitSuccess or onFail. An exception while building or calling is printed and
     * nothing is sent.
     */
    public void submitUserInfo() {
        try {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("headImg", headImg);
            params.put("height", height);
            params.put("nickName", nickName);
            params.put("userId", userId);
            presenter.updateUserInfo(idlingResource, params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves gender at -1, so the next finish tap shows the dialog again.
     */
    @Override
    public void onLeftClick() {
        if (genderDialog != null) {
            genderDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_selection_new;
    }

    @Override
    public void onRightClick() {
        if (genderDialog != null) {
            genderDialog.dismiss();
        }
        // Confirming picks male, the side shown selected when the screen opens.
        gender = 0;
        submitUserInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Resolved once here and reused by every onAnimationEnd.
        selectedTextColor = ContextCompat.getColor(mContext, R.color.color_333333);
        unselectedTextColor = ContextCompat.getColor(mContext, R.color.color_777777);
        selectedTextSize = getResources().getDimension(R.dimen.sp_16);
        unselectedTextSize = getResources().getDimension(R.dimen.sp_15);

        TextView mToolBarRightCbtn = findViewById(R.id.mToolBarRightCbtn);
        maleIcon = findViewById(R.id.iv_male);
        femaleIcon = findViewById(R.id.iv_female);
        heightResultText = findViewById(R.id.tv_height_result);
        rulerView = findViewById(R.id.vertical_ruler_view);
        finishText = findViewById(R.id.tv_finish);
        maleText = findViewById(R.id.tv_male);
        femaleText = findViewById(R.id.tv_female);
        // The reply arrives in onQueryUserBean, which sets isNeedUpdate.
        presenter.queryUserBean(mContext);
        ConstraintLayout cl_selector = findViewById(R.id.cl_selector);
        // The selector area is made as tall as 80% of the screen width, so a 1080 px wide display
        // gives 864 px.
        int maleFemalewRadius = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
        int maleFemaleHeight = maleFemalewRadius;
        cl_selector.getLayoutParams().height = maleFemaleHeight;
        // throttleFirst lets the first click in each one-second window through and drops the rest.
        RxView.clicks(mToolBarRightCbtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {

            @Override
            public void onClick(Unit unit) {
                finish();
            }


        });
        RxView.clicks(maleIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Animates only on a change of side, but gender is set either way. Tapping the
                // male icon that is already highlighted still turns -1 into 0.
                if (!isMaleSelected) {
                    switchGenderSelection(true);
                }
                gender = 0;
            }
        });
        RxView.clicks(femaleIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (isMaleSelected) {
                    switchGenderSelection(false);
                }
                gender = 1;
            }
        });

        RxView.clicks(finishText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // No choice yet, so ask for confirmation instead of submitting.
                if (gender == -1) {
                    genderDialog = new GenderConfirmationFragment();
                    genderDialog.show(getSupportFragmentManager(), "NormalDialogFragment");
                } else {
                    submitUserInfo();
                }

            }
        });

        // onValueChanging keeps height current while scrolling. onValueChosen also shows the value
        // with a unit, so "165" becomes "165cm".
        rulerView.setOnChooseResulterListener(new VerticalRulerView.OnChooseResultListener() {
            @Override

            public void onValueChanging(String str) {
                height = str;
            }

            @Override

            public void onValueChosen(String str) {
                height = str;
                heightResultText.setText(new StringBuilder(str).append("cm").toString());
            }
        });
        // Only starts the animation here; its end runs after loadUserInfo has already filled the
        // intent fields.
        switchGenderSelection(true);
        loadUserInfo();
    }

    @Override
    public void onFail(Throwable e) {
        ToastUtils.show(mContext, e.getMessage(), 0);
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // Kept for the UserBean built after a successful submit.
        isNeedUpdate = baseUserBean.isNeedUpdate();
    }

    @Override
    public void onUserInfoSubmitSuccess(DataBean dataBean) {

        ToastUtils.showShort(mContext, "注册成功");
        UserBean userBean = new UserBean(dataBean.getBirthday(), dataBean.getEmail(), dataBean.getGender(), dataBean.getHeadImg(), dataBean.getHeadImgSmall(), dataBean.getHeight(), dataBean.getMobilePhone(), dataBean.getNickName(), Long.valueOf(dataBean.getSessionToken()), dataBean.getStatus(), dataBean.getSearchMobilePhone(), isNeedUpdate, false, Long.valueOf(dataBean.getUserId()), dataBean.getMother(), dataBean.getWeight());
        // The profile is now filled in, so the stored flag is cleared.
        userInfoPrefs.putBoolean("isNeedUpdate", false);
        UserBeanDao userDao = DaoDataBase.getDatabase(mContext).userDao();
        // Deleting all rows before inserting leaves a single stored user, and the session gets the
        // same bean.
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userBean);
        userDao.insert(userBean);
        String mobilePhone = dataBean.getMobilePhone();
        BaseUserBean baseUserBean = new BaseUserBean();
        // Math.toIntExact throws ArithmeticException if the user id does not fit in an int.
        baseUserBean.setUserId(Math.toIntExact(userBean.getUserId()));
        baseUserBean.setCurrentId(userBean.getUserId());
        baseUserBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
        baseUserBean.setNickName(userBean.getNickName());
        baseUserBean.setBirthday(userBean.getBirthday());
        baseUserBean.setGender(userBean.getGender());
        baseUserBean.setHeadImg(userBean.getHeadImg());
        baseUserBean.setHeadImgSmall(userBean.getHeadImgSmall());
        baseUserBean.setHeight(userBean.getHeight());


        // With no phone, the phone-binding screen opens and this activity stays open. Otherwise
        // device selection opens, the app mode value is set to -2 and this screen finishes.
        if (mobilePhone == null || TextUtils.isEmpty(mobilePhone)) {
            ARouter.getInstance()
                    .build("/mine/BindingPhoneActivity")
                    .withLong("userId", dataBean.getUserId())
                    .withBoolean("isFormAccountMg", true)
                    .withParcelable("baseUserBean", baseUserBean)
                    .navigation();
        } else {
            LogUtils.e("个人信息完善完成");
            ARouter.getInstance()
                    .build("/mother/SelectDevicesActivity")
                    .withBoolean("isShowTitle", false)
                    .withParcelable("baseUserBean", baseUserBean)
                    .navigation();
            AppModeLiveData.Companion.getInstance().setValue(-2);
            finish();
        }

    }
}
