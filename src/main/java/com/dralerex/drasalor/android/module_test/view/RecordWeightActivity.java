/*
 * Shows a bottom-sheet style screen where the user picks a weight on a GraduatedScale and saves
 * it. initView reads the intent extras, binds the views and their click handlers, then observes
 * the current user. Once the user is known, it seeds the scale from the passed weight or, if there
 * is none, asks the presenter for a standard weight, which comes back through showWeightRecords.
 * Confirm sends the selected weight through presenter.onWeightTrendStart, and showWeightTrend
 * either returns the saved result to the caller or opens the main screen. currentId and userType
 * are shared by the observer, initCurrentUser and submitWeight.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.contract.WeightContract;
import com.dralerex.drasalor.android.module_test.evaluation.WeightApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.WeightRecordPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @Description: 体重录入页
 */
@Route(path = "/test/RecordWeightActivity")
public class RecordWeightActivity extends BaseActivity<WeightContract.WeightView, WeightRecordPresenter> implements WeightContract.WeightView {

    private ImageView closeIv;
    private TextView titleTv;
    private ImpactTextView valueTv;
    private ImpactTextView unitTv;
    private GraduatedScale scale;
    private RoundTextView cancelBtn;
    private RoundTextView confirmBtn;

    private float weight;//上个页面传递过来的体重值
    private float selectedWeight;//选测的体重值

    private int currentId;
    private int deviceType;
    private UserType userType;
    private boolean fromPunch;
    private UnitConverter unitHelper;

    @Override
    protected WeightRecordPresenter createPresenter() {
        return new WeightRecordPresenter(new WeightApiImpl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_weight;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // readIntentExtras must run first because it sets unitHelper, which the unit symbol and
        // setupScale use. setupViewListeners must run before unitTv is touched, because it does
        // the findViewById calls.
        readIntentExtras();
        setupViewListeners();
        unitTv.setText(unitHelper.getUnitSymbol());
        CurrentUserInfoViewModel   currentUserViewModel = new ViewModelProvider(this).get(CurrentUserInfoViewModel.class);
        currentUserViewModel.getCurrentUser().observe(this, new Observer<BaseUserBean>() {
            @Override
            public void onChanged(BaseUserBean baseUserBean) {
                if (null != baseUserBean) {
                    currentId = baseUserBean.getCurrentId();
                    userType = baseUserBean.getUserType();
                } else {
                    // With no user from the view model, the identity falls back to the session
                    // values.
                    initCurrentUser();
                }
                // A weight of 0, which is the default when the "weight" extra is absent, triggers
                // a request for the standard weight instead of seeding the scale.
                if(weight > 0){
                    setupScale(weight);
                }else {
                    requestStandardWeight(userType);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
    }

    private void setupViewListeners() {
        closeIv = findViewById(R.id.record_weight_close_iv);
        titleTv = findViewById(R.id.record_weight_title_tv);
        valueTv = findViewById(R.id.record_weight_value);
        unitTv = findViewById(R.id.record_weight_unit);
        scale = findViewById(R.id.record_weight_gs);
        cancelBtn = findViewById(R.id.record_weight_cancel);
        confirmBtn = findViewById(R.id.record_weight_confirm);
        // throttleFirst lets through only the first click in each one-second window.
        RxView.clicks(findViewById(R.id.container))//点击空白处也关闭
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }
                });
        RxView.clicks(closeIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                finish();
                overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
        RxView.clicks(cancelBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                finish();
                overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
        // The one-second throttle keeps a double tap from submitting the weight twice.
        RxView.clicks(confirmBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                submitWeight();
            }
        });
    }

    private void readIntentExtras() {
        unitHelper = UnitConverter.getInstance(mContext);
        Intent intent = getIntent();
        weight = intent.getFloatExtra("weight", 0);
        // deviceType defaults to 1 and is later passed to convertForDevice when the scale is
        // seeded.
        deviceType = intent.getIntExtra("deviceType", 1);
        fromPunch = intent.getBooleanExtra("isFromPunch", false);
    }

    private void setupScale(float defaultValue) {
        // The incoming value is converted for the device and then clamped into the range
        // convertToIntValue(5) to convertToIntValue(150); a converted value below the lower bound
        // is raised to it.
        float tempWeight = UnitConverter.getInstance(mContext).convertForDevice(defaultValue,deviceType);
        if(tempWeight < unitHelper.convertToIntValue(5)){
            tempWeight = unitHelper.convertToIntValue(5);
        }else if(tempWeight > unitHelper.convertToIntValue(150)){
            tempWeight = unitHelper.convertToIntValue(150);
        }
        selectedWeight = tempWeight;
        ArrayList<String> list = new ArrayList<>(); // 测量范围5-150
        int unitFlag = unitHelper.getUnitFlag();
        int position = 0;
        // When the unit flag is not 1, each integer i below the upper bound gets ten entries: i,
        // i.1, up to i.9. The upper bound is added alone. With bounds of 5 and 150, this gives 145
        // × 10 + 1 = 1451 entries.
        if (unitFlag != 1) {
            for (int i = unitHelper.convertToIntValue(5); i <= unitHelper.convertToIntValue(150); i++) {
                if(i == unitHelper.convertToIntValue(150)){
                    list.add(i+"");
                    break;
                }
                for (int j = 0; j < 10; j++) {
                    if (j == 0) {
                        list.add(i+"");
                    } else {
                        list.add(i+"."+j);
                    }
                }
            }
            valueTv.setText(tempWeight+"");
        } else {
            for (int i = unitHelper.convertToIntValue(5); i <= unitHelper.convertToIntValue(150); i++) {
                list.add(i+"");
            }
            // In whole-number mode the weight is rounded so that it can equal one of the integer
            // entries.
            tempWeight = unitHelper.roundFloatToInt(tempWeight);
            valueTv.setText(unitHelper.roundFloatToInt(tempWeight) + "");
        }
        // The search finds the initial scale index and leaves position at 0, the lower bound, when
        // nothing matches exactly. For example, 62.35 in decimal mode matches no entry.
        for (int i = 0; i < list.size(); i++) {
            // In whole-number mode each entry is rounded before the comparison. Otherwise the
            // parsed float is compared directly with tempWeight.
            if (unitFlag == 1 ? unitHelper.roundFloatToInt(Float.parseFloat(list.get(i))) == tempWeight : Float.parseFloat(list.get(i)) == tempWeight) {
                position = i;
                break;
            }
        }
        scale.setScaleData(list, position);
        scale.setOnItemSelectedListener(new GraduatedScale.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String value) {
                valueTv.setText(value);
                // selectedWeight is held in display units; submitWeight converts it back with
                // divideByUnit.
                selectedWeight = Float.parseFloat(value);
            }
        });
    }

    /**
     * Sends the current id and user type; the standard weight arrives later in showWeightRecords.
     */
    private void requestStandardWeight(UserType userType){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(currentId));
        params.put("userType", String.valueOf(userType.getUserType()));
        presenter.onWeightRecordsStart(params,mContext);
    }

    @Override
    public void showWeightRecords(DataBean dataBean) {//获取标准体重
        // The standard weight replaces weight and goes through the same conversion and clamping as
        // a passed-in value.
        weight = dataBean.getStandardWeight();
        setupScale(weight);
    }

    /**
     * The precedence is a selected family member with an id above 0, then a virtual member with an
     * id above 0, and otherwise the main account. For example, member null and virtual 7 gives
     * currentId 7 with TYPE_ACCOUNT_VIRTUAL. intValue keeps only the low 32 bits of the long ids.
     */
    private void initCurrentUser() {
        int savedMid = UserSession.getInstance().loadUserId(mContext);//主账号
        Long currentMId = UserSession.getInstance().getMemberId();//当前选中的成员
        Long virtualM = UserSession.getInstance().getVirtualId();//当前选中的虚拟成员
        if (null != currentMId && currentMId > 0) {//是否有选中家庭成员
            currentId = currentMId.intValue();
            userType = UserType.TYPE_ACCOUNT_MEMBER;
        } else if (null != virtualM && virtualM > 0) {
            currentId = virtualM.intValue();
            userType = UserType.TYPE_ACCOUNT_VIRTUAL;
        } else {
            currentId = savedMid;
            userType = UserType.TYPE_ACCOUNT_PRIMARY;
        }
    }

    private void submitWeight() {
        // userType can still be null if confirm is tapped before the user observer has fired, so
        // the session fallback fills it.
        if(null == userType){
            initCurrentUser();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(currentId));
        params.put("userType", String.valueOf(userType.getUserType()));
        params.put("weight", String.valueOf(unitHelper.divideByUnit(selectedWeight)));
        presenter.onWeightTrendStart(params);
    }

    @Override
    public void showWeightTrend(RecordWeightBean dataBean) {//保存成功
        ToastUtils.showShortToast(mContext, "保存成功");
        // When opened from a punch flow, the evaluation id and the saved weight parsed from the
        // JSON data string go back to the caller with result code 321.
        if (fromPunch) {
            int bodyEvaluaId = dataBean.getEvaluaData().getBodyEvaluaId();
            String weightStr = JSON.parseObject(dataBean.getEvaluaData().getData()).getString("weight");
            Intent intent = new Intent();
            intent.putExtra("evaluateId", bodyEvaluaId);
            intent.putExtra("weight", Float.parseFloat(weightStr));
            setResult(321, intent);
        } else {
            // Otherwise the main screen is opened at position 0.
            ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
        }

        finish();
    }

    /**
     * Every close, including the one after a save, plays the bottom-sheet exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

}
