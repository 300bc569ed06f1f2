/*
 * Shows a user's weight goal and lets them share, reset or browse it. initData asks the presenter
 * for the current user; onQueryCurUserBean stores the account fields and then requests either one
 * goal record or the account's goal, and onTarget and onTargetHistory both hand the returned bean
 * to handleTargetBean. handleTargetBean switches between the empty layout and the goal layout and
 * runs bindTargetData, which sets the shared fields (status, weightDirection, differWeight,
 * overdue) that the click handlers read later. Sharing captures the goal layout as a bitmap, wraps
 * it in a share template, and passes it on for sharing. Set-goal and history screens trigger a
 * reload when they return specific result codes.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.widget.ArrowTextView;
import com.dralerex.drasalor.android.lib_common.widget.GoalsArrowRectangleView;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_mine.GoalsPopuwindow;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.bean.TargetBean;
import com.dralerex.drasalor.android.module_mine.api.TargetModel;
import com.dralerex.drasalor.android.module_mine.contract.TargetContract;
import com.dralerex.drasalor.android.module_mine.dialog.GoalsSettingDialog;
import com.dralerex.drasalor.android.module_mine.presenter.TargetPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * <p>Description: 目标页</p>
 */
@Route(path = "/mine/GoalsActivity2")
public class GoalsActivity2 extends BaseActivity<TargetContract.Callback2, TargetPresenter> implements TargetContract.Callback2, View.OnClickListener, ShareDialogByActionFragment1.ShareRequestListener {


    /**
     * Paired with onActivityResult, which reloads the account's goal only when this request
     * returns result code 102.
     */
    private static final int REQUEST_CODE_SET_GOALS = 101;
    /**
     * Message id that makes ActivityHandler dismiss tipPopup; onClick sends it with a 3 s delay
     * and onDestroy removes any pending copy.
     */
    private static final int MSG_HIDE_TIP = 0x37;
    /**
     * Read by bindResultState, by the settings button (status 0 opens a confirm dialog first) and
     * by both share paths to pick a category.
     */
    private int status;//目标结果 0进行中 1目标达成 2目标失败
    /**
     * Derived in bindTargetData from start and target weight rather than read from the bean.
     */
    private int weightDirection;//目标类型: 1增重 0减重
    private ImpactTextView targetWeightValueTv;
    private TextView targetWeightUnitTv;
    private TextView initialWeightTv;
    private TextView initialWeightUnitTv;
    private TextView nowWeightTv;
    private TextView nowWeightUnitTv;
    private TextView differWeightTv;
    private TextView differWeightUnitTv;
    private TextView remainDaysValueTv;
    private TextView remainDaysUnitTv;
    private float currentWeight;//当前体重
    private float differWeight;//目标与当前体重差
    private float targetWeight;//目标体重
    private float startWeight;//初始体重
    private TextView targetTimeTv;
    private String targetTime;//目标时间
    private View emptyLayout;
    private RelativeLayout hasTargetLayout;
    private TargetBean targetBean;
    private int gender;//性别
    private ImageView headIv;
    private TextView nameTv;
    private ArrowTextView typeTip;
    private GoalsArrowRectangleView tipView;
    private ArrowTextView differWeightTip;
    private TextView remainDaysTitleTv;
    private TextView differWeightSuccessTipTv;
    private ImageView decorationIv;
    private RoundTextView differWeightSuccessTip;
    private RoundTextView shareBtn;
    /**
     * One Intent reused by the set-goal, reset and history launches; each launch calls setClass on
     * it before starting.
     */
    private Intent intent;
    private Bitmap shareBitmap;
    private TextView tipTv;
    private ImageView tipImg;
    private GoalsSettingDialog settingDialog;
    private RoundTextView settingBtn;
    private ImageView emptyHeadIv;
    private TextView emptyNameTv;
    /**
     * Set in bindWeightTexts and read only in the status 2 branch of bindResultState, so
     * bindWeightTexts must run first.
     */
    private boolean overdue;//超期
    /**
     * Null until onQueryCurUserBean runs; sent in the account request and passed to the history
     * screen.
     */
    private String accountId;//账号id
    /**
     * Starts empty so the name and avatar bindings have a non-null value.
     */
    private String nickName = "";//昵称
    private String headImg = "";//头像链接
    private Handler handler;
    private RoundTextView historyBtn;
    /**
     * Assigned only for status 1 with a nonzero weight gap; the popup opened from the success tip
     * shows it.
     */
    private String tipMessage;
    private GoalsPopuwindow tipPopup;
    /**
     * Filled from the user bean and sent as a string in the account request and to the history
     * screen.
     */
    private int userType;
    /**
     * 目标记录id
     */
    private int targetRecordId;

    //进行中的默认文案
    private String[] tipTexts = {"最可怕的敌人，就是没有坚强的信念，加油！", "要从容地着手去做一件事，一旦开始，就要坚持到底，加油!",
            "最困难之时，就是离成功不远之日，加油！", "再长的路，一步步也能走完；再小的目标，不迈开双脚也无法完成，赶快行动起来吧～"};
    /**
     * This and the next four fields are chosen branch by branch in bindResultState and applied
     * together at its end.
     */
    private String tipText;
    private int resultImageRes;
    private int bgColor;
    private int tipTextColor;
    private int remainDaysColor;
    /**
     * Cleared by onTargetHistory before it binds, so bindTargetData keeps the history button
     * hidden on that path.
     */
    private boolean showHistoryEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goals2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up first because initData starts the requests whose callbacks write
        // into them.
        initViews();
        initData();
    }

    private void initViews() {

        decorationIv = findViewById(R.id.goals_decoration);
        hasTargetLayout = findViewById(R.id.goals_has_rl);
        emptyLayout = findViewById(R.id.goals_empty_rl);
        emptyHeadIv = findViewById(R.id.goals_empty_head_iv);
        emptyNameTv = findViewById(R.id.goals_empty_name_tv);

        View backView = findViewById(R.id.goals_back_iv);
        shareBtn = findViewById(R.id.goals_share_btn);

        shareBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        findViewById(R.id.goals_btn).setOnClickListener(this);

        headIv = findViewById(R.id.goals_head_iv);
        nameTv = findViewById(R.id.goals_name_tv);
        typeTip = findViewById(R.id.goals_type_tip);

        tipView = findViewById(R.id.goals_tip);
        targetWeightUnitTv = findViewById(R.id.item_target_weight_unit);
        targetWeightValueTv = findViewById(R.id.item_target_weight_value);
        initialWeightTv = findViewById(R.id.initial_weight_value);
        initialWeightUnitTv = findViewById(R.id.initial_weight_unit);
        nowWeightTv = findViewById(R.id.now_weight_value);
        nowWeightUnitTv = findViewById(R.id.now_weight_unit);
        differWeightTv = findViewById(R.id.differ_weight_value);
        differWeightUnitTv = findViewById(R.id.differ_weight_unit);
        remainDaysTitleTv = findViewById(R.id.remain_days_title);
        remainDaysValueTv = findViewById(R.id.remain_days_value);
        remainDaysUnitTv = findViewById(R.id.remain_days_unit);
        targetTimeTv = findViewById(R.id.item_target_weight_time);
        differWeightTip = findViewById(R.id.differ_weight_tip);

        historyBtn = findViewById(R.id.goals_history_btn);
        settingBtn = findViewById(R.id.goals_setting_btn);
        differWeightSuccessTipTv = findViewById(R.id.differ_weight_success_tip_tv);
        differWeightSuccessTip = findViewById(R.id.differ_weight_success_tip);
        tipTv = findViewById(R.id.goals_tip_tv);
        tipImg = findViewById(R.id.goals_tip_img);

        historyBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        differWeightSuccessTipTv.setOnClickListener(this);
        differWeightSuccessTip.setOnClickListener(this);
    }


    /**
     * 生成分享图片
     *
     * @param bitmap 控件bitmap
     * @return 图片bitmap
     */
    private Bitmap buildShareBitmap(Bitmap bitmap) {

        // The share template is inflated without a parent and never attached, so it is sized by
        // hand below.
        View shareView = View.inflate(mContext, R.layout.goals_share_layout, null);
        ((ImageView) shareView.findViewById(R.id.goals_share_img)).setImageBitmap(bitmap);
        shareView.destroyDrawingCache();
        //整个View的大小
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Both specs are UNSPECIFIED, so the template measures to its content's natural size,
        // driven mainly by the bitmap just set into it.
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //进行View的测量
        shareView.measure(w, h);
        //View的大小
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        // No rows are cropped here; the explicit measure and layout above give the detached view
        // the width and height captureView needs.
        return captureView(shareView, 0);
    }

    /**
     * 请求目标记录
     */
    private void requestTargetRecord() {
        // Builds the parameters for loading one goal record: the logged-in user id from the
        // session plus the record id taken from the launch intent.
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));//登入账号id
        map.put("myTargetRecordId", String.valueOf(targetRecordId));//目标记录id
        presenter.saveTarget(map, mContext);
    }

    //按账号请求目标
    private void requestTargetByAccount() {
        // Builds the parameters for loading the account's goal from accountId and userType, so it
        // must run after onQueryCurUserBean has filled them.
        Map<String, String> map = new HashMap<>(3);

        map.put("userId", accountId);//账号id
        map.put("userType", String.valueOf(userType));//账号类型

        presenter.deleteTarget(map, mContext);

    }

    private void initData() {

        intent = new Intent();

        // -1 marks that no record id was passed, which later selects the account request instead
        // of the record request.
        targetRecordId = getIntent().getIntExtra("myTargetRecordId", -1);

        // Bound to this activity only through a weak reference, so a pending delayed message does
        // not keep a finished activity alive.
        handler = new ActivityHandler(GoalsActivity2.this);

        // Must be set before any bind method runs, since every weight text is formatted through
        // it.
        weightHelper = UnitConverter.getInstance(mContext);

        // onQueryCurUserBean below stores the user fields and then starts the goal request, so
        // goal data is always requested after the user is known.
        presenter.queryCurUserBean(mContext);
    }

    /**
     * Converts stored weights into the display unit and supplies the unit symbol shown beside each
     * value.
     */
    private UnitConverter weightHelper;

    private void bindTargetData(TargetBean bean) {

        //是否显示历史目标按钮
        if (bean.isShowHistory() && showHistoryEnabled) {
            historyBtn.setVisibility(View.VISIBLE);
        } else {
            historyBtn.setVisibility(View.GONE);
        }

        targetTime = bean.getTargetTime();
        status = bean.getStatus();
        targetWeight = bean.getTargetWeight();
        currentWeight = bean.getCurrentWeight();
        differDays = bean.getDifferDays();

        startWeight = bean.getStartWeight();
//若目标体重小于初始体重，则是减重，若目标体重大于初始体重，则是增重。
        weightDirection = (startWeight - targetWeight > 0) ? 0 : 1;


        // Distance still to go, always non-negative: current 66.5 and target 65 give 1.5, and so
        // do current 63.5 and target 65.
        differWeight = Math.abs(currentWeight - targetWeight);
        if (weightDirection == 0) {
            typeTip.setTextAndBackground("减重计划", ContextCompat.getColor(mContext, R.color.color_7897F0));
        } else {
            typeTip.setTextAndBackground("增重计划", ContextCompat.getColor(mContext, R.color.color_F88D81));
        }

        // Order matters: bindViewState resets views and the default color, bindWeightTexts
        // computes overdue, and bindResultState reads overdue and may override that color.
        bindViewState();
        bindWeightTexts();
        bindResultState();
    }

    private void bindWeightTexts() {

        targetWeightValueTv.setText(weightHelper.formatUnitValue(targetWeight));
        targetWeightUnitTv.setText(weightHelper.getUnitSymbol());

        // Display format with spaced dashes; the stored time is parsed with a different pattern
        // below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy - MM - dd", Locale.CHINA);

        //时间戳
        Date targetDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Expects "yyyy-MM-dd HH:mm:ss"; on a parse failure the fallback is the current time,
            // which makes overdue true a moment later.
            targetDate = sdf.parse(targetTime);
        } catch (ParseException e) {
            e.printStackTrace();
            targetDate = Calendar.getInstance().getTime();
        }

        if (targetDate != null) {
            // True once the target moment has been reached: a target an hour in the past gives a
            // positive difference, so overdue.
            overdue = (System.currentTimeMillis() - targetDate.getTime() >= 0);
            String date = simpleDateFormat.format(targetDate);
            //设置目标体重达成日期
            targetTimeTv.setText(date);
        }


        initialWeightTv.setText(weightHelper.formatUnitValue(startWeight));
        initialWeightUnitTv.setText(weightHelper.getUnitSymbol());

        nowWeightTv.setText(weightHelper.formatUnitValue(currentWeight));
        nowWeightUnitTv.setText(weightHelper.getUnitSymbol());

        differWeightTv.setText(weightHelper.formatUnitValue(differWeight));
        differWeightUnitTv.setText(weightHelper.getUnitSymbol());


        // The sign of differDays is dropped for display: -3 and 3 both show "3"; the overdue title
        // in bindResultState tells the two apart.
        remainDaysValueTv.setText(String.format(Locale.CHINA, "%d", Math.abs(differDays)));
    }

    /**
     * 绑定基础view的显示状态
     */
    private void bindViewState() {

        // Resets views that bindResultState may change, so a reload after a status 1 result starts
        // from the in-progress look.
        decorationIv.setVisibility(View.INVISIBLE);
        differWeightSuccessTip.setVisibility(View.GONE);
        differWeightSuccessTipTv.setVisibility(View.GONE);
        differWeightTip.setVisibility(View.VISIBLE);

        emptyLayout.setVisibility(View.GONE);
        shareBtn.setVisibility(View.VISIBLE);

        GlideImageLoader.loadAvatarDefault(mContext, headImg, gender, headIv, R.dimen.dp_1_5, ContextCompat.getColor(mContext, R.color.color_63D798));

        nameTv.setText(nickName);

        LinearLayout nameLayout = findViewById(R.id.goals_name_ll);

        // Posted so it runs after layout, when getRight and getWidth return measured values
        // instead of 0.
        nameLayout.post(new Runnable() {
            @Override
            public void run() {

                // When the type tag is pushed to or past the row's right edge, the name gets
                // weight 1 so it only takes the space left over and the tag stays visible.
                if (typeTip.getRight() >= nameLayout.getWidth()) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1f;
                    nameTv.setLayoutParams(layoutParams);
                }
            }
        });


        // Same color split as the plan tag: blue for losing, coral for gaining.
        if (weightDirection == 0) {
            differWeightTip.setTextAndBackground("需减", ContextCompat.getColor(mContext, R.color.color_7897F0));
        } else {
            differWeightTip.setTextAndBackground("需增", ContextCompat.getColor(mContext, R.color.color_F88D81));
        }

        remainDaysTitleTv.setText("剩余天数");
        // Default color for the remaining-days and difference texts; bindResultState replaces it
        // only for an overdue failed goal.
        remainDaysColor = ContextCompat.getColor(mContext, R.color.color_333333);

        differWeightTv.setTextColor(remainDaysColor);
        differWeightUnitTv.setTextColor(remainDaysColor);
    }


    /**
     * 绑定结果状态
     */
    private void bindResultState() {
        if (status == 0) {

            // In-progress goals show one of the four default texts picked at random on each bind.
            Random random = new Random();
            tipText = tipTexts[random.nextInt(tipTexts.length)];

            resultImageRes = 0;
            tipImg.setVisibility(View.GONE);
            bgColor = ContextCompat.getColor(mContext, R.color.white);
            tipTextColor = ContextCompat.getColor(mContext, R.color.color_777777);

        } else if (status == 1) {
            tipText = "恭喜你完成本次目标，要相信只要坚持不懈，就终会有成果。";
            resultImageRes = R.drawable.me_target_img_succeed;
            bgColor = ContextCompat.getColor(mContext, R.color.white);
            tipTextColor = ContextCompat.getColor(mContext, R.color.color_333333);

            differWeightTip.setVisibility(View.GONE);
            differWeightSuccessTipTv.setVisibility(View.VISIBLE);
            differWeightSuccessTip.setVisibility(View.VISIBLE);

            int textColor;
            String weightStatusText = "";
            // Exact float equality: only a current weight exactly on target hides all gap tips and
            // leaves the label empty.
            if (differWeight == 0) {
                textColor = ContextCompat.getColor(mContext, R.color.color_333333);
                differWeightSuccessTipTv.setVisibility(View.GONE);
                differWeightSuccessTip.setVisibility(View.GONE);
                differWeightTip.setVisibility(View.GONE);
            } else {
                // A completed loss goal with a gap means the user went below target, so it is
                // labeled low in blue; a gain goal went above, labeled high in coral.
                if (weightDirection == 0) {
                    textColor = ContextCompat.getColor(mContext, R.color.color_7897F0);
                    weightStatusText = "偏低";
                    tipMessage = "完成目标，您的体重\n低于目标体重";
                } else {
                    textColor = ContextCompat.getColor(mContext, R.color.color_F88D81);
                    weightStatusText = "偏高";
                    tipMessage = "完成目标，您的体重\n高于目标体重";
                }
            }

            differWeightSuccessTipTv.setText(weightStatusText);
            differWeightSuccessTipTv.setTextColor(textColor);
            differWeightTv.setTextColor(textColor);
            differWeightUnitTv.setTextColor(textColor);

            // Posted so widths and heights are measured before the decoration is positioned.
            headIv.post(new Runnable() {
                @Override
                public void run() {
                    float px = decorationIv.getWidth() / 2f;
                    // The pivot sits below the decoration by half the head image's height, so the
                    // -45° turn (counter-clockwise) swings it around that point rather than its
                    // own center.
                    float py = headIv.getHeight() / 2f + decorationIv.getHeight();
                    decorationIv.setPivotX(px);
                    decorationIv.setPivotY(py);
                    decorationIv.setRotation(-45);

                    decorationIv.setVisibility(View.VISIBLE);
                }
            });


        } else if (status == 2) {

            tipText = "失败并不可怕，重新设置完成目标吧～";
            resultImageRes = R.drawable.me_target_img_fail;
            bgColor = ContextCompat.getColor(mContext, R.color.color_D9D9D9);
            tipTextColor = ContextCompat.getColor(mContext, R.color.color_777777);

            // A failed goal whose date has passed swaps the title to the overdue text and turns
            // the remaining-days texts coral.
            if (overdue) {
                remainDaysColor = ContextCompat.getColor(mContext, R.color.color_F88D81);
                remainDaysTitleTv.setText("已逾期");
            }


        }

        // Applied after the branches so any status other than 0, 1 or 2 still gets the default
        // color set in bindViewState.
        remainDaysValueTv.setTextColor(remainDaysColor);
        remainDaysUnitTv.setTextColor(remainDaysColor);
        remainDaysTitleTv.setTextColor(remainDaysColor);
        tipTv.setTextColor(tipTextColor);
        tipView.setmBackgroundColor(bgColor);

        // Only statuses 1 and 2 set a result image; status 0 hides the image and leaves
        // resultImageRes at 0.
        if (resultImageRes > 0) {

            tipImg.setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(resultImageRes, tipImg);
        }

        tipTv.setText(tipText);

    }

    /**
     * 处理目标数据
     */
    private void handleTargetBean(TargetBean bean) {
        // Stored even when null; the share screen later receives whatever is held here.
        targetBean = bean;
        if (bean != null) {

            boolean hasTarget = bean.isHasTarget();

            // Saves whether a goal exists under the "myTarget" preferences file.
            SpUtils spHelper = new SpUtils(mContext, "myTarget");
            spHelper.putBoolean("isHasTarget",
                    hasTarget);

            if (hasTarget) {

                hasTargetLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                emptyHeadIv.setVisibility(View.GONE);
                bindTargetData(bean);

                //是否需要提醒达成目标或失败目标
                boolean needRemind = bean.isNeedRemind();
                // Runs after bindTargetData, so the status and weights passed to the result screen
                // are the ones just bound.
                if (needRemind) {

                    ARouter.getInstance().build("/mine/GoalsResultActivity")
                            .withInt("status", status)
                            .withFloat("targetWeight", targetWeight)
                            .withFloat("currentWeight", currentWeight)
                            .withTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit)
                            .navigation();

                }

            } else {

                // No goal: only the empty layout with avatar and name is shown, and sharing is
                // hidden since there is no goal layout to capture.
                hasTargetLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyHeadIv.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);

                GlideImageLoader.loadAvatarDefault(mContext, headImg, gender, emptyHeadIv, R.dimen.dp_4, ContextCompat.getColor(mContext, R.color.white));

                emptyNameTv.setText(nickName);

            }
        }
    }

    @Override
    protected TargetPresenter createPresenter() {
        return new TargetPresenter(new TargetModel());

    }

    @Override
    public void onTarget(TargetBean bean) {
        handleTargetBean(bean);

    }

    /**
     * Intentionally empty; progress results do not change this screen.
     */
    @Override
    public void onTargetProgress(TargetBean bean) {

    }

    @Override
    public void onTargetHistory(TargetBean bean) {
        // History view: editing and history navigation are hidden, and showHistoryEnabled stays
        // false for any later bind in this activity.
        settingBtn.setVisibility(View.INVISIBLE);
        //隐藏历史按钮
        historyBtn.setVisibility(View.GONE);
        showHistoryEnabled = false;
        handleTargetBean(bean);

    }

    /**
     * Static so it holds no implicit reference to the activity; the activity is read through
     * activityRef on each message.
     */
    static class ActivityHandler extends Handler {

        WeakReference<Activity> activityRef;

        private ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            GoalsActivity2 activity = (GoalsActivity2) activityRef.get();
            switch (msg.what) {
                case MSG_HIDE_TIP:

                    // The activity may already be gone, and the popup may never have been created
                    // or may already be closed.
                    if (activity != null && activity.tipPopup != null && activity.tipPopup.isShowing()) {
                        activity.tipPopup.dismiss();
                    }

                    break;
            }
        }
    }

    /**
     * Draws the view into a new bitmap of its current width and its height minus disHeight, so
     * disHeight rows are cut from the bottom.
     */
    public Bitmap captureView(final View captView, final int disHeight) {
        if (captView == null) {
            return null;
        }

        int w = captView.getWidth();
        // Example: a 1200 px view with disHeight 163 gives a 1037 px bitmap; the result must stay
        // above zero, since Bitmap.createBitmap rejects zero or negative sizes.
        int h = captView.getHeight() - disHeight;

        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        captView.draw(canvas);
        return bm;
    }


    /**
     * Signed day count from the bean; only its absolute value is displayed.
     */
    private int differDays;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the account's goal only for this request code with result 102; other results
        // leave the screen unchanged.
        if (requestCode == REQUEST_CODE_SET_GOALS && resultCode == 102) {
            requestTargetByAccount();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goals_btn) {

            // Opens goal setup in reset mode for a result handled in onActivityResult.
            intent.setClass(mContext, SetGoalsActivity.class);
            intent.putExtra("isReset", true);
            startActivityForResult(intent, REQUEST_CODE_SET_GOALS);

        } else if (id == R.id.goals_back_iv) {
            finish();
        } else if (id == R.id.goals_share_btn) {
            View spaceView = findViewById(R.id.space_2);
            // Posted so the heights read below are measured values.
            spaceView.post(new Runnable() {
                @Override
                public void run() {

                    // The crop equals the space view, the settings button and one dp_1 margin,
                    // e.g. 40 + 120 + 3 = 163 px, taken off the bottom of the goal layout.
                    int btnHeight = settingBtn.getHeight();
                    int disHeight = spaceView.getHeight();
                    int goalsMagrinTop = (int) getResources().getDimension(R.dimen.dp_1);
                    disHeight += btnHeight;
                    disHeight += goalsMagrinTop;

                    // On OutOfMemoryError the capture is tried once more; a second failure is only
                    // logged, and the null check below decides whether sharing continues.
                    try {
                        shareBitmap = captureView(hasTargetLayout, disHeight);
                        shareBitmap = buildShareBitmap(shareBitmap);
                    } catch (OutOfMemoryError e) {
                        try {
                            shareBitmap = captureView(hasTargetLayout, disHeight);
                            shareBitmap = buildShareBitmap(shareBitmap);
                        } catch (OutOfMemoryError e2) {

                            e2.printStackTrace();
                        }
                    }

                    if (shareBitmap == null) {
                        ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
                        return;
                    }

                    // Maps status to a share category channel; any other status keeps 0.
                    byte mTargetStatus = 0;
                    if (status == 1) {
                        //分享达成目标动态
                        mTargetStatus = DynamicShareCategoryEnum.目标完成.getChannel();
                    } else if (status == 2) {
                        //分享失败目标动态
                        mTargetStatus = DynamicShareCategoryEnum.目标失败.getChannel();
                    } else if (status == 0) {//我的目标

                        //分享我的目标动态
                        mTargetStatus = DynamicShareCategoryEnum.我的目标.getChannel();
                    }

                    Intent intent = new Intent(mContext, ShareGoalActivity.class);
                    intent.putExtra("targetBean", targetBean);
                    intent.putExtra("category", mTargetStatus);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("headImg", headImg);
                    intent.putExtra("gender", gender);
                    intent.putExtra("status", status);
                    // A timestamp down to the second names the saved JPEG whose path is handed to
                    // ShareGoalActivity.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String path = ShareBitmapHelper.saveJpegToDrasalorDir(shareBitmap, mContext, sdf.format(new Date()));
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            });
        } else if (id == R.id.goals_history_btn) {
            intent.setClass(mContext, GoalsHistoryActivity.class);
            intent.putExtra("userType", String.valueOf(userType));
            intent.putExtra("accountId", accountId);

            // Result comes back through the callback rather than onActivityResult; only result
            // code 290 reloads the account's goal.
            ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);
            activityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (290 == resultCode) {
                        requestTargetByAccount();
                    }
                }
            });

        } else if (id == R.id.goals_setting_btn) {

            // An in-progress goal asks for confirmation before reset; finished goals go straight
            // to goal setup.
            if (status == 0) {
                showResetDialog();
            } else {
                intent.setClass(mContext, SetGoalsActivity.class);
                intent.putExtra("isReset", true);
                startActivityForResult(intent, REQUEST_CODE_SET_GOALS);
            }

        } else if (id == R.id.differ_weight_success_tip || id == R.id.differ_weight_success_tip_tv) {
            ConstraintLayout parentLayout = findViewById(R.id.differ_weight_parent);
            int parentLeft = parentLayout.getLeft();

            // The popup's x is the parent layout's left plus the tip's right edge plus a dp_5 gap;
            // its y is the tip's top in window coordinates.
            int startX = parentLeft + differWeightSuccessTip.getRight() + (int) getResources().getDimension(R.dimen.dp_5);

            int[] location = new int[2];

            differWeightSuccessTip.getLocationInWindow(location);


            tipPopup = new GoalsPopuwindow.Builder(mContext)
                    .setText(tipMessage)
                    .build();
            tipPopup.show(differWeightSuccessTip, startX, location[1]);
            // The popup hides itself after 3000 ms through ActivityHandler.
            handler.sendEmptyMessageDelayed(MSG_HIDE_TIP, 3 * 1000);
        }
    }

    private void showResetDialog() {

        // Dialog at 70% width; the right button starts goal setup in reset mode.
        settingDialog = new GoalsSettingDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setTitleVisible(true)
                .setTitle("提示")
                .setContentText("重置目标后，本次目标视为“失败”，请确认是否重置")
                .setLeftText("取消")
                .setRightText("确定")
                .setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingDialog.dismiss();
                    }
                })
                .setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps skip the launch, but the dialog is dismissed either
                        // way.
                        if (!ClickUtils.isFastClick()) {

                            intent.setClass(mContext, SetGoalsActivity.class);
                            intent.putExtra("isReset", true);
                            startActivityForResult(intent, REQUEST_CODE_SET_GOALS);

                        }

                        if (settingDialog != null && settingDialog.isShowing()) {
                            settingDialog.dismiss();
                        }
                    }
                })
                .create();

        // Shown only when creation returned a dialog that is not already on screen.
        if (settingDialog != null && !settingDialog.isShowing()) {
            settingDialog.show();
        }

    }

    private ShareDialogByActionFragment1 shareDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending hide message before the handler is released.
        handler.removeMessages(MSG_HIDE_TIP);
        handler = null;
        if (shareDialog != null) {
            shareDialog = null;
        }
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean bean) {
        super.onQueryCurUserBean(bean);
        // User fields must be filled before the goal request below, which reads accountId and
        // userType.
        userType = bean.getUserType().getUserType();
        accountId = String.valueOf(bean.getCurrentId());
        nickName = bean.getNickName();
        headImg = bean.getHeadImg();
        gender = bean.getGender();

        // A record id from the launch intent selects the record request; otherwise the account's
        // goal is loaded.
        if (targetRecordId != -1) {
            requestTargetRecord();
        } else {
            requestTargetByAccount();
        }
    }

    @Override
    public void onShareRequested() {
        // Builds the same cropped share bitmap as the share button, but hands it to shareDialog
        // instead of opening ShareGoalActivity.
        View spaceView = findViewById(R.id.space_2);
        spaceView.post(new Runnable() {
            @Override
            public void run() {

                int btnHeight = settingBtn.getHeight();
                int disHeight = spaceView.getHeight();
                int goalsMagrinTop = (int) getResources().getDimension(R.dimen.dp_1);
                disHeight += btnHeight;
                disHeight += goalsMagrinTop;

                try {
                    shareBitmap = captureView(hasTargetLayout, disHeight);
                    shareBitmap = buildShareBitmap(shareBitmap);
                } catch (OutOfMemoryError e) {

                    try {
                        shareBitmap = captureView(hasTargetLayout, disHeight);
                        shareBitmap = buildShareBitmap(shareBitmap);
                    } catch (OutOfMemoryError e2) {

                        e2.printStackTrace();
                    }

                }

                if (shareBitmap == null) {
                    ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
                    return;
                }

                // The shared image also serves as its own thumbnail.
                UMImage image = new UMImage(GoalsActivity2.this, shareBitmap);
                image.setThumb(image);

                final ShareAction shareAction = new ShareAction(mActivity);
                shareAction.withMedia(image);
                // The share action is handed on only when a share dialog is present; otherwise the
                // built bitmap goes unused.
                if (shareDialog != null) {
                    shareDialog.share2(shareAction, shareBitmap);
                }
            }
        });
    }
}
