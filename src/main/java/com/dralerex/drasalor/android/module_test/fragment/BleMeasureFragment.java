/*
 * Drives one body-composition measurement on a BLE scale and shows its result. onCreate reads the
 * device from the arguments, and onCreateView builds the views and calls loadUserInfo. For a
 * visitor profile stored in preferences, loadUserInfo fills userInfo and connects at once;
 * otherwise it asks the presenter for the profile, and showUserInfo fills userInfo before
 * connecting. A weakly held MeasureStatusCallback passes the scale reading through
 * handleEvaluation and dispatchMeasurement to one upload method per deviceType, and each presenter
 * response funnels into showMeasureResult, which renders score, body fat, fat level and the weight
 * dial, then disconnects. Scale errors and presenter failures both end in onMeasureFailed, which
 * blanks the values and re-arms the remeasure button through measuringReady.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.User;
import com.clj.fastble.BleManager;
import com.clj.fastble.BleMeasureListener;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scale.ScaleManager;
import com.clj.fastble.scale.ScaleStatusListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBewriteBean;
import com.dralerex.drasalor.android.lib_common.bean.EvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.bean.EvaluaItemDataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import com.dralerex.drasalor.android.lib_common.widget.DaskBgView;
import com.dralerex.drasalor.android.lib_common.widget.DaskView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.contract.PunchClockContract;
import com.dralerex.drasalor.android.module_test.evaluation.EvaluaRepository;
import com.dralerex.drasalor.android.module_test.presenter.BodyDataPresenterImpl;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 测量数据页面
 */
public class BleMeasureFragment extends BaseFragment<PunchClockContract.PunchClockView, BodyDataPresenterImpl>
        implements View.OnClickListener, PunchClockContract.PunchClockView {

    /**
     * Shows "measuring" while a reading is pending and becomes the remeasure button after a
     * failure; onClick ignores it until measuringReady is true.
     */
    private RoundTextView measuringButton;
    /**
     * 跳转健康界面的TextView
     */
    private TextView healthReportText;
    /**
     * Server evaluation for a signed-in user, taken from each DataBean in showMeasureResult; when
     * non-null it takes priority over guestData in showMeasureResult and openDetails.
     */
    private EvaluaDataBean evaluaData;
    /**
     * Checked by default in initViews; uploadMeasureNew, uploadM1XH and uploadM2 send "impedance"
     * only while it is checked and the resistance is positive.
     */
    private CheckBox impedanceCheckBox;

    private TextView failText;
    private RoundTextView goalsButton;
    private DaskView dashView;
    private DaskBgView dashBgView;
    private LinearLayout dataLayout;
    private LinearLayout resultLayout;
    private ImageView alertIcon;
    private TextView alertText;
    private TestTextView scoreText;
    private TestTextView bodyFatText;
    private TestTextView fatLevelText;
    private ConstraintLayout shopLayout;
    private TextView skipReminderText;
    private View arrowView;
    private TextView remindText;
    private View comparisonView;
    private TextView detailsText;
    private TextView userInfoText;
    private RelativeLayout goalsLayout;
    private TextView goalsText;
    /**
     * Whether a health goal exists, read from the "myTarget" preferences in loadUserInfo and again
     * on every onResume; it picks the goal bar text and the goal button route.
     */
    private boolean hasTarget;
    private SpUtils myTargetPrefs;
    /**
     * True while the result layout is showing; startMeasuring and onMeasureFailed set it back to
     * false.
     */
    private boolean resultShown;

    /**
     * Host activity, cast in onAttach and cleared in onDetach, so every use is null-checked
     * because scale callbacks can arrive after detaching.
     */
    private BleMeasureListener activityListener;

    /**
     * Profile passed to ScaleManager.start; created in loadUserInfo and, for signed-in users,
     * filled in showUserInfo before connectDevice runs.
     */
    private User userInfo;
    /**
     * Target scale, first read from the arguments in onCreate and replaced by connectDevice when a
     * different non-null device is passed.
     */
    private BleDevice bleDevice;
    private String param2;
    /**
     * Scale session for the current connection; connectDevice creates a fresh one each time, and
     * resetScale, onMeasureFailed and onDestroy pause or release it.
     */
    private ScaleManager bleMeasurer;
    private SpUtils visitorPrefs;
    private String birthday;
    /**
     * Visitor gender from the "VisitorPattern" preferences, 0 when unset; it is sent as-is in
     * guest upload parameters.
     */
    private int gender = 0;
    private String height;
    private String nickName;
    /**
     * True when the visitor preferences hold both height and birthday; every upload method then
     * sends profile fields instead of member id, user type and channel.
     */
    private boolean guestMode;
    /**
     * Dialog asking whether to replace the home-screen data; rebuilt on each showReplaceDataDialog
     * call.
     */
    private NormalRoundBtnAlertDialog remindDialog;
    /**
     * Built once on first use and then reused by showPunchCycleDialog.
     */
    private NormalRoundBtnAlertDialog punchPeriodDialog;
    /**
     * Rebuilt on every showPunchOverwriteDialog call, so its listener always captures the latest
     * punch record id.
     */
    private NormalRoundBtnAlertDialog punchRecordDialog;
    /**
     * Built once on first use and then reused by showPunchNowDialog.
     */
    private NormalRoundBtnAlertDialog punchNowDialog;
    /**
     * Set from the profile in showUserInfo; the value 1 turns on the keep weight upload and the
     * replace-data prompt in showMeasureResult.
     */
    private int userType;

    /**
     * The "lastEvaluation" preferences, opened in loadUserInfo; showMeasureResult reads its
     * "isSelected" flag and "createTime" string.
     */
    private SpUtils lastEvaluationPrefs;

    /**
     * Guest evaluation copied out of the presenter responses that carry one; used by
     * showMeasureResult, openDetails and the health report click when evaluaData is null.
     */
    private GuestEvaluaDataBean guestData;

    /**
     * Scale model code from onResult; dispatchMeasurement may rewrite it (29, 30, 31 and 66 become
     * 9, 10, 11 and 9) before it reaches dashView, the weight conversion and guestData.
     */
    private int deviceType;
    /**
     * When true, showMeasureResult shows the alert icon with the data-difference text and a
     * success toast instead of the plain alert text.
     */
    private boolean repeatRecord = false;
    /**
     * Member id read from UserSession for signed-in users; showMeasureResult flags a data refresh
     * only when it is present.
     */
    private Long currentUserId;

    /**
     * Current member id from showUserInfo, sent as "userMemberId" in every signed-in request.
     */
    private Long memberId;
    /**
     * Gate for the measuring button: false from startMeasuring until a result or failure sets it
     * true again, and false before the first measurement.
     */
    private boolean measuringReady;

    /**
     * Bundle key under which newInstance stores the device and onCreate reads it back.
     */
    private static final String ARG_BLE_DEVICE = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int MODE_GENERAL = 0;
    private static final int MODE_GUEST = 1;
    private static final float WEIGHT_EPSILON = 0.03f;

    /**
     * Wraps the device in the argument Bundle so it survives fragment re-creation; onCreate
     * restores it into bleDevice.
     */
    public static BleMeasureFragment newInstance(BleDevice mBleDevice) {
        BleMeasureFragment fragment = new BleMeasureFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BLE_DEVICE, mBleDevice);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Static nested class holding the fragment only through a WeakReference, so a pending scale
     * callback does not keep a destroyed fragment in memory; each handler returns early once the
     * fragment is gone.
     */
    static class MeasureStatusCallback implements ScaleStatusListener {
        WeakReference<BleMeasureFragment> fragmentRef;

        public MeasureStatusCallback(BleMeasureFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        /**
         * bleMeasurer.pause() is called first. The stored device is then passed to connectDevice when
         * BleManager.isConnected accepts it, which builds a new ScaleManager; otherwise the host gets onRetryScan(false).
         */
        @Override
        public void onFailure(String erro) {
            LogUtils.d("MyScaleStatus", "measuringSuccess");
            BleMeasureFragment page = fragmentRef.get();
            if (null == page) {
                return;
            }

            if (page.bleMeasurer != null) {
                page.bleMeasurer.pause();
            }
            LogUtils.e(erro);
            if (page.bleDevice != null && BleManager.getInstance().isConnected(page.bleDevice)){
                page.connectDevice(page.bleDevice);
            } else {
                if (page.activityListener!=null){
                    page.activityListener.onRetryScan(false);
                }
            }
        }

        /**
         * Scale-side measurement error: it logs, shows a battery-removal toast only for that one
         * exact error text, and then always runs the fragment's failure reset.
         */
        @Override
        public void onMeasureError(String erro) {
            LogUtils.d("MyScaleStatus", "measuredErro");
            // fragmentRef is assigned in the constructor, so this check only guards against direct
            // field changes.
            if (fragmentRef == null) {
                return;
            }
            BleMeasureFragment page = fragmentRef.get();
            if (null == page) {
                return;
            }
            LogUtils.e("BLE_RESULT", "3010" + erro);
            // Exact string match; any other error text skips the toast and goes straight to
            // onMeasureFailed.
            if ("notify不支持，需要扣电池".equals(erro)) {
                ToastUtils.showMessage(page.context, "请您卸掉电池，重启秤");
            }
            page.onMeasureFailed();
        }

        /**
         * Successful reading: it records the model code, pauses the scale so no further readings
         * arrive, and hands the data on for upload.
         */
        @Override
        public void onResult(int deviceType, EvaluationResultBean data) {
            LogUtils.d("MyScaleStatus", "measuringSuccess");
            BleMeasureFragment page = fragmentRef.get();
            if (null == page) {
                return;
            }
            // A reading that arrives while the fragment is hidden is dropped without upload, so no
            // result or failure is shown for it.
            if (!page.isVisible()) {
                return;
            }
            // Must be set before handleEvaluation, because dispatchMeasurement chooses the upload
            // method from this field.
            page.deviceType = deviceType;
            if (page.bleMeasurer != null) {
                page.bleMeasurer.pause();
            }
            page.handleEvaluation(data);
        }

        /**
         * Only logs; no state or UI changes for this error code.
         */
        @Override
        public void onError(int errorCode) {
            LogUtils.d("MyScaleStatus", "insertOrRemoveTray");
        }
    }

    /**
     * 展示结果
     *
     * @param dataBean
     */
    private void showMeasureResult(DataBean dataBean) {
        // repeatRecord decides whether the data-difference alert with the success toast or the
        // default alert text is shown.
        if (repeatRecord) {
            alertIcon.setVisibility(View.VISIBLE);
            alertText.setText(getString(R.string.whyMeasureDataDiff));
            ToastUtils.show(context, "记录称重成功");
        } else {
            alertIcon.setVisibility(View.GONE);
            alertText.setText(getString(R.string.measure_data_alert));
        }
        LogUtils.d("BLE_RESULT", "3009体脂秤测量成功");

        // 测量成功，允许请求各项数据。
        if (!guestMode && !EmptyUtils.isNull(currentUserId)){
            InitHelper.getInstance().setNeedRefresh(true);
        }

        if (activityListener != null) {
            // Notifies the host of the finished measurement with the guest flag and a null second
            // argument.
            activityListener.onMeasureResult(guestMode, null);
        }

        // Read later in this method for "keepToken" when userType is 1.
        SpUtils loginPrefs = new SpUtils(context, "accountBind");
        // Re-enables the measuring button now that a result is on screen.
        measuringReady = true;

        // Status 0 reports success; onMeasureFailed reports 1 for the same request.
        reportMeasureStatus(0);

        // Registered responses carry evaluaData; guest responses leave it null, and the guestData
        // branch below is used instead, guestData having been set by the calling show method.
        evaluaData = dataBean.getEvaluaData();
        DataBewriteBean dataBewriteBean = dataBean.getDataBewriteBean();
        LogUtils.d("dataBewriteBean =" + dataBewriteBean.toString());

        // Fat level status 2, 0 and every other value each choose their own result colour.
        if (dataBewriteBean.getFatLevelStatus() == 2) {
            fatLevelText.setResultColor(ContextCompat.getColor(context, R.color.color_6FAFEF));
        } else if (dataBewriteBean.getFatLevelStatus() == 0) {
            fatLevelText.setResultColor(getResources().getColor(R.color.color_63D798));
        } else {
            fatLevelText.setResultColor(getResources().getColor(R.color.color_FA8677));
        }
        fatLevelText.setResultCentered(String.valueOf(dataBewriteBean.getFatLevelStatusText()), true);

        if (evaluaData != null) {
            // The evaluation's data field is a JSON string that fastjson parses into the item bean
            // holding weight, range, score and fat percentage.
            EvaluaItemDataBean evaluaItemDataBean = JSON.parseObject(evaluaData.getData(), EvaluaItemDataBean.class);
            float weight = evaluaItemDataBean.getWeight();
            // 0 means inside the standard range, 2 above swMax and 1 below swMin; for example
            // weight 80 with swMax 75 gives 2, and dashView.showWeight uses it to style the dial.
            int status = 0;
            if (weight > evaluaItemDataBean.getSwMax()) {
                status = 2;
            } else if (weight < evaluaItemDataBean.getSwMin()) {
                status = 1;
            }

            // Runs before the weight is cached below, so showRemindText still compares against the
            // previous measurement's weight.
            showRemindText(dataBean, weight);

            BitmapDrawable bitmapDrawable = buildScoreLabel(dataBewriteBean);
            // The score is truncated to an int for display, so 85.7 shows as "85".
            scoreText.setResultWithDrawable(String.valueOf((int) evaluaItemDataBean.getScore()), getResources().getString(R.string.goal), bitmapDrawable, true);
            // Fat percentage arrives as a fraction and is scaled to percent before formatting, so
            // 0.223 becomes 22.3.
            String weightText = UnitConverter.getInstance(context).format(evaluaItemDataBean.getFatPercentage() * 100);
            bodyFatText.setResultWithDrawable(weightText, "%", getTrendDrawable(dataBewriteBean.getFatPercentageState()), true);
            dashView.showWeight(weight, status, deviceType);

            // Only userType 1 with a stored keep token uploads the weight; uploadKeepWeight reads
            // the token again itself.
            if (userType == 1) {
                String keepToken = loginPrefs.getString("keepToken", "");
                if (!TextUtils.isEmpty(keepToken)) {
                    //上传keep体重
                    uploadKeepWeight(weight);
                }
            }

            /**
             * 保存到缓存中
             */
            SpUtils utils = new SpUtils(context, "lastEvaluation");
            // Stored for the next measurement's comparison in showRemindText.
            utils.putFloat("userWeight", weight);
            LogUtils.e("体重赋值处" + weight);

            // The goal bar is shown only on the registered path; startMeasuring hides it again.
            goalsLayout.setVisibility(View.VISIBLE);
            // 小目标显示
            if (hasTarget) {
                goalsText.setText("你的健康小目标进行的怎么样了？快来看看");
                goalsButton.setText("查看目标");
            } else {
                goalsText.setText("还没有设置健康目标？快来设置目标吧");
                goalsButton.setText("设置目标");
            }

            // When the home screen shows a selected record, its stored time is reformatted from
            // "yyyy-MM-dd HH:mm:ss" for the replace-data prompt; a parse failure is printed and no
            // dialog appears.
            if (userType == 1) {
                if (lastEvaluationPrefs.getBoolean("isSelected", false)) {

                    String createTime = lastEvaluationPrefs.getString("createTime");
                    if (!EmptyUtils.isEmpty(createTime)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd HH:mm", Locale.CHINA);
                        try {
                            createTime = sdf2.format(sdf.parse(createTime));
                            showReplaceDataDialog(createTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } else if (guestData != null) {
            // Guest path uses the same range rule with double values cast to float, but skips the
            // remind text, weight cache, goal bar and keep upload.
            float weight = (float) guestData.getWeight();
            int status = 0;
            if (weight > (float) guestData.getSwMax()) {
                status = 2;
            } else if (weight < (float) guestData.getSwMin()) {
                status = 1;
            }

            BitmapDrawable bitmapDrawable = buildScoreLabel(dataBewriteBean);
            scoreText.setResultWithDrawable(String.valueOf(guestData.getScore()), getString(R.string.goal), bitmapDrawable, true);
            String weightText = UnitConverter.getInstance(context).format((float) (guestData.getFatPercentage() * 100));
            bodyFatText.setResultWithDrawable(weightText, "%", getTrendDrawable(dataBewriteBean.getFatPercentageState()), true);
            dashView.showWeight(weight, status, deviceType);
        }

        // Clears any earlier failure text, swaps the measuring button for the result layout, then
        // ends the BLE session through resetScale.
        failText.setText("");
        measuringButton.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultShown = true;
        resetScale();

    }

    /**
     * Draws the score state label as a bitmap: a rounded rectangle coloured by score state, a
     * left-pointing triangle in the left padding strip, and the state text centred in white. The
     * width is textWidth + paddingLeft + 2 * triangleWidth and the height is the text height plus
     * twice dp_3; for example 40 px text, 4 px padding and 4 px triangle give 52 px.
     */
    private BitmapDrawable buildScoreLabel(DataBewriteBean dataBewriteBean) {
        //画图
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.sp_10));

        String advice = dataBewriteBean.getScoreStateText();

        int textWidth = (int) paint.measureText(advice);
        int textHeight = (int) (paint.descent() - paint.ascent());
        int paddingLeft = (int) getResources().getDimension(R.dimen.dp_4);
        int height = textHeight + (int) getResources().getDimension(R.dimen.dp_3) * 2;
        int triangleWidth = (int) getResources().getDimension(R.dimen.dp_4);

        // RGB_565 has no alpha channel, so the canvas is filled white to give the area outside the
        // shape a white background.
        Bitmap bitmap = Bitmap.createBitmap(textWidth + paddingLeft + (triangleWidth * 2), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        int radius = (int) getResources().getDimension(R.dimen.dp_2);

        RectF rect = new RectF(paddingLeft, 0, bitmap.getWidth(), height);
        // Centres the text vertically: with height 20, fontHeight 14 and bottom 3 the baseline is
        // 20 - 3 - 3 = 14.
        float baseline = height - (height - fontHeight) / 2 - fontMetrics.bottom;

        paint.setStyle(Paint.Style.FILL);
        // Score states 1, 2 and 3 each get their own colour; every other state falls through to
        // the last colour.
        if (dataBewriteBean.getScoreState() == 1) {
            paint.setColor(getResources().getColor(R.color.color_21CE8C));
        } else if (dataBewriteBean.getScoreState() == 2) {
            paint.setColor(getResources().getColor(R.color.color_63D798));
        } else if (dataBewriteBean.getScoreState() == 3) {
            paint.setColor(getResources().getColor(R.color.color_F1C55D));
        } else {
            paint.setColor(getResources().getColor(R.color.color_FA8677));
        }
        canvas.drawRoundRect(rect, radius, radius, paint);

        Path testTextTrianglePath = new Path();
        // The tip sits at x = 0 on the vertical middle, and the base runs along x = paddingLeft
        // from paddingLeft above to paddingLeft below the middle, so the triangle touches the
        // rectangle's left edge; height / 2 is integer division.
        testTextTrianglePath.moveTo(0, height / 2);
        testTextTrianglePath.lineTo(paddingLeft, height / 2 - paddingLeft);
        testTextTrianglePath.lineTo(paddingLeft, height / 2 + paddingLeft);
        testTextTrianglePath.close();
        canvas.drawPath(testTextTrianglePath, paint);

        paint.setColor(Color.WHITE);
        //把文字画到画布上
        canvas.drawText(advice, rect.centerX(), baseline, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Makes the same three BleManager calls as the failure path, followed by bleMeasurer.release(). bleMeasurer
     * must be non-null here, which holds once connectDevice has created it.
     */
    private void resetScale() {
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnect(bleDevice);
        BleManager.getInstance().clearCharacterCallback(bleDevice);
        bleMeasurer.release();
    }

    /**
     * 开始测量
     */
    private void startMeasuring() {

        // Blocks further clicks on the measuring button until a result or failure sets the flag
        // again.
        measuringReady = false;

        // Hides the shop banner and stops its pulsing arrow left over from the previous result.
        if (shopLayout.getVisibility() == View.VISIBLE) {
            shopLayout.setVisibility(View.GONE);
            arrowView.clearAnimation();
        }

        alertIcon.setVisibility(View.GONE);
        alertText.setText(getString(R.string.measure_data_alert));

        goalsLayout.setVisibility(View.INVISIBLE);
        failText.setText("");
        measuringButton.setVisibility(View.VISIBLE);
        measuringButton.setText(R.string.measuring);
        resultLayout.setVisibility(View.GONE);
        dashView.reset();
        resultShown = false;
        // Drops the old GATT callback and every connection before asking the host to scan again,
        // so the new session starts from a disconnected state.
        BleManager.getInstance().removeConnectGattCallback(bleDevice);
        BleManager.getInstance().disconnectAllDevice();

        if (activityListener != null) {
            activityListener.onRetryScan(true);
        }
    }

    /**
     * 打开详情页面
     */
    private void openDetails() {
        // A registered result opens details by evaluation id and server time; a guest result
        // passes the whole guestData parcel with the current time as "createTime". With neither
        // set, nothing opens.
        if (evaluaData != null) {
            ARouter.getInstance()
                    .build("/test/MeasureDetailsActivity2")
                    .withInt("evaluateId", evaluaData.getBodyEvaluaId())
                    .withString("createTime", evaluaData.getCreateTime())
                    .navigation();
        } else if (guestData != null) {
            LogUtils.e(guestMode + "传输");
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String str = sdf.format(date);
            ARouter.getInstance()
                    .build("/test/MeasureDetailsActivity2")
                    .withBoolean("isGuest", guestMode)
                    .withParcelable("guestEvaluaData", guestData)
                    .withString("createTime", str)
                    .navigation();
        }
    }

    /**
     * Upload for deviceType 8. Guests send birthday, gender and height; signed-in users send
     * channel, member id and user type. Both send visceral fat, water and weight, plus impedance
     * (truncated, so 512.8 becomes "512") when resistance is positive and the debug box is
     * checked.
     */
    private void uploadMeasureNew(EvaluationResultBean data) {
        LogUtils.e(guestMode + "queryM1New");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0 && impedanceCheckBox.isChecked()) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            presenter.onPunchLevelStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0 && impedanceCheckBox.isChecked()) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            presenter.onPunchNoticeStart(params);
        }
    }

    /**
     * Requests the health report for the current member; the health report click calls it only
     * when guestData is null.
     */
    private void queryHealthReport() {
        Map<String, String> params = new HashMap<>(3);
        params.put("userType", String.valueOf(userType));
        params.put("userMemberId", String.valueOf(memberId));
        presenter.onPunchStart(params);
    }

    /**
     * Upload for deviceType 7: the same guest or member identity fields with visceral fat, water
     * and weight, and no impedance or version code.
     */
    private void uploadM1Data(EvaluationResultBean data) {
        LogUtils.e(guestMode + "queryM1");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));

            presenter.onPunchRewardStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            LogUtils.d("user  visceralFat = " + params.get("visceralFat") + "  waterPercentage=" + params.get("waterPercentage") + " weight = " + params.get("weight"));
            presenter.onPunchDetailStart(params);
        }
    }

    /**
     * Shown for punch status 3: today already has a punch record, and the dialog asks whether to
     * overwrite it. onPrimaryClick opens that punch record's details, and onSecondaryClick opens
     * the measurement details.
     */
    private void showPunchOverwriteDialog(final int punchClockId) {
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setSingleMode(false);
        builder.setLeftButtonText("取消");
        builder.setLeftButtonTextColor(R.color.colorAccent);
        builder.setRightButtonTextColor(R.color.white);
        builder.setRightButtonText("确定");
        builder.setContentText("您今天有打卡记录，您确定要覆盖“体重”等身体数据吗？");
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onPrimaryClick(View view) {
                if (punchRecordDialog != null && punchRecordDialog.isShowing()) {
                    punchRecordDialog.dismiss();
                }
                openPunchDetails(punchClockId);
            }

            @Override
            public void onSecondaryClick(View view) {
                if (punchRecordDialog != null && punchRecordDialog.isShowing()) {
                    punchRecordDialog.dismiss();
                }
                openDetails();

            }
        });

        punchRecordDialog = builder.create();
        if (punchRecordDialog != null && !punchRecordDialog.isShowing()) {
            punchRecordDialog.show();
        }
    }

    /**
     * Opens punch details for the given record, passing the current evaluation id or -1 when there
     * is no registered evaluation, as for guests.
     */
    private void openPunchDetails(int punchClockId) {
        int evaluaId = -1;
        if (evaluaData != null) {
            evaluaId = evaluaData.getBodyEvaluaId();
        }
        ARouter.getInstance().build("/healthPunch/PunchDetailsActivity")
                .withInt("punchClockId", punchClockId)
                .withInt("bodyEvaluaId", evaluaId)
                .navigation();
    }

    /**
     * Upload for deviceType 31, before it is rewritten to 11: impedance is always sent and the
     * version code comes from the reading; guests and members go to different presenter calls.
     */
    private void uploadM1ProXH(EvaluationResultBean data) {
        LogUtils.e(guestMode + "queryM1ProXH");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", data.getVersionCode() + "");
            presenter.onPunchStreakStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", data.getVersionCode() + "");
            presenter.onPunchGoalStart(params);
        }
    }

    /**
     * Shown for punch status 2, when the punch cycle has not started; onPrimaryClick opens the
     * health punch screen and onSecondaryClick only closes the dialog.
     */
    private void showPunchCycleDialog() {

        if (punchPeriodDialog == null) {
            NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setSingleMode(false);
            builder.setLeftButtonText("取消");
            builder.setLeftButtonTextColor(R.color.colorAccent);
            builder.setRightButtonTextColor(R.color.white);
            builder.setRightButtonText("查看打卡周期");
            builder.setContentText("您设置的打卡周期还没有开始");
            builder.setLeftListener(new DialogViewListener() {
                @Override
                public void onPrimaryClick(View view) {
                    if (punchPeriodDialog != null && punchPeriodDialog.isShowing()) {
                        punchPeriodDialog.dismiss();
                    }
                    ARouter.getInstance().build("/healthPunch/HealthPunchActivity").navigation();
                }

                @Override
                public void onSecondaryClick(View view) {
                    if (punchPeriodDialog != null && punchPeriodDialog.isShowing()) {
                        punchPeriodDialog.dismiss();
                    }

                }
            });

            punchPeriodDialog = builder.create();
        }

        if (punchPeriodDialog != null && !punchPeriodDialog.isShowing()) {
            punchPeriodDialog.show();
        }

    }

    /**
     * Upload for deviceType 11: like uploadM1ProXH but with the version code fixed at "3", using
     * the same two presenter calls.
     */
    private void uploadMeasureVersion3(EvaluationResultBean data) {
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", "3");
            presenter.onPunchStreakStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", "3");
            presenter.onPunchGoalStart(params);
        }
    }

    /**
     * Upload for deviceType 9: visceral fat, water and weight, impedance under the checkbox rule,
     * and version code fixed at "3".
     */
    private void uploadM1XH(EvaluationResultBean data) {

        LogUtils.e(guestMode + "queryM1XH");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0 && impedanceCheckBox.isChecked()) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            params.put("versionCode", "3");
            presenter.onPunchSettingStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0 && impedanceCheckBox.isChecked()) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            params.put("versionCode", "3");
            presenter.onPunchShareStart(params);
        }
    }

    /**
     * Upload for deviceType 6; unlike the checkbox-gated uploads, impedance is sent whenever
     * resistance is positive.
     */
    private void uploadM1(EvaluationResultBean data) {
        LogUtils.e(guestMode + "queryM1");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }

            presenter.onPunchBadgeStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            LogUtils.d("user  visceralFat = " + params.get("visceralFat") + "  waterPercentage=" + params.get("waterPercentage") + " weight = " + params.get("weight"));
            presenter.onPunchAchievementStart(params);
        }
    }

    /**
     * Shown for punch status 1, when the cycle has ended; onPrimaryClick opens punch details with
     * -1 to start a new cycle, and onSecondaryClick opens the measurement details.
     */
    private void showPunchNowDialog() {
        if (punchNowDialog == null) {
            NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setSingleMode(false);
            builder.setLeftButtonText("取消");
            builder.setLeftButtonTextColor(R.color.colorAccent);
            builder.setRightButtonTextColor(R.color.white);
            builder.setRightButtonText("立即打卡");
            builder.setContentText("当前打卡周期已经结束，您确定要开始新的周期打卡吗？");
            builder.setLeftListener(new DialogViewListener() {
                @Override
                public void onPrimaryClick(View view) {
                    if (punchNowDialog != null && punchNowDialog.isShowing()) {
                        punchNowDialog.dismiss();
                    }
                    openPunchDetails(-1);
                }

                @Override
                public void onSecondaryClick(View view) {
                    if (punchNowDialog != null && punchNowDialog.isShowing()) {
                        punchNowDialog.dismiss();
                    }
                    openDetails();
                }
            });

            punchNowDialog = builder.create();
        }

        if (punchNowDialog != null && !punchNowDialog.isShowing()) {
            punchNowDialog.show();
        }
    }

    /**
     * Upload for deviceTypes 30 and 66: impedance and weight with the version code from the
     * reading.
     */
    private void uploadM2XH(EvaluationResultBean data) {
        LogUtils.e(guestMode + "queryM2XH");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", data.getVersionCode() + "");

            presenter.onPunchSummaryStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", data.getVersionCode() + "");

            presenter.onPunchRankingStart(params);
        }
    }

    /**
     * Upload for deviceType 1; the only path here whose two presenter calls also receive the
     * context.
     */
    private void uploadM1Guest(EvaluationResultBean data) {
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));

            presenter.onPunchReminderStart(params, context);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));

            LogUtils.d("user  visceralFat = " + params.get("visceralFat") + "  waterPercentage=" + params.get("waterPercentage") + " weight = " + params.get("weight"));
            presenter.onPunchHistoryStart(params, context);
        }
    }

    /**
     * Upload for deviceType 10: visceral fat, water and weight, checkbox-gated impedance and
     * version code "3", sharing presenter calls with uploadM2XH.
     */
    private void uploadM2(EvaluationResultBean data) {
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0 && impedanceCheckBox.isChecked()) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            params.put("versionCode", "3");
            presenter.onPunchSummaryStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("visceralFat", String.valueOf(data.getVisceralFatPercentage()));
            params.put("waterPercentage", String.valueOf(data.getWaterPercentage()));
            params.put("weight", String.valueOf(data.getWeight()));
            if (data.getResistance() > 0 && impedanceCheckBox.isChecked()) {
                params.put("impedance", String.valueOf((int) data.getResistance()));
            }
            params.put("versionCode", "3");
            presenter.onPunchRankingStart(params);
        }
    }

    /**
     * 初始化界面控件
     *
     * @param view
     */

    private void initViews(View view) {
        dashView = view.findViewById(R.id.measure_data_dask);
        dashBgView = view.findViewById(R.id.measure_data_bg_dask);
        // The dial background is set to the unit chosen in UnitConverter, so its scale matches the
        // converted weights shown elsewhere.
        int unitType = UnitConverter.getInstance(context).getUnit();
        dashBgView.setUnit(unitType);
        failText = view.findViewById(R.id.measure_data_fail_tv);
        dataLayout = view.findViewById(R.id.measure_data_data_ll);
        resultLayout = view.findViewById(R.id.measure_data_result_ll);
        measuringButton = view.findViewById(R.id.measure_data_measuring_btn);
        healthReportText = view.findViewById(R.id.measure_data_health_report_tv);
        detailsText = view.findViewById(R.id.measure_data_go_details);

        measuringButton.setOnClickListener(this);
        healthReportText.setOnClickListener(this);
        detailsText.setOnClickListener(this);
        scoreText = view.findViewById(R.id.measure_data_score_tv);
        bodyFatText = view.findViewById(R.id.measure_data_bodyFatRate_tv);
        fatLevelText = view.findViewById(R.id.measure_data_fatLevel);
        // 目标栏
        goalsLayout = view.findViewById(R.id.measure_data_goals_rl);
        goalsText = view.findViewById(R.id.measure_data_goals_tv);
        goalsButton = view.findViewById(R.id.measure_data_goals_btn);
        goalsButton.setOnClickListener(this);

        alertText = view.findViewById(R.id.ble_measure_alert_tv);
        alertIcon = view.findViewById(R.id.ble_measure_alert_iv);
        shopLayout = view.findViewById(R.id.cl_to_shop);
        skipReminderText = view.findViewById(R.id.tv_skip_reminder);
        arrowView = view.findViewById(R.id.iv_go);
        remindText = view.findViewById(R.id.measure_data_remind_tv);
        comparisonView = view.findViewById(R.id.measure_data_comparison_tv);

        userInfoText = view.findViewById(R.id.measure_user_info_debug_tv);
        impedanceCheckBox = (CheckBox) view.findViewById(R.id.measure_debug_checkbox);
        // Starts checked, so impedance is sent unless the debug checkbox is cleared.
        impedanceCheckBox.setChecked(true);

        // throttleFirst drops repeated taps within 500 ms so the sheet opens once; the alert text
        // and the alert icon open the same sheet.
        RxView.clicks(alertText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit aVoid) {
                new BleMeasureAlertFragment().show(getChildFragmentManager(), "BleMeasureAlertFragment");
            }
        });

        RxView.clicks(alertIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit aVoid) {
                new BleMeasureAlertFragment().show(getChildFragmentManager(), "BleMeasureAlertFragment");
            }
        });

        // Opens the history screen flagged as coming from this measurement page.
        RxView.clicks(comparisonView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit aVoid) {
                ARouter.getInstance()
                        .build("/trend/HistoryRecord2Activity")
                        .withBoolean("IS_FROM_BLE_MEASURE", true)
                        .navigation();
            }
        });
        RxView.clicks(shopLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit aVoid) {
                ARouter.getInstance().build("/main/BuyScaleActivity").withInt("position", 3).navigation();
            }
        });
    }

    /**
     * Upload for deviceTypes 4 and 2: only identity fields go in the map, and the whole reading
     * object is handed to the presenter with the context.
     */
    private void uploadGuest(EvaluationResultBean data) {
        if (guestMode) {
            Map<String, String> params = new HashMap<>(4);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            presenter.onEvaluationUpdate(params, data, context);
        } else {
            Map<String, String> params = new HashMap<>(4);
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            presenter.onEvaluationSubmit(params, data, context);
        }
    }

    /**
     * Upload for deviceType 29, before it is rewritten to 9: impedance, weight and the reading's
     * version code through the same calls as uploadM1XH.
     */
    private void uploadM1XHVersion(EvaluationResultBean data) {
        LogUtils.e(guestMode + "queryM1XH");
        if (guestMode) {
            Map<String, String> params = new HashMap<>(8);
            params.put("birthday", birthday);
            params.put("gender", String.valueOf(gender));
            params.put("height", height);
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", data.getVersionCode() + "");

            presenter.onPunchSettingStart(params);
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("channel", String.valueOf(InitHelper.getInstance().getChannel()));
            params.put("userMemberId", String.valueOf(memberId));
            params.put("userType", String.valueOf(userType));
            params.put("impedance", String.valueOf((int) data.getResistance()));
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("versionCode", data.getVersionCode() + "");

            presenter.onPunchShareStart(params);
        }
    }

    /**
     * Runs after the user confirms the replace-data dialog; the status comes back through
     * showPunchStatus.
     */
    private void requestPunchStatus() {
        Map<String, String> params = new HashMap<>(3);
        params.put("userMemberId", String.valueOf(memberId));
        params.put("userType", String.valueOf(userType));
        presenter.onPunchRecordsStart(params);
    }

    /**
     * Reports the measurement outcome for the logged-in user id: 0 on success from
     * showMeasureResult, 1 on failure from onMeasureFailed.
     */
    private void reportMeasureStatus(int status) {

        Map<String, String> params = new HashMap<>(4);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
        params.put("status", String.valueOf(status));
        presenter.onPunchTargetStart(params, context);
    }

    /**
     * 显示提醒内容
     *
     * @param dataBean
     * @param weight
     */
    private void showRemindText(DataBean dataBean, float weight) {
        // Guests get no reminder text, no shop banner and no weight comparison.
        if (guestMode) {
            return;
        }
        String remindContent = dataBean.getRemindContent();
        // Server reminder content wins: it shows the shop banner with an arrow pulsing between
        // full and 80 % size about its centre, one second each way, repeating forever.
        if (!EmptyUtils.isEmpty(remindContent)) {
            shopLayout.setVisibility(View.VISIBLE);
            skipReminderText.setText(remindContent);

            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            arrowView.startAnimation(animation);

            remindText.setText(remindContent);
        } else {
            shopLayout.setVisibility(View.GONE);
            arrowView.clearAnimation();

            // Without server content, the message comes from the cached last weight and goal type;
            // this runs before showMeasureResult overwrites "userWeight".
            SpUtils spUtils = new SpUtils(context, "lastEvaluation");
            int targetType = spUtils.getInt("targetType", -1);
            float userWeight = spUtils.getFloat("userWeight", 0f);

            // Nothing changes when there is neither a goal type nor a positive cached weight.
            if (targetType != -1 || !(userWeight <= 0)) {
                // No goal: the difference is converted to the display unit, so cached 70.0 and now
                // 70.5 give +0.5 and the "heavier" text; a zero difference leaves the text
                // unchanged.
                if (targetType == -1 && userWeight > 0) {
                    float measureWeight = UnitConverter.getInstance(context).convertWeight(weight - userWeight, deviceType);
                    if (measureWeight > 0) {// 本次数据比上次体重重了
                        String content = String.format("本次数据比上次体重重了%s%s，合理的饮食，适量的运动是保持健康很好的方法",
                                String.valueOf(measureWeight),
                                UnitConverter.getInstance(context).getUnitName());
                        remindText.setText(content);
                    } else if (measureWeight < 0) {// 本次数据比上次体重轻了
                        String content = String.format("本次数据比上次体重轻了%s%s，良好的生活作息规律是健康的一个表现",
                                String.valueOf(-measureWeight),
                                UnitConverter.getInstance(context).getUnitName());
                        remindText.setText(content);
                    }
                } else if (userWeight > 0) {
                    float measureWeight = UnitConverter.getInstance(context).convertWeight(weight - userWeight, deviceType);
                    if (targetType == 2 && measureWeight < 0) {
                        String content = "真棒！距离目标又近了一步，和过去的数据做个对比吧，看看自己的变化";
                        remindText.setText(content);
                    } else if (targetType == 1 && measureWeight > 0) {
                        String content = "真棒！距离目标又近了一步，和过去的数据做个对比吧，看看自己的变化";
                        remindText.setText(content);
                    } else if (measureWeight != 0) {
                        String content = "距离目标远了一些，建议您合理饮食，多多运动，加油哦~";
                        remindText.setText(content);
                    }
                }
            }
        }
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday
     * @return
     */
    private int calcAge(int birthday) {
        // Parses the int as eight yyyyMMdd digits; a parse failure returns 0, and any parsed age
        // below 1 is raised to 1.
        int age = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        try {
            Date date = sdf.parse(String.valueOf(birthday));
            if (date == null) {
                return age;
            }
            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(date);

            Calendar nowCal = Calendar.getInstance();

            age = DateUtils.ageOn(birthdayCal, nowCal);
            LogUtils.e("measureData    getAge  = " + age);
            if (age < 1) {
                age = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * 询问是否用最新测量数据替换首页展示的数据
     */
    private void showReplaceDataDialog(String time) {
        // Built fresh on each call; onPrimaryClick requests the punch status and onSecondaryClick
        // only closes the dialog.
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setSingleMode(false);
        builder.setLeftButtonText("取消");
        builder.setLeftButtonTextColor(R.color.color_63D798);
        builder.setRightButtonTextColor(R.color.white);
        builder.setRightButtonText("确定");
        builder.setContentText("您当前首页展示" + time + "的健康数据，是否将最新测量数据代替当前所展示数据");
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onPrimaryClick(View view) {
                if (remindDialog != null && remindDialog.isShowing()) {
                    remindDialog.dismiss();
                }
                requestPunchStatus();
            }

            @Override
            public void onSecondaryClick(View view) {
                if (remindDialog != null && remindDialog.isShowing()) {
                    remindDialog.dismiss();
                }
            }
        });

        remindDialog = builder.create();
        remindDialog.show();
    }

    /**
     * 上传keep体重数据
     *
     * @param weight 体重
     */
    private void uploadKeepWeight(float weight) {
        SpUtils accountPrefs = new SpUtils(context, "accountBind");
        String token = accountPrefs.getString("keepToken", "");
        if (!TextUtils.isEmpty(token)) {
            // The token travels as an "access-token" header with a JSON content type, and the body
            // carries only the weight string.
            Map<String, String> headersParams = new HashMap<>(4);
            headersParams.put("access-token", token);
            headersParams.put("Content-Type", "application/json;charset=utf-8");
            Map<String, String> bodyParams = new HashMap<>(2);
            bodyParams.put("weight", String.valueOf(weight));
            presenter.onKeepRecordStart(bodyParams, headersParams, context);
        }
    }

    /**
     * Chooses an upload method by deviceType. Types 29, 30, 31 and 66 are rewritten to 9, 10, 11
     * and 9 after their upload starts, so the response handlers and dashView see the rewritten
     * code; the else-if chain keeps the rewritten value from being dispatched a second time. An
     * unlisted type uploads nothing, so no result follows.
     */
    private void dispatchMeasurement(EvaluationResultBean data) {
        if (deviceType == 4) {
            uploadGuest(data);
        } else if (deviceType == 1) {
            uploadM1Guest(data);
        } else if (deviceType == 2) {
            uploadGuest(data);
        } else if (deviceType == 6) {
            uploadM1(data);
        } else if (deviceType == 8) {
            uploadMeasureNew(data);
        } else if (deviceType == 7) {
            uploadM1Data(data);
        } else if (deviceType == 29) {
            uploadM1XHVersion(data);
            deviceType = 9;
        } else if (deviceType == 30) {
            uploadM2XH(data);
            deviceType = 10;
        } else if (deviceType == 31) {
            uploadM1ProXH(data);
            deviceType = 11;
        } else if (deviceType == 66) {
            uploadM2XH(data);
            deviceType = 9;
        } else if (deviceType == 11) {
            uploadMeasureVersion3(data);
        } else if (deviceType == 9) {
            uploadM1XH(data);
        } else if (deviceType == 10) {
            uploadM2(data);
        }

    }

    /**
     * Single entry point from onResult into the upload dispatch.
     */
    private void handleEvaluation(final EvaluationResultBean data) {
        // 将测量结果上传服务器
        dispatchMeasurement(data);
    }

    /**
     * Returns the current ScaleManager, which connectDevice replaces on each call.
     */
    public ScaleManager getBleMeasurer() {
        return bleMeasurer;
    }

    @Override
    protected BodyDataPresenterImpl createPresenter() {
        // Each fragment instance gets its own presenter backed by a new EvaluaRepository.
        return new BodyDataPresenterImpl(new EvaluaRepository());
    }

    @Override
    public void showPunchHistory(DataBean dataBean) {
        // Registered response: evaluaData inside the bean drives the display.
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchReward(DataBean dataBean) {
        // Guest-style response: stores guestData and stamps it with the possibly rewritten
        // deviceType, so openDetails hands the details screen the right model.
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchHome(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchLast(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchStatus(PunchClockStatusBean dataBean) {
        int status = dataBean.getStatus();
        // Status 0 or 4 opens punch details directly, 1 and 2 show their dialogs, and 3 asks about
        // overwriting; any other value does nothing.
        if (status == 0 || status == 4) {
            //直接打卡请求进入详情页
            openPunchDetails(-1);
        } else if (status == 1) {
            //立即打卡请求进入详情页 并弹窗提醒打卡周期已结束
            showPunchNowDialog();
        } else if (status == 2) {
            //打卡周期还没开始请弹窗告知
            showPunchCycleDialog();
        } else if (status == 3) {
            //覆盖打卡
            showPunchOverwriteDialog(dataBean.getPunchClockId());
        }
    }

    @Override
    public void showPunchTask(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchSummary(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchSetting(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchReminder(DataBean dataBean) {
        // Only confirms the upload and logs the first image URL; this response does not render a
        // result.
        ToastUtils.showMessage(context, "上传成功");
        List<String> imgUrl = dataBean.getImgUrl();
        if (imgUrl != null && imgUrl.size() > 0) {
            LogUtils.d("log path =" + imgUrl.get(0));
        }
    }

    @Override
    public void showPunchLevel(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }


    /**
     * No UI reaction to this response.
     */
    @Override
    public void showPunchExtra(DataBean bean) {

    }

    /**
     * No UI reaction to the keep weight upload response.
     */
    @Override
    public void showKeepRecord(KeepBean bean) {

    }

    @Override
    public void showPunchNotice(DataBean dataBean) {
        showMeasureResult(dataBean);
    }


    @Override
    public void showPunchTarget(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showUserInfo(BaseUserBean baseUserBean) {
        // userInfo must be filled before connectDevice below, since the new ScaleManager receives it.
        memberId = baseUserBean.getCurrentId();
        // The user type comes from the nested type object in the profile.
        userType = baseUserBean.getUserType().getUserType();
        userInfo.setAge(calcAge(baseUserBean.getBirthday()));
        userInfo.setHeight(baseUserBean.getHeight());
        userInfo.setSex(baseUserBean.getGender());

        LogUtils.d("BLE_RESULT", "3008用户信息 ：" + userInfo.toString());
        connectDevice(bleDevice);
        // Debug line with height, age and sex; sex 0 is shown as male and every other value as
        // female.
        userInfoText.setText(
                new StringBuilder()
                        .append("身高：")
                        .append(userInfo.getHeight())
                        .append(" 年龄：")
                        .append(userInfo.getAge())
                        .append(" 性别：")
                        .append(userInfo.getSex() == 0 ? "男" : "女")
                        .toString()
        );
    }

    @Override
    public void showPunchDetail(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchGoal(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }


    /**
     * This response closes the host activity instead of rendering a result.
     */
    @Override
    public void showPunchShare(DataBean dataBean) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Trend 1 gives the up icon, 2 the down icon, and any other value null, so no icon is drawn
     * next to the body fat value.
     */
    public Drawable getTrendDrawable(int trend) {
        if (trend == 1) {
            return ContextCompat.getDrawable(context, R.drawable.test_test_icon_up);
        }
        if (trend == 2) {
            return ContextCompat.getDrawable(context, R.drawable.test_test_icon_down);
        }
        return null;
    }

    @Override
    public void showPunchRecords(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchAchievement(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchBadge(DataBean dataBean) {
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchStreak(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchRanking(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    @Override
    public void showPunchCalendar(DataBean dataBean) {
        guestData = dataBean.getGuestEvaluaData();
        LogUtils.d("onGetGuestEvaluaDataForM1Success 最大值 =" + guestData.getVisceralFatPercentageMax(), "最小值 =" + guestData.getVisceralFatPercentageMin());
        guestData.setDeviceType(deviceType);
        showMeasureResult(dataBean);
    }

    protected void loadUserInfo() {
        try {
            // 读取有无设置小目标标志
            myTargetPrefs = new SpUtils(context, "myTarget");
            // Loaded here and refreshed in onResume, and shown in the goal bar after a result.
            hasTarget = myTargetPrefs.getBoolean("isHasTarget", false);
            // 访客模式下的基本信息
            visitorPrefs = new SpUtils(context, "VisitorPattern");
            lastEvaluationPrefs = new SpUtils(context, "lastEvaluation");
            birthday = visitorPrefs.getString("birthday");
            gender = visitorPrefs.getInt("gender", 0);
            height = visitorPrefs.getString("height");
            nickName = visitorPrefs.getString("nickName");

            // A visitor profile needs both height and birthday; Integer.parseInt throws on
            // non-numeric values, and the catch below then reports the error without connecting.
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(birthday)) {
                guestMode = true;
                userInfo = new User();
                userInfo.setAge(calcAge(Integer.parseInt(birthday)));
                userInfo.setHeight(Integer.parseInt(height));
                userInfo.setSex(gender);

                LogUtils.d("BLE_RESULT", "userInfo访客信息 ：" + userInfo.toString());
                connectDevice(bleDevice);
            } else {
                // Signed-in path: an empty User is created now and filled in showUserInfo before
                // any connection.
                guestMode = false;
                userInfo = new User();
                currentUserId = UserSession.getInstance().getUserMemberId();
                presenter.onPunchCalendarStart(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("BLE_RESULT", "获取用户信息失败：" + ex.getMessage());
            CrashReport.postCatchedException(ex);
        }
    }

    /**
     * A non-null device that differs from the stored one replaces it. Each call creates a new ScaleManager
     * bound to the current userInfo, so userInfo must be filled first. Exceptions are reported and
     * not rethrown.
     */
    public void connectDevice(final BleDevice mBleDevice) {
        if (mBleDevice != null && !mBleDevice.equals(bleDevice)) {
            bleDevice = mBleDevice;
        }
        try {
            // Without a live connection, the host is asked to rescan with false, and no
            // ScaleManager is created.
            if (mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice)) {
                bleMeasurer = new ScaleManager();
                bleMeasurer.start(mBleDevice, userInfo, new MeasureStatusCallback(BleMeasureFragment.this));
            } else if (activityListener != null) {
                LogUtils.e(tag, "mBleDevice 未连接或者断开连接 重新搜索连接");
                activityListener.onRetryScan(false);
            }
        } catch (Exception e) {
            LogUtils.e(tag, e);
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 测量结束，恢复整体界面
     */
    public void onMeasureFailed() {
        if (activityListener != null) {
            // Stops the host's measurement timeout so it does not fire after this failure has been
            // handled.
            activityListener.cancelMeasureTimeout();
        }
        if (bleMeasurer != null) {
            bleMeasurer.pause();
        }
        if (shopLayout.getVisibility() == View.VISIBLE) {
            shopLayout.setVisibility(View.GONE);
            arrowView.clearAnimation();
        }
        // Resets the dial and shows dashes for score, body fat and fat level, so no values from an
        // earlier result remain.
        dashView.resetValue();
        failText.setText(R.string.MeasuringFailure);
        measuringButton.setText(R.string.remeasure);
        // Lets the user tap remeasure, which startMeasuring handles.
        measuringReady = true;

        scoreText.setResultAndLabel("--", getString(R.string.goal));
        bodyFatText.setResultAndLabel("--", "%");
        fatLevelText.setResultCentered("--", true);

        resultShown = false;
        // Disconnecting and the failure report (status 1) happen only when a device is known.
        if (bleDevice != null) {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnect(bleDevice);
            BleManager.getInstance().clearCharacterCallback(bleDevice);

            reportMeasureStatus(1);
        }

        // Only scale type 6 shows the extra alert, at most once per 24 hours (86,400,000 ms): a
        // stored time 10 hours old skips it, while 0 means never shown.
        if (bleMeasurer != null && bleMeasurer.getScaleType() == 6) {
            SpUtils preferences = new SpUtils(context, "m2FailureAlert");
            long time = preferences.getLong("time", 0);

            // 每天最多提示一次
            if (time == 0 || System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000) {
                new M2FailureAlertFragment().show(getChildFragmentManager(), "M2FailureAlertFragment");
                preferences.putLong("time", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // bleDevice stays null when the fragment was created without arguments.
            bleDevice = getArguments().getParcelable(ARG_BLE_DEVICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ble_measure, container, false);

        // The top view is padded by the status bar height for the immersive layout.
        View topView = view.findViewById(R.id.measure_data_top_view);

        if (topView != null) {
            topView.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
            initViews(view);
        } else {
            return view;
        }
        loadUserInfo();
        return view;
    }


    /**
     * The host must implement BleMeasureListener; otherwise attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BleMeasureListener){
            activityListener = (BleMeasureListener) context;
        }else{
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.measure_data_measuring_btn) {
            // Taps before a result or failure arrives are ignored.
            if (!measuringReady) {
                return;
            }
            startMeasuring();
        } else if (id == R.id.measure_data_health_report_tv) {
            // The health report needs a member account, so any stored guest result blocks it with
            // a toast.
            if (guestData != null) {
                ToastUtils.show(context, "访客模式不支持该功能");
            } else {
                queryHealthReport();
            }
        } else if (id == R.id.measure_data_go_details) {
            openDetails();
        } else if (id == R.id.measure_data_goals_btn) {
            // An existing goal opens the goal view; otherwise the goal setup opens in reset mode.
            if (hasTarget) {
                ARouter.getInstance()
                        .build("/mine/GoalsActivity2")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/mine/SetGoalsActivity")
                        .withBoolean("isReset", true)
                        .withBoolean("isFromMain", true)
                        .navigation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // myTargetPrefs is null until loadUserInfo has run; otherwise the goal flag is re-read so
        // the bar reflects changes made on the goal screens.
        if (myTargetPrefs != null) {
            hasTarget = myTargetPrefs.getBoolean("isHasTarget", false);
            if (hasTarget) {
                goalsText.setText("你的健康小目标进行的怎么样了？快来看看");
                goalsButton.setText("查看目标");
            } else {
                goalsText.setText("还没有设置健康目标？快来设置目标吧");
                goalsButton.setText("设置目标");
            }
        }
    }

    /**
     * dashView.release and bleMeasurer.release run only for objects that were created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dashView != null) {
            dashView.release();
        }
        if (bleMeasurer != null) {
            bleMeasurer.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later scale callbacks skip the host.
        activityListener = null;
    }

    /**
     * Presenter error with a code: resets through onMeasureFailed, then toasts the server message.
     */
    @Override
    public void onFail(int errorCode, String message) {
        super.onFail(errorCode, message);
        onMeasureFailed();
        ToastUtils.show(context, message);
    }

    /**
     * Presenter exception: reports it to the crash reporter, toasts its message, then resets
     * through onMeasureFailed.
     */
    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        CrashReport.postCatchedException(throwable);
        ToastUtils.show(context, throwable.getMessage());
        onMeasureFailed();
    }

}
