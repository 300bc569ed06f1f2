/*
 * Bottom-dialog screen where the user picks a weight on a graduated scale and saves it. initView
 * reads the intent, binds views and throttled clicks, then observes the current user; each user
 * update either builds the scale from the weight passed in or asks the presenter for a standard
 * weight, which comes back through showWeightRecords. Confirm sends the user id, user type and
 * selected weight through the presenter. On success, showWeightTrend either returns result code
 * 321 to the caller or opens the main screen, then closes. userId and userType come from the
 * observer or from initUserInfo, and value tracks the scale selection in the display unit.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/test/RecordWeightActivity")
public class RecordWeightActivity extends BaseActivity<WeightContract.WeightView2, WeightRecordPresenter> implements WeightContract.WeightView2 {

    private ImageView closeIv;

    private TextView titleTv;

    private ImpactTextView valueTv;

    private ImpactTextView unitTv;

    private GraduatedScale scale;

    private RoundTextView cancelTv;

    private RoundTextView confirmTv;

    /**
     * Weight taken from the "weight" extra (0 when absent), replaced by the standard weight when
     * the server returns one; a value above 0 skips the server request.
     */
    private float initialWeight;

    private UnitConverter weightHelper;

    /**
     * Currently selected weight in the display unit; submitWeight converts it with toUploadWeight
     * before sending.
     */
    private float value;

    /**
     * Passed to convertWeight to turn the starting weight into the display unit; defaults to 1.
     */
    private int deviceType;

    /**
     * Chooses between returning a result to the caller and opening the main screen after saving.
     */
    private boolean fromPunch;


    private int userId;

    private UserType userType;


    @Override
    protected WeightRecordPresenter createPresenter() {
        return new WeightRecordPresenter(new WeightApiImpl());
    }

    @Override
    public void showWeightRecords(DataBean dataBean) {
        // The server's standard weight also becomes initialWeight, so a later user update rebuilds
        // the scale without another request.
        initialWeight = dataBean.getStandardWeight();
        setupScale(initialWeight);
    }

    @Override
    public void showWeightTrend(RecordWeightBean dataBean) {
        ToastUtils.showToast(mContext, "保存成功");
        if (fromPunch) {
            // The saved weight is read back from the evaluation's JSON "data" string and returned
            // with result code 321 together with the evaluation id, under the extras "evaluateId"
            // and "weight".
            int bodyEvaluaId = dataBean.getEvaluaData().getBodyEvaluaId();
            String dataStr = dataBean.getEvaluaData().getData();
            JSONObject jsonObject = JSON.parseObject(dataStr);
            String weight = jsonObject.getString("weight");
            Intent intent = new Intent();
            intent.putExtra("evaluateId", bodyEvaluaId);
            intent.putExtra("weight", Float.parseFloat(weight));
            setResult(321, intent);
        } else {
            ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
        }
        finish();
    }


    /**
     * Converts the weight to the display unit, clamps it to the range toUnitInt gives for 5 and
     * 150, and fills the scale with one entry per step in that range. For example, if those bounds
     * are 5 and 150 and the unit type is not 1, the list holds "5", "5.1" … "149.9" and then
     * "150", so 1451 entries; with unit type 1 it holds only the whole numbers 5 to 150.
     */
    private void setupScale(float weight) {
        weight = UnitConverter.getInstance(mContext).convertWeight(weight, deviceType);
        if (weight < weightHelper.toUnitInt(5)) {
            weight = weightHelper.toUnitInt(5);
        } else if (weight > weightHelper.toUnitInt(150)) {
            weight = weightHelper.toUnitInt(150);
        }
        value = weight;
        ArrayList<String> list = new ArrayList<>();
        int nowUnit = weightHelper.getUnitType();
        // Every unit type other than 1 gets tenths; the top value is added alone and the loop
        // stops, so nothing above the upper bound is listed.
        if (nowUnit != 1) {
            for (int i = weightHelper.toUnitInt(5); i <= weightHelper.toUnitInt(150); i++) {
                if (i == weightHelper.toUnitInt(150)) {
                    list.add(i + "");
                    break;
                }
                for (int j = 0; j < 10; j++) {
                    if (j == 0) {
                        list.add(i + "");
                    } else {
                        list.add(i + "." + j);
                    }
                }
            }
            valueTv.setText(weight + "");
        } else {
            for (int i = weightHelper.toUnitInt(5); i <= weightHelper.toUnitInt(150); i++) {
                list.add(i + "");
            }
            // With whole-number steps the weight is rounded so that it can match an entry in the
            // search below.
            weight = weightHelper.roundWeight(weight);
            valueTv.setText(weightHelper.roundWeight(weight) + "");
        }

        // Finds the entry equal to the weight; if none matches exactly, index 0 (the lowest value)
        // stays selected.
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            if (nowUnit == 1) {
                if (weightHelper.roundWeight(Float.parseFloat(list.get(i))) == weight) {
                    select = i;
                    break;
                }
            } else {
                if (Float.parseFloat(list.get(i)) == weight) {
                    select = i;
                    break;
                }
            }
        }
        scale.setItems(list, select);
        // Each scroll selection updates both the shown text and value, parsing the entry string as
        // a float.
        scale.setOnItemSelectedListener(new GraduatedScale.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                valueTv.setText(item);
                value = Float.parseFloat(item);
            }
        });
    }


    /**
     * 提交体重
     */
    private void submitWeight() {
        // The user may not be known yet if confirm is pressed before the observer runs, so it
        // falls back to the session ids.
        if(userType==null) {
            initUserInfo();
        }
        // Same id and userType keys as requestStandardWeight; the answer arrives in
        // showWeightTrend.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(userId));
        map.put("userType", String.valueOf(userType.getUserType()));
        //上传体重到服务器
        map.put("weight", String.valueOf(weightHelper.toUploadWeight(value)));
        presenter.onWeightTrendStart(map);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_weight;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // readIntent must run first: it sets weightHelper, which the unit label and setupScale
        // use.
        readIntent();
        bindViews();
        bindClicks();
        unitTv.setText(weightHelper.getUnitText());
        // 查询 ViewModel
        CurrentUserInfoViewModel currentUserInfoViewModel = new ViewModelProvider(this).get(CurrentUserInfoViewModel.class);
        // This can fire again whenever the current user changes; each call refreshes userId and
        // userType and rebuilds or re-requests the scale.
        currentUserInfoViewModel.getCurrentUser().observe(this, new Observer<BaseUserBean>() {
            @Override
            public void onChanged(BaseUserBean baseUserBean) {
                if(null != baseUserBean){
                    userId = baseUserBean.getCurrentId().intValue();
                    userType = baseUserBean.getUserType();
                }else{
                    // A null user falls back to the ids kept in UserSession.
                    initUserInfo();
                }
                if (initialWeight > 0) {
                    setupScale(initialWeight);
                } else {
                    // Uses the userType just set above, whether from the bean or from
                    // initUserInfo.
                    requestStandardWeight(userType);
                }
            }
        });
    }


    /**
     * Asks the presenter for the user's standard weight; the result comes back through
     * showWeightRecords.
     */
    private void requestStandardWeight(UserType userType) {
        //获取标准体重
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(userId));
        map.put("userType", String.valueOf(userType.getUserType()));
        presenter.onWeightRecordsStart(map, mContext);
    }

    private void bindViews() {
        closeIv = (ImageView) findViewById(R.id.record_weight_close_iv);
        titleTv = (TextView) findViewById(R.id.record_weight_title_tv);
        valueTv = (ImpactTextView) findViewById(R.id.record_weight_value);
        unitTv = (ImpactTextView) findViewById(R.id.record_weight_unit);
        scale = (GraduatedScale) findViewById(R.id.record_weight_gs);
        cancelTv = (RoundTextView) findViewById(R.id.record_weight_cancel);
        confirmTv = (RoundTextView) findViewById(R.id.record_weight_confirm);
    }



    /**
     * Picks the id in priority order: a member id above 0, then a virtual id above 0, else the
     * primary user id, and sets the matching user type. Long ids are cut to int with intValue.
     */
    private void initUserInfo() {
        int id = UserSession.getInstance().getUserId(mContext);
        Long userMemberId = UserSession.getInstance().getUserMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        if (userMemberId != null && userMemberId > 0) {
            userId = userMemberId.intValue();
            this.userType = UserType.TYPE_ACCOUNT_MEMBER;
        } else if (virtualId != null && virtualId > 0) {
            userId = virtualId.intValue();
            this.userType = UserType.TYPE_ACCOUNT_VIRTUAL;
        } else {
            userId = id;
            this.userType = UserType.TYPE_ACCOUNT_PRIMARY;
        }
    }

    /**
     * throttleFirst ignores further clicks within one second of the first, so a quick double tap
     * on confirm sends only one save. The outer container, the close icon and the cancel button
     * all just close the screen.
     */
    private void bindClicks() {
        RxView.clicks(findViewById(R.id.container))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }
                });
        RxView.clicks(closeIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }
                });
        RxView.clicks(cancelTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }
                });
        RxView.clicks(confirmTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        submitWeight();
                    }
                });
    }

    /**
     * Defaults when extras are missing: weight 0, deviceType 1, isFromPunch false.
     */
    private void readIntent() {
        weightHelper = UnitConverter.getInstance(mContext);
        Intent intent = getIntent();
        initialWeight = intent.getFloatExtra("weight", 0);
        deviceType = intent.getIntExtra("deviceType", 1);
        fromPunch = intent.getBooleanExtra("isFromPunch", false);
    }

    /**
     * Every way of closing, including after a successful save, plays the bottom-dialog animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }
}
