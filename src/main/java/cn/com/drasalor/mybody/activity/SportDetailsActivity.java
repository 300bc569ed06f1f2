/*
 * Shows today's step count against a step goal, plus a per-day list for the rest of the past week,
 * read from the local steps database. On creation it loads the user from the intent and reads the
 * bound device and the goal. It then builds the views and binds BluetoothLeService. Once the
 * service connects it tries to reach the bound band. The screen is filled by showSportInfo when
 * that attempt fails, when the link drops, or when a SYNC_OK broadcast delivers synced steps,
 * which are uploaded and stored first. A sync button repeats the connection attempt, a share
 * button opens a ShareDialog with an image of the scroll view, and a separate share broadcast
 * reports the chosen platform to the server.
 */
package cn.com.drasalor.mybody.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.adapter.SportDetailsAdapter;
import cn.com.drasalor.mybody.bean.Device;
import cn.com.drasalor.mybody.bean.GoalBean;
import cn.com.drasalor.mybody.bean.LiveDetailData;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.DeviceDao;
import cn.com.drasalor.mybody.db.GoalDao;
import cn.com.drasalor.mybody.db.StepsDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.ShareDialog;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.service.BluetoothLeService;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.TimeUtils;
import cn.com.drasalor.mybody.utils.Utils;
import cn.com.drasalor.mybody.view.ProgressWheel;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SportDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView ac_sport_ll;
    /**
     * Bucket for the current day, kept out of dataList; reset to null at the start of every
     * parseSteps and left null when no counted entry falls today.
     */
    private LiveDetailData todayData;
    public User mUser;
    private TextView share_tv;

    private Tencent mTencent;
    private DeviceDao devDao;
    private Device bindDev;
    private BluetoothLeService mBluetoothLeService;
    private UserDao userDao;
    private TextView syn_tv;
    private StepsDao stepsDao;
    private ProgressWheel wheel;
    private TextView curr_tv;
    private TextView des_tv;
    private TextView day_tv;
    private TextView target_tv;
    private ListView my_lv;
    private SportDetailsAdapter mAdapter;
    /**
     * Default goal used when no GoalBean is stored; it is the divisor for the wheel progress and
     * the base of the remaining-steps text.
     */
    private int goal = 10000;
    /**
     * The same list instance is handed to the adapter in initView, and parseSteps clears and
     * refills it in place, so reassigning this field would leave the adapter showing an old list.
     */
    private List<LiveDetailData> dataList = new ArrayList<LiveDetailData>();
    private GoalDao goalDao;
    private GoalBean currentBean;
    /**
     * Sent as the "type" field of the share request.
     */
    private String mShareType = "2";
    private ShareDialog shareDialog;
    private ShareReceiver shareReceiver;
    private TextView back_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_details);
        mUser = (User) getIntent().getSerializableExtra(
                "SERIALIZABLE_DATA");
        stepsDao = new StepsDao(this);
        devDao = new DeviceDao(this);
        // May be null, in which case connect does nothing and the screen is filled straight from
        // the database.
        bindDev = devDao.query(mUser.getParentId(), 1);
        if (bindDev != null) {
            LogUtil.d("pb", bindDev.getAddress());
        }
        goalDao = new GoalDao(this);
        mUser = (User) getIntent().getSerializableExtra(
                "SERIALIZABLE_DATA");

        goalDao = new GoalDao(this);
        // When no goal row exists this stays null and goal keeps its default.
        currentBean = goalDao.query(mUser.getParentId());
        shareReceiver = new ShareReceiver();
        // Registered on the context rather than through LocalBroadcastManager, and unregistered in
        // onDestroy.
        registerReceiver(shareReceiver, new IntentFilter(
                "cn.com.drasalor.mybody.share"));

        if (currentBean != null) {
            goal = currentBean.getStepTarget();

        }
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());
        // Must run after goal is read, since it writes the target text, and before bindService,
        // because the service callback may call showSportInfo, which needs the adapter and views.
        initView();
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Only broadcasts sent through the local manager in this process reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Tencent SDK instance so its login and share flows can
        // receive them.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }

    private void showSportInfo() {
        // Rebuilds dataList and todayData from the database before anything is drawn.
        parseSteps();
        Collections.sort(dataList, new Comparator<LiveDetailData>() {

            @Override
            public int compare(LiveDetailData lhs, LiveDetailData rhs) {

                // Ascending by timeIndex, so the list shows days in the order of that index.
                return lhs.getTimeIndex() - rhs.getTimeIndex();
            }
        });
        // Needed because dataList was changed in place, not replaced.
        mAdapter.notifyDataSetChanged();

        if (todayData != null) {

            // Example: 2500 steps against a goal of 10000 gives a progress of 0.25.
            wheel.setProgress((float) todayData.getSteps() / goal);
            curr_tv.setText("" + todayData.getSteps());
            if (todayData.getSteps() >= goal) {

                des_tv.setText("今天的您的步行数量已经达到目标");
            } else {
                int diff = (goal - todayData.getSteps());
                // Assumes 100 steps per minute with integer division: 2500 steps gives a diff of
                // 7500 and 75 minutes; a diff of 150 gives 1 minute.
                des_tv.setText("还需步行" + diff + "步，约" + (diff / 100) + "分钟");
            }
        } else {

            curr_tv.setText("0");
            // With no entry for today the texts are fixed, and the wheel is not touched, so it
            // keeps any earlier progress.
            des_tv.setText("还需步行10000步，约100分钟");
        }

        if (dataList != null && dataList.size() > 0) {
            // The count covers past days only, since today's bucket is held in todayData; with an
            // empty list the label is left unchanged.
            day_tv.setText("过去" + dataList.size() + "天：");
        }
    }

    // 蓝牙连接
    private boolean connect() {
        // Returns false without opening the progress dialog when there is no device or no service;
        // on true the dialog stays open until a broadcast branch closes it.
        boolean connected = false;// 连接标志
        if (bindDev != null && mBluetoothLeService != null) {
            showProgressDialog();// 显示进度对话框
            connected = mBluetoothLeService.connect(bindDev.getAddress());// 蓝牙建立连接
        }
        return connected;
    }

    // 蓝牙服务回调
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName,
                IBinder service) {
            LogUtil.d("pb", "onServiceConnected");
            // The cast to LocalBinder works only because the service is bound in the same process.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();// 获得该service
            mBluetoothLeService.initialize();// 初始化
            // 自动连接
            if (bindDev != null && bindDev.getAddress() != null) {// 有绑定手环是直接连接
                boolean isConnected = connect();// 蓝牙连接
                if (!isConnected) {// 失败
                    LogUtil.d("pb", "连接失败");
                    if (bindDev == null || bindDev.getAddress() == null) {// 判断绑定的手环是否为空
                        showToast("请绑定手环");// 提示绑定手环
                    }

                    // On a failed connection the dialog is closed and the screen is filled from
                    // stored data instead of waiting for a sync.
                    closeProgressDialog();
                    showSportInfo();
                }
            } else {// 手环未绑定
                LogUtil.d("pb", "连接失败");
                if (bindDev == null || bindDev.getAddress() == null) {
                    showToast("请绑定手环");
                }

                closeProgressDialog();
                showSportInfo();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The connected, services-discovered and data branches do nothing, so the progress
            // dialog stays open through them.
            if ("cn.com.drasalor.mybody.action_gatt_connected".equals(action)) {// 连接成功
            } else if ("cn.com.drasalor.mybody.action_gatt_disconnected"
                    .equals(action)) {// 断开连接
                // A dropped link ends the wait and shows whatever is already in the database.
                closeProgressDialog();
                showSportInfo();
            } else if ("cn.com.drasalor.mybody.action_gatt_services_discovered"
                    .equals(action)) {// 连接到GATT,service is discovered
            } else if ("cn.com.drasalor.mybody.action_data_available".equals(action)) {// 发现数据

            } else if ("cn.com.drasalor.mybody.indi_action_data_available"
                    .equals(action)) {// 接收到数据
            } else if ("cn.com.drasalor.mybody.SYNC_OK"
                    .equalsIgnoreCase(action)) {// 同步完成
                // SYNC_OK carries the synced list of Steps under the same extra key used for the
                // user.
                ArrayList<Steps> synSteps = (ArrayList<Steps>) intent
                        .getSerializableExtra("SERIALIZABLE_DATA");

                if (synSteps != null) {// 上传并保存到数据库
                    // Upload runs before the database update because requestUploadData sets the
                    // user id on each Steps object, so the stored rows carry it too.
                    requestUploadData(synSteps);// 上传数据
                    stepsDao.update(synSteps);
                }

                closeProgressDialog();
                // Refreshes after the update so new data appears; when the list is null the screen
                // still refreshes from existing rows.
                showSportInfo();
            }
        }
    };

    // 蓝牙监听
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.drasalor.mybody.action_gatt_connected");
        intentFilter.addAction("cn.com.drasalor.mybody.action_gatt_disconnected");
        intentFilter
                .addAction("cn.com.drasalor.mybody.action_gatt_services_discovered");
        intentFilter.addAction("cn.com.drasalor.mybody.action_data_available");
        intentFilter.addAction("cn.com.drasalor.mybody.indi_action_data_available");
        intentFilter.addAction("cn.com.drasalor.mybody.SYNC_OK");
        // The receiver has no branch for this action, so it is received and ignored.
        intentFilter.addAction("cn.com.drasalor.mybody.SEND_DEVICES_ROM_OK");
        return intentFilter;
    }

    private void initView() {

        back_tv = (TextView) find(R.id.back_tv);
        back_tv.setOnClickListener(this);

        syn_tv = (TextView) find(R.id.syn_tv);
        syn_tv.setOnClickListener(this);

        share_tv = (TextView) find(R.id.share_tv);
        share_tv.setOnClickListener(this);

        ac_sport_ll = (ScrollView) find(R.id.ac_sport_ll);

        wheel = (ProgressWheel) find(R.id.wheel);
        curr_tv = (TextView) find(R.id.curr_tv);
        des_tv = (TextView) find(R.id.des_tv);
        day_tv = (TextView) find(R.id.day_tv);
        target_tv = (TextView) find(R.id.target_tv);

        my_lv = (ListView) find(R.id.my_lv);
        // An empty ColorDrawable removes the pressed highlight.
        my_lv.setSelector(new ColorDrawable());// 点击时无背景
        mAdapter = new SportDetailsAdapter(this, dataList);
        my_lv.setAdapter(mAdapter);

        // Enabled on the scroll view, which is the view passed to Utils.getViewImg when sharing.
        ac_sport_ll.setDrawingCacheEnabled(true);//view生成图片
        target_tv.setText("目标" + goal + "步");
    }

    /**
     * Groups the week's step entries into one LiveDetailData per day, putting today's bucket in
     * todayData and earlier days in dataList.
     */
    private void parseSteps() {
        dataList.clear();
        todayData = null;
        // 过去7天的数据
        int currentSectionIndex = -1;
        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date());

        // Moves the calendar to 00:00:00 six days before today; Calendar is lenient by default, so
        // a negative day rolls into the previous month.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE) - 6, 0, 0, 0);

        // Divided by 1000 to get seconds, matching Steps times, which are multiplied by 1000
        // before use as Dates.
        long startTime = cal.getTimeInMillis() / 1000;

        // The calendar now sits six days back, so adding six returns to today at 23:59:59, giving
        // a seven-day window.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE) + 6, 23, 59, 59);

        long endTime = cal.getTimeInMillis() / 1000;
        // 过去7天的步数数据，按天累加
        List<Steps> stepList = stepsDao.query(mUser.getParentId(), startTime,
                endTime);
        Log.d("pb", "startTime : " + startTime + "   endTime : " + endTime);
        Log.d("pb", "stepList " + stepList.size());
        LiveDetailData ldd = new LiveDetailData();
        for (int i = 0; i < stepList.size(); i++) {
            Steps s = stepList.get(i);
            // Entries of types 2 and 9 are skipped entirely and do not affect grouping.
            if (s.getStepType() != 2 && s.getStepType() != 9) {
                cal.setTime(new Date(s.getEndTime() * 1000L));
                // Day of month is the bucket key; within a seven-day window each day has a
                // distinct value.
                int idx = cal.get(Calendar.DATE);
                // A new bucket starts whenever the day differs from the last counted entry, so
                // only consecutive entries merge and one bucket per day needs the query results in
                // time order.
                if (idx != currentSectionIndex) {
                    ldd = new LiveDetailData();
                    ldd.setSteps(s.getSteps());
                    ldd.setTimeIndex(TimeUtils.getBeforeDay(s.getEndTime() * 1000L));
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss");
                    SimpleDateFormat sdf2 = new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss");

                    Log.d("pb", sdf.format(new Date()));
                    Log.d("pb", sdf2.format(new Date(s.getEndTime() * 1000L)));
                    if (TimeUtils.isSameDay(s.getEndTime() * 1000L,
                            System.currentTimeMillis())) {

                        // todayData shares the ldd reference, so later entries of the same day
                        // added in the else branch also raise today's total.
                        todayData = ldd;
                    } else {

                        dataList.add(ldd);
                    }

                } else {
                    ldd.setSteps(ldd.getSteps() + s.getSteps());
                }
                currentSectionIndex = idx;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_tv:
            finish();
            break;
        case R.id.share_tv:

            if (shareDialog == null) {
                // Created once and reused on later clicks.
                shareDialog = new ShareDialog(this, "2", mUser.getParentId()
                        + "", dialog, mTencent);
            }
            // The image is taken from the scroll view as it looks at the moment of the click.
            shareDialog.showDialog(Utils.getViewImg(ac_sport_ll));
            break;
        case R.id.syn_tv:// 同步数据
            boolean isConnected = connect();// 蓝牙连接
            if(!isConnected){
                // Closing here covers both the case where no dialog was opened and a failed
                // attempt after it was opened.
                closeProgressDialog();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }
        if (mGattUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);// 注销监听
        }
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
        }
        // Unbinding is unconditional because the service is always bound in onCreate.
        unbindService(mServiceConnection);
        mBluetoothLeService = null;
        super.onDestroy();
    }

    private void shareData(String platform) {

        // Builds the share report with user id, share type and platform in the request body.
        RequestBean params = new RequestBean("100002");

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", mUser.getParentId());
        body.put("type", mShareType);
        body.put("platform", platform);

        params.setBody(body);
        Log.d("pb", "登陆 ： " + new Gson().toJson(params));
        // The response is ignored; failures go to eListener.
        NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {

                    }
                }, eListener);
        NetRequestQueue.getInstance(this).add(request);
    }

    // 上传步行数据到服务器
    private void requestUploadData(ArrayList<Steps> dataList) {
        Log.d("pb", "上传目标数据");
        RequestBean params = new RequestBean("100019");
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // Each Steps object is changed in place by setting its user id, which the caller relies on
        // before saving.
        for (Steps steps : dataList) {
            Map<String, Object> map = new HashMap<String, Object>();
            steps.setUserId(mUser.getParentId());
            map.put("userId", steps.getUserId());
            map.put("steps", steps.getSteps());
            map.put("stepsType", steps.getStepType());
            map.put("startTime", steps.getStartTime());
            map.put("endTime", steps.getEndTime());
            datas.add(map);
        }
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("datas", datas);
        params.setBody(body);
        Log.d("pb", "手环数据 ： " + new Gson().toJson(params));
        NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {
                        Log.d("pb", result.toString());
                    }
                }, eListener);
        NetRequestQueue.getInstance(this).add(request);

    }

    /**
     * Receives the global share broadcast and reports the chosen platform to the server.
     */
    class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.com.drasalor.mybody.share")) {
                // The platform extra is passed through as is and is null when the sender left it
                // out.
                shareData(intent.getStringExtra("platform"));
            }
        }

    }
}
