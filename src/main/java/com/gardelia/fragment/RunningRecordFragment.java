/*
 * Shows a dialog where the user records a finished run by hand: indoor or outdoor, distance and
 * duration, then uploads it through SportDetailPresenterImpl. onCreateView finds the views,
 * preselects indoor, wires the clicks and asks the presenter for the current user, whose id
 * arrives later in onQueryUserBean. The two pickers write both the displayed text and the numeric
 * fields distanceKm and runTimeSeconds. The sure button validates the displayed text and userId,
 * then sends the numeric fields as a string map. The result returns in showData, which on success
 * posts ManuallyRecordedSuccessfullyEvent and closes, or in onFail, which shows a retry toast.
 */
package com.gardelia.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.KilometerPickerView;
import com.bigkoo.pickerview.SportTimePickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.contract.DataContract;
import com.gardelia.presenter.SportDetailPresenterImpl;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.ManuallyRecordedSuccessfullyEvent;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 跑步记录弹窗页fragment
 */
public class RunningRecordFragment extends BaseDialogFragment<DataContract.DataView, SportDetailPresenterImpl> implements DataContract.DataView {
    private ImageView closeIcon;
    private TextView titleText;
    private ConstraintLayout outdoorsLayout;
    private View outdoorsBg;
    private TextView outdoorsText;
    private ImageView outdoorsIcon;
    private ConstraintLayout indoorsLayout;
    private View indoorsBg;
    private TextView indoorsText;
    private ImageView indoorsIcon;
    private View kilometersLayout;
    private TextView kilometersValue;
    private View timeLayout;
    private TextView timeValue;
    private RoundTextView sureButton;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;




    private View placeholderView;

    /**
     * Set to 1 in the constructor; every call of updateRecordType in this class passes the current
     * value back in, so it stays 1 and is sent as recordType.
     */
    private int recordType; // 记录类型
    private KilometerPickerView kilometerPicker;
    /**
     * Stays 0 until onQueryUserBean supplies a user, and the save handler refuses to upload while
     * it is 0 or less.
     */
    private int userId;
    private float distanceKm; // 公里数
    private long runTimeSeconds; // 运动时间
    /**
     * Derived by updateRecordType from the indoor flag: 0 when indoor is checked, 1 otherwise.
     */
    private int runType = 0; // 跑步类型：室内 0，户外 1

    public RunningRecordFragment() {
        recordType = 1;
    }

    /**
     * A new picker is created on each call and kept in kilometerPicker so onDetach can drop its
     * listener.
     */
    private void showKilometerPicker(){
        kilometerPicker = new KilometerPickerView();
        kilometerPicker.setOnOptionsSelectListener(new KilometerPickerView.KilometerSelectListener() {
            @Override
            public void onOptionsSelect(String options1, String option2, String options3) {
                LogUtils.d("RunningRecordFragment", "options1 " + options1 + " ,option2 " + option2);
                // The first option counts whole kilometers and the second hundredths, so "5" and
                // "30" give 5 + 30/100 = 5.3. The label instead joins the raw strings with a dot,
                // e.g. "5.30", and that label is what the save handler checks.
                distanceKm = Integer.parseInt(options1) + Integer.parseInt(option2) / 100f;
                // The label is only updated while the fragment has an activity; distanceKm is set
                // either way.
                if (getActivity() != null) {
                    kilometersValue.setText(options1 + "." + option2);
                }
            }

            @Override
            public void onCancel() {
                // 取消时不处理
            }
        });
        kilometerPicker.show(getChildFragmentManager(),"KilometerPickerView");
    }

    private void showTimePicker() {
        SportTimePickerView sportTimePickerView = new SportTimePickerView();
        sportTimePickerView.setOnOptionsSelectListener(new SportTimePickerView.SportTimeSelectListener() {
            @Override
            public void onOptionsSelect(String options1, String option2, String options3) {
                LogUtils.d("RunningRecordFragment", "options1 " + options1 + " ,option2 " + option2);
                // Folds hours, minutes and seconds into seconds, e.g. "01", "30", "15" gives 3600
                // + 1800 + 15 = 5415.
                runTimeSeconds = Integer.parseInt(options1) * 60 * 60 + Integer.parseInt(option2) * 60 + Integer.parseInt(options3);
                if (getActivity() != null) {
                    // The " : " separators must match the "00 : 00 : 00" string that the save
                    // handler treats as no time chosen.
                    timeValue.setText(options1 + " : " + option2 + " : " + options3);
                }
            }

            @Override
            public void onCancel() {
                // 取消时不处理
            }
        });
        sportTimePickerView.show(getChildFragmentManager(), "SportTimePickerView");
    }

    @Override
    protected SportDetailPresenterImpl createPresenter() {
        return new SportDetailPresenterImpl();
    }

    /**
     * Called by the presenter with the upload result; isSaveFlag chooses between announcing
     * success on the bus and closing, or a retry toast that leaves the dialog open so the user can
     * press save again.
     */
    @Override
    public void showData(DataBean data) {
        LogUtils.d("saveRunRecordSuccess", data.isSaveFlag());
        if (data.isSaveFlag()) {
            BusManager.getBus().post(new ManuallyRecordedSuccessfullyEvent());
            dismiss();
        } else {
            ToastUtils.showShortToast(context, "上传失败，请重试");
        }
    }

    /**
     * Only looks up views; clicks are wired separately in bindClicks, which must run after this.
     */
    private void initViews(View view){
        // 标题
        titleText = view.findViewById(R.id.sport_running_record_title);

        // 关闭按钮
        closeIcon = view.findViewById(R.id.sport_running_record_close);

        // 户外
        outdoorsBg = view.findViewById(R.id.sport_running_record_outdoors_bg);
        outdoorsText = view.findViewById(R.id.sport_running_record_outdoors_tv);
        outdoorsIcon = view.findViewById(R.id.sport_running_record_outdoors_iv);

        // 室内
        indoorsBg = view.findViewById(R.id.sport_running_record_indoors_bg);
        indoorsText = view.findViewById(R.id.sport_running_record_indoors_tv);

        // 跑步公里数
        kilometersValue = view.findViewById(R.id.sport_running_record_kilometers_value);
        kilometersLayout = view.findViewById(R.id.sport_running_record_kilometers_cl);

        // 跑步时间
        timeValue = view.findViewById(R.id.sport_running_record_time_value);
        timeLayout = view.findViewById(R.id.sport_running_record_time_cl);

        // 户外
        outdoorsLayout = view.findViewById(R.id.sport_running_record_outdoors_cl);

        // 室内
        indoorsIcon = view.findViewById(R.id.sport_running_record_indoors_iv);
        indoorsLayout = view.findViewById(R.id.sport_running_record_indoors_cl);

        // 确定按钮
        sureButton = view.findViewById(R.id.sport_running_record_sure);
    }

    public static RunningRecordFragment newInstance(String param1, String param2) {
        RunningRecordFragment fragment = new RunningRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the selection and label color of both choices and derives runType from checkedIndoor
     * alone, so checkedOutdoor only affects the outdoor background. The colors are resource ids
     * resolved here, not color values.
     */
    private void updateRecordType(boolean checkedOutdoor, int outdoorColor, boolean checkedIndoor, int indoorColor, int recordType) {
        runType = checkedIndoor ? 0 : 1;
        // 户外选中
        outdoorsBg.setSelected(checkedOutdoor);
        outdoorsText.setTextColor(getResources().getColor(outdoorColor));
        // 室内选中
        indoorsBg.setSelected(checkedIndoor);
        indoorsText.setTextColor(getResources().getColor(indoorColor));


        // 记录类型
        this.recordType = recordType;
    }

    /**
     * Every handler uses throttleFirst for one second, so repeated taps inside that window are
     * dropped.
     */
    private void bindClicks() {

        // 选择户外
        RxView.clicks(outdoorsLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        LogUtils.d("RunningRecordFragment", "点击");
                        updateRecordType(true, R.color.colorAccent, false, R.color.color_999999, recordType);
                    }
                });

        // 选择室内
        RxView.clicks(indoorsLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Same state as the default set in onCreateView: indoor highlighted with
                        // color_FFA24F, outdoor in grey, and runType 0.
                        updateRecordType(false, R.color.color_999999, true, R.color.color_FFA24F, recordType);
                    }
                });

        // 关闭弹窗
        RxView.clicks(closeIcon).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        dismiss();
                    }
                });

        // 选择公里数
        RxView.clicks(kilometersLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        showKilometerPicker();
                    }
                });

        // 选择时间
        RxView.clicks(timeLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        showTimePicker();
                    }
                });

        // 保存
        RxView.clicks(sureButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Validation reads the displayed text rather than distanceKm, so an empty
                        // label and the exact string "00.00" both count as no distance chosen.
                        String mileage = kilometersValue.getText().toString();
                        if (EmptyUtils.isEmpty(mileage) || mileage.equals("00.00")) {
                            ToastUtils.showShortToast(getContext(), "请选择您的跑步公里数");
                            return;
                        }
                        String runTimes = timeValue.getText().toString();
                        if (EmptyUtils.isEmpty(runTimes) || runTimes.equals("00 : 00 : 00")) {
                            ToastUtils.showShortToast(getContext(), "请选择您的跑步时间");
                            return;
                        }
                        // userId arrives asynchronously through onQueryUserBean; pressing save
                        // before then shows a failure toast and sends nothing.
                        if (userId <= 0) {
                            ToastUtils.showShortToast(context, "保存失败");
                            return;
                        }
                        // Every value is sent as a string; expendEnergy is computed from
                        // distanceKm by SportUtils at save time, and the reply reaches showData or
                        // onFail.
                        Map<String, String> params = new HashMap<>();
                        params.put("distance", String.valueOf(distanceKm));
                        params.put("expendEnergy", SportUtils.calcCaloriesByDistance(context, distanceKm));
                        params.put("recordType", String.valueOf(recordType));
                        params.put("runTime", String.valueOf(runTimeSeconds));
                        params.put("runType", String.valueOf(runType));
                        params.put("userId", String.valueOf(userId));
                        presenter.requestData(params);
                    }
                });
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // Runs the base handling first, then shows the same retry toast as an unsuccessful save,
        // leaving the dialog open.
        super.onFail(errCode, errMsg);
        ToastUtils.showShortToast(context, "上传失败，请重试");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width is the screen width minus the dp_40 dimension; height is 58 percent of the screen
        // height, e.g. 2340 px gives (int) 1357.2 = 1357.
        int width = metrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        int height = (int) (metrics.heightPixels * 0.58f);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        setStyle(BaseDialogFragment.STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_running_record, container, false);
        initViews(view);
        // Preselects indoor before bindClicks so runType is 0 and the highlight matches even if
        // the user never taps a type.
        updateRecordType(false, R.color.color_999999, true, R.color.color_FFA24F, recordType);
        bindClicks();

        // The user id is requested here and arrives later in onQueryUserBean; until then userId is
        // 0.
        presenter.queryUserBean(context);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the kilometer picker is kept in a field, so only its listener is cleared here; the
        // time picker is not referenced after showTimePicker returns.
        if (kilometerPicker != null) {
            kilometerPicker.clearOnOptionsSelectListener();
            kilometerPicker = null;
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean bean) {
        super.onQueryUserBean(bean);
        if (bean == null) {
            return;
        }
        userId = bean.getUserId();
    }
}
