/*
 * Shows one body-composition measurement as a score wheel, a body-type image, a summary line and a
 * column of coloured metric values, with a list of the user's five most recent records below. The
 * record comes from the intent; when none is passed, the screen scans for a Bluetooth scale,
 * connects to it, exchanges user data and builds a record from the packets it sends back. `result`
 * is the record on screen and `operation` is an OperationImp built from it; each time either
 * changes, setInfo redraws every row and recounts the warn, normal and serious tallies that setDes
 * reports. Records with dataId 0 are uploaded, a delete is sent to the server only for uploaded
 * records, and tapping a metric row inserts a range bar beneath it.
 */
package cn.com.drasalor.mybody.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.adapter.EvaluationListAdapter;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.bean.UserInfoBean;
import cn.com.drasalor.mybody.calculation.OperationImp;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.ShareDialog;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.FormatUtils;
import cn.com.drasalor.mybody.utils.JsonUtils;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.NewScalesUtils;
import cn.com.drasalor.mybody.utils.ScalesUtils;
import cn.com.drasalor.mybody.utils.Utils;
import cn.com.drasalor.mybody.utils.VScaleGattAttributes;
import cn.com.drasalor.mybody.view.ProgressView2;
import cn.com.drasalor.mybody.view.ProgressWheel;

import com.android.volley.Response;
import com.tencent.tauth.Tencent;
import com.xtremeprog.sdk.ble.BleGattCharacteristic;
import com.xtremeprog.sdk.ble.BleGattService;
import com.xtremeprog.sdk.ble.BleService;
import com.xtremeprog.sdk.ble.IBle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 测量结果
 */
public class EvaluationResultsActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * ac_sv is the view captured as an image when sharing; ac_share_layout only has its drawing
     * cache enabled.
     */
    private TextView back_tv, delete_tv, des_tv, share_tv;
    private ScrollView ac_sv;
    private LinearLayout ac_share_layout;

    private ImageView body_type_iv;
    private ProgressWheel wheel;
    private TextView renge_des_tv;
    /**
     * One value TextView per metric row of info_layout. Each is filled and coloured by its own
     * setX method during setInfo.
     */
    private TextView point_tv, weight_tv, metabolism_tv, fatty_liver_tv,
            fat_percentage_tv, fat_tv, muscle_tv, bone_muscle_tv, water_tv,
            potein_tv, bone_tv, vsceral_tv, bmi_tv, body_age_tv;
    private ListView my_lv;

    /**
     * dataList is the same list object the adapter shows, so code that adds or removes records
     * from it only has to call notifyDataSetChanged afterwards.
     */
    private EvaluationListAdapter mAdapter;
    private List<EvaluationResultBean> dataList;

    /**
     * Taken from the intent or, failing that, from UserDao; onCreate uses it right away, so it
     * must not be null after that fallback.
     */
    private User mUser;
    private UserDao userDao;
    private EvaluationResultsDao resultsDao;

    /**
     * Record currently on screen. When it is null, every setter shows placeholder text and setDes
     * shows "未获取到数据". Deleting a record sets it back to null.
     */
    private EvaluationResultBean result;

    /**
     * Rebuilt each time `result` changes, from the user's height, age and sex plus the record's
     * weight and water percentage. The body-type, BMI and fatty-liver judgements all read it.
     */
    private OperationImp operation;

    /**
     * The colours are resolved once in onCreate. setInfo resets the three counters, the metric
     * setters add to them, and setDes reads them, so setDes has to run after all the setters.
     */
    private int warnColor, normalColor, seriousColor;
    private int warn, normal, serious;

    /**
     * Inflated once on the first showBar call and reused; the same bar is removed from info_layout
     * and inserted again under each row that is tapped.
     */
    private View barLayout, layout1;
    private ProgressView2 bar;
    private TextView min_tv, max_tv, tv1, tv2, tv3;

    private LinearLayout info_layout;

    /**
     * Sent as the "type" field of the share request and passed to ShareDialog.
     */
    private String mShareType = "1";
    private ShareDialog shareDialog;

    /**
     * Set when a matching scale is seen or connects. If it is still false when the scan timeout in
     * scanLeDevice fires, the screen closes.
     */
    private boolean found = false;

    // 获取内存中没有上传的数据上传到平台
    private List<EvaluationResultBean> updateList;
    /**
     * Handles the server's reply to a delete. It removes whatever `result` refers to when the
     * reply arrives, doing the same local clean-up as the branch for records that were never
     * uploaded. Any exception while reading the reply shows a generic failure toast.
     */
    private Response.Listener<JSONObject> delListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            closeProgressDialog();
            try {
                int code = response.getInt("code");
                String msg = response.getString("errormsg");
                // Both 10000 and 10006 count as success here. Any other code shows the server's
                // errormsg and leaves the record in place.
                if (code == 10000 || code == 10006) {
                    resultsDao.delete(result);
                    dataList.remove(result);
                    mAdapter.notifyDataSetChanged();
                    // With `result` null, setInfo resets every row to its placeholder and the
                    // summary to the no-data text.
                    result = null;
                    setInfo();
                } else {
                    showToast(msg);
                }
            } catch (Exception e) {
                showToast("删除失败");
            }
        }
    };

    // 蓝牙相关
    private static final String VSCALE_NAME = "VScale";
    /**
     * Names are matched without regard to case against the name the device advertises. The matched
     * name then decides which service UUID is used and which parser handles the packets.
     */
    private static final String NEW_VSCALE_NAME = "BodyMini";

    /**
     * Fetched from the application in scanLeDevice. When it is null, no scan starts.
     */
    private IBle mBle;

    private Tencent mTencent;
    private ShareReceiver shareReceiver;

    private static final long SCAN_PERIOD = 15000; // Stops scanning after 15 seconds.
    // 蓝牙广播接收器
    private BroadcastReceiver mBleReceiver1;
    /**
     * The three receivers are created only on the Bluetooth path. Discovery, connection events and
     * characteristic data are each handled by one of them, and onDestroy checks each for null
     * before unregistering it.
     */
    private BroadcastReceiver mBleReceiver2;
    private BroadcastReceiver mBleReceiver3;
    /**
     * Set when a matching device is found. The connection and data receivers drop any broadcast
     * whose ADDRESS extra differs from it, and drop every broadcast while it is still null.
     */
    private String mDeviceAddress;
    private String mDeviceName;
    /**
     * Captured by displayGattServices while it walks the scale's service. The write and read
     * helpers do nothing while their characteristic is still null.
     */
    private BleGattCharacteristic mOldScaleConfigCharacteristic,mNewScaleConfigCharacteristic,mNewScaleReadCharacteristic;
    /**
     * Starts as the user's profile. The weight parsed from the scale is stored into it, and it is
     * then handed to the decoders that build the full record.
     */
    private UserInfoBean mUserInfo;
    /**
     * Created on the UI thread with the activity, so the delayed connect, service-walk and
     * scan-timeout tasks all run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Only the first body-data packet from the new scale is decoded and acknowledged. Once this
     * flag is true, any later body-data packet just disconnects.
     */
    private boolean isReceiveScaleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order: register the share receiver, find the user, then either build `operation`
        // for a passed-in record or start Bluetooth, and finally load the list, queue uploads and
        // build the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_results);

        // 注册接收器
        shareReceiver = new ShareReceiver();
        // Unregistered in onDestroy. ShareReceiver calls shareData when this broadcast arrives.
        registerReceiver(shareReceiver, new IntentFilter(
                "cn.com.drasalor.mybody.share"));

        // A User passed in the intent takes priority over the one stored in the database.
        mUser = (User) getIntent().getSerializableExtra("mUser");
        // 没有传入用户时从数据库读取
        if (mUser == null) {
            userDao = new UserDao(this);
            mUser = userDao.querySelect();
        }
        mUserInfo = mUser.getUserInfoBean();

        result = (EvaluationResultBean) getIntent().getSerializableExtra(
                "SERIALIZABLE_DATA");
        // A supplied record needs no scale, so the Bluetooth receivers are never created and
        // `operation` is ready before initView calls setInfo.
        if (result != null) {
            operation = new OperationImp(mUser.getHeight(),
                    result.getWeight(), mUser.getAge(),
                    result.getWaterPercentage(), mUser.getSex());
        } else {
            // 蓝牙设备初始化
            inieBleReceiver();
            // All three receivers share BleService's filter; each one picks out the actions it
            // cares about.
            registerReceiver(mBleReceiver1, BleService.getIntentFilter());
            registerReceiver(mBleReceiver2, BleService.getIntentFilter());
            registerReceiver(mBleReceiver3, BleService.getIntentFilter());
            // The dialog stays up until the scale sends a measurement, disconnects, or the scan
            // times out.
            showProgressDialog(false);
            scanLeDevice(true);
        }

        warnColor = getResources().getColor(R.color.color_FF6100);
        normalColor = getResources().getColor(R.color.text_aecd54);
        seriousColor = getResources().getColor(R.color.color_red);

        // Records are kept per user, so the DAO is keyed by the user id turned into a string.
        resultsDao = new EvaluationResultsDao(this, mUser.getUserId() + "");
        // 获取最新的5条数据
        dataList = resultsDao.queryLimit(5);

        if (mTencent == null) {

            // ShareDialog and onActivityResult both need this instance.
            mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
        }

        // Uploads run asynchronously, so UploadListener may finish after the screen has already
        // been drawn.
        pickUpdateData();
        initView();
    }

    /**
     * Looks only at the up to five records loaded in onCreate. Older records that were never
     * uploaded are not picked up here.
     */
    private void pickUpdateData() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        updateList = new ArrayList<EvaluationResultBean>();
        for (EvaluationResultBean bean : dataList) {
            // dataId 为 0 表示数据没有上传
            if (bean.getDataId() == 0) {
                // The order of updateList matters: UploadListener matches each entry of the
                // server's info array to the entry at the same position here.
                updateList.add(bean);
            }
        }
        requestEvaluationData(updateList);
    }

    private void requestEvaluationData(List<EvaluationResultBean> updateList) {
        // Nothing is sent for a missing user or an empty list, so an all-uploaded history makes no
        // request.
        if (mUser == null || updateList == null || updateList.isEmpty()) {
            return;
        }
        // The request code and the body fields "datas" and "pid" make up the whole upload request.
        // JsonUtils.toJsonWithExpose serializes it to the JSON string that is posted.
        RequestBean params = new RequestBean("100013");
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("datas", updateList);
        body.put("pid", mUser.getParentId());
        params.setBody(body);

        String jsonString = JsonUtils.toJsonWithExpose(params);
        NetRequest request = new NetRequest("http://203.0.113.1/api/index.php", jsonString,
                new UploadListener(updateList), eListener);
        NetRequestQueue.getInstance(this).add(request);
    }

    // 请求后台删除检测数据
    private void requestDelEvaluationData() {
        // Deletes the record on screen. Records that were never uploaded are removed locally at
        // once; uploaded ones are removed only after the server confirms, in delListener.
        if (result == null) {
            return;
        }
        if (result.getDataId() == 0) {
            // dataId 为 0 说明此记录还未上传，不请求后台，只删除本地
            resultsDao.delete(result);
            // Removing from dataList updates the list shown on screen because the adapter holds
            // the same list object.
            dataList.remove(result);
            mAdapter.notifyDataSetChanged();
            result = null;
            setInfo();
            return;
        }
        // Closed again in delListener, whatever the outcome.
        showProgressDialog();
        RequestBean params = new RequestBean("100014");
        Map<String, Object> map = new HashMap<String, Object>();
        // The server identifies the record by its own dataId together with the user id.
        map.put("dataId", result.getDataId());
        map.put("userId", mUser.getUserId());
        params.setBody(map);
        String jsonString = JsonUtils.toJsonWithExpose(params);
        NetRequest request = new NetRequest("http://203.0.113.1/api/index.php", jsonString, delListener,
                eListener);
        NetRequestQueue.getInstance(this).add(request);
    }

    private void initView() {

        // Binds the views and wires the listeners, then draws the first state through setInfo.
        back_tv = (TextView) find(R.id.back_tv);
        back_tv.setOnClickListener(this);
        delete_tv = (TextView) find(R.id.delete_tv);
        delete_tv.setOnClickListener(this);
        share_tv = (TextView) find(R.id.share_tv);
        share_tv.setOnClickListener(this);

        ac_sv = (ScrollView) find(R.id.ac_sv);
        ac_share_layout = (LinearLayout) find(R.id.ac_share_layout);
        // Drawing caches are enabled on both views; share passes ac_sv to Utils.getViewImg to get
        // the picture for the dialog.
        ac_share_layout.setDrawingCacheEnabled(true);
        ac_sv.setDrawingCacheEnabled(true);

        body_type_iv = (ImageView) find(R.id.body_type_iv);
        body_type_iv.setOnClickListener(this);
        wheel = (ProgressWheel) find(R.id.wheel);

        point_tv = (TextView) find(R.id.point_tv);
        des_tv = (TextView) find(R.id.des_tv);

        info_layout = (LinearLayout) find(R.id.info_layout);

        // Only even-indexed children get a tag and a click listener, and the tag is the child's
        // own index. showBar relies on this: tapping child 4 opens the fat-percentage bar, which
        // is then inserted at index 5, right under that row.
        for (int i = 0; i < info_layout.getChildCount(); i++) {
            if (i % 2 == 0) {
                info_layout.getChildAt(i).setTag(i);
                info_layout.getChildAt(i).setOnClickListener(itemClickListener);
            }
        }

        weight_tv = (TextView) find(R.id.weight_tv);
        metabolism_tv = (TextView) find(R.id.metabolism_tv);
        fatty_liver_tv = (TextView) find(R.id.fatty_liver_tv);
        fat_percentage_tv = (TextView) find(R.id.fat_percentage_tv);
        fat_tv = (TextView) find(R.id.fat_tv);
        muscle_tv = (TextView) find(R.id.muscle_tv);
        bone_muscle_tv = (TextView) find(R.id.bone_muscle_tv);
        water_tv = (TextView) find(R.id.water_tv);
        potein_tv = (TextView) find(R.id.potein_tv);
        bone_tv = (TextView) find(R.id.bone_tv);
        vsceral_tv = (TextView) find(R.id.vsceral_tv);
        bmi_tv = (TextView) find(R.id.bmi_tv);
        body_age_tv = (TextView) find(R.id.body_age_tv);

        my_lv = (ListView) find(R.id.my_lv);
        // An empty ColorDrawable as the selector means list rows show no highlight when pressed.
        my_lv.setSelector(new ColorDrawable());
        mAdapter = new EvaluationListAdapter(this, dataList);
        my_lv.setAdapter(mAdapter);
        // Picking a row in the history list makes that record the one shown (see onItemClick).
        my_lv.setOnItemClickListener(this);

        // Draws the initial state; on the Bluetooth path `result` is still null here, so
        // placeholders are shown until a measurement arrives.
        setInfo();
    }

    private void showBar(final int index) {
        // The views are looked up once, when the bar is first inflated, and kept in fields for the
        // setProgress methods below.
        if (barLayout == null) {
            barLayout = LayoutInflater.from(this).inflate(
                    R.layout.layout_progress_info, null);
            layout1 = barLayout.findViewById(R.id.layout1);
            bar = (ProgressView2) barLayout.findViewById(R.id.bar);
            max_tv = (TextView) barLayout.findViewById(R.id.max_tv);
            min_tv = (TextView) barLayout.findViewById(R.id.min_tv);
            tv1 = (TextView) barLayout.findViewById(R.id.tv1);
            tv2 = (TextView) barLayout.findViewById(R.id.tv2);
            tv3 = (TextView) barLayout.findViewById(R.id.tv3);
            renge_des_tv = (TextView) barLayout.findViewById(R.id.renge_des_tv);
        }
        layout1.setVisibility(View.VISIBLE);

        // Even row indices 0 to 20 each select one metric. Any other index leaves the bar's
        // content as it was last set.
        switch (index) {
        case 0:
            setProgressWeight();
            break;
        case 2:
            setProgressFattyLiver();
            break;
        case 4:
            setProgressFatPercentage();
            break;
        case 6:
            setProgressFat();
            break;
        case 8:
            setProgressMuscle();
            break;
        case 10:
            setProgressBoneMuscle();
            break;
        case 12:
            setProgressWater();
            break;
        case 14:
            setProgressProtein();
            break;
        case 16:
            setProgressBone();
            break;
        case 18:
            setProgressVsceralFatPercentage();
            break;
        case 20:
            setProgressBMI();
            break;
        default:
            break;
        }

        // The insertion is posted, so it runs after the current click is handled. The click
        // listener removes the bar before it gets here, which keeps addView from failing because
        // the bar already has a parent.
        info_layout.post(new Runnable() {

            @Override
            public void run() {
                info_layout.addView(barLayout, index + 1);
            }
        });
    }

    /**
     * 设置进度条-体重
     */
    public void setProgressWeight() {
        // The bar spans twice the value from getSw: for 60 that is 0 to 120 kg, with the normal
        // band from swMin to swMax. The text is red above the band, yellow below it and green
        // inside it.
        max_tv.setText(FormatUtils.format1(result.getSwMax()) + "kg");
        min_tv.setText(FormatUtils.format1(result.getSwMin()) + "kg");
        bar.setTotal(result.getSw() * 2);
        bar.setMax(result.getSwMax());
        bar.setMin(result.getSwMin());
        bar.setCurrent(result.getWeight());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getWeight() > result.getSwMax()) {
            str = "<font color='#d32e37'>您已经超重，请注意控制体重。</font>";
        } else if (result.getWeight() < result.getSwMin()) {
            str = "<font color='#ebbd48'>您的体重偏低，需要注意。</font>";
        } else {
            str = "<font color='#76da42'>您的体重正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-脂肪肝
     */
    public void setProgressFattyLiver() {
        // p is a risk level from operation, shown as a percentage ×10: p = 6 becomes 60%, which
        // falls in the medium band of 5 to 7; 8 or more is high and anything below 5 is low. The
        // band limits 50 and 80 match these thresholds.
        int p = operation.getHepaticAdiposeInfiltration(result.getFatWeight());
        max_tv.setText("80.0");
        min_tv.setText("50.0");
        bar.setTotal(100);
        bar.setMax(80);
        bar.setMin(50);
        bar.setCurrent(p * 10);
        tv1.setText("轻度风险");
        tv2.setText("中度风险");
        tv3.setText("高度风险");

        String str = null;
        if (p >= 5 && p < 8) {
            str = "<font color='#ebbd48'>脂肪肝风险度：" + p * 10 + "%中度风险</font>";
        } else if (p >= 8) {
            str = "<font color='#d32e37'>脂肪肝风险度：" + p * 10 + "%高度风险</font>";
        } else {
            str = "<font color='#76da42'>脂肪肝风险度：" + p * 10 + "%轻度风险</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-脂肪含量率
     */
    public void setProgressFatPercentage() {
        // Fat percentage is stored as a fraction, so the labels multiply by 100 (0.25 shows as
        // "25.0%") while the bar works on raw fractions. A total of max / 3 × 4 puts the upper
        // limit three quarters of the way along: max 0.25 gives a total of about 0.333.
        max_tv.setText(FormatUtils
                .format1(result.getFatPercentageMax() * 100) + "%");
        min_tv.setText(FormatUtils
                .format1(result.getFatPercentageMin() * 100) + "%");
        bar.setTotal(result.getFatPercentageMax() / 3 * 4);
        bar.setMax(result.getFatPercentageMax());
        bar.setMin(result.getFatPercentageMin());
        bar.setCurrent(result.getFatPercentage());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getFatPercentage() > result.getFatPercentageMax()) {
            str = "<font color='#d32e37'>您的脂肪含量超标，需要减脂。</font>";
        } else if (result.getFatPercentage() < result.getFatPercentageMin()) {
            str = "<font color='#ebbd48'>您体内的脂肪偏低，需要注意。</font>";
        } else {
            str = "<font color='#76da42'>您的体脂肪含量正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-脂肪重
     */
    public void setProgressFat() {
        // Same layout as the percentage bar, but in kilograms: a fat-weight maximum of 15 kg makes
        // the bar 20 kg long, with the limit at its three-quarter mark.
        max_tv.setText(FormatUtils.format1(result.getFatWeightMax()) + "kg");
        min_tv.setText(FormatUtils.format1(result.getFatWeightMin()) + "kg");
        bar.setTotal(result.getFatWeightMax() / 3 * 4);
        bar.setMax(result.getFatWeightMax());
        bar.setMin(result.getFatWeightMin());
        bar.setCurrent(result.getFatWeight());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getFatWeight() > result.getFatWeightMax()) {
            str = "<font color='#d32e37'>您的脂肪含量超标，需要减脂。</font>";
        } else if (result.getFatWeight() < result.getFatWeightMin()) {
            str = "<font color='#ebbd48'>您体内的脂肪偏低，需要注意。</font>";
        } else {
            str = "<font color='#76da42'>您的体脂肪含量正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-肌肉
     */
    public void setProgressMuscle() {
        // Muscle above its range gets the red colour but the text praises well-developed muscle;
        // below the range, the text suggests building muscle.
        max_tv.setText(FormatUtils.format1(result.getMuscleWeightMax()) + "kg");
        min_tv.setText(FormatUtils.format1(result.getMuscleWeightMin()) + "kg");
        bar.setTotal(result.getMuscleWeightMax() / 3 * 4);
        bar.setMax(result.getMuscleWeightMax());
        bar.setMin(result.getMuscleWeightMin());
        bar.setCurrent(result.getMuscleWeight());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getMuscleWeight() > result.getMuscleWeightMax()) {
            str = "<font color='#d32e37'>您的肌肉发达，请保持。</font>";
        } else if (result.getMuscleWeight() < result.getMuscleWeightMin()) {
            str = "<font color='#ebbd48'>您的肌肉含量偏低，建议适当增肌。</font>";
        } else {
            str = "<font color='#76da42'>您的肌肉含量正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-骨骼肌
     */
    public void setProgressBoneMuscle() {
        // Only the scale and the band are set for skeletal muscle. The description is cleared so
        // that text from a previously opened metric does not remain.
        max_tv.setText(FormatUtils.format1(result.getBoneMuscleWeightMax())
                + "kg");
        min_tv.setText(FormatUtils.format1(result.getBoneMuscleWeightMin())
                + "kg");
        bar.setTotal(result.getBoneMuscleWeightMax() / 3 * 4);
        bar.setMax(result.getBoneMuscleWeightMax());
        bar.setMin(result.getBoneMuscleWeightMin());
        bar.setCurrent(result.getBoneMuscleWeight());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");
        renge_des_tv.setText("");
    }

    /**
     * 设置进度条-水分
     */
    public void setProgressWater() {
        // Water is flagged at both ends: too much points to the oedema coefficient, too little
        // suggests drinking more and lowering body fat.
        max_tv.setText(FormatUtils.format1(result.getWaterWeightMax()) + "kg");
        min_tv.setText(FormatUtils.format1(result.getWaterWeightMin()) + "kg");
        bar.setTotal(result.getWaterWeightMax() / 3 * 4);
        bar.setMax(result.getWaterWeightMax());
        bar.setMin(result.getWaterWeightMin());
        bar.setCurrent(result.getWaterWeight());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");
        String str = null;
        if (result.getWaterWeight() > result.getWaterWeightMax()) {
            str = "<font color='#d32e37'>您体内水分含量过高，请检查水肿系数。</font>";
        } else if (result.getWaterWeight() < result.getWaterWeightMin()) {
            str = "<font color='#ebbd48'>您体内水分偏低，注意多饮水。减低体脂肪含量有助于提高体内水分比例。</font>";
        } else {
            str = "<font color='#76da42'>您体内水分含量正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-蛋白质
     */
    public void setProgressProtein() {
        // The same 3/4 scale is used. Protein above the range is described as harmless and below
        // it as lacking.
        max_tv.setText(FormatUtils.format1(result.getProteinWeightMax()) + "kg");
        min_tv.setText(FormatUtils.format1(result.getProteinWeightMin()) + "kg");
        bar.setTotal(result.getProteinWeightMax() / 3 * 4);
        bar.setMax(result.getProteinWeightMax());
        bar.setMin(result.getProteinWeightMin());
        bar.setCurrent(result.getProteinWeight());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getProteinWeight() > result.getProteinWeightMax()) {
            str = "<font color='#d32e37'>您的蛋白质含量较高，有可能是肌肉发达，对健康并无不良影响。</font>";
        } else if (result.getProteinWeight() < result.getProteinWeightMin()) {
            str = "<font color='#ebbd48'>您缺乏蛋白质，请增加高蛋白质食物摄入。提升肌肉量也有助于增加体内蛋白含量。</font>";
        } else {
            str = "<font color='#76da42'>您体内蛋白质含量正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-骨质量
     */
    public void setProgressBone() {
        // Bone mass above the range is described as needing no action, below it as possible
        // osteoporosis.
        max_tv.setText(FormatUtils.format1(result.getBoneWeightMax()) + "kg");
        min_tv.setText(FormatUtils.format1(result.getBoneWeightMin()) + "kg");

        bar.setTotal(result.getBoneWeightMax() / 3 * 4);
        bar.setMax(result.getBoneWeightMax());
        bar.setMin(result.getBoneWeightMin());
        bar.setCurrent(result.getBoneWeight());

        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getBoneWeight() > result.getBoneWeightMax()) {
            str = "<font color='#d32e37'>您的骨质含量较高，对健康并无不良影响，无需干预。</font>";
        } else if (result.getBoneWeight() < result.getBoneWeightMin()) {
            str = "<font color='#ebbd48'>您的骨质含量偏低，可能是骨质疏松，请注意补充钙质，多运动。</font>";
        } else {
            str = "<font color='#76da42'>您的骨质含量正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-内脏脂肪指数
     */
    public void setProgressVsceralFatPercentage() {
        // The visceral-fat bar uses a fixed band of 10 to 14 on a scale of 14 / 3 × 4, about
        // 18.67. The labels name the zones normal, over and high, matching the colour rules in
        // setVsceral.
        max_tv.setText("14");
        min_tv.setText("10");
        bar.setTotal(14F / 3 * 4);
        bar.setMax(14);
        bar.setMin(10);
        bar.setCurrent(result.getVisceralFatPercentage());
        tv1.setText("正常");
        tv2.setText("超标");
        tv3.setText("高");

        String str = null;
        if (result.getVisceralFatPercentage() > 10F
                && result.getVisceralFatPercentage() <= 14F) {
            str = "<font color='#ebbd48'>您的内脏脂肪指数超标，容易患慢性疾病，请注意减脂。</font>";
        } else if (result.getVisceralFatPercentage() > 14F) {
            str = "<font color='#d32e37'>您的内脏脂肪指数较高，有较高的心脑血管疾病风险，请注意减脂。</font>";
        } else {
            str = "<font color='#76da42'>您的内脏脂肪指数正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * 设置进度条-BMI
     */
    public void setProgressBMI() {
        // BMI uses a fixed band of 18.5 to 24 on a 0 to 32 scale. For example, 26.0 is above 24.0,
        // so the text is red and says overweight.
        max_tv.setText("24.0");
        min_tv.setText("18.5");
        bar.setTotal(32);
        bar.setMax(24);
        bar.setMin((float) 18.5);
        bar.setCurrent(result.getBmi());
        tv1.setText("偏低");
        tv2.setText("正常");
        tv3.setText("偏高");

        String str = null;
        if (result.getBmi() > 24.0F) {
            str = "<font color='#d32e37'>您已超重，请注意减重。</font>";
        } else if (result.getBmi() < 18.5F) {
            str = "<font color='#ebbd48'>您的体型偏瘦，请适当增肌。</font>";
        } else {
            str = "<font color='#76da42'>您的体型正常，请保持。</font>";
        }
        renge_des_tv.setText(Html.fromHtml(str));
    }

    /**
     * Redraws the whole screen from `result`. The counters are reset first because the setters
     * only ever add to them, and setDes comes last because it prints the totals. The wheel takes a
     * fraction: a score of 85 sets a progress of 0.85.
     */
    private void setInfo() {
        warn = 0;
        normal = 0;
        serious = 0;
        if (result != null) {
            wheel.setProgress(result.getScore() / 100F);
            point_tv.setText(FormatUtils.format0(result.getScore()) + "分");
        } else {
            wheel.setProgress(0F);
            point_tv.setText("");
        }

        setBodyTypeImage();
        setWeightColor();
        setMetabolism();
        setFattyLiver();
        setFat();
        setFatPercentage();
        setMuscle();
        setBoneMuscle();
        setWater();
        setPotein();
        setBone();
        setVsceral();
        setBMI();
        setBodyAge();
        setDes();
    }

    /**
     * 设置描述：<br/>
     * 您的体型为隐性肥胖型。本次12项测试中有7条警告，2项预警，12项正常。
     */
    private void setDes() {
        // Runs the same body-type classification as setBodyTypeImage. When BMI or fat percentage
        // is 0, it falls back to judgeBody() with no arguments, which works from the values
        // operation was built with. A style outside 1 to 9 leaves the type name empty.
        String type = "";
        if (result == null) {
            des_tv.setText("未获取到数据");
            return;
        } else {
            float bmi = result.getBmi();
            float pbf = result.getFatPercentage();
            int style;
            double pbfMin = result.getFatPercentageMin();
            double pbfMax = result.getFatPercentageMax();
            if (bmi == 0.0F || pbf == 0.0F) {
                style = operation.judgeBody();
            } else {
                style = operation.judgeBody(pbf, bmi, pbfMin, pbfMax);
            }

            switch (style) {
            case 1:
                type = "隐性肥胖型";
                break;
            case 2:
                type = "脂肪过多型";
                break;
            case 3:
                type = "肥胖型";
                break;
            case 4:
                type = "肌肉不足型";
                break;
            case 5:
                type = "健康匀称型";
                break;
            case 6:
                type = "超重型";
                break;
            case 7:
                type = "消瘦型";
                break;
            case 8:
                type = "低脂肪型";
                break;
            case 9:
                type = "运动员型";
                break;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("您的体型为");
        builder.append(type);
        builder.append("。");
        builder.append("本次");
        builder.append("<font color='#69b7de'>");
        // When fatty-liver risk is unsupported (value 0), the summary reports 11 tests instead of
        // 12. The three counts that follow are whatever the setters added up during this setInfo
        // pass.
        builder.append(result.getHepaticAdiposeInfiltration() == 0 ? 11 : 12);
        builder.append("</font>项测试中有");
        builder.append("<font color='#FF0000'>");
        builder.append(serious);
        builder.append("</font>项警告,");
        builder.append("<font color='#FF6100'>");
        builder.append(warn);
        builder.append("</font>项预警,");
        builder.append("<font color='#aecd54'>");
        builder.append(normal);
        builder.append("</font>项正常。");

        des_tv.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * 隐性肥胖型 (1) 脂肪过多型 (2) 肥胖型 (3) 肌肉不足型 (4) 健康匀称型 (5) 超重型 (6) 消瘦型 (7) 低脂肪型 (8) 运动员型 (9)
     */
    int style = 1;
    /**
     * Also stores the computed type in `style`, which the body-type click passes on to
     * BodyTypeActivity. When `result` is null, the type-1 image is shown but `style` keeps its
     * previous value. Sex 1 selects the t*_s images; any other value selects the n_t*_s set.
     */
    private void setBodyTypeImage() {
        if (result == null) {
            if (mUser.getSex() == 1) {
                body_type_iv.setImageResource(R.drawable.t1_s);
            } else {
                body_type_iv.setImageResource(R.drawable.n_t1_s);
            }
        } else {
            float bmi = result.getBmi();
            float pbf = result.getFatPercentage();
            style = 1;
            double pbfMin = result.getFatPercentageMin();
            double pbfMax = result.getFatPercentageMax();
            if (bmi == 0.0F || pbf == 0.0F) {
                style = operation.judgeBody();
            } else {
                style = operation.judgeBody(pbf, bmi, pbfMin, pbfMax);
            }

            switch (style) {
            case 1:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t1_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t1_s);
                }
                break;
            case 2:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t2_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t2_s);
                }
                break;
            case 3:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t3_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t3_s);
                }
                break;
            case 4:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t4_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t4_s);
                }
                break;
            case 5:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t5_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t5_s);
                }
                break;
            case 6:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t6_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t6_s);
                }
                break;
            case 7:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t7_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t7_s);
                }
                break;
            case 8:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t8_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t8_s);
                }
                break;
            case 9:
                if (mUser.getSex() == 1) {
                    body_type_iv.setImageResource(R.drawable.t9_s);
                } else {
                    body_type_iv.setImageResource(R.drawable.n_t9_s);
                }
                break;
            }
        }
    }

    /**
     * 设置体重
     */
    private void setWeightColor() {
        // Weight outside swMin to swMax on either side counts as one warning and uses the warning
        // colour; inside the range it counts as normal.
        if (result == null) {
            weight_tv.setTextColor(normalColor);
            weight_tv.setText("0");
        } else {
            weight_tv.setText(FormatUtils.format1(result.getWeight()));

            if (result.getWeight() < result.getSwMin()
                    || result.getWeight() > result.getSwMax()) {
                weight_tv.setTextColor(warnColor);
                warn++;
            } else {
                weight_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * Metabolic rate is always counted as normal and its text colour is not changed when a record
     * is shown.
     */
    private void setMetabolism() {
        if (result == null) {
            metabolism_tv.setTextColor(normalColor);
            metabolism_tv.setText("0");
        } else {
            metabolism_tv.setText(FormatUtils.format0(result.getBmr()));
            normal++;
        }
    }

    /**
     * A value of 0 shows "不支持". Otherwise the risk level picks the colour: below 5 normal, 5 to 7
     * warning, 8 or more serious. This row is not added to any counter. Exceptions are swallowed,
     * so a failure leaves whatever text was already set.
     */
    private void setFattyLiver() {
        if (result == null) {
            fatty_liver_tv.setTextColor(normalColor);
            fatty_liver_tv.setText("");
        } else {
            try {
                if (result.getHepaticAdiposeInfiltration() == 0) {
                    fatty_liver_tv.setText("不支持");
                    fatty_liver_tv.setTextColor(normalColor);
                } else {
                    fatty_liver_tv.setText(Html
                            .fromHtml(operation.getHAIStr(result.getFatWeight())
                                    + "<small><small><font color='#acb7bf'>     %</font></small></small>"));

                    if (operation.getHepaticAdiposeInfiltration(result
                            .getFatWeight()) < 5) {
                        fatty_liver_tv.setTextColor(normalColor);
                    } else if (operation.getHepaticAdiposeInfiltration(result
                            .getFatWeight()) < 8
                            && operation.getHepaticAdiposeInfiltration(result
                                    .getFatWeight()) >= 5) {
                        fatty_liver_tv.setTextColor(warnColor);
                    } else {
                        fatty_liver_tv.setTextColor(seriousColor);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The value is shown ×100 (0.231 shows as 23.1). The colour and the counter are chosen
     * separately: above the maximum uses the serious colour and adds to warn; below the minimum
     * uses the warning colour and adds to normal; inside the range adds to normal.
     */
    private void setFatPercentage() {
        if (result == null) {
            fat_percentage_tv.setTextColor(normalColor);
            fat_percentage_tv.setText("0");
        } else {
            fat_percentage_tv.setText(FormatUtils.format1(result
                    .getFatPercentage() * 100));

            if (result.getFatPercentage() > result.getFatPercentageMax()) {
                fat_percentage_tv.setTextColor(seriousColor);
                warn++;
            } else if (result.getFatPercentage() < result.getFatPercentageMin()) {
                fat_percentage_tv.setTextColor(warnColor);
                normal++;
            } else {
                fat_percentage_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * Uses the same colour and counter rules as setFatPercentage, applied to fat weight in
     * kilograms against its own minimum and maximum.
     */
    private void setFat() {
        if (result == null) {
            fat_tv.setTextColor(normalColor);
            fat_tv.setText("0");
        } else {
            fat_tv.setText(FormatUtils.format1(result.getFatWeight()));

            if (result.getFatWeight() > result.getFatWeightMax()) {
                fat_tv.setTextColor(seriousColor);
                warn++;
            } else if (result.getFatWeight() < result.getFatWeightMin()) {
                fat_tv.setTextColor(warnColor);
                normal++;
            } else {
                fat_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * Only the low side is checked: muscle below its minimum is a warning, while anything at or
     * above it, including values over the maximum, counts as normal.
     */
    private void setMuscle() {
        if (result == null) {
            muscle_tv.setTextColor(normalColor);
            muscle_tv.setText("0");
        } else {
            muscle_tv.setText(FormatUtils.format1(result.getMuscleWeight()));
            muscle_tv.setTextColor(normalColor);

            if (result.getMuscleWeight() < result.getMuscleWeightMin()) {
                warn++;
                muscle_tv.setTextColor(warnColor);
            } else {
                normal++;
                muscle_tv.setTextColor(normalColor);
            }
        }
    }

    /**
     * Skeletal muscle uses the same low-side-only rule as setMuscle.
     */
    private void setBoneMuscle() {
        if (result == null) {
            bone_muscle_tv.setTextColor(normalColor);
            bone_muscle_tv.setText("0");
        } else {
            bone_muscle_tv.setText(FormatUtils.format1(result
                    .getBoneMuscleWeight()));
            bone_muscle_tv.setTextColor(normalColor);

            if (result.getBoneMuscleWeight() < result.getBoneMuscleWeightMin()) {
                warn++;
                bone_muscle_tv.setTextColor(warnColor);
            } else {
                normal++;
                bone_muscle_tv.setTextColor(normalColor);
            }
        }
    }

    /**
     * Water is out of range on either side, like weight, and both cases count as one warning.
     */
    private void setWater() {
        if (result == null) {
            water_tv.setTextColor(normalColor);
            water_tv.setText("0");
        } else {
            water_tv.setText(FormatUtils.format1(result.getWaterWeight()));

            if (result.getWaterWeight() < result.getWaterWeightMin()
                    || result.getWaterWeight() > result.getWaterWeightMax()) {
                water_tv.setTextColor(warnColor);
                warn++;
            } else {
                water_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * Protein is checked only against its minimum. High values count as normal, which fits the bar
     * text calling them harmless.
     */
    private void setPotein() {
        if (result == null) {
            potein_tv.setTextColor(normalColor);
            potein_tv.setText("0");
        } else {
            potein_tv.setText(FormatUtils.format1(result.getProteinWeight()));

            if (result.getProteinWeight() < result.getProteinWeightMin()) {
                potein_tv.setTextColor(warnColor);
                warn++;
            } else {
                potein_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * Bone mass is checked only against its minimum, like protein.
     */
    private void setBone() {
        if (result == null) {
            bone_tv.setTextColor(normalColor);
            bone_tv.setText("0");
        } else {
            bone_tv.setText(FormatUtils.format1(result.getBoneWeight()));

            if (result.getBoneWeight() < result.getBoneWeightMin()) {
                bone_tv.setTextColor(warnColor);
                warn++;
            } else {
                bone_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * The only metric that can add to the serious count besides BMI. For example, 12 falls in (10,
     * 14] and is a warning, 15 is serious, and 10 or below is normal.
     */
    private void setVsceral() {
        if (result == null) {
            vsceral_tv.setTextColor(normalColor);
            vsceral_tv.setText("0");
        } else {
            vsceral_tv.setText(FormatUtils.format1(result
                    .getVisceralFatPercentage()));

            // 内脏脂肪率超出10即为超标
            if (result.getVisceralFatPercentage() > 10F
                    && result.getVisceralFatPercentage() <= 14F) {
                vsceral_tv.setTextColor(warnColor);
                warn++;
            } else if (result.getVisceralFatPercentage() > 14F) {
                vsceral_tv.setTextColor(seriousColor);
                serious++;
            } else {
                vsceral_tv.setTextColor(normalColor);
                normal++;
            }
        }
    }

    /**
     * The category comes from operation.judgeBMI: 1 and 4 are warnings, 2 is normal, 3 is serious.
     * Any other value leaves the colour as it was and adds to no counter.
     */
    private void setBMI() {
        if (result == null) {
            bmi_tv.setTextColor(normalColor);
            bmi_tv.setText("0");
        } else {
            bmi_tv.setText(FormatUtils.format1(result.getBmi()));

            switch (operation.judgeBMI()) {
            case 1:
                bmi_tv.setTextColor(warnColor);
                warn++;
                break;
            case 2:
                bmi_tv.setTextColor(normalColor);
                normal++;
                break;
            case 3:
                bmi_tv.setTextColor(seriousColor);
                serious++;
                break;
            case 4:
                bmi_tv.setTextColor(warnColor);
                warn++;
                break;
            }
        }
    }

    /**
     * Body age is shown in the normal colour and added to no counter.
     */
    private void setBodyAge() {
        if (result == null) {
            body_age_tv.setTextColor(normalColor);
            body_age_tv.setText("0");
        } else {
            body_age_tv.setText(FormatUtils.format0(result.getBodyAge()));
            body_age_tv.setTextColor(normalColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the top-bar and body-image clicks.
        switch (v.getId()) {
        case R.id.back_tv:
            finish();
            break;
        case R.id.delete_tv:
            // 跟后台同步删除数据
            requestDelEvaluationData();
            break;
        case R.id.share_tv:
            // The dialog is built once and reused, but every click passes a fresh capture of ac_sv
            // so the picture matches the record currently shown.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, mShareType, mUser.getParentId()
                        + "", dialog, mTencent);
            }
            shareDialog.showDialog(Utils.getViewImg(ac_sv));
            break;
        case R.id.body_type_iv:
            // Sends the user's sex and the last computed `style`, which setBodyTypeImage updated
            // during the most recent setInfo.
            Intent intent = new Intent(this, BodyTypeActivity.class);
            intent.putExtra("INT_GENDER", mUser.getSex());
            intent.putExtra("INT_DATA", style);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to the Tencent SDK so that share callbacks started from ShareDialog
        // are delivered.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggles a range bar under the tapped metric row. Any existing bar is removed first, so at
     * most one is shown. Tapping the same row again closes it and resets currIndex, so a third tap
     * opens it again. Does nothing while no record is shown.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (result != null) {
                int index = (Integer) v.getTag();
                if (barLayout != null) {
                    info_layout.removeView(barLayout);
                }
                // 脂肪肝
                if (((result.getHepaticAdiposeInfiltration() == 0F) && index == 2)
                        || index == 22 || index == 24 || index == currIndex) {
                    // Rows 22 and 24 never open a bar, and neither does row 2 when fatty-liver
                    // risk is unsupported; these taps just close any open bar.
                    currIndex = -1;
                } else {
                    showBar(index);
                    currIndex = index;
                }
            }
        }
    };
    /**
     * Index of the row whose bar is open, or -1 when none is.
     */
    int currIndex = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Switches the screen to the tapped history record. `operation` must be rebuilt before
        // setInfo because the body-type, BMI and fatty-liver setters read it.
        result = (EvaluationResultBean) parent.getItemAtPosition(position);
        operation = new OperationImp(mUser.getHeight(), result
                .getWeight(), mUser.getAge(), result.getWaterPercentage(),
                mUser.getSex());
        setInfo();
    }

    /**
     * Listens for the share broadcast registered in onCreate and reports the chosen platform to
     * the server through shareData.
     */
    class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.com.drasalor.mybody.share")) {
                shareData(intent.getStringExtra("platform"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if it was created, because the Bluetooth ones exist
        // only when no record was passed in.
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }
        if (mBleReceiver1 != null) {
            unregisterReceiver(mBleReceiver1);
        }
        if (mBleReceiver2 != null) {
            unregisterReceiver(mBleReceiver2);
        }
        if (mBleReceiver3 != null) {
            unregisterReceiver(mBleReceiver3);
        }
        // A scale address is known only after discovery, so the disconnect is skipped when nothing
        // was found.
        if (mBle!= null && mDeviceAddress != null) {
            mBle.disconnect(mDeviceAddress);
        }
        super.onDestroy();
    }

    private void shareData(String platform) {

        // Reports a completed share: the parent user id, mShareType and the platform name. This
        // request passes the RequestBean itself rather than a JSON string, and its response is
        // ignored.
        RequestBean params = new RequestBean("100002");
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", mUser.getParentId());
        body.put("type", mShareType);
        body.put("platform", platform);

        params.setBody(body);
        NetRequest request = new NetRequest("http://203.0.113.1/api/index.php", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
            }
        }, eListener);
        NetRequestQueue.getInstance(this).add(request);
    }

    /**
     * 上传数据回调
     */
    class UploadListener implements Response.Listener<JSONObject> {

        /**
         * The same list that was uploaded; position i here corresponds to entry i of the server's
         * info array.
         */
        List<EvaluationResultBean> list;

        UploadListener(List<EvaluationResultBean> list) {
            this.list = list;
        }

        /**
         * On code 10000, every info entry with status 1 gives its record a server dataId, which is
         * saved through resultsDao.update, so pickUpdateData will no longer pick it up. Entries
         * with another status keep dataId 0 and are uploaded again on a later visit if they are
         * still among the latest five. Parse errors are swallowed.
         */
        @Override
        public void onResponse(JSONObject response) {
            try {
                int code = response.getInt("code");
                String msg = response.getString("errormsg");
                if (code == 10000) {
                    JSONArray info = response.getJSONArray("info");
                    for (int i = 0; i < info.length(); i++) {
                        JSONObject obj = info.getJSONObject(i);
                        if (obj.getInt("status") == 1) {
                            int dataId = obj.getInt("dataId");
                            EvaluationResultBean bean = list.get(i);
                            bean.setDataId(dataId);
                            // 更新状态
                            resultsDao.update(bean);
                        }
                    }
                } else {
                    showToast(msg);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 初始化蓝牙广播接收器
     */
    private void inieBleReceiver() {
        // Discovery receiver. The not_supported and no_bt_adapter actions are accepted but do
        // nothing.
        mBleReceiver1 = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.xtremeprog.sdk.ble.not_supported"
                        .equals(action)) {

                } else if ("com.xtremeprog.sdk.ble.device_found"
                        .equals(action)) {

                    Bundle extra = intent.getExtras();

                    BluetoothDevice device = extra.getParcelable("DEVICE");
                    Log.d("pb", "发现设备");

                    // Calling equalsIgnoreCase on the constants means a device with no name simply
                    // fails the match instead of throwing.
                    if (VSCALE_NAME.equalsIgnoreCase(device.getName())||NEW_VSCALE_NAME.equalsIgnoreCase(device.getName())) {
                        found = true;

                        if (device.getAddress() != null) {
                            Log.d("pb", "device.getAddress() : " + device.getAddress());
                            Log.d("pb", "device.getName() : " + device.getName());
                            mDeviceAddress = device.getAddress();
                            mDeviceName = device.getName();
                            // The connect request is queued for 100 ms later, and the scan is
                            // stopped right away in the same callback, so the connection starts
                            // only after scanning has ended.
                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mBle.requestConnect(mDeviceAddress);
                                }
                            }, 100);

                            if (mBle != null) {
                                mBle.stopScan();
                            }
                        }
                    }
                } else if ("com.xtremeprog.sdk.ble.no_bt_adapter"
                        .equals(action)) {
                }
            }
        };

        // Connection receiver. A disconnect closes the progress dialog; a service discovery starts
        // walking the services 500 ms later.
        mBleReceiver2 = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final Bundle extra = intent.getExtras();
                if (mDeviceAddress == null
                        || !mDeviceAddress.equals(extra.getString("ADDRESS"))) {
                    // ignore.
                    return;
                }
                String action = intent.getAction();
                if ("com.xtremeprog.sdk.ble.gatt_connected".equals(action)) {
                    Log.d("pb", "连接成功");
                    found = true;
                } else if ("com.xtremeprog.sdk.ble.gatt_disconnected"
                        .equals(action)) {
                    closeProgressDialog();

                } else if ("com.xtremeprog.sdk.ble.service_discovered"
                        .equals(action)) {
                    // 发现服务

                    Log.d("pb", "发现服务");
                    // The 500 ms delay gives the library time before getServices is called for the
                    // address.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            displayGattServices(mBle
                                    .getServices(mDeviceAddress));
                        }
                    }, 500);

                }
            }
        };

        // Data receiver. Read and changed values go to the parser chosen by the stored device
        // name. On the new scale, each finished write triggers a read, which keeps the write and
        // read exchange going.
        mBleReceiver3 = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final Bundle extra = intent.getExtras();

                if (mDeviceAddress == null
                        || !mDeviceAddress.equals(extra.getString("ADDRESS"))) {
                    // ignore.
                    return;
                } else {
                    String action = intent.getAction();

                    if ("com.xtremeprog.sdk.ble.characteristic_read"
                            .equals(action)
                            || "com.xtremeprog.sdk.ble.characteristic_changed"
                                    .equals(action)) {
                        byte[] val = extra.getByteArray("VALUE");

                        if (VSCALE_NAME.equalsIgnoreCase(mDeviceName)) {
                            parseOldScaleData(val);
                        } else if (NEW_VSCALE_NAME.equalsIgnoreCase(mDeviceName)) { 
                            parseNewScaleData(val);
                        }

                    } else if ("com.xtremeprog.sdk.ble.characteristic_notification"
                            .equals(action)
                            || "com.xtremeprog.sdk.ble.characteristic_indication"
                                    .equals(action)) {
                    } else if ("com.xtremeprog.sdk.ble.characteristic_write"
                            .equals(action)) {
                        if (NEW_VSCALE_NAME.equalsIgnoreCase(mDeviceName)) {
                            readNewScaleValue();
                        }
                    }
                }
            }
        };
    }

    /**
     * 扫描设备
     * 
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        // Timeout handling comes first: the stop task is queued SCAN_PERIOD (15 s) ahead, and
        // startScan runs after it. If no scale was found by then, the dialog closes and the
        // activity finishes. Passing false just stops the scan.
        MyApplication app = (MyApplication) getApplication();
        mBle = app.getIBle();
        if (mBle != null) {
            if (enable) {
                // Stops scanning after a pre-defined scan period.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBle != null) {
                            mBle.stopScan();

                            if (!found) {
                                closeProgressDialog();
                                finish();
                            }
                        }

                    }
                }, SCAN_PERIOD);

                if (mBle != null) {
                    LogUtil.d("lm_", "开始搜索设备"+System.currentTimeMillis()+"ms");
                    mBle.startScan();
                }
            } else {
                if (mBle != null) {
                    mBle.stopScan();
                }
            }

        }
    }

    /**
     * Looks for the service of the detected scale type and records its characteristics. On the old
     * scale, the result characteristic gets notifications and an immediate read when its
     * properties include 0x10, the standard notify flag. On the new scale, user info is written as
     * soon as the user-setting characteristic is found.
     */
    private void displayGattServices(final List<BleGattService> gattServices) {
        if (gattServices != null) {

            Log.d("pb", "gattServices ： " + gattServices.size());
            String targetUUID = null;

            // A device name that matches neither scale leaves targetUUID null, so no
            // characteristics are recorded.
            if (VSCALE_NAME.equalsIgnoreCase(mDeviceName)) {
                targetUUID = VScaleGattAttributes.BLE_SCALE_SERVICE_UUID;
            } else if (NEW_VSCALE_NAME.equalsIgnoreCase(mDeviceName)) {
                targetUUID =  VScaleGattAttributes.BLE_NEW_SCALE_SERVICE_UUID;
            }

            Log.d("pb", "targetUUID ： " + targetUUID);

            if (targetUUID != null) {

                for (final BleGattService gattService : gattServices) {
                    final String uuid = gattService.getUuid().toString();

                    Log.d("pb", "uuid : " + uuid);

                    if (targetUUID.equalsIgnoreCase(uuid)) {

                        final List<BleGattCharacteristic> gattCharacteristics = gattService
                                .getCharacteristics();

                        for (final BleGattCharacteristic gattCharacteristic : gattCharacteristics) {

                            Log.d("pb",
                                    " Characteristic uuid : " + gattCharacteristic.getUuid().toString());

                            if (VScaleGattAttributes.BLE_SCALE_TEST_RESULT_CHARACTERISTIC_UUID.equalsIgnoreCase(gattCharacteristic
                                            .getUuid().toString())) {
                                int charaProp = gattCharacteristic.getProperties();
                                if ((charaProp & 0x10) > 0) {
                                    mBle.requestCharacteristicNotification(
                                            mDeviceAddress, gattCharacteristic);
                                    mBle.requestReadCharacteristic(
                                            mDeviceAddress, gattCharacteristic);

                                }
                            } else if (VScaleGattAttributes.BLE_SCALE_SET_USER_CHARACTERISTIC_UUID
                                    .equalsIgnoreCase(gattCharacteristic.getUuid().toString())) {
                                // Kept for later: the old scale is sent user info only after it
                                // reports a nonzero weight (see parseOldScaleData).
                                mOldScaleConfigCharacteristic = gattCharacteristic;
                            }
                            // 新秤结果读取
                            else if (VScaleGattAttributes.BLE_NEW_SCALE_TEST_RESULT_CHARACTERISTIC_UUID
                                        .equalsIgnoreCase(gattCharacteristic.getUuid().toString())) {
                                mNewScaleReadCharacteristic = gattCharacteristic;
                            }
                            // 新秤用户信息写入
                            else if (VScaleGattAttributes.BLE_NEW_SCALE_SET_USER_CHARACTERISTIC_UUID
                                             .equalsIgnoreCase(gattCharacteristic.getUuid().toString())) {
                                mNewScaleConfigCharacteristic = gattCharacteristic;

                                // The write is posted to the UI thread. Its completion broadcast
                                // causes the data receiver to call readNewScaleValue.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // 写数据给秤
                                        byte[] byteArr = NewScalesUtils.packageInfoDownData(mUser);
                                        writeValueToNewScale(byteArr);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 写入数据给旧蓝牙秤
     */
    private void writeValueToOldScale(UserInfoBean userInfo) {
        // Packs the profile, which by now includes the weight just measured, using
        // ScalesUtils.packageDownData, and writes it tagged "old". Does nothing if the scale did
        // not expose the setting characteristic.
        if (mOldScaleConfigCharacteristic != null) {
            byte[] srcData = ScalesUtils.packageDownData(userInfo);
            mOldScaleConfigCharacteristic.setValue(srcData);
            LogUtil.d("lm_", "已经连接到手机，写数据方法" + System.currentTimeMillis()+"ms");
            mBle.requestWriteCharacteristic(mDeviceAddress,
                    mOldScaleConfigCharacteristic , "old");
        }
    }

    /**
     * 读结果
     */
    private void readNewScaleValue() {
        // The read is skipped while the new scale's user-setting characteristic is unknown;
        // otherwise the result characteristic is read.
        if (mNewScaleConfigCharacteristic != null) {
            Log.d("pb", "读取新称数据");
            mBle.requestReadCharacteristic(mDeviceAddress,
            		mNewScaleReadCharacteristic);
        }
            
    }
    
    /**
     * 写入数据给新蓝牙秤
     * 
     * @param userInfoData
     */
    private void writeValueToNewScale(byte[] userInfoData) {
    	
    	// Writes are tagged "new". When the setting characteristic was not found, the bytes are
    	// dropped without any error.
    	Log.d("lm_lm", userInfoData.toString()+"写数据"+System.currentTimeMillis());
        if(mNewScaleConfigCharacteristic != null) {
            mNewScaleConfigCharacteristic.setValue(userInfoData);
            mBle.requestWriteCharacteristic(mDeviceAddress,
            		mNewScaleConfigCharacteristic , "new");
        }
    }
    
    public void parseOldScaleData(byte[] srcData) {
        if (srcData != null) {
            // 连接指令
            int type = srcData[0] & 0xF0;
            // Uses three kinds of packet. If the high nibble of byte 0 is 0x10, the packet is a
            // weight read by ScalesUtils.parseWeight. If bytes 2 and 3 are both zero, it is a
            // big-endian weight in tenths. Anything else is decoded as a full result.
            Log.d("pb", "接收老秤数据 srcData" + ScalesUtils.bytesToHexString(srcData));
            if (type == 0x10) {
                float weight = ScalesUtils.parseWeight(srcData);
                mUserInfo.mBodyInfo.mWeight = String.valueOf(weight);
            } else if (srcData.length > 4 && (srcData[2] == 0)&&(srcData[3] == 0)) {
                // Bytes 4 and 5 give tenths of a kilogram: h = 2, l = 154 gives 2 × 256 + 154 =
                // 666, which is 66.6. A length of exactly 5 with zero bytes 2 and 3 matches no
                // branch and is ignored.
                if (srcData.length > 5) {
                    int h = (srcData[4] & 0xFF);
                    int l = (srcData[5] & 0xFF);
                    float weight = (float) ((h * 256 + l) / 10d);

                    // A zero weight is not sent back. A nonzero one is rounded to one decimal,
                    // stored in the profile and written to the scale together with the user's
                    // data.
                    if (weight != 0) {
                        mUserInfo.mBodyInfo.mWeight = String.valueOf(Math
                                .round(weight * 10F) / 10F);
                        Log.d("pb", "向老秤写数据" + mUserInfo.mBodyInfo.mWeight);
                        writeValueToOldScale(mUserInfo);
                        closeProgressDialog();
                    }
                }
            } else {
                // 解析原始数据
                mUserInfo = ScalesUtils.decodeUpdata(srcData, mUserInfo);

                // Only a non-null result from getEvaLuationResult counts as a finished
                // measurement.
                Log.d("pb", "老秤数据 ：" + " mUserInfo : " + mUserInfo);

                final EvaluationResultBean data = mUserInfo
                        .getEvaLuationResult();
                if (data != null) {
                    closeProgressDialog();
                    
                    // The new record is shown first in the list, queued for upload, given a fresh
                    // `operation`, stored locally and drawn. `operation` is rebuilt before setInfo
                    // because setInfo reads it. The scale is disconnected at the end, since one
                    // measurement is all that is needed.
                    result = data ;
                    if (dataList != null) {
                        dataList.add(0, data);
                    }
                    
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    updateList = new ArrayList<EvaluationResultBean>();
                    updateList.add(result);
                    requestEvaluationData(updateList);

                    operation = new OperationImp(mUser.getHeight(), result
                            .getWeight(), mUser.getAge(),
                            result.getWaterPercentage(), mUser.getSex());
                    resultsDao.add(result);
                    
                    setInfo();

                    mBle.disconnect(mDeviceAddress);
                }
            }
        }
    }
    
    
    /**
     * Byte 2 gives the packet type. 0x02 is a weight: it is stored in the profile and acknowledged
     * with result code 0x82. 0x03 is body data: the first one is acknowledged with 0x83, decoded
     * and saved, and later ones just disconnect. Any other type schedules another read 500 ms
     * later.
     */
    public void parseNewScaleData(byte[] srcData) {
        if (srcData != null) {
           
            int type = srcData[2];
            
            if (type == (byte) 0x02) {
                Log.d("lm_lm", "接收体重数据"+System.currentTimeMillis());
                float weight = NewScalesUtils.parseWeight(srcData);
                Log.d("pb", "weight : " + weight);
                mUserInfo.mBodyInfo.mWeight = String.valueOf(weight);
                byte[] resultData = NewScalesUtils.parseResultCodeData(0x82);
                writeValueToNewScale(resultData);

            } else if (type == (byte) 0x03) {
                // The dialog closes on every body-data packet, including repeats.
                closeProgressDialog();
                if(isReceiveScaleData) {
                    mBle.disconnect(mDeviceAddress);
                } else {
                    Log.d("lm_lm", "获取到身体数据"+System.currentTimeMillis());
                    byte[] resultData = NewScalesUtils.parseResultCodeData(0x83);
                    writeValueToNewScale(resultData);
                    // The flag is set before decoding, so a second 0x03 packet disconnects even if
                    // this one fails to decode.
                    isReceiveScaleData = true;
                    // 解析原始数据
                    final EvaluationResultBean data = NewScalesUtils.decodeUpdata(srcData, mUserInfo);
                    if (data != null) {
                        if (data == null) {
                            return;
                        }
                        // Same steps as the old scale's result handling — show, prepend, upload,
                        // rebuild `operation`, save, redraw — except that the disconnect happens
                        // only when a later body-data packet arrives.
                        result = data;
                        if (dataList != null) {
                            dataList.add(0, data);
                        }

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                mAdapter.notifyDataSetChanged();
                            }
                        });

                        updateList = new ArrayList<EvaluationResultBean>();
                        updateList.add(result);
                        requestEvaluationData(updateList);

                        operation = new OperationImp(mUser.getHeight(),
                                result.getWeight(), mUser.getAge(),
                                result.getWaterPercentage(), mUser.getSex());
                        resultsDao.add(result);

                        setInfo();
                    }
                }
            } else {
                Log.d("pb", "重复");
                // Other packet types are polled again after 500 ms until the weight or body-data
                // packet arrives.
                mHandler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        readNewScaleValue();
                    }
                }, 500);
            }
        }
    }
}
